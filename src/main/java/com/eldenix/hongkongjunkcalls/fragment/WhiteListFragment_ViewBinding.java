/*
 * Connects the whitelist fragment to its layout. The constructor fills the list and scroll-view
 * fields and makes the add button and the help icon call add and gotoManual through debouncing
 * click listeners. It keeps those two views so unbind can remove their listeners. Unlike the other
 * bindings, it implements Unbinder directly with no base binding. unbind throws if called twice,
 * clears both fields and detaches both listeners.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class WhiteListFragment_ViewBinding implements Unbinder {
  private WhiteListFragment target;

  private View fabView;

  private View iconView;

  public WhiteListFragment_ViewBinding(final WhiteListFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.blacklist_items, "field 'mList'", RecyclerView.class);
    target.mListSection = Utils.findRequiredViewAsType(source, R.id.list_section, "field 'mListSection'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'gotoManual'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoManual();
      }
    });
  }

  @Override
  public void unbind() {
    WhiteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mListSection = null;

    fabView.setOnClickListener(null);
    fabView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
