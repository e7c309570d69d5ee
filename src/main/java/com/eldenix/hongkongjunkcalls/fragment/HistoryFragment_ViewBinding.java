/*
 * Binds HistoryFragment's list, permission section and scroll view, and routes taps on the
 * permission button to gotoPermission. The base-class binding handles BaseFragment's own views
 * first in the constructor and last in unbind.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class HistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HistoryFragment target;

  private View permissionButton;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.block_hisotry = Utils.findRequiredViewAsType(source, R.id.block_hisotry, "field 'block_hisotry'", RecyclerView.class);
    target.missing_permission_section = Utils.findRequiredViewAsType(source, R.id.missing_permission_section, "field 'missing_permission_section'", LinearLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ScrollView.class);
    // The button is looked up only for its listener, with no field on the fragment;
    // permissionButton keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.permission_btn, "method 'gotoPermission'");
    permissionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws before anything is cleared and before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.block_hisotry = null;
    target.missing_permission_section = null;
    target.list_view = null;

    permissionButton.setOnClickListener(null);
    permissionButton = null;

    // Called after this class's clearing, as @CallSuper requires, so the base-class bindings are
    // released too.
    super.unbind();
  }
}
