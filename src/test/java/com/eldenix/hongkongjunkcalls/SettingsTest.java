/*
 * Exercises block modes, per-industry block status, language, scheduled updates, history clearing
 * and permission setup through the screens' own views. It then checks effects outside them:
 * screening responses and notifications through TestSupport.screenCall, alarms, permissions and
 * component state through Robolectric shadows, and stored rows through CallDbHelper. Each test
 * starts with the stub server and LO "1" stored, and ends with TestSupport.reset. settings opens
 * MainActivity at its settings tab, and notifications renders every posted notification as "title:
 * text", so whole lists can be compared.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.CallScreeningService;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.hongkongjunkcalls.activity.BlockStatusActivity;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;
import com.eldenix.hongkongjunkcalls.activity.PermissionsSetupActivity;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.receiver.RebootReceiver;
import com.eldenix.hongkongjunkcalls.receiver.ScheduledUpdateReceiver;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.catalog.model.Contact;
import app.catalog.model.Product;
import app.util2.AppUtils;
import data.CallDbHelper;
import io.realm.Realm;

/** Block settings, blocking by industry, the settings section and the permissions setup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used for preferences, system services and component lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // LO "1" gives the English labels and notification texts the tests expect; the language
        // test overwrites it.
        AppUtils.putStringPref(app, "LO", "1");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void muteModeChosenInBlockStatusSilencesABlacklistedCall() {
        BlockStatusActivity activity = Robolectric.buildActivity(BlockStatusActivity.class).setup().get();
        TextView mode = activity.findViewById(R.id.intercept_mode);
        // End call is the mode before any choice is made.
        assertEquals("End call", mode.getText().toString());
        TestSupport.click(activity.findViewById(R.id.mode));
        // The label is checked without idling the looper, so the choice must take effect on the
        // click itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_mute).performClick();
        assertEquals("Mute", mode.getText().toString());

        // The entry is stored with the +852 prefix while the screened number lacks it, so a match
        // has to bridge the prefix.
        TmBlackList entry = new TmBlackList();
        entry.name = "Loan agent";
        entry.number = "+85231042454";
        entry.save();
        CallScreeningService.CallResponse response = TestSupport.screenCall("31042454");
        // Mute silences the call without rejecting it.
        assertTrue(response.getSilenceCall());
        assertFalse(response.getRejectCall());
        // Exactly one notification, naming the list, the stored number and the entry's name.
        assertEquals(List.of("Call silenced: (Custom blacklist) +85231042454 - Loan agent"), notifications());
    }

    @Test
    public void industryToggleDecidesASpammersCall() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Product spammer = new Product();
            spammer.setTitle("51234876");
            spammer.setSku("Fake Immigration officer");
            // Weight 92 ties the spammer to the industry row whose avatarUrl is "92".
            spammer.setWeight(92);
            r.insertOrUpdate(spammer);
            Contact industry = new Contact();
            industry.avatarUrl = "92";
            industry.firstName = "Scams";
            industry.lastName = "Callers posing as officials";
            r.insertOrUpdate(industry);
        });
        // Stores 3 as industry 92's count, which the row's count text must end with.
        CallDbHelper.updateCounts(new HashMap<>(Map.of(92, 3)));

        BlockStatusActivity activity = Robolectric.buildActivity(BlockStatusActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.block_status_tabs)).getTabAt(1).select();
        // Idling a full second also runs work posted with a delay, not only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = ((RecyclerView) activity.findViewById(R.id.industry_items)).getChildAt(0);
        assertEquals("Scams", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.count)).getText().toString().endsWith("3"));

        // The center toggle stores status '2': screening returns no response, yet a junk-call
        // notification is posted.
        row.findViewById(R.id.toggle_center).performClick();
        assertEquals('2', (char) CallDbHelper.findBlockStatus(92).status);
        assertNull(TestSupport.screenCall("51234876"));
        assertEquals(List.of("Junk call detected: (Cold call) 51234876 - Fake Immigration officer"), notifications());

        // The right toggle stores '3': still no response, and no new notification, so the list
        // stays at one.
        row.findViewById(R.id.toggle_right).performClick();
        assertEquals('3', (char) CallDbHelper.findBlockStatus(92).status);
        assertNull(TestSupport.screenCall("51234876"));
        assertEquals(1, notifications().size());

        // The left toggle stores '1', and the same call is now rejected.
        row.findViewById(R.id.toggle_left).performClick();
        assertEquals('1', (char) CallDbHelper.findBlockStatus(92).status);
        assertTrue(TestSupport.screenCall("51234876").getRejectCall());
    }

    @Test
    public void languageSwitchRedrawsTheHomePageInEnglish() {
        // LO "0" starts the page in Chinese.
        AppUtils.putStringPref(app, "LO", "0");
        ActivityController<MainActivity> main = settings();
        assertEquals("主頁", ((TabLayout) main.get().findViewById(R.id.main_tabs)).getTabAt(0).getText().toString());
        TestSupport.click(main.get().findViewById(R.id.select_language));
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_eng).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", AppUtils.getStringPref(app, "LO", "0"));
        // The views are looked up again through main.get() after the switch, so the labels come
        // from the activity the controller holds now.
        MainActivity recreated = main.get();
        assertEquals("Home", ((TabLayout) recreated.findViewById(R.id.main_tabs)).getTabAt(0).getText().toString());
        assertEquals("Junk call blacklist", ((TextView) recreated.findViewById(R.id.bl_tv)).getText().toString());
    }

    @Test
    public void dailyUpdateIsScheduledAndCancelled() {
        ActivityController<MainActivity> main = settings();
        TextView updateTime = main.get().findViewById(R.id.update_time);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // RebootReceiver's enabled state follows the chosen update method.
        ComponentName reboot = new ComponentName(app, RebootReceiver.class);

        TestSupport.click(main.get().findViewById(R.id.select_update_method));
        // The schedule row opens a time picker, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_schedule).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is expected both as the label "Daily at 07:05" and as the alarm's hour 7 and minute
        // 5.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Daily at 07:05", updateTime.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // The trigger must still lie ahead, so when 07:05 has already passed today, it has to fall
        // on a later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The alarm's PendingIntent targets ScheduledUpdateReceiver.
        assertEquals(ScheduledUpdateReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Scheduling enables RebootReceiver; choosing manual update below disables it again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(reboot));

        TestSupport.click(main.get().findViewById(R.id.select_update_method));
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_manual).performClick();
        assertEquals("Manual update", updateTime.getText().toString());
        // Manual update leaves no alarm scheduled.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(reboot));
    }

    @Test
    public void callHistoryIsClearedAndTheTestSectionCountsIt() {
        // Two screened numbers, so that the history can hold calls before it is cleared.
        TestSupport.screenCall("98765432");
        TestSupport.screenCall("61234567");
        ActivityController<MainActivity> main = settings();
        TestSupport.click(main.get().findViewById(R.id.clear_call_history));
        assertEquals("Call history cleared", ShadowToast.getTextOfLatestToast());
        assertTrue(CallDbHelper.getAll().isEmpty());

        View testSwitch = main.get().findViewById(R.id.test_switch);
        // The section is checked as hidden before each of the ten taps, so the first nine taps
        // leave it hidden and the tenth reveals it.
        for (int tap = 1; tap <= 10; tap++) {
            assertEquals(View.GONE, main.get().findViewById(R.id.test_section).getVisibility());
            TestSupport.click(testSwitch);
        }
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.test_section).getVisibility());
        // The switch text then reports CL: 0 on its own line, matching the cleared history.
        assertTrue(((TextView) testSwitch).getText().toString().contains("\nCL: 0\n"));
    }

    @Test
    public void permissionStepsShowCheckmarksOnceGranted() {
        ActivityController<PermissionsSetupActivity> setup =
                Robolectric.buildActivity(PermissionsSetupActivity.class).setup();
        PermissionsSetupActivity activity = setup.get();
        // Index i pairs each pending step with its checkmark view.
        int[] pending = {R.id.authorize_1, R.id.authorize_3, R.id.authorize_5};
        int[] checks = {R.id.authorize_1_checked, R.id.authorize_3_checked, R.id.authorize_5_checked};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(pending[i]).getVisibility());
            assertEquals(View.GONE, activity.findViewById(checks[i]).getVisibility());
        }
        // The complete button stays hidden while the steps are pending.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_complete).getVisibility());
        TestSupport.click(activity.findViewById(R.id.authorize_1));
        // authorize_1 requests CALL_PHONE, authorize_3 opens notification policy settings, and
        // auto_report stores ABR as OFF.
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        TestSupport.click(activity.findViewById(R.id.authorize_3));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        TestSupport.click(activity.findViewById(R.id.auto_report));
        assertEquals("OFF", AppUtils.getStringPref(app, "ABR", "ON"));

        // These grants are what the three steps check once the activity looks again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf((RoleManager) app.getSystemService(Context.ROLE_SERVICE)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        // Pausing and resuming makes the activity read the permission state again, which turns the
        // pending steps into checkmarks.
        setup.pause().resume();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, activity.findViewById(pending[i]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(checks[i]).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_complete).getVisibility());
        TestSupport.click(activity.findViewById(R.id.btn_complete));
        // Tapping complete finishes the setup activity.
        assertTrue(activity.isFinishing());
    }

    /** MainActivity open at its settings section. */
    private static ActivityController<MainActivity> settings() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tabs)).getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The posted notifications as "title: text". */
    private List<String> notifications() {
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            // A missing title or text is rendered as "null" by string concatenation.
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }
}
