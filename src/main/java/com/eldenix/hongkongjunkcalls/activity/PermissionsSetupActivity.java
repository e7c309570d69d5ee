/*
 * Guides the user through granting phone, notification-policy, autostart and call-screening
 * access, with one row per item that shows either a tappable prompt or a check mark. onCreate
 * applies the saved language, inflates the layout and binds the views. Each tap handler only opens
 * a system permission dialog, a settings screen or a help page, and no result callback is handled
 * here. Instead, onResume reads each state again whenever the user returns and redraws the rows.
 * The complete button only closes the screen, and it appears only when the phone, autostart and
 * call-screening checks all pass.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.utils.CallHandlingUtils;

import app.util2.AppUtils;

import java.util.Locale;

import autostart.AutostartHelper;
import text.StringUtils;

public class PermissionsSetupActivity extends AppCompatActivity {

	@BindView(R.id.toolbar_actionbar)
	Toolbar mToolbar;
	@BindView(R.id.notification_listener_section)
	CardView mNotifListenerSection;
	@BindView(R.id.authorize_1)
	LinearLayout mAuth1;
	@BindView(R.id.authorize_1_checked)
	ImageView mAuth1Checked;
	@BindView(R.id.authorize_3)
	LinearLayout mAuth3;
	@BindView(R.id.authorize_3_checked)
	ImageView mAuth3Checked;
	@BindView(R.id.autostart_section)
	LinearLayout mAutostartSection;
	@BindView(R.id.authorize_4)
	LinearLayout mAuth4;
	@BindView(R.id.authorize_4_checked)
	ImageView mAuth4Checked;
	@BindView(R.id.notif_permission_instruction)
	TextView mNotifPermInstruction;
	@BindView(R.id.answer_phone_call_section)
	LinearLayout mAnswerPhoneCallSection;
	@BindView(R.id.authorize_5)
	LinearLayout mAuth5;
	@BindView(R.id.authorize_5_checked)
	ImageView mAuth5Checked;
	@BindView(R.id.auto_start_permission_instruction)
	TextView mAutostartPermInstruction;
	@BindView(R.id.btn_complete)
	Button mBtnComplete;
	@BindView(R.id.auto_report)
	SwitchCompat mAutoReportSwitch;


	/**
	 * Only read in onCreate; nothing else in the class uses it afterwards.
	 */
	boolean languageEnglish = false;
	/**
	 * These flags are recomputed on every onResume from the system or from preferences, and
	 * together they decide whether the complete button shows.
	 */
	boolean callPhonePermitted = false;
	/**
	 * Set to true in onResume before the button check, so it is already true whenever that check
	 * runs.
	 */
	boolean resumed = false;
	boolean autostartEnabled = false;

	boolean answerCallPermitted = false;

	/**
	 * Stores the switch as "ON" or "OFF" under ABR. onResume reads it back with "ON" as the
	 * default, so the switch starts checked when nothing is stored.
	 */
	@OnCheckedChanged(R.id.auto_report)
	public void onAutoReportSwitchSelected(CompoundButton buttonView,
										   boolean isChecked) {
		if (isChecked) {
			AppUtils.putStringPref(this, "ABR", "ON");
		} else {
			AppUtils.putStringPref(this, "ABR", "OFF");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Locale locale;
		// Any LO value other than "1", including the default "0", selects the zh-HK locale.
		languageEnglish = AppUtils.getStringPref(this, "LO", "0").equals("1");
		if (languageEnglish) {
			locale = new Locale("en");
		}
		else {
			locale = new Locale("zh", "HK");
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// The locale has to be applied to the resources before setContentView, or the layout would
		// be inflated with strings for the previous locale.
		this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());

		setContentView(R.layout.activity_permissions_setup);
		// Binding must come after setContentView because the view fields are looked up in the
		// inflated layout; until this call they are null.
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);
		// getSupportActionBar returns the toolbar-backed bar installed on the previous line, so it
		// is not null here.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@OnClick(R.id.authorize_5)
	public void invokeAnswerPhoneCallPermission() {
		// Below Android Q this tap does nothing, and onResume hides the row there anyway. Request
		// code 1 is not inspected in this class; onResume reads the role state again instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
			Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
			startActivityForResult(intent, 1);
		}
	}

	@OnClick(R.id.authorize_3)
	public void gotoNotificationPolicySettings() {
		// The granted state is read from NotificationManager when the user comes back and onResume
		// runs.
		Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
		startActivity(intent);
	}

	@OnClick(R.id.authorize_1)
	public void invokeCallPhonePermission() {
		String[] permissions;
		// From Android P the list also includes ANSWER_PHONE_CALLS, ahead of the three permissions
		// that both lists share.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			permissions = new String[] {
					Manifest.permission.ANSWER_PHONE_CALLS,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.MODIFY_PHONE_STATE
			};
		}
		else {
			permissions = new String[] {
					Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.MODIFY_PHONE_STATE
			};
		}
		// Request code 9999 has no result handler here. onResume checks only CALL_PHONE, so that
		// single grant is what hides this row.
		ActivityCompat.requestPermissions(this, permissions, 9999);
	}

	@OnClick(R.id.authorize_4)
	public void gotoAutostartPermissionSettings() {
		// The flag is set as soon as the row is tapped, before any settings screen opens, and
		// onResume counts the autostart step as done whether or not the user changes the vendor
		// setting.
		AppUtils.putBooleanPref(this, "auto_start_enabled", true);
		// Brands that match none of the branches below get no screen at all, although the
		// preference above has already been set.
		String brand = Build.BRAND;
		Intent intent = new Intent();

		// Falls back to the online guide when the vendor's autostart screen cannot be opened.
		if ("xiaomi".equalsIgnoreCase(brand)) {
			if (!AutostartHelper.getInstance().openAutostartSettings(this)) {
				AppUtils.openWebPage(this, "https://docs.example/app/common-problems/xiaomi-settings", -1);
			}
		}
		else if ("oppo".equalsIgnoreCase(brand)) {
			if (!AutostartHelper.getInstance().openAutostartSettings(this)) {
				AppUtils.openWebPage(this, "https://docs.example/app/common-problems/oppo-settings", -1);
			}
		}
		else if ("vivo".equalsIgnoreCase(brand)) {
			if (!AutostartHelper.getInstance().openAutostartSettings(this)) {
				AppUtils.openWebPage(this, "https://docs.example/app/common-problems/vivo-settings", -1);
			}
		}
		else if ("letv".equalsIgnoreCase(brand)) {
			// The letv branch has no web fallback, so if the screen fails to open the user stays
			// here.
			AutostartHelper.getInstance().openAutostartSettings(this);
		}
		else if ("Honor".equalsIgnoreCase(brand) || "huawei".equalsIgnoreCase(brand)) {
			if (!AutostartHelper.getInstance().openAutostartSettings(this)) {
				AppUtils.openWebPage(this, "https://docs.example/app/common-problems/huawei-settings", -1);
			}
		}
		else if ("samsung".equalsIgnoreCase(brand)) {
			if (!AutostartHelper.getInstance().openAutostartSettings(this)) {
				AppUtils.openWebPage(this, "https://docs.example/app/common-problems/samsung-settings", -1);
			}
		}
	}

	@OnClick(R.id.icon)
	public void gotoManual() {
		AppUtils.openWebPage(this, "https://docs.example/app/permission", -1);
	}

	@Override
	public void onResume() {
		super.onResume();
		callPhonePermitted = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
		// Brands for which AppUtils.isAutoStartBrand is false skip this step and count as enabled.
		autostartEnabled = AppUtils.isAutoStartBrand() ? AppUtils.getBooleanPref(this, "auto_start_enabled", false) : true;
		// The call-screening role exists only from Android Q, so older versions count as
		// permitted.
		answerCallPermitted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? CallHandlingUtils.isCallScreeningRoleHeld(this) : true;
		int blockMode = Integer.parseInt(AppUtils.getStringPref(this, "BMS", "0"));
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Example: on Android 9, with a brand outside the autostart list and CALL_PHONE granted,
		// the three flags are all true, so the button shows without any call-screening step.
		resumed = true;
		// setChecked calls onAutoReportSwitchSelected only when the state actually changes, and
		// that handler then writes the same value back to ABR.
		mAutoReportSwitch.setChecked(
				StringUtils.areEqual(AppUtils.getStringPref(this, "ABR", "ON"), "ON"));
		// Only CALL_PHONE decides this row, even though invokeCallPhonePermission asks for several
		// permissions.
		if (!callPhonePermitted) {
			mAuth1.setVisibility(View.VISIBLE);
			mAuth1.setAlpha(1f);
			mAuth1Checked.setVisibility(View.GONE);
		}
		else {
			mAuth1.setVisibility(View.GONE);
			mAuth1Checked.setVisibility(View.VISIBLE);
		}
		// Notification policy access only switches its own row and is not part of the
		// complete-button condition.
		if (notificationManager.isNotificationPolicyAccessGranted()) {
			mAuth3.setVisibility(View.GONE);
			mAuth3Checked.setVisibility(View.VISIBLE);
		}
		else {
			mAuth3.setVisibility(View.VISIBLE);
			mAuth3Checked.setVisibility(View.GONE);
		}
		// On autostart brands the prompt stays visible and the check mark hidden even after the
		// preference is set, so the user can open the settings again; the preference only affects
		// the button.
		if (AppUtils.isAutoStartBrand()) {
			mAutostartSection.setVisibility(View.VISIBLE);
			mAuth4Checked.setVisibility(View.GONE);
			mAuth4.setVisibility(View.VISIBLE);
			mAutostartPermInstruction.setVisibility(View.VISIBLE);
		}
		else {
			mAutostartSection.setVisibility(View.GONE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			mAnswerPhoneCallSection.setVisibility(View.VISIBLE);
			if (answerCallPermitted) {
				mAuth5Checked.setVisibility(View.VISIBLE);
				mAuth5.setVisibility(View.GONE);
			}
			else {
				mAuth5Checked.setVisibility(View.GONE);
				mAuth5.setVisibility(View.VISIBLE);
			}
		}
		else {
			mAnswerPhoneCallSection.setVisibility(View.GONE);
		}
		// The complete button appears only once every required permission is in place.
		mBtnComplete.setVisibility(resumed && callPhonePermitted && answerCallPermitted && autostartEnabled ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.btn_complete)
	public void done() {
		// Nothing is saved here, because each step has already stored its own state.
		finish();
	}
}
