/*
 * Connects a DataFeedListingAdapter.ViewHolder to the views of one inflated item layout, and later
 * disconnects it. The constructor fills the holder's six view fields by resource id, and unbind
 * clears them again. The stored holder reference marks whether the binding is still live, so each
 * method is meant to run once, constructor first.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class DataFeedListingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DataFeedListingAdapter.ViewHolder holder;

    public DataFeedListingAdapter$ViewHolder_ViewBinding(DataFeedListingAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Each lookup throws an exception naming the field if the id is missing from the view tree
        // or the view has another type, so the item layout must hold all six ids.
        viewHolder.mImageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'mImageView'", ImageView.class);
        viewHolder.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        viewHolder.heading = Utils.findRequiredViewAsType(view, R.id.heading, "field 'heading'", TextView.class);
        viewHolder.desc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'desc'", TextView.class);
        viewHolder.last_update = Utils.findRequiredViewAsType(view, R.id.last_update, "field 'last_update'", TextView.class);
        viewHolder.share_btn = Utils.findRequiredViewAsType(view, R.id.share_btn, "field 'share_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder field is nulled before the view fields are cleared, so a second unbind call
        // finds it null and reaches the exception below.
        DataFeedListingAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.mImageView = null;
            viewHolder.container = null;
            viewHolder.heading = null;
            viewHolder.desc = null;
            viewHolder.last_update = null;
            viewHolder.share_btn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
