/*
 * Fills the four view fields of a LogListAdapter.ItemHolder from an inflated log row, and clears
 * them on unbind. Unbind nulls the stored holder reference along with the fields, so a second call
 * throws IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class LogListAdapter$ItemHolder_ViewBinding implements Unbinder {
    private LogListAdapter.ItemHolder holder;

    public LogListAdapter$ItemHolder_ViewBinding(LogListAdapter.ItemHolder itemHolder, View view) {
        this.holder = itemHolder;
        // Each lookup throws, naming the field, when the id is absent or the view is not of the
        // requested type.
        itemHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        itemHolder.number = Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView.class);
        itemHolder.callType = Utils.findRequiredViewAsType(view, R.id.call_type, "field 'callType'", TextView.class);
        itemHolder.deleteBtn = Utils.findRequiredViewAsType(view, R.id.deleteBtn, "field 'deleteBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        LogListAdapter.ItemHolder itemHolder = this.holder;
        if (itemHolder != null) {
            this.holder = null;
            itemHolder.name = null;
            itemHolder.number = null;
            itemHolder.callType = null;
            itemHolder.deleteBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
