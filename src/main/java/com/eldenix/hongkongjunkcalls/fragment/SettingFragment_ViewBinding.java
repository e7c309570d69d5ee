/*
 * Connects the settings screen's layout to a SettingFragment. The constructor looks up each
 * required view by id, stores most of them in the fragment's fields, and attaches listeners that
 * forward taps, and one switch's checked changes, to the fragment's handler methods. Views that
 * carry a listener are also kept here so unbind can detach them. unbind may run only once after
 * construction: it clears the fragment's view fields, removes each listener set here, and then
 * hands over to the base binding.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;
import com.eldenix.hongkongjunkcalls.R;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which treats a
   * null value as proof of an earlier call.
   */
  private SettingFragment target;

  /**
   * Each View field below holds a view that received a listener in the constructor, so unbind can
   * remove that listener later. Views bound only to fragment fields need no entry here.
   */
  private View wifiUpdateSwitchView;

  private View testSwitchView;

  private View selectLanguageView;

  private View selectUpdateMethodView;

  private View clearCallHistoryView;

  private View feedbackView;

  private View interceptSettingsView;

  private View prefixDetailsView;

  private View appPermissionsView;

  private View privacyView;

  private View testAreaCodeView;

  private View testBlockedView;

  private View testWhiteListView;

  private View testRichNotifView;

  private View testAutoUpdateView;

  private View testFloatingNotifView;

  /**
   * Every lookup is required. If the layout lacks an id, ButterKnife's Utils raises an exception
   * whose message includes the quoted description, so a renamed or removed layout id fails at bind
   * time.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    // The base binding is built first with the same fragment and root view. unbind mirrors this by
    // calling super.unbind last.
    super(target, source);

    this.target = target;

    View view;
    // For a plain field binding, the view is found and cast to the stated type, so a layout
    // element of another type fails here instead of reaching the fragment.
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", LinearLayout.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextView.class);
    target.lastScheduledUpdate = Utils.findRequiredViewAsType(source, R.id.last_scheduled_update, "field 'lastScheduledUpdate'", TextView.class);
    // The wifi switch is both stored in a field and given a handler. That is why there is one
    // lookup, then a castView on the same view.
    view = Utils.findRequiredView(source, R.id.wifi_update_switch, "field 'wifiOnlyUpdateSwitch' and method 'onWifiOnlyUpdateSwitchSelected'");
    target.wifiOnlyUpdateSwitch = Utils.castView(view, R.id.wifi_update_switch, "field 'wifiOnlyUpdateSwitch'", SwitchCompat.class);
    // This switch gets a checked-change listener rather than a click listener. The fragment's
    // handler receives the button and its new state, and runs whenever the checked state changes,
    // including changes made by setChecked from code.
    wifiUpdateSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onWifiOnlyUpdateSwitchSelected(buttonView, isChecked);
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.langTextLbl = Utils.findRequiredViewAsType(source, R.id.langTextLbl, "field 'langTextLbl'", TextView.class);
    target.appPermissionLbl = Utils.findRequiredViewAsType(source, R.id.appPermissionLbl, "field 'appPermissionLbl'", TextView.class);
    target.blockIdentifySettingLbl = Utils.findRequiredViewAsType(source, R.id.blockIdentifySettingLbl, "field 'blockIdentifySettingLbl'", TextView.class);
    target.frequentPrefixLbl = Utils.findRequiredViewAsType(source, R.id.frequentPrefixLbl, "field 'frequentPrefixLbl'", TextView.class);
    target.dataUpdateMethodLbl = Utils.findRequiredViewAsType(source, R.id.dataUpdateMethodLbl, "field 'dataUpdateMethodLbl'", TextView.class);
    target.wifiOnlyLbl = Utils.findRequiredViewAsType(source, R.id.wifiOnlyLbl, "field 'wifiOnlyLbl'", TextView.class);
    target.feedbackLbl = Utils.findRequiredViewAsType(source, R.id.feedbackLbl, "field 'feedbackLbl'", TextView.class);
    target.privacyLbl = Utils.findRequiredViewAsType(source, R.id.privacyLbl, "field 'privacyLbl'", TextView.class);
    target.testSection = Utils.findRequiredViewAsType(source, R.id.test_section, "field 'testSection'", LinearLayout.class);
    // The test switch is a TextView bound as a field and also made clickable. A click calls
    // enableTestSection with no arguments.
    view = Utils.findRequiredView(source, R.id.test_switch, "field 'testSwitch' and method 'enableTestSection'");
    target.testSwitch = Utils.castView(view, R.id.test_switch, "field 'testSwitch'", TextView.class);
    testSwitchView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a fast double tap invokes the fragment method once. Every clickable view
    // in this class uses this listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enableTestSection();
      }
    });
    // From here on, the views only carry click handlers and are not assigned to any fragment
    // field, so each description names only the method.
    view = Utils.findRequiredView(source, R.id.select_language, "method 'changeLanguage'");
    selectLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_update_method, "method 'changeUpdateMethod'");
    selectUpdateMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeUpdateMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_call_history, "method 'clearCallHistory'");
    clearCallHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearCallHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_to_intercept_settings, "method 'gotoInterceptSettings'");
    interceptSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoInterceptSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_to_prefix_details, "method 'gotoPrefixDetails'");
    prefixDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoPrefixDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_to_app_permissions, "method 'gotoAppPermissions'");
    appPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAppPermissions();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onPrivacyClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacyClicked();
      }
    });
    // The test_ views are bound unconditionally like the other buttons. Their ids must therefore
    // exist in the layout even when the test section is not shown.
    view = Utils.findRequiredView(source, R.id.test_areacode, "method 'test_AreaCode'");
    testAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_AreaCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_blocked, "method 'test_BlockedCall'");
    testBlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_BlockedCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_whitelist, "method 'test_WhiteList'");
    testWhiteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_WhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_rich_notif, "method 'test_RichNotification'");
    testRichNotifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_RichNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_auto_update, "method 'test_AutoUpdate'");
    testAutoUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_AutoUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_floating_notif, "method 'test_floatingNotification'");
    testFloatingNotifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.test_floatingNotification();
      }
    });
  }

  /**
   * Reverses the constructor. Copying target to a local and nulling the field before anything else
   * makes a second unbind throw IllegalStateException instead of working on an already cleared
   * fragment.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the view hierarchy. After this
    // the fragment must not use these fields until it is bound again.
    target.holder = null;
    target.language = null;
    target.ccp = null;
    target.updateTime = null;
    target.lastScheduledUpdate = null;
    target.wifiOnlyUpdateSwitch = null;
    target.mAdView = null;
    target.langTextLbl = null;
    target.appPermissionLbl = null;
    target.blockIdentifySettingLbl = null;
    target.frequentPrefixLbl = null;
    target.dataUpdateMethodLbl = null;
    target.wifiOnlyLbl = null;
    target.feedbackLbl = null;
    target.privacyLbl = null;
    target.testSection = null;
    target.testSwitch = null;

    ((CompoundButton) wifiUpdateSwitchView).setOnCheckedChangeListener(null);
    // The switch is cast back to CompoundButton because its listener is a checked-change listener.
    // Clearing a click listener would leave the fragment's handler attached.
    wifiUpdateSwitchView = null;
    // Each remaining view has its click listener removed before the reference is dropped, so a
    // later tap cannot call into the unbound fragment.
    testSwitchView.setOnClickListener(null);
    testSwitchView = null;
    selectLanguageView.setOnClickListener(null);
    selectLanguageView = null;
    selectUpdateMethodView.setOnClickListener(null);
    selectUpdateMethodView = null;
    clearCallHistoryView.setOnClickListener(null);
    clearCallHistoryView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    interceptSettingsView.setOnClickListener(null);
    interceptSettingsView = null;
    prefixDetailsView.setOnClickListener(null);
    prefixDetailsView = null;
    appPermissionsView.setOnClickListener(null);
    appPermissionsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    testAreaCodeView.setOnClickListener(null);
    testAreaCodeView = null;
    testBlockedView.setOnClickListener(null);
    testBlockedView = null;
    testWhiteListView.setOnClickListener(null);
    testWhiteListView = null;
    testRichNotifView.setOnClickListener(null);
    testRichNotifView = null;
    testAutoUpdateView.setOnClickListener(null);
    testAutoUpdateView = null;
    testFloatingNotifView.setOnClickListener(null);
    testFloatingNotifView = null;

    // The base binding is unbound last, in the reverse of the constructor's order.
    super.unbind();
  }
}
