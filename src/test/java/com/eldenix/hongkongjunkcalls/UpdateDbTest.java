/*
 * Robolectric tests of the app's database update against the data server, each ending with
 * assertions on Realm rows, stored version prefs, notifications, alarms or screens. The covered
 * cases are a forced update from UpdateDBActivity that the home and block-status screens then
 * read, the home page's version check that shows or hides the update banner and runs only the
 * worker of the stale list, the scheduled receiver that waits for Wi-Fi and rearms its alarm, and
 * downloads that fail without changing stored versions. Three tests use the shared server from
 * TestSupport.server(), and the last starts its own. All of them detect the end of background work
 * by polling workDone on the "DB" tag.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eldenix.hongkongjunkcalls.activity.BlockStatusActivity;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;
import com.eldenix.hongkongjunkcalls.activity.UpdateDBActivity;
import com.eldenix.hongkongjunkcalls.receiver.RebootReceiver;
import com.eldenix.hongkongjunkcalls.receiver.ScheduledUpdateReceiver;
import com.eldenix.hongkongjunkcalls.utils.DataUpdateUtils;
import com.eldenix.hongkongjunkcalls.worker.WhiteListWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import java.time.Duration;
import java.util.List;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.Product;
import app.catalog.model.Store;
import app.util2.AppUtils;
import data.CallDbHelper;
import data.CallSearch;
import io.realm.Realm;
import stubs.server.DataServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDbTest {
    /**
     * A fresh directory for each test, deleted afterwards; only the last test writes its broken
     * data files into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Waits for the test's server requests and any feed download to end, then drops the
        // WorkManager and EventBus singletons. The next test then builds new ones, so workDone
        // there does not count this test's workers.
        TestSupport.reset();
    }

    /** True once the given number of DB workers have all finished. */
    static boolean workDone(Context context, int count) {
        try {
            // get() blocks on the future. Its checked exceptions are rethrown as AssertionError so
            // the method can be used inside a BooleanSupplier lambda.
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag("DB").get();
            if (infos.size() < count) return false;
            for (WorkInfo info : infos) {
                if (!info.getState().isFinished()) return false;
            }
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void forcedUpdateFillsTheThreeListsAndTheHomeStatus() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.putStringPref(context, "LO", "1");

        Intent intent = new Intent(context, UpdateDBActivity.class);
        intent.putExtra("isForce", true);
        intent.putExtra("isAuto", false);
        intent.putExtra("showProgress", true);
        UpdateDBActivity update = Robolectric.buildActivity(UpdateDBActivity.class, intent).setup().get();
        // Moves the main looper's clock 3 s ahead, so anything the activity posted with a delay of
        // up to 3 s runs now instead of after real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView msg = update.findViewById(R.id.msg);
        // Both conditions are needed: the three workers may be finished before the message text
        // has changed, or the other way round.
        TestSupport.waitFor(() -> workDone(context, 3) && "Update Completed".equals(msg.getText().toString()));

        // The expected counts are the ones for the data the server sends; the blacklist total of
        // 10 also appears in the "total" pref and on both screens below.
        Realm realm = Realm.getDefaultInstance();
        assertEquals(10, realm.where(Product.class).findAll().size());
        assertEquals(10, realm.where(Contact.class).findAll().size());
        assertEquals(9, realm.where(Address.class).findAll().size());
        assertEquals(7, realm.where(Credential.class).findAll().size());
        assertEquals(8, realm.where(Store.class).findAll().size());
        assertEquals("Suspected Scam", CallSearch.findContact("92", realm).getFirstName());
        assertEquals("疑似詐騙", CallSearch.findContact("92", realm).getEmail());
        assertEquals("+86", CallSearch.findAreaCode("+8613800138000", realm).getPhone());
        assertEquals(Integer.valueOf(3), CallDbHelper.findBlockStatus(92).count);
        // These version prefs are what the last test checks stay unchanged when the downloads
        // fail.
        assertEquals(412L, AppUtils.getLongPref(context, "blacklist_ver", 0L));
        assertEquals(38L, AppUtils.getLongPref(context, "whitelist_ver", 0L));
        assertEquals(7L, AppUtils.getLongPref(context, "areacode_ver", 0L));
        assertEquals("10", AppUtils.getStringPref(context, "total", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String status = ((TextView) main.findViewById(R.id.bl_db_status)).getText().toString();
        // Only the prefix is checked, because the rest of the status text holds the update time,
        // which differs on every run.
        assertTrue(status, status.startsWith("10 numbers, updated "));
        main.findViewById(R.id.bl_block_setting).performClick();
        // The intent recorded by the click is used to build the next activity, so
        // BlockStatusActivity gets exactly the extras the home page sent.
        BlockStatusActivity settings = Robolectric.buildActivity(BlockStatusActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("412", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        assertEquals("10", ((TextView) settings.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void versionFileDecidesBetweenEventsAndWorkers() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.putStringPref(context, "SR", "-1"); // no random check of its own on the home page
        AppUtils.putBooleanPref(context, "BL_enabled", false);
        // Stored versions 412, 37 and 7 against the served 412, 38 and 7 leave only the whitelist
        // one version behind.
        AppUtils.putLongPref(context, "blacklist_ver", 412L);
        AppUtils.putLongPref(context, "whitelist_ver", 37L);
        AppUtils.putLongPref(context, "areacode_ver", 7L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.update_all);
        // The banner starts hidden; it changes only once a toggle below triggers a version check.
        assertEquals(View.GONE, banner.getVisibility());

        // a list toggle's check only tells the home page: newer whitelist, banner shown, nothing run
        main.findViewById(R.id.black_list_toggle_btn).performClick();
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag("DB").get().isEmpty());
        // all versions current: the banner goes
        AppUtils.putLongPref(context, "whitelist_ver", 38L);
        main.findViewById(R.id.area_code_toggle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes one click a frame
        main.findViewById(R.id.area_code_toggle_btn).performClick();
        TestSupport.waitFor(() -> banner.getVisibility() == View.GONE);
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag("DB").get().isEmpty());

        // the banner's update runs only the worker of the list that is behind
        AppUtils.putLongPref(context, "whitelist_ver", 37L);
        main.findViewById(R.id.white_list_toggle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.white_list_toggle_btn).performClick();
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The banner's click only records the intent; building the activity from it is what starts
        // the update.
        Robolectric.buildActivity(UpdateDBActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(() -> workDone(context, 1));
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag("DB").get();
        assertEquals(1, work.size());
        // WorkManager tags each request with its worker's class name by default, which is how the
        // single request is identified as the whitelist update.
        assertTrue(work.get(0).getTags().contains(WhiteListWorker.class.getName()));
        assertEquals(38L, AppUtils.getLongPref(context, "whitelist_ver", 0L));
    }

    @Test
    public void scheduledUpdateWaitsForWifiAndRearmsTheAlarm() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);

        // on mobile data the Wi-Fi-only rule holds the update back and says so
        long before = System.currentTimeMillis();
        new ScheduledUpdateReceiver().onReceive(context, new Intent(context, ScheduledUpdateReceiver.class));
        TestSupport.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        assertEquals(context.getString(R.string.updating_new_db_and_wifi_only),
                shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag("DB").get().isEmpty());
        // The receiver reschedules itself at once, even though the update was held back.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // One day in milliseconds: 86,400,000.
        long day = 24 * 60 * 60 * 1000L;
        assertTrue(alarm.triggerAtTime >= before + day && alarm.triggerAtTime <= System.currentTimeMillis() + day);
        assertEquals(ScheduledUpdateReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // on Wi-Fi all three lists are updated
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new ScheduledUpdateReceiver().onReceive(context, new Intent(context, ScheduledUpdateReceiver.class));
        TestSupport.waitFor(() -> workDone(context, 3));
        // areacode_ver had no stored value before, so the 0 default would show here if the update
        // had not run.
        assertEquals(7L, AppUtils.getLongPref(context, "areacode_ver", 0L));

        // after a reboot the alarm is set a day after the last scheduled run
        AppUtils.putBooleanPref(context, "schedule_update", true);
        // The last run is set 5 h before the test. The alarm must then fire at last + day, 19 h
        // after before, not a full day after the reboot. The equality is exact because the time
        // comes from the pref and not from the clock.
        long last = before - 5 * 60 * 60 * 1000L;
        AppUtils.putLongPref(context, "scheduled_last_update", last);
        new RebootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(last + day, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void failedDownloadOrBadArchiveKeepsTheStoredVersions() throws Exception {
        File data = tmp.getRoot();
        // The version file offers 413, 8 and 39, each one above the stored 412, 7 and 38, so all
        // three lists look stale and three workers run. The cut-off blacklist and prefix files
        // then make those workers fail.
        Files.writeString(new File(data, "junkcalldataversion.xml").toPath(), "<junkcalldata><version>413</version>"
                + "<version_areacode>8</version_areacode><version_wl>39</version_wl><samplerate>1.0</samplerate></junkcalldata>");
        Files.writeString(new File(data, "datafeed-version.json").toPath(), "{}");
        Files.writeString(new File(data, "blacklist.xml").toPath(), "<junkcalldata><rc><pn>35001234");
        Files.writeString(new File(data, "prefixlist.json").toPath(), "[{\"code\": ");
        // Set only around the start of this server and cleared at once.
        System.setProperty("jc.server.data", data.getPath());
        DataServer broken = DataServer.start(0);
        System.clearProperty("jc.server.data");
        try {
            // Points the app at the broken server. The finally block stops it and clears the
            // property even when an assertion fails, so later tests do not reach a dead server.
            System.setProperty("jc.server", broken.url());
            Context context = RuntimeEnvironment.getApplication();
            AppUtils.putLongPref(context, "blacklist_ver", 412L);
            AppUtils.putLongPref(context, "whitelist_ver", 38L);
            AppUtils.putLongPref(context, "areacode_ver", 7L);

            // Starts the check directly, without an activity.
            DataUpdateUtils.checkForUpdate(context, true, false, false, true);
            // workDone also accepts FAILED, so this waits for the three failures.
            TestSupport.waitFor(() -> workDone(context, 3));
            for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("DB").get()) {
                assertEquals(WorkInfo.State.FAILED, info.getState());
            }
            // The versions still hold their old values, so the next check sees the same lists as
            // stale and tries them again.
            assertEquals(412L, AppUtils.getLongPref(context, "blacklist_ver", 0L));
            assertEquals(38L, AppUtils.getLongPref(context, "whitelist_ver", 0L));
            assertEquals(7L, AppUtils.getLongPref(context, "areacode_ver", 0L));
            NotificationManager notifications = context.getSystemService(NotificationManager.class);
            assertEquals(context.getString(R.string.updating_white_list_failed),
                    shadowOf(shadowOf(notifications).getNotification(103)).getContentText().toString());
        } finally {
            broken.stop();
            System.clearProperty("jc.server");
        }
    }
}
