/*
 * Binds the title, description and count text views and the toggle group of a block-by-category
 * row holder from an inflated row. Each lookup fails on a missing id or a view of the wrong type.
 * unbind nulls all four fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.eldenix.hongkongjunkcalls.R;

public class BlockStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockStatusListAdapter.ViewHolder target;

  @UiThread
  public BlockStatusListAdapter$ViewHolder_ViewBinding(BlockStatusListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // The field toggle_buttons is bound from the id toggle_button_layout, so here the field name
    // and the layout id differ.
    target.toggle_buttons = Utils.findRequiredViewAsType(source, R.id.toggle_button_layout, "field 'toggle_buttons'", MaterialButtonToggleGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockStatusListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.count = null;
    target.toggle_buttons = null;
  }
}
