/*
 * Connects a WhiteListAdapter.ItemHolder to the views of its row. The constructor finds the name
 * and number text views and the delete and edit image buttons by id in the row view and stores
 * them in the holder, and it throws if any is missing or has the wrong type. unbind clears all
 * four fields.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class WhiteListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private WhiteListAdapter.ItemHolder target;

  @UiThread
  public WhiteListAdapter$ItemHolder_ViewBinding(WhiteListAdapter.ItemHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageButton.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAdapter.ItemHolder target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.deleteBtn = null;
    target.editBtn = null;
  }
}
