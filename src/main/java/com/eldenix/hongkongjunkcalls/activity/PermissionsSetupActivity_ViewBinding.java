/*
 * Connects PermissionsSetupActivity's annotated fields to views in its inflated layout and sends
 * taps and switch changes to the activity's handler methods. The constructor finds each id under
 * the source view, casts the view to the field's type and, for interactive views, installs a
 * listener that calls back into the target. Views that carry listeners are also kept in private
 * fields so that unbind can detach those listeners and clear every reference. An instance can be
 * unbound only once, and after that the target's view fields are null.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class PermissionsSetupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the binding as already released.
   */
  private PermissionsSetupActivity target;

  /**
   * These fields keep each view that received a listener, so unbind can remove the listener after
   * the target's field has been nulled.
   */
  private View viewAuthorize1;

  private View viewAuthorize3;

  private View viewAuthorize4;

  private View viewAuthorize5;

  private View viewBtnComplete;

  private View viewAutoReport;

  /**
   * The icon has no matching field on the activity, so this is the only reference kept to it.
   */
  private View viewIcon;

  /**
   * source must contain every id used below. A missing id or a view of the wrong class makes Utils
   * throw with the quoted description, so layout edits must keep these ids and view types.
   */
  public PermissionsSetupActivity_ViewBinding(final PermissionsSetupActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mNotifListenerSection = Utils.findRequiredViewAsType(source, R.id.notification_listener_section, "field 'mNotifListenerSection'", CardView.class);
    // findRequiredView followed by castView is used where one view supplies both a field and a
    // click handler, so the same View can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.authorize_1, "field 'mAuth1' and method 'invokeCallPhonePermission'");
    target.mAuth1 = Utils.castView(view, R.id.authorize_1, "field 'mAuth1'", LinearLayout.class);
    viewAuthorize1 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after the first, so
    // a double tap does not open two permission dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invokeCallPhonePermission();
      }
    });
    target.mAuth1Checked = Utils.findRequiredViewAsType(source, R.id.authorize_1_checked, "field 'mAuth1Checked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.authorize_3, "field 'mAuth3' and method 'gotoNotificationPolicySettings'");
    target.mAuth3 = Utils.castView(view, R.id.authorize_3, "field 'mAuth3'", LinearLayout.class);
    viewAuthorize3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNotificationPolicySettings();
      }
    });
    target.mAuth3Checked = Utils.findRequiredViewAsType(source, R.id.authorize_3_checked, "field 'mAuth3Checked'", ImageView.class);
    target.mAutostartSection = Utils.findRequiredViewAsType(source, R.id.autostart_section, "field 'mAutostartSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.authorize_4, "field 'mAuth4' and method 'gotoAutostartPermissionSettings'");
    target.mAuth4 = Utils.castView(view, R.id.authorize_4, "field 'mAuth4'", LinearLayout.class);
    viewAuthorize4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAutostartPermissionSettings();
      }
    });
    target.mAuth4Checked = Utils.findRequiredViewAsType(source, R.id.authorize_4_checked, "field 'mAuth4Checked'", ImageView.class);
    target.mNotifPermInstruction = Utils.findRequiredViewAsType(source, R.id.notif_permission_instruction, "field 'mNotifPermInstruction'", TextView.class);
    target.mAnswerPhoneCallSection = Utils.findRequiredViewAsType(source, R.id.answer_phone_call_section, "field 'mAnswerPhoneCallSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.authorize_5, "field 'mAuth5' and method 'invokeAnswerPhoneCallPermission'");
    target.mAuth5 = Utils.castView(view, R.id.authorize_5, "field 'mAuth5'", LinearLayout.class);
    viewAuthorize5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invokeAnswerPhoneCallPermission();
      }
    });
    target.mAuth5Checked = Utils.findRequiredViewAsType(source, R.id.authorize_5_checked, "field 'mAuth5Checked'", ImageView.class);
    target.mAutostartPermInstruction = Utils.findRequiredViewAsType(source, R.id.auto_start_permission_instruction, "field 'mAutostartPermInstruction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'done'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    // The switch gets a plain checked-change listener rather than a debounced one, so it also
    // fires when onResume calls setChecked with a different state.
    view = Utils.findRequiredView(source, R.id.auto_report, "field 'mAutoReportSwitch' and method 'onAutoReportSwitchSelected'");
    target.mAutoReportSwitch = Utils.castView(view, R.id.auto_report, "field 'mAutoReportSwitch'", SwitchCompat.class);
    viewAutoReport = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoReportSwitchSelected(buttonView, isChecked);
      }
    });
    // Only the handler is bound for the icon; no field is assigned.
    view = Utils.findRequiredView(source, R.id.icon, "method 'gotoManual'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoManual();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionsSetupActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step means a later unbind call fails the check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object is
    // still referenced.
    target.mToolbar = null;
    target.mNotifListenerSection = null;
    target.mAuth1 = null;
    target.mAuth1Checked = null;
    target.mAuth3 = null;
    target.mAuth3Checked = null;
    target.mAutostartSection = null;
    target.mAuth4 = null;
    target.mAuth4Checked = null;
    target.mNotifPermInstruction = null;
    target.mAnswerPhoneCallSection = null;
    target.mAuth5 = null;
    target.mAuth5Checked = null;
    target.mAutostartPermInstruction = null;
    target.mBtnComplete = null;
    target.mAutoReportSwitch = null;

    // The listeners capture target, so removing them cuts the views' path back to the activity.
    viewAuthorize1.setOnClickListener(null);
    viewAuthorize1 = null;
    viewAuthorize3.setOnClickListener(null);
    viewAuthorize3 = null;
    viewAuthorize4.setOnClickListener(null);
    viewAuthorize4 = null;
    viewAuthorize5.setOnClickListener(null);
    viewAuthorize5 = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    ((CompoundButton) viewAutoReport).setOnCheckedChangeListener(null);
    viewAutoReport = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
