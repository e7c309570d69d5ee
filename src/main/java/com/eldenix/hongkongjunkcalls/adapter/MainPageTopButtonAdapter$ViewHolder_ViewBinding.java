/*
 * Connects a MainPageTopButtonAdapter.ViewHolder to the image, container, name and description
 * views of one top-button card. Unbind clears the four fields and the stored holder; after that, a
 * repeated unbind throws IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class MainPageTopButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainPageTopButtonAdapter.ViewHolder holder;

    public MainPageTopButtonAdapter$ViewHolder_ViewBinding(MainPageTopButtonAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        viewHolder.mImageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'mImageView'", ImageView.class);
        viewHolder.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        viewHolder.desc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        MainPageTopButtonAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.mImageView = null;
            viewHolder.container = null;
            viewHolder.name = null;
            viewHolder.desc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
