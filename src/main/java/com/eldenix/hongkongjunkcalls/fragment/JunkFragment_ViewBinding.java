/*
 * Binds JunkFragment's view fields to views in its layout, connects click listeners to its handler
 * methods, and clears both later. The constructor looks up each id in the source view and casts it
 * to the field's type. For ids with a handler, it installs a DebouncingOnClickListener that calls
 * the matching method and keeps the view so unbind can remove the listener. unbind nulls all 22
 * bound fields on the fragment, detaches the eight listeners and then calls the base unbind; a
 * second call throws IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class JunkFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set from construction until unbind; a null value marks the bindings as already cleared.
   */
  private JunkFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View blToggleView;
  private View wlToggleView;
  private View acToggleView;
  private View acDetailView;
  private View blSettingView;
  private View updateAllView;
  private View blBtnView;
  private View acBtnView;

  public JunkFragment_ViewBinding(final JunkFragment target, View source) {
    // The base class binds its own fields before this class binds the fragment's.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_btn, "field 'topRecyclerView'", RecyclerView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomRecyclerView'", RecyclerView.class);
    target.bl_db_status = Utils.findRequiredViewAsType(source, R.id.bl_db_status, "field 'bl_db_status'", TextView.class);
    // For ids with a click handler, the view is fetched once and then cast, so the field and the
    // listener use the same instance.
    view = Utils.findRequiredView(source, R.id.black_list_toggle_btn, "field 'bl_enable_btn' and method 'blackListToggleAction'");
    target.bl_enable_btn = Utils.castView(view, R.id.black_list_toggle_btn, "field 'bl_enable_btn'", ToggleButton.class);
    blToggleView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap runs blackListToggleAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackListToggleAction();
      }
    });

    view = Utils.findRequiredView(source, R.id.white_list_toggle_btn, "field 'wl_enable_btn' and method 'whiteListBtn'");
    target.wl_enable_btn = Utils.castView(view, R.id.white_list_toggle_btn, "field 'wl_enable_btn'", ToggleButton.class);
    wlToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whiteListBtn();
      }
    });

    view = Utils.findRequiredView(source, R.id.area_code_toggle_btn, "field 'ac_enable_btn' and method 'acToggleAction'");
    target.ac_enable_btn = Utils.castView(view, R.id.area_code_toggle_btn, "field 'ac_enable_btn'", ToggleButton.class);
    acToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acToggleAction();
      }
    });

    target.android_10_upgrade = Utils.findRequiredViewAsType(source, R.id.android_Q_upgrade, "field 'android_10_upgrade'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.area_code_detail_btn, "field 'area_code_detail_btn' and method 'areaCodeDetailAction'");
    target.area_code_detail_btn = Utils.castView(view, R.id.area_code_detail_btn, "field 'area_code_detail_btn'", LinearLayout.class);
    acDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaCodeDetailAction();
      }
    });

    view = Utils.findRequiredView(source, R.id.bl_block_setting, "field 'bl_block_setting' and method 'blackListBlockSettingAction'");
    target.bl_block_setting = Utils.castView(view, R.id.bl_block_setting, "field 'bl_block_setting'", LinearLayout.class);
    blSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackListBlockSettingAction();
      }
    });

    view = Utils.findRequiredView(source, R.id.update_all, "field 'update_all' and method 'updateAllAction'");
    target.update_all = Utils.castView(view, R.id.update_all, "field 'update_all'", LinearLayout.class);
    updateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAllAction();
      }
    });

    view = Utils.findRequiredView(source, R.id.bl_btn, "field 'bl_btn' and method 'blBtnAction'");
    target.bl_btn = Utils.castView(view, R.id.bl_btn, "field 'bl_btn'", LinearLayout.class);
    blBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blBtnAction();
      }
    });

    // wl_btn has no click handler in this binding, so it is bound only as a field.
    target.wl_btn = Utils.findRequiredViewAsType(source, R.id.wl_btn, "field 'wl_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ac_btn, "field 'ac_btn' and method 'acBtnAction'");
    target.ac_btn = Utils.castView(view, R.id.ac_btn, "field 'ac_btn'", LinearLayout.class);
    acBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acBtnAction();
      }
    });

    target.update_available_tv = Utils.findRequiredViewAsType(source, R.id.update_available_tv, "field 'update_available_tv'", TextView.class);
    target.bl_tv = Utils.findRequiredViewAsType(source, R.id.bl_tv, "field 'bl_tv'", TextView.class);
    target.bl_desc_tv = Utils.findRequiredViewAsType(source, R.id.bl_desc_tv, "field 'bl_desc_tv'", TextView.class);
    target.bl_block_setting_tv = Utils.findRequiredViewAsType(source, R.id.bl_block_setting_tv, "field 'bl_block_setting_tv'", TextView.class);
    target.wl_tv = Utils.findRequiredViewAsType(source, R.id.wl_tv, "field 'wl_tv'", TextView.class);
    target.wl_desc_tv = Utils.findRequiredViewAsType(source, R.id.wl_desc_tv, "field 'wl_desc_tv'", TextView.class);
    target.ac_tv = Utils.findRequiredViewAsType(source, R.id.ac_tv, "field 'ac_tv'", TextView.class);
    target.ac_desc_tv = Utils.findRequiredViewAsType(source, R.id.ac_desc_tv, "field 'ac_desc_tv'", TextView.class);
    target.ac_detail_tv = Utils.findRequiredViewAsType(source, R.id.ac_detail_tv, "field 'ac_detail_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    JunkFragment target = this.target;
    // Stops a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the fields stops the fragment from holding references to views of a released
    // hierarchy.
    target.topRecyclerView = null;
    target.bottomRecyclerView = null;
    target.bl_db_status = null;
    target.bl_enable_btn = null;
    target.wl_enable_btn = null;
    target.ac_enable_btn = null;
    target.android_10_upgrade = null;
    target.area_code_detail_btn = null;
    target.bl_block_setting = null;
    target.update_all = null;
    target.bl_btn = null;
    target.wl_btn = null;
    target.ac_btn = null;
    target.update_available_tv = null;
    target.bl_tv = null;
    target.bl_desc_tv = null;
    target.bl_block_setting_tv = null;
    target.wl_tv = null;
    target.wl_desc_tv = null;
    target.ac_tv = null;
    target.ac_desc_tv = null;
    target.ac_detail_tv = null;

    // Each stored view drops its listener, since the anonymous listener holds a reference to the
    // fragment.
    blToggleView.setOnClickListener(null);
    blToggleView = null;
    wlToggleView.setOnClickListener(null);
    wlToggleView = null;
    acToggleView.setOnClickListener(null);
    acToggleView = null;
    acDetailView.setOnClickListener(null);
    acDetailView = null;
    blSettingView.setOnClickListener(null);
    blSettingView = null;
    updateAllView.setOnClickListener(null);
    updateAllView = null;
    blBtnView.setOnClickListener(null);
    blBtnView = null;
    acBtnView.setOnClickListener(null);
    acBtnView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
