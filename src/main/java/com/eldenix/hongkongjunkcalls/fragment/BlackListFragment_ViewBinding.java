/*
 * Fills BlackListFragment's list, scroll section and add button fields from the inflated layout
 * and wires two clicks: the fab calls add() and the icon view calls gotoManual(). Both clicks go
 * through DebouncingOnClickListener. Both clicked views are kept in fields so unbind can remove
 * their listeners. unbind sets the target's fields and these views to null, and it throws if it is
 * called a second time.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldenix.hongkongjunkcalls.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  private View addBtnView;

  private View iconView;

  @UiThread
  public BlackListFragment_ViewBinding(final BlackListFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.blacklist_items, "field 'mList'", RecyclerView.class);
    target.mListSection = Utils.findRequiredViewAsType(source, R.id.list_section, "field 'mListSection'", ScrollView.class);
    // One lookup serves both the addBtn field and the add() click, so a missing fab gives an error
    // naming both.
    view = Utils.findRequiredView(source, R.id.fab, "field 'addBtn' and method 'add'");
    target.addBtn = Utils.castView(view, R.id.fab, "field 'addBtn'", FloatingActionButton.class);
    addBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another in the same main-thread pass.
    // A fast double tap on the fab therefore opens only one bottom sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    // The icon is bound only for its click, so no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.icon, "method 'gotoManual'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManual();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mListSection = null;
    target.addBtn = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes that capture target.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
