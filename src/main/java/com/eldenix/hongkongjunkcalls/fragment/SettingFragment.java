/*
 * Shows the app's settings screen and saves each choice to preferences through AppUtils: language,
 * home country from the picker, manual or daily scheduled data updates, and Wi-Fi-only updates.
 * refreshSettingsView reads those preferences back into the views. It runs on every resume and
 * whenever a LanguageChangedEvent arrives, which is only while the fragment is registered between
 * onResume and onPause. Other rows open permission, block status, help, feedback and privacy
 * screens, or clear the call history. Tapping the holder ten times reveals a diagnostics section
 * whose buttons start the incoming-call screen, the popup service or a notification with fixed
 * sample data.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallDbHelper;
import data.CallInfoRepository;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbb20.CountryCodePicker;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.activity.BlockStatusActivity;
import com.eldenix.hongkongjunkcalls.activity.IncomingCallActivity;
import com.eldenix.hongkongjunkcalls.activity.PermissionsSetupActivity;
import com.eldenix.hongkongjunkcalls.receiver.CallInfoPopupService;

import app.catalog.model.ItemDetail;
import app.util2.AppUtils;
import app.util2.DateFormats;
import app.util2.NotificationHelper;
import app.util2.UpdateScheduler;

import event.LanguageChangedEvent;
import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class SettingFragment extends BaseFragment {


    /**
     * Counts taps on the holder for enableTestSection; it runs 0 to 9, then is pinned at 99 once
     * the diagnostics section has been shown.
     */
    private int testTapCount = 0;


    /**
     * Inflated layout returned from onCreateView; ButterKnife binds the annotated fields below
     * against it.
     */
    private View rootView;


    @BindView(R.id.langTextLbl)
    TextView langTextLbl;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.appPermissionLbl)
    TextView appPermissionLbl;
    @BindView(R.id.blockIdentifySettingLbl)
    TextView blockIdentifySettingLbl;
    @BindView(R.id.dataUpdateMethodLbl)
    TextView dataUpdateMethodLbl;
    @BindView(R.id.update_time)
    TextView updateTime;
    @BindView(R.id.last_scheduled_update)
    TextView lastScheduledUpdate;
    @BindView(R.id.wifiOnlyLbl)
    TextView wifiOnlyLbl;
    @BindView(R.id.feedbackLbl)
    TextView feedbackLbl;
    @BindView(R.id.privacyLbl)
    TextView privacyLbl;
    @BindView(R.id.frequentPrefixLbl)
    TextView frequentPrefixLbl;
    @BindView(R.id.holder)
    LinearLayout holder;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.test_section)
    LinearLayout testSection;
    @BindView(R.id.test_switch)

    TextView testSwitch;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.wifi_update_switch)
    SwitchCompat wifiOnlyUpdateSwitch;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Each country selection is saved at once as two preferences: the picker's name code under
        // "HC" and its dialing code under "HCC". refreshSettingsView restores the picker from
        // "HC", defaulting to "HK".
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                AppUtils.putStringPref(getActivity(), "HC", ccp.getSelectedCountryNameCode());
                AppUtils.putStringPref(getActivity(), "HCC", ccp.getSelectedCountryCode());
            }
        });
        // Adds adCell with adLayoutParams to the holder layout after the views have been bound.
        holder.addView(adCell, adLayoutParams);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds every visible label from resources and the stored preferences. applyLocale runs
     * first, so each getString and setText call after it resolves against the chosen language.
     */
    private void refreshSettingsView() {
        AppUtils.applyLocale(getActivity());

        // "LO" equal to "1" selects English both here and in the label below; any other stored
        // value, including the default "0", selects Traditional Chinese.
        boolean isEnglish = AppUtils.getStringPref(getActivity(), "LO", "0").equals("1");
        ccp.setCountryForNameCode(AppUtils.getStringPref(getActivity(), "HC", "HK"));
        ccp.changeDefaultLanguage(isEnglish ? CountryCodePicker.Language.ENGLISH : CountryCodePicker.Language.CHINESE_TRADITIONAL);


        if (AppUtils.getStringPref(getActivity(), "LO", "0").equals("1")) {
            language.setText(R.string.english);

        } else {
            language.setText(R.string.chinese);
        }
        langTextLbl.setText(R.string.language_title);
        appPermissionLbl.setText(R.string.app_permissions_title);
        blockIdentifySettingLbl.setText(R.string.block_status_title);
        frequentPrefixLbl.setText(R.string.scamming_prefixes);
        dataUpdateMethodLbl.setText(R.string.data_update_method);
        wifiOnlyLbl.setText(R.string.update_when_wifi_only);
        feedbackLbl.setText(R.string.feedback_report_bug);
        privacyLbl.setText(R.string.privacy_policy);
        // With "schedule_update" off, the row reads as manual update and the last-run line is
        // hidden. When it is on, the row shows the stored time, defaulting to "12:00".
        if (!AppUtils.getBooleanPref(getActivity(), "schedule_update", false)) {
            updateTime.setText(getResources().getString(R.string.manual_update));
            lastScheduledUpdate.setVisibility(View.GONE);
        } else {
            String updateTimeSetting = AppUtils.getStringPref(getActivity(), "scheduled_update_time", "12:00");
            updateTime.setText(String.format(getResources().getString(R.string.scheduled_update_time), updateTimeSetting));
            long lastUpdateMillis = AppUtils.getLongPref(getActivity(), "scheduled_last_update", 0L);
            // A stored value of 0 marks that no scheduled run has been recorded yet. Both choosing
            // a new time and switching to manual write 0 here, so the last-run line stays hidden
            // until a nonzero timestamp is stored.
            if (lastUpdateMillis != 0L) {
                lastScheduledUpdate.setVisibility(View.VISIBLE);
                lastScheduledUpdate.setText(String.format(getResources().getString(R.string.last_scheduled_update), DateFormats.isoDateMinutes.format(new Date(lastUpdateMillis))));
            } else {
                lastScheduledUpdate.setVisibility(View.GONE);
            }
        }

        // The flag is stored as the strings "ON"/"OFF", not a boolean; any value other than "ON"
        // leaves the switch unchecked.
        wifiOnlyUpdateSwitch.setChecked(AppUtils.getStringPref(getActivity(), "wifi_only_update", "OFF").equals("ON"));

    }


    @OnCheckedChanged(R.id.wifi_update_switch)
    public void onWifiOnlyUpdateSwitchSelected(CompoundButton buttonView, boolean isChecked) {
        // Writes the switch state in the same "ON"/"OFF" string form that refreshSettingsView
        // reads back.
        AppUtils.putStringPref(getActivity(), "wifi_only_update", isChecked ? "ON" : "OFF");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in onPause to mirror the register call in onResume, so registrations stay
        // paired across pause/resume cycles and language events reach this fragment only while it
        // is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.sendScreenView(getActivity(), "Setting");
        EventBus.getDefault().register(this);
        // Refreshing on every resume picks up changes made on other screens, such as a new update
        // time or language.
        refreshSettingsView();

    }

    /**
     * Opens a 24-hour time picker preset to the stored update time. Confirming a time switches the
     * app to scheduled mode and reschedules the daily update.
     */
    public void showUpdateTimePicker() {

        TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Zero-pads both fields, e.g. hour 7 and minute 5 become "07:05", matching the
                // "HH:mm" form parsed below.
                String strTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                updateTime.setText(String.format(getResources().getString(R.string.scheduled_update_time), strTime));
                // All preferences are written before the scheduler calls, and scheduleDailyUpdate
                // takes no time argument. The last-run stamp is reset to 0 so the old run is not
                // shown against the new time.
                AppUtils.putBooleanPref(getActivity(), "schedule_update", true);
                AppUtils.putStringPref(getActivity(), "scheduled_update_time", strTime);
                AppUtils.putLongPref(getActivity(), "scheduled_last_update", 0);

                // set boot receiver enabled
                UpdateScheduler.setRebootReceiverEnabled(getActivity(), true);
                // Any existing schedule is cancelled before the daily update is scheduled again
                // with the new time.
                UpdateScheduler.cancelScheduledUpdate(getActivity());
                UpdateScheduler.scheduleDailyUpdate(getActivity());

            }
        };

        // Splits the stored "HH:mm" string to preset the picker, e.g. "12:00" gives hour 12,
        // minute 0; the stored value is expected to contain a colon.
        String strTime = AppUtils.getStringPref(getActivity(), "scheduled_update_time", "12:00");
        String[] fields = strTime.split(":");
        int hour = Integer.parseInt(fields[0]);
        int min = Integer.parseInt(fields[1]);

        TimePickerDialog timePickerDialog;
        int theme = AlertDialog.THEME_HOLO_LIGHT;
        timePickerDialog = new TimePickerDialog(getActivity(), theme, mTimeSetListener, hour, min, true);
        timePickerDialog.setTitle(getResources().getString(R.string.select_update_time_title));
        timePickerDialog.show();

    }

    @OnClick(R.id.dataUpdateMethodLbl)
    public void changeUpdateMethod() {
        // Bottom sheet offering manual or scheduled updates. Choosing scheduled only opens the
        // time picker, so nothing changes if the picker is dismissed without a time.
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(R.layout.bottomsheet_update_mode);
        LinearLayout textManual = sheetDialog.findViewById(R.id.linear_manual);
        LinearLayout textSchedule = sheetDialog.findViewById(R.id.linear_schedule);


        textManual.setOnClickListener(v -> {
            sheetDialog.dismiss();
            // Switching to manual clears the schedule flag, cancels the scheduled update and
            // disables the reboot receiver, undoing what onTimeSet enables. It also hides the
            // last-run line and resets its timestamp.
            AppUtils.putBooleanPref(getActivity(), "schedule_update", false);
            UpdateScheduler.cancelScheduledUpdate(getActivity());
            UpdateScheduler.setRebootReceiverEnabled(getActivity(), false);
            updateTime.setText(getResources().getString(R.string.manual_update));
            lastScheduledUpdate.setVisibility(View.GONE);
            AppUtils.putLongPref(getActivity(), "scheduled_last_update", 0);

        });
        textSchedule.setOnClickListener(v -> {
            sheetDialog.dismiss();
            showUpdateTimePicker();

        });
        sheetDialog.show();

    }

    @OnClick(R.id.language)
    public void changeLanguage() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(R.layout.bottomsheet_change_language);
        LinearLayout textEngInput = sheetDialog.findViewById(R.id.linear_eng);
        LinearLayout textTradInput = sheetDialog.findViewById(R.id.linear_chi);


        // Each choice stores "LO", posts LanguageChangedEvent, and then recreates the activity.
        // Because this fragment is registered while resumed, it also receives the event and
        // refreshes its own labels before the recreate.
        textEngInput.setOnClickListener(v -> {
            sheetDialog.dismiss();
            AppUtils.putStringPref(getActivity(), "LO", "1");
            EventBus.getDefault().post(new LanguageChangedEvent());
            language.setText(getResources().getString(R.string.english));

            getActivity().recreate();

        });
        textTradInput.setOnClickListener(v -> {
            sheetDialog.dismiss();
            AppUtils.putStringPref(getActivity(), "LO", "0");
            EventBus.getDefault().post(new LanguageChangedEvent());
            language.setText(getResources().getString(R.string.chinese));

            getActivity().recreate();

        });
        sheetDialog.show();


    }


    @Subscribe
    public void onChangeLanguage(LanguageChangedEvent event) {
        refreshSettingsView();
    }

    @OnClick(R.id.frequentPrefixLbl)
    public void gotoPrefixDetails() {
        AppUtils.openWebPage(getActivity(), getResources().getString(R.string.areacode_help_url), -1);
    }

    @OnClick(R.id.appPermissionLbl)
    public void gotoAppPermissions() {
        startActivity(new Intent(getActivity(), PermissionsSetupActivity.class));
    }

    @OnClick(R.id.blockIdentifySettingLbl)
    public void gotoInterceptSettings() {
        startActivity(new Intent(getActivity(), BlockStatusActivity.class));
    }

