/*
 * Connects a MainPageBottomButtonAdapter.ViewHolder to the six views of one bottom-button card,
 * and later disconnects it. The constructor looks up each view by id and stores the holder. Unbind
 * nulls the holder and its fields, and that null holder reference makes any later unbind call
 * throw.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class MainPageBottomButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainPageBottomButtonAdapter.ViewHolder holder;

    public MainPageBottomButtonAdapter$ViewHolder_ViewBinding(MainPageBottomButtonAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // A missing id, or a view of another type, makes the lookup throw with the field name in
        // its message.
        viewHolder.mImageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'mImageView'", ImageView.class);
        viewHolder.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        viewHolder.heading = Utils.findRequiredViewAsType(view, R.id.heading, "field 'heading'", TextView.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        viewHolder.last_update = Utils.findRequiredViewAsType(view, R.id.last_update, "field 'last_update'", TextView.class);
        viewHolder.share_btn = Utils.findRequiredViewAsType(view, R.id.share_btn, "field 'share_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        MainPageBottomButtonAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.mImageView = null;
            viewHolder.container = null;
            viewHolder.heading = null;
            viewHolder.title = null;
            viewHolder.last_update = null;
            viewHolder.share_btn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
