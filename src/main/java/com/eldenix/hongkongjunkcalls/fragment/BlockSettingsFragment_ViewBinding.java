/*
 * Wires the settings screen's views into a BlockSettingsFragment. The constructor looks up each
 * view in source by id, stores it in the fragment's fields, and attaches listeners that forward
 * clicks and switch changes to the fragment's handler methods. Most settings come as a row layout
 * with a click handler plus a switch with a checked-change handler, and the two are bound
 * independently. Views that get a listener are also kept in this object's own fields, because
 * unbind needs them to detach the listeners after it has cleared the fragment's fields.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class BlockSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the bindings as cleared,
   * so a second unbind call throws.
   */
  private BlockSettingsFragment target;

  /**
   * Each of these holds a view that received a listener, so unbind can remove that listener; views
   * bound only as fields, such as the version and count texts, have no entry here.
   */
  private View updateAllView;
  private View modeView;
  private View notificationLayout;
  private View notificationSwitch;
  private View autoReportLayout;
  private View autoReportSwitch;
  private View popupOverlayLayout;
  private View popupOverlaySwitch;
  private View unknownNumbersLayout;
  private View unknownNumbersSwitch;
  private View roamingSwitch;
  private View enable2ndCallSwitch;
  private View plus852CallsLayout;
  private View plus852CallsSwitch;

  public BlockSettingsFragment_ViewBinding(final BlockSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error, so it must stay in step with
    // the fragment's field name.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mLastUpdate = Utils.findRequiredViewAsType(source, R.id.last_update, "field 'mLastUpdate'", TextView.class);
    // One lookup serves both the field and the click handler, so the same view object is cast for
    // mUpdateBtn and given the listener; castView rejects it if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.update_all, "field 'mUpdateBtn' and method 'update'");
    target.mUpdateBtn = Utils.castView(view, R.id.update_all, "field 'mUpdateBtn'", LinearLayout.class);
    updateAllView = view;
    // The debouncing listener drops further clicks until the main thread has run the reset it
    // posts, so a rapid double tap calls update only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode, "field 'mMode' and method 'changeMode'");
    target.mMode = Utils.castView(view, R.id.mode, "field 'mMode'", LinearLayout.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMode();
      }
    });
    // mInterceptMode is display only and gets no listener.
    target.mInterceptMode = Utils.findRequiredViewAsType(source, R.id.intercept_mode, "field 'mInterceptMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_blocked_notification, "field 'mShowBlockedNotification' and method 'onNotificationLayoutClick'");
    target.mShowBlockedNotification = Utils.castView(view, R.id.show_blocked_notification, "field 'mShowBlockedNotification'", LinearLayout.class);
    notificationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_blocked_notification_switch, "field 'mShowBlockedNotificationSwitch' and method 'onNotificationSwitchSelected'");
    target.mShowBlockedNotificationSwitch = Utils.castView(view, R.id.show_blocked_notification_switch, "field 'mShowBlockedNotificationSwitch'", SwitchCompat.class);
    notificationSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the switch that changed and p1 its new checked state.
        target.onNotificationSwitchSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_report, "field 'mAutoReport' and method 'onAutoReportClick'");
    target.mAutoReport = Utils.castView(view, R.id.auto_report, "field 'mAutoReport'", LinearLayout.class);
    autoReportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoReportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_report_switch, "field 'mAutoReportSwitch' and method 'onAutoReportSwitchSelected'");
    target.mAutoReportSwitch = Utils.castView(view, R.id.auto_report_switch, "field 'mAutoReportSwitch'", SwitchCompat.class);
    autoReportSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAutoReportSwitchSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_popup_overlay, "field 'mShowPopupOverlay' and method 'onShowPopupOverlayClick'");
    target.mShowPopupOverlay = Utils.castView(view, R.id.show_popup_overlay, "field 'mShowPopupOverlay'", LinearLayout.class);
    popupOverlayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPopupOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_popup_overlay_switch, "field 'mShowPopupOverlaySwitch' and method 'onShowPopupOverlaySwitchSelected'");
    target.mShowPopupOverlaySwitch = Utils.castView(view, R.id.show_popup_overlay_switch, "field 'mShowPopupOverlaySwitch'", SwitchCompat.class);
    popupOverlaySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowPopupOverlaySwitchSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_unknown_numbers, "field 'mBlockUnknownNumbers' and method 'onBlockUnknownNumbersLayoutClick'");
    target.mBlockUnknownNumbers = Utils.castView(view, R.id.block_unknown_numbers, "field 'mBlockUnknownNumbers'", LinearLayout.class);
    unknownNumbersLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockUnknownNumbersLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_unknown_numbers_switch, "field 'mBlockUnknownNumbersSwitch' and method 'onBlockUnknownNumbersSwitchSelected'");
    target.mBlockUnknownNumbersSwitch = Utils.castView(view, R.id.block_unknown_numbers_switch, "field 'mBlockUnknownNumbersSwitch'", SwitchCompat.class);
    unknownNumbersSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBlockUnknownNumbersSwitchSelected(p0, p1);
      }
    });
    // The roaming row is bound as a field only, without a click listener, so tapping the row calls
    // nothing here; only its switch reports changes.
    target.mAutoDetectRoaming = Utils.findRequiredViewAsType(source, R.id.auto_detect_roaming, "field 'mAutoDetectRoaming'", LinearLayout.class);
    // The quoted field name must match the fragment's field exactly as it is spelled there.
    view = Utils.findRequiredView(source, R.id.auto_detect_roaming_switch, "field 'mAutoDetectRomainingSwitch' and method 'onAutoDetectRoamingSwitchSelected'");
    target.mAutoDetectRomainingSwitch = Utils.castView(view, R.id.auto_detect_roaming_switch, "field 'mAutoDetectRomainingSwitch'", SwitchCompat.class);
    roamingSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAutoDetectRoamingSwitchSelected(p0, p1);
      }
    });
    target.mRoamingStatus = Utils.findRequiredViewAsType(source, R.id.roaming_status, "field 'mRoamingStatus'", TextView.class);
    // The 2nd-call setting has only a switch bound, with no row layout click handler.
    view = Utils.findRequiredView(source, R.id.enable_2nd_call_in_switch, "field 'mEnable2ndCallInSwitch' and method 'on2ndCallInSwitchSelected'");
    target.mEnable2ndCallInSwitch = Utils.castView(view, R.id.enable_2nd_call_in_switch, "field 'mEnable2ndCallInSwitch'", SwitchCompat.class);
    enable2ndCallSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.on2ndCallInSwitchSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_plus_852_calls, "field 'mBlockPlus852Calls' and method 'onBlockAllPlus852CallsLayoutClick'");
    target.mBlockPlus852Calls = Utils.castView(view, R.id.block_plus_852_calls, "field 'mBlockPlus852Calls'", LinearLayout.class);
    plus852CallsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockAllPlus852CallsLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_plus_852_calls_switch, "field 'mBlockPlus852CallsSwitch' and method 'onBlockAllPlus852CallsSwitchSelected'");
    target.mBlockPlus852CallsSwitch = Utils.castView(view, R.id.block_plus_852_calls_switch, "field 'mBlockPlus852CallsSwitch'", SwitchCompat.class);
    plus852CallsSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBlockAllPlus852CallsSwitchSelected(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockSettingsFragment target = this.target;
    // Unbinding twice throws here, and target is nulled before the rest of the clearing runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old hierarchy; after this
    // the fragment must not touch these fields until it is bound again.
    target.mVersion = null;
    target.mCount = null;
    target.mLastUpdate = null;
    target.mUpdateBtn = null;
    target.mMode = null;
    target.mInterceptMode = null;
    target.mShowBlockedNotification = null;
    target.mShowBlockedNotificationSwitch = null;
    target.mAutoReport = null;
    target.mAutoReportSwitch = null;
    target.mShowPopupOverlay = null;
    target.mShowPopupOverlaySwitch = null;
    target.mBlockUnknownNumbers = null;
    target.mBlockUnknownNumbersSwitch = null;
    target.mAutoDetectRoaming = null;
    target.mAutoDetectRomainingSwitch = null;
    target.mRoamingStatus = null;
    target.mEnable2ndCallInSwitch = null;
    target.mBlockPlus852Calls = null;
    target.mBlockPlus852CallsSwitch = null;

    // Removing each listener stops the retained views from calling back into the fragment; the
    // view reference is then dropped as well.
    updateAllView.setOnClickListener(null);
    updateAllView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    notificationLayout.setOnClickListener(null);
    notificationLayout = null;
    ((CompoundButton) notificationSwitch).setOnCheckedChangeListener(null);
    notificationSwitch = null;
    autoReportLayout.setOnClickListener(null);
    autoReportLayout = null;
    ((CompoundButton) autoReportSwitch).setOnCheckedChangeListener(null);
    autoReportSwitch = null;
    popupOverlayLayout.setOnClickListener(null);
    popupOverlayLayout = null;
    ((CompoundButton) popupOverlaySwitch).setOnCheckedChangeListener(null);
    popupOverlaySwitch = null;
    unknownNumbersLayout.setOnClickListener(null);
    unknownNumbersLayout = null;
    ((CompoundButton) unknownNumbersSwitch).setOnCheckedChangeListener(null);
    unknownNumbersSwitch = null;
    ((CompoundButton) roamingSwitch).setOnCheckedChangeListener(null);
    roamingSwitch = null;
    ((CompoundButton) enable2ndCallSwitch).setOnCheckedChangeListener(null);
    enable2ndCallSwitch = null;
    plus852CallsLayout.setOnClickListener(null);
    plus852CallsLayout = null;
    ((CompoundButton) plus852CallsSwitch).setOnCheckedChangeListener(null);
    plus852CallsSwitch = null;
  }
}
