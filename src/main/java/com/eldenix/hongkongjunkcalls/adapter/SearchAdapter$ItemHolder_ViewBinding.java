/*
 * Connects a SearchAdapter.ItemHolder to the views of its row. The constructor looks up the name
 * text, number text and card view by id in the row view and stores them in the holder's fields,
 * and it fails if any of them is missing or has the wrong type. unbind then sets those fields back
 * to null.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class SearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ItemHolder target;

  @UiThread
  public SearchAdapter$ItemHolder_ViewBinding(SearchAdapter.ItemHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.cardView = null;
  }
}
