/*
 * Drives the app's call screening end to end under Robolectric. Each test seeds spammer rows in
 * Realm and blacklist, whitelist or block-status rows through ActiveAndroid, sets preferences,
 * then hands a number to TestSupport.screenCall and checks the returned CallResponse. The helpers
 * read back what screening left behind: notifications as "title: text" strings, the popup
 * activity's "type" extra, BlockHistory and TmCallLog rows, and reports reaching the DataServer.
 * Broadcasts for phone state and connectivity are followed by idling the main looper, so manifest
 * receivers run before the next assertion. Rows and preferences pile up within a test, so later
 * steps depend on earlier ones.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telecom.CallScreeningService.CallResponse;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.eldenix.hongkongjunkcalls.activity.IncomingCallActivity;
import com.eldenix.hongkongjunkcalls.model.BlockHistory;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;
import com.eldenix.hongkongjunkcalls.receiver.CallInfoPopupService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.catalog.model.Contact;
import app.catalog.model.Product;
import app.catalog.model.Store;
import app.util2.AppUtils;
import io.realm.Realm;
import stubs.server.DataServer;

/** Screening an incoming call: the lookups, the block modes, the notification, history, log and popup. */
@RunWith(RobolectricTestRunner.class)
public class CallScreeningTest {
    /**
     * The Robolectric application, used for preferences and system services, and as the shadow
     * that queues the activities and services the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whatever its outcome, because each test writes rows and
        // preferences through the shared application.
        TestSupport.reset();
    }

    @Test
    public void spammerCallIsRejectedNotifiedReportedAndLogged() throws Exception {
        DataServer server = TestSupport.server();
        // The count taken before the call marks where this call's report will land, so the check
        // below reads that index and ignores earlier reports.
        int reports = server.reports().size();
        spammer("31042454", "Acme Loans", 3);

        // The number matches the Realm rows written by spammer, and no block-mode pref is set yet,
        // so the test expects the call to be both disallowed and rejected.
        CallResponse response = TestSupport.screenCall("31042454");
        assertTrue(response.getDisallowCall() && response.getRejectCall());
        assertEquals(Set.of("Call blocked: (Cold call) 31042454 - Acme Loans"), notifications());
        // executeSingle reads one row; this is the only call screened in the test, so the table
        // holds just its entry.
        BlockHistory history = new Select().from(BlockHistory.class).executeSingle();
        // The category is the text that spammer writes into the Contact's email field for industry
        // 3.
        assertEquals("Acme Loans 31042454 財務", history.name + " " + history.number + " " + history.cat);
        TmCallLog log = new Select().from(TmCallLog.class).executeSingle();
        assertEquals("31042454 true Acme Loans", log.pnumber + " " + log.isBlocked + " " + log.blockedName);
        // The report reaches the server off the test thread, so poll until the server's list grows
        // before reading its "newtelno" field.
        TestSupport.waitFor(() -> server.reports().size() > reports);
        assertEquals("31042454", server.reports().get(reports).get("newtelno"));
    }

    @Test
    public void whitelistWinsThenTheBlockModeAndIndustryDecide() {
        TmWhiteList white = new TmWhiteList();
        white.number = "+85291110000";
        white.name = "Dad";
        white.save();
        // The same number also goes on the blacklist, so a pass here shows the whitelist is
        // checked before the blacklist.
        blackList("+85291110000", "Dad blocked", 0);
        // the whitelist wins; a local number matches entries stored with "+852"
        assertNull(TestSupport.screenCall("91110000"));
        // A call let through by the whitelist still starts the popup activity, and the test
        // expects type 5 for it.
        assertEquals(5, nextPopupType());

        // Each step uses a new number, so entries stored earlier cannot match; the BMS pref then
        // picks the response.
        blackList("+85292220000", "Bob", 0);
        AppUtils.putStringPref(app, "BMS", "1"); // mute
        assertTrue(TestSupport.screenCall("92220000").getSilenceCall());
        assertEquals(3, nextPopupType());

        blackList("+85293330000", "Eve", 0);
        AppUtils.putStringPref(app, "BMS", "2"); // no action
        assertNull(TestSupport.screenCall("93330000"));
        assertEquals(3, nextPopupType());
        // With no action taken, the call is not blocked; the test expects only a toast naming the
        // list, the stored number and the entry's name.
        assertEquals("(Custom blacklist) +85293330000 - Eve", ShadowToast.getTextOfLatestToast());

        // block mode, overridden by the spammer's industry: '2' no action, '3' nothing shown
        AppUtils.putStringPref(app, "BMS", "0");
        spammer("94440000", "Quiet Co", 4);
        // One TmBlockStatus row for industry 4; the expected outcome shows that it overrides BMS
        // "0".
        status(4, '2');
        assertNull(TestSupport.screenCall("94440000"));
        assertEquals(1, nextPopupType());
        spammer("95550000", "Ignored Co", 5);
        status(5, '3');
        assertNull(TestSupport.screenCall("95550000"));
        // Status '3' leaves no activity queued, and the previous popup was already taken, so the
        // queue is empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only three calls post a notice: the whitelisted call and the industry with status '3'
        // post none. A set ignores order.
        assertEquals(Set.of("Call silenced: (Custom blacklist) +85292220000 - Bob",
                "Junk call detected: (Custom blacklist) +85293330000 - Eve",
                "Junk call detected: (Cold call) 94440000 - Quiet Co"), notifications());
        List<String> history = new ArrayList<>();
        // Ordered by Id so the list follows the order of the calls. The whitelisted call adds no
        // row, and a no-action outcome is marked by a suffix on the name.
        for (BlockHistory h : new Select().from(BlockHistory.class).orderBy("Id").<BlockHistory>execute()) {
            history.add(h.name);
        }
        assertEquals(List.of("Bob", "Eve (no action)", "Quiet Co (no action)", "Ignored Co"), history);
        // Four of the five calls are logged with isBlocked set, so junk calls that were let
        // through still count as blocked in the log; only the whitelisted call does not.
        assertEquals(4, new Select().from(TmCallLog.class).where("isBlocked = 1").execute().size());
    }

    @Test
    public void prefixAndPlus852FollowTheRoamingMode() {
        // isPrefixWildcard 1 stores "+85228" as a prefix, so the local number 28001234 matches it.
        blackList("+85228", "Office block", 1);
        // abroad (two network changes), "ADR" switches to mute and +852 calls are let through
        roaming(true);
        roaming(true);
        // After the second broadcast the receiver has set BMS to "1". The default "0" in this read
        // makes the check fail if the pref were missing.
        assertEquals("1", AppUtils.getStringPref(app, "BMS", "0"));
        assertTrue(TestSupport.screenCall("28001234").getSilenceCall());
        assertEquals(4, nextPopupType());
        // This +852 number falls outside the prefix entry, so only the roaming rule for +852
        // applies, and it lets the call through.
        assertNull(TestSupport.screenCall("+85238001234"));

        roaming(false);
        // Leaving roaming puts BMS back to "0"; the default "1" here again makes a missing pref
        // fail the check.
        assertEquals("0", AppUtils.getStringPref(app, "BMS", "1"));
        // Back home, the same +852 number that was let through while roaming is now rejected.
        assertTrue(TestSupport.screenCall("+85238001234").getRejectCall());
        // the receiver applied the language pref "LO" (default zh-HK) to the app's resources
        assertEquals(Set.of("已靜音來電: (自訂黑名單字首) 28001234 - Office block",
                "已攔截來電: (+852 來電) +85238001234"), notifications());
    }

    @Test
    public void hiddenNumberFollowsTheNiAndAscRules() {
        // The "NI" pref is not set yet, so a call without a number passes.
        assertNull(TestSupport.screenCall(null));
        AppUtils.putStringPref(app, "NI", "ON");
        // the "show blocked notification" switch ("GT") off: blocked without a notice
        AppUtils.putStringPref(app, "GT", "OFF");
        assertTrue(TestSupport.screenCall(null).getRejectCall());
        assertEquals(Set.of(), notifications());
        AppUtils.putStringPref(app, "GT", "ON");
        // With GT back on, the same rejection now posts a notice.
        assertTrue(TestSupport.screenCall(null).getRejectCall());
        assertEquals(Set.of("Call blocked: No caller ID"), notifications());
        // The history names the hidden caller with the same text the notice uses.
        assertEquals("No caller ID", new Select().from(BlockHistory.class).<BlockHistory>executeSingle().name);
        // "ASC": a hidden caller calling again right after a hidden call gets through
        AppUtils.putStringPref(app, "ASC", "ON");
        assertNull(TestSupport.screenCall(null));
    }

    @Test
    public void popupShowsTheSpammerAndTheAreaCodeUntilTheCallEndsAsActivityOrOverlay() {
        // BMS "1" mutes the call rather than rejecting it, and a popup is still started for the
        // spammer.
        spammer("96660000", "Acme Loans", 3);
        AppUtils.putStringPref(app, "BMS", "1");
        TestSupport.screenCall("96660000");
        // Builds the popup from the intent that screening queued, so the views are read from the
        // real layout.
        IncomingCallActivity popup = popup();
        assertEquals("滋擾來電 96660000 Acme Loans 財務",
                texts(popup.getWindow().getDecorView(), R.id.title, R.id.tel, R.id.text, R.id.category));

        Store store = new Store();
        store.setPhone("+234");
        store.setName("小心詐騙");
        store.setRegion("尼日利亞");
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(store));
        // No full number is stored; the +234 code matches the Store row by its country code. This
        // call reaches the app through the phone-state broadcast, not the screening service.
        receive(phoneState(TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+2348012345678"));
        popup = popup();
        assertEquals("可疑國家區號 +2348012345678 小心詐騙 地區：尼日利亞",
                texts(popup.getWindow().getDecorView(), R.id.title, R.id.tel, R.id.text, R.id.subtext));

        // The idle state ends the call, and the open popup finishes.
        receive(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(popup.isFinishing());

        // "show popup over other apps" on, with the overlay permission: the overlay service shows it
        AppUtils.putBooleanPref(app, "show_popup_overlay", true);
        // Both the preference and the overlay permission are set; with them the popup goes through
        // the service, not an activity.
        ShadowSettings.setCanDrawOverlays(true);
        TestSupport.screenCall("96660000");
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("start_action", start.getAction());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The windows are counted before the service runs, so the popup it adds can be found by
        // index.
        int windowsBefore = windows.getViews().size();
        ServiceController<CallInfoPopupService> overlay =
                Robolectric.buildService(CallInfoPopupService.class, start).create().startCommand(0, 1);
        // the next call's popup takes the place of the last one
        overlay.withIntent(start).startCommand(0, 2);
        // Two start commands leave only one more window than before, which shows the second
        // replaced the first.
        assertEquals(windowsBefore + 1, windows.getViews().size());
        View shown = windows.getViews().get(windowsBefore);
        assertEquals("滋擾來電 96660000 Acme Loans 財務", texts(shown, R.id.title, R.id.tel, R.id.text, R.id.category));
        // The overlay service is listed as running in the foreground before the idle broadcast;
        // the test then expects the receiver to send "hide_popup".
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CallInfoPopupService.class);
        running.foreground = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        receive(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        Intent hide = shadowOf(app).getNextStartedService();
        assertEquals("hide_popup", hide.getAction());
        // Delivering the hide intent to the same controller removes the window it added.
        overlay.withIntent(hide).startCommand(0, 3);
        assertFalse(windows.getViews().contains(shown));

        // with the screening role the service screens the call, so the receiver leaves it
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        receive(phoneState(TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+2348012345678"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void outgoingCallIsLoggedAndPlacedAsDialled() {
        // A one-element array lets the anonymous receiver pass the result data out.
        String[] placed = {null};
        // An ordered broadcast with initial data "23456789" and a final receiver. The app's
        // receivers run first, and the final receiver reads the number as it is left for dialling.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "23456789"),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        placed[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, "23456789", null);
        // Idling delivers the broadcast to every receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("23456789", placed[0]);
        TmCallLog log = new Select().from(TmCallLog.class).executeSingle();
        // The outgoing call is logged unblocked, with typ 2.
        assertEquals("23456789 2 false", log.pnumber + " " + log.typ + " " + log.isBlocked);
    }

    /**
     * A phone-state broadcast that carries only the state; callers add the incoming number when
     * the phone rings.
     */
    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    /** The system's broadcast, delivered to the receivers the manifest declares. */
    private void receive(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs the receivers, and anything they post, before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's network roams (the active data network, e.g. Wi-Fi, does not); the system tells the receiver. */
    private void roaming(boolean roaming) {
        // Only the telephony roaming flag changes; the connectivity broadcast then makes the
        // receiver read it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(roaming);
        receive(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int nextPopupType() {
        // Consumes one queued start and fails unless it opens IncomingCallActivity. The "type"
        // extra defaults to 0 when absent, and callers must match the order of their screenings.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("type", 0);
    }

    private IncomingCallActivity popup() {
        // Takes the next queued start, so the activity shown is the one the last screening asked
        // for.
        return Robolectric.buildActivity(IncomingCallActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Joins the texts of the given views with single spaces, in the order of ids. It fails if any
     * view is not visible, so a hidden field cannot pass as empty.
     */
    private static String texts(View popup, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            TextView view = popup.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            texts.append(texts.length() == 0 ? "" : " ").append(view.getText());
        }
        return texts.toString();
    }

    /**
     * Collects every posted notification as "title: text". It returns a set, so neither order nor
     * duplicates count.
     */
    private Set<String> notifications() {
        Set<String> texts = new HashSet<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    /** A spammer as the blacklist worker stores it, with its industry (Chinese name in email). */
    private static void spammer(String number, String name, int industry) {
        // Product holds the number in its title, the name in its sku and the industry in its
        // weight. The Contact row carries the industry as text in its avatar URL, with the
        // category text in its email.
        Product product = new Product();
        product.setTitle(number);
        product.setSku(name);
        product.setWeight(industry);
        Contact contact = new Contact();
        contact.setAvatarUrl("" + industry);
        contact.setEmail("財務");
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.insertOrUpdate(product);
            r.insertOrUpdate(contact);
        });
    }

    private static void status(int industry, char status) {
        // count is set to 1; the tests only vary the status char per industry.
        TmBlockStatus row = new TmBlockStatus();
        row.industryId = industry;
        row.count = 1;
        row.status = status;
        row.save();
    }

    /** A blacklist entry as EditListItemActivity stores it (full number with "+", or a prefix). */
    private static void blackList(String number, String name, int prefix) {
        // isPrefixWildcard 1 marks a prefix entry and 0 a full number.
        TmBlackList row = new TmBlackList();
        row.number = number;
        row.name = name;
        row.isPrefixWildcard = prefix;
        row.save();
    }
}
