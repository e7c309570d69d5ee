/*
 * Binds the four views of a blacklist row holder from an inflated row and clears them again. The
 * constructor looks up each view by id and expected type and stores it on the holder, and unbind
 * nulls those fields. The binding keeps its holder only until unbind, so a second unbind finds no
 * target and throws IllegalStateException.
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

public class BlackListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.ItemHolder target;

  @UiThread
  public BlackListAdapter$ItemHolder_ViewBinding(BlackListAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view is not the given type, so the
    // list_item layout must contain all four ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageButton.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.deleteBtn = null;
    target.editBtn = null;
  }
}