// feedback

    @OnClick(R.id.feedbackLbl)
    public void feedback() {
        // Bottom sheet with two feedback routes: an email draft carrying device details, or the
        // support page opened in the app named in the code or in a browser.
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(R.layout.bottomsheet_feedback);
        LinearLayout textEmail = sheetDialog.findViewById(R.id.linear_email);
        LinearLayout textFB = sheetDialog.findViewById(R.id.linear_fb);

        textEmail.setOnClickListener(v -> {
            sheetDialog.dismiss();
            try {

                // Looking up this app's own package supplies the version name for the subject. If
                // the lookup throws NameNotFoundException, the catch below is empty and no email
                // is started.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String subject = String.format(getString(R.string.contact_mail_subject), pInfo.versionName);
                // The same device details are built twice: with newlines for EXTRA_TEXT, and with
                // <br> separators inside the mailto body. Both include
                // AppController.registrationId.
                String messageHeader = String.format("\n\n--------------\nOS version: [%1$s, SDK %2$s]\nDevice: [%3$s]\nGCM token: [%4$s]",
                        Build.VERSION.RELEASE, Build.VERSION.SDK_INT, AppUtils.getDeviceName(), AppController.registrationId);

                String messageBody = "------------<br>";
                messageBody += "OS version: [" + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT + "]<br>";
                messageBody += "Device: [" + AppUtils.getDeviceName() + "]<br>";
                messageBody += "GCM token: [" + AppController.registrationId + "]";
                String uriText = "mailto:" + Uri.encode("support@app-developer.example") +
                        "?subject=" + Uri.encode(subject) +
                        "&body=" + Uri.encode(messageBody);
                Uri uri = Uri.parse(uriText);
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
                // links.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, messageHeader);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.contact_select_mail_client)));
            } catch (PackageManager.NameNotFoundException ex) {
            }

        });
        textFB.setOnClickListener(v -> {
            sheetDialog.dismiss();
            // Starts with the web address. It switches to the app's own URI scheme only when the
            // named package is installed and enabled; if it is missing, NameNotFoundException is
            // ignored and the web address is kept.
            Uri uri = Uri.parse("https://www.facebook.com/example.page");
            try
            {
                ApplicationInfo applicationInfo= getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if(applicationInfo.enabled)
                {
                    uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.page");
                }
            }
            catch (PackageManager.NameNotFoundException ignored) {}
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);


        });
        sheetDialog.show();

    }

    @OnClick(R.id.privacyLbl)
    public void onPrivacyClicked() {
        Uri uri = Uri.parse("https://www.app-developer.example/privacy_android.jsp");
        Intent browser = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(browser);
    }

    @OnClick(R.id.clear_call_history)
    public void clearCallHistory() {
        // Clears the stored call history through CallDbHelper and then confirms with a long toast.
        CallDbHelper.clear();
        Toast.makeText(getActivity(), getString(R.string.clear_call_history_success), Toast.LENGTH_LONG).show();
    }


    // Reveals the diagnostics section on the tenth tap
    @OnClick({R.id.holder})
    public void enableTestSection() {
        // Taps one to nine raise the count to 9. The tenth tap fills and shows the diagnostics
        // section and sets the count to 99, so later taps change nothing.
        if (testTapCount < 9) {
            testTapCount++;
        } else {
            if (testTapCount != 99) {
                Toast.makeText(getActivity(), "Test section unhidden", Toast.LENGTH_LONG).show();

                String text = "AC: ";
                // Each line reads "last update / version / total" from preferences for one data
                // set, with "None" or 0 as defaults when a value has never been stored.
                text += AppUtils.getStringPref(getActivity(), "ac_db_last_update", "None") + " / " +
                        AppUtils.getLongPref(getActivity(), "areacode_ver", 0) + " / " +
                        AppUtils.getStringPref(getActivity(), "ac_total", "0");

                text += "\nBL: ";
                text += AppUtils.getStringPref(getActivity(), "bl_db_last_update", "None") + " / " +
                        AppUtils.getLongPref(getActivity(), "blacklist_ver", 0) + " / " +
                        AppUtils.getStringPref(getActivity(), "total", "0");

                text += "\nWL: ";
                text += AppUtils.getStringPref(getActivity(), "wl_db_last_update", "None") +
                        " / " + AppUtils.getLongPref(getActivity(), "whitelist_ver", 0) +
                        " / " + AppUtils.getStringPref(getActivity(), "wl_total", "0");

                text += "\nDF: ";
                text += AppUtils.getStringPref(getActivity(), "data_feed_ver", "0");


                // Loads every stored call record only to report how many there are.
                text += "\nCL: " + CallDbHelper.getAll().size();

                text += "\nFCM: " + AppUtils.getStringPref(getActivity(), "TOKEN", "");
                testSection.setVisibility(View.VISIBLE);
                testSwitch.setText(text);
                testTapCount = 99;
            }
        }
    }

    @OnClick(R.id.test_AreaCode)
    public void test_AreaCode() {
        // Starts IncomingCallActivity with a fixed number, type and prefix.
        // FLAG_ACTIVITY_SINGLE_TOP reuses an existing instance at the top of the stack instead of
        // stacking a new one.
        Intent incomingCallIntent = new Intent(getActivity(), IncomingCallActivity.class);
        incomingCallIntent.putExtra("number", "+85212345678");
        incomingCallIntent.putExtra("type", 6);
        incomingCallIntent.putExtra("prefix", "+852");
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(incomingCallIntent);
    }

    @OnClick(R.id.test_AutoUpdate)
    public void test_AutoUpdate() {
    }

    @OnClick(R.id.test_RichNotification)
    public void test_RichNotification() {
        // All values passed to the notification task are read from the Realm object before the
        // realm is closed, since the task receives only those strings.
        Realm realm = Realm.getDefaultInstance();
        ItemDetail adv = CallInfoRepository.getItemDetail(realm);

        new NotificationHelper.ImageNotificationTask(getActivity(), adv.getNameEn(), adv.getLongDescEn(), adv.getNameTw(), adv.getAdvUrl()).execute();
        realm.close();

    }

    @OnClick(R.id.test_WhiteList)
    public void test_WhiteList() {
        // Same launch as test_AreaCode, but with a different fixed number and type and no prefix
        // extra.
        Intent incomingCallIntent = new Intent(getActivity(), IncomingCallActivity.class);
        incomingCallIntent.putExtra("number", "21001233");
        incomingCallIntent.putExtra("type", 2);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(incomingCallIntent);
    }

    @OnClick(R.id.test_BlockedCall)
    public void test_BlockedCall() {
        // Same launch pattern again, with another fixed number and type and no prefix extra.
        Intent incomingCallIntent = new Intent(getActivity(), IncomingCallActivity.class);
        incomingCallIntent.putExtra("number", "31042454");
        incomingCallIntent.putExtra("type", 1);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(incomingCallIntent);
    }

    @OnClick(R.id.test_floatingNotification)
    public void test_floatingNotification() {
        // Starts CallInfoPopupService with the "start_action" action and fixed sample extras.
        // ContextCompat.startForegroundService uses startForegroundService on Android 8.0 and
        // later, and startService before that.
        Intent incomingCallIntent = new Intent(getActivity(), CallInfoPopupService.class);
        incomingCallIntent.setAction("start_action");
        incomingCallIntent.putExtra("number", "+85298765432");
        incomingCallIntent.putExtra("type", 7);
        ContextCompat.startForegroundService(getActivity(), incomingCallIntent);
    }


}
