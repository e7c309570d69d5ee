/*
 * Settings screen for call blocking, where each switch mirrors a preference: most use "ON"/"OFF"
 * strings and the popup overlay switch uses a boolean. Clicking some rows flips their switch, so
 * the switch's checked-change handler does the only write. onResume registers with EventBus,
 * reloads every switch and label from preferences and refreshes the database status. onPause
 * unregisters, so DataReadyEvent and UpdateDbEvent refresh the status only while the fragment is
 * resumed. The intercept mode is stored as an index into intercept_mode_array. The update row
 * checks the Wi-Fi-only preference against the network type before offering to start
 * UpdateDBActivity.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import event.UpdateDbEvent;
import event.DataReadyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.UpdateDBActivity;
import com.eldenix.hongkongjunkcalls.receiver.CallInfoPopupService;

import org.greenrobot.eventbus.EventBus;

import app.util2.DateFormats;
import app.util2.AppUtils;

import java.util.Locale;

import text.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class BlockSettingsFragment extends Fragment {
    @BindView(R.id.last_update)
    TextView mLastUpdate;
    @BindView(R.id.count)
    TextView mCount;

    @BindView(R.id.auto_report_switch)
    SwitchCompat mAutoReportSwitch;

    @BindView(R.id.auto_detect_roaming)
    LinearLayout mAutoDetectRoaming;
    @BindView(R.id.auto_detect_roaming_switch)
    SwitchCompat mAutoDetectRomainingSwitch;
    @BindView(R.id.block_unknown_numbers)
    LinearLayout mBlockUnknownNumbers;
    @BindView(R.id.block_unknown_numbers_switch)
    SwitchCompat mBlockUnknownNumbersSwitch;
    @BindView(R.id.auto_report)
    LinearLayout mAutoReport;
    @BindView(R.id.enable_2nd_call_in_switch)
    SwitchCompat mEnable2ndCallInSwitch;
    @BindView(R.id.block_plus_852_calls)
    LinearLayout mBlockPlus852Calls;
    @BindView(R.id.block_plus_852_calls_switch)
    SwitchCompat mBlockPlus852CallsSwitch;
    @BindView(R.id.update_all)
    LinearLayout mUpdateBtn;

    @BindView(R.id.show_blocked_notification)
    LinearLayout mShowBlockedNotification;
    @BindView(R.id.show_blocked_notification_switch)
    SwitchCompat mShowBlockedNotificationSwitch;
    @BindView(R.id.mode)
    LinearLayout mMode;
    @BindView(R.id.roaming_status)
    TextView mRoamingStatus;
    @BindView(R.id.show_popup_overlay)
    LinearLayout mShowPopupOverlay;
    @BindView(R.id.show_popup_overlay_switch)
    SwitchCompat mShowPopupOverlaySwitch;
    @BindView(R.id.intercept_mode)
    TextView mInterceptMode;
    @BindView(R.id.version)
    TextView mVersion;

    private View mRootView;
    /**
     * Intercept mode labels, indexed by the "BMS" preference value ("0", "1" or "2"). They are
     * loaded in onCreateView and read by onResume and changeMode.
     */
    private String[] mInterceptModes;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_block_settings, container, false);
        ButterKnife.bind(this, mRootView);

        mInterceptModes = getResources().getStringArray(R.array.intercept_mode_array);
        return mRootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume to keep them balanced, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        refreshDbStatus();
        // setChecked fires the matching @OnCheckedChanged handler only when the state actually
        // changes, and that handler writes the value back. For example, if "ADR" is unset and the
        // layout starts the switch unchecked, the default "ON" checks it, and
        // onAutoDetectRoamingSwitchSelected then stores "ON".
        mAutoDetectRomainingSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "ADR", "ON")));
        mBlockUnknownNumbersSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "NI", "OFF")));
        mShowBlockedNotificationSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "GT", "ON")));
        mAutoReportSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "ABR", "ON")));
        mEnable2ndCallInSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "ASC", "OFF")));
        mBlockPlus852CallsSwitch.setChecked(StringUtils.isOn(AppUtils.getStringPref(getContext(),
                "block_plus_852_calls", "ON")));
        // The switch shows on only when the preference is true and overlay drawing is allowed:
        // either the API level is below 23 or permission was granted. If permission was revoked
        // while the switch was checked, this unchecks it, and the handler then stores false and
        // stops the popup service if it is running.
        mShowPopupOverlaySwitch.setChecked((AppUtils.getBooleanPref(getContext(),
                "show_popup_overlay", false) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext()))));
        mRoamingStatus.setText(AppUtils.isNetworkRoaming(getContext())?
                getResources().getString(R.string.roaming_status_roaming) : getResources().
                getString(R.string.roaming_status_not_roaming));
        // Parses "BMS" into an index into mInterceptModes; the default "0" selects the first
        // label. Only "0", "1" and "2" are written by changeMode.
        mInterceptMode.setText(mInterceptModes[Integer.parseInt(
                AppUtils.getStringPref(getContext(), "BMS", "0"))]);
    }

    @OnClick(R.id.mode)
    public void changeMode() {
        // Opens a bottom sheet with three rows. Each row dismisses the sheet, stores its index as
        // "BMS" and updates the label at once, so the label matches without waiting for the next
        // onResume.
        final BottomSheetDialog dialog
                = new BottomSheetDialog(requireContext());

        dialog.setContentView(R.layout.bottomsheet_intercept_mode);
        // The rows can only be found after setContentView has inflated the sheet layout.
        LinearLayout endCall = dialog.findViewById(R.id.linear_end_call);
        LinearLayout mute = dialog.findViewById(R.id.linear_mute);
        LinearLayout noAction = dialog.findViewById(R.id.linear_no_action);

        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                AppUtils.putStringPref(getContext(), "BMS", "0");
                mInterceptMode.setText(mInterceptModes[0]);
            }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                AppUtils.putStringPref(getContext(), "BMS", "1");
                mInterceptMode.setText(mInterceptModes[1]);
            }
        });

        noAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                AppUtils.putStringPref(getContext(), "BMS", "2");
                mInterceptMode.setText(mInterceptModes[2]);
            }
        });

        dialog.show();
    }

    @OnCheckedChanged(R.id.enable_2nd_call_in_switch)
    public void on2ndCallInSwitchSelected(final CompoundButton button, final boolean isChecked) {
        // Stores the switch state as "ON"/"OFF" under "ASC"; onResume reads it back with "OFF" as
        // the default.
        if (isChecked) {
            AppUtils.putStringPref(getContext(), "ASC", "ON");
        } else {
            AppUtils.putStringPref(getContext(), "ASC", "OFF");
        }
    }

    @OnCheckedChanged(R.id.auto_detect_roaming_switch)
    public void onAutoDetectRoamingSwitchSelected(final CompoundButton button, final boolean isChecked) {
        // Stores "ADR" as "ON" or "OFF"; only turning it on also calls AppUtils.isNetworkRoaming.
        if (isChecked) {
            // check roaming status change
            AppUtils.putStringPref(getContext(), "ADR", "ON");
            AppUtils.isNetworkRoaming(getContext());
        } else {
            AppUtils.putStringPref(getContext(), "ADR", "OFF");
        }
    }

    @OnClick(R.id.auto_report)
    public void onAutoReportClick() {
        // Flipping the switch triggers onAutoReportSwitchSelected, so a row click and a direct
        // switch tap share one write path for "ABR".
        mAutoReportSwitch.setChecked(!mAutoReportSwitch.isChecked());
    }

    @OnCheckedChanged(R.id.auto_report_switch)
    public void onAutoReportSwitchSelected(final CompoundButton button, final boolean isChecked) {
        if (isChecked) {
            AppUtils.putStringPref(getContext(), "ABR", "ON");
        } else {
            AppUtils.putStringPref(getContext(), "ABR", "OFF");
        }
    }

    @OnClick(R.id.block_plus_852_calls)
    public void onBlockAllPlus852CallsLayoutClick() {
        mBlockPlus852CallsSwitch.setChecked(!mBlockPlus852CallsSwitch.isChecked());
    }

    @OnCheckedChanged(R.id.block_plus_852_calls_switch)
    public void onBlockAllPlus852CallsSwitchSelected(final CompoundButton buttonView, final boolean isChecked) {
        // Stores "block_plus_852_calls"; onResume treats a missing value as "ON".
        if (isChecked) {
            AppUtils.putStringPref(getContext(), "block_plus_852_calls", "ON");
        } else {
            AppUtils.putStringPref(getContext(), "block_plus_852_calls", "OFF");
        }
    }

    @OnCheckedChanged(R.id.block_unknown_numbers_switch)
    public void onBlockUnknownNumbersSwitchSelected(final CompoundButton button, final boolean isChecked) {
        // Stores "NI", which defaults to "OFF" when it is unset.
        if (isChecked) {
            AppUtils.putStringPref(getContext(), "NI", "ON");
        } else {
            AppUtils.putStringPref(getContext(), "NI", "OFF");
        }
    }

    @OnClick(R.id.block_unknown_numbers)
    public void onBlockUnknownNumbersLayoutClick() {
        mBlockUnknownNumbersSwitch.setChecked(!mBlockUnknownNumbersSwitch.isChecked());
    }

    /**
     * Received only between onResume and onPause. With EventBus's default thread mode it runs on
     * the thread that posted the event.
     */
    @Subscribe
    public void onDataReady(final DataReadyEvent event) {
        refreshDbStatus();
    }

    @OnClick(R.id.show_blocked_notification)
    public void onNotificationLayoutClick() {
        mShowBlockedNotificationSwitch.setChecked(!mShowBlockedNotificationSwitch.isChecked());
    }
    @OnCheckedChanged(R.id.show_blocked_notification_switch)
    public void onNotificationSwitchSelected(final CompoundButton button, final boolean isChecked) {
        // Stores "GT", which onResume defaults to "ON".
        if (isChecked) {
            AppUtils.putStringPref(getContext(), "GT", "ON");
        } else {
            AppUtils.putStringPref(getContext(), "GT", "OFF");
        }
    }
    @OnClick(R.id.show_popup_overlay)
    public void onShowPopupOverlayClick() {
        mShowPopupOverlaySwitch.setChecked(!mShowPopupOverlaySwitch.isChecked());
    }
    @OnCheckedChanged(R.id.show_popup_overlay_switch)
    public void onShowPopupOverlaySwitchSelected(final CompoundButton button, final boolean isChecked) {
        // When the switch turns on at API 23 or above without overlay permission, a dialog offers
        // to open the overlay permission settings for this package. When it turns off, a running
        // CallInfoPopupService is sent "stop_action" through startForegroundService.
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                final Context contextThemeWrapper = new ContextThemeWrapper(getContext(),
                        R.style.AlertDialogStyle);
                final AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

                builder.setTitle(getContext().getResources().getString(R.string.enable_display_over_other_app_title))
                        .setMessage(getContext().getResources().getString(R.string.enable_display_over_other_app_desc))
                        .setPositiveButton(R.string.authorize, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + requireContext().getPackageName()));
                                    startActivity(intent);
                            }
                        });
                builder.create();
                builder.show();
            }
        } else {
            if (AppUtils.isServiceRunning(getContext(), CallInfoPopupService.class)) {
                Intent serviceIntent = new Intent(getContext(), CallInfoPopupService.class);
                serviceIntent.setAction("stop_action");
                ContextCompat.startForegroundService(getContext(), serviceIntent);
            }
        }
        // The preference follows the switch whether or not permission was granted. onResume then
        // shows the switch off until the permission is granted.
        AppUtils.putBooleanPref(getContext(), "show_popup_overlay", isChecked);
    }
    /**
     * Like onDataReady, this reloads the version, date and count labels only while the fragment is
     * registered.
     */
    @Subscribe
    public void onUpdateDB(final UpdateDbEvent event) {
        refreshDbStatus();
    }

    @OnClick(R.id.update_all)
    public void update() {
        // The preference defaults to "ON", and equalsIgnoreCase also accepts "on".
        final String autoUpdateOverWifi = AppUtils.
                getStringPref(getContext(), "wifi_only_update", "ON");
        boolean isWifiOnlyUpdate = false;
        if (autoUpdateOverWifi.equalsIgnoreCase("ON")) {
            isWifiOnlyUpdate = true;
        }
        int connectionType = AppUtils.getActiveNetworkType(getContext());
        // This reduces to "Wi-Fi-only and not on Wi-Fi". For example, with "ON" and a mobile
        // connection the toast is shown; with "OFF", the confirmation dialog is shown on any
        // connection.
        if (isWifiOnlyUpdate && (!isWifiOnlyUpdate || connectionType != ConnectivityManager.TYPE_WIFI)) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_wifi),
                    Toast.LENGTH_SHORT).show();
        } else {
            final Context contextThemeWrapper = new ContextThemeWrapper(getContext(),
                    R.style.AlertDialogStyle);
            final AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

            // Asks for confirmation first. Only the positive button starts the update activity,
            // and the negative button just dismisses the dialog.
            builder.setTitle(getContext().getResources().getString(R.string.update_title))
                    .setMessage(getContext().getResources().getString(R.string.already_updating))
                    .setPositiveButton(R.string.update_continue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    launchUpdateActivity();
                                }
                            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        }
    }

    /**
     * Reads the database version, last update time and row count from preferences and writes them
     * to the three labels. "LO" equal to "1" formats the date with an English locale; any other
     * value uses zh-HK.
     */
    private void refreshDbStatus() {
        final String language = AppUtils.getStringPref(getContext(), "LO", "0");
        boolean isEnglish = false;
        if (language.equals("1")) {
            isEnglish = true;
        }

        final long blackListVersion = AppUtils.getLongPref(requireContext(), "blacklist_ver", 0L);
        final String lastUpdate = AppUtils.getStringPref(requireContext(), "bl_db_last_update",
                "0");
        final String count = AppUtils.getStringPref(requireContext(), "total", "0");

        String displayDate = "";
        // "0" is the default that stands for no recorded update, which leaves the date label
        // empty. Any other value is parsed as an ISO date-time and reformatted for the chosen
        // locale.
        if (! lastUpdate.equalsIgnoreCase("0")) {
            displayDate = AppUtils.parseAndFormatDate(lastUpdate,
                    DateFormats.isoDateTime,
                    isEnglish?new Locale("en"):new Locale("zh","HK"));
        }

        mVersion.setText(String.valueOf(blackListVersion));
        mLastUpdate.setText(displayDate);
        // The count is shown exactly as stored, so an unset "total" displays "0".
        mCount.setText(count);
    }

    /**
     * Starts UpdateDBActivity with three boolean extras: isForce true, isAuto false and
     * showProgress true. No result is awaited.
     */
    private void launchUpdateActivity() {
        final Intent intent = new Intent(getContext(), UpdateDBActivity.class);
        intent.putExtra("isForce", true);
        intent.putExtra("isAuto", false);
        intent.putExtra("showProgress", true);
        startActivity(intent);
    }
}
