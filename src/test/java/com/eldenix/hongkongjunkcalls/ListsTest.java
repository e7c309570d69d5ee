/*
 * Tests the user's blacklist and whitelist on the home screen's tabs. It covers adding entries
 * through the add button's sheet and EditListItemActivity, editing and deleting rows, and filling
 * a number from the call-log picker, then screens calls to prove the stored entries take effect.
 * The field main holds the MainActivity controller that openSection builds. addFromSheet and rows
 * both use it, so openSection must run first. rows pauses and resumes the activity, as when the
 * user comes back from the edit screen, before reading the list.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.CallScreeningService;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.hongkongjunkcalls.activity.EditListItemActivity;
import com.eldenix.hongkongjunkcalls.activity.IncomingCallActivity;
import com.eldenix.hongkongjunkcalls.activity.LogActivity;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import data.CallDbHelper;

/** The user's blacklist and whitelist sections, EditListItemActivity and the call-log picker. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSection and null until then.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The server is started and LO set to "1" so every test reads English texts.
        TestSupport.server();
        AppUtils.putStringPref(app, "LO", "1");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void numberAddedFromTheBlacklistsAddButtonIsBlocked() {
        openSection(1);
        EditListItemActivity edit = addFromSheet(R.id.linear_manual);
        // The local number is stored with "+852" in front, as the row shows.
        type(edit, "Loan agent", "31042454");
        TestSupport.click(edit.findViewById(R.id.submit));
        // A valid save finishes the edit screen.
        assertTrue(edit.isFinishing());

        assertEquals(List.of("Loan agent +85231042454"), rows());
        CallScreeningService.CallResponse response = TestSupport.screenCall("31042454");
        assertTrue(response.getRejectCall());
        assertEquals(List.of("(Custom blacklist) +85231042454 - Loan agent"), notificationTexts());
    }

    @Test
    public void inputIsCheckedForNameThenNumberThenValidity() {
        openSection(1);
        EditListItemActivity edit = addFromSheet(R.id.linear_manual);
        // Three inputs, each with one problem. The expected toasts show the name is checked before
        // the number, and a four-digit number is rejected as invalid.
        String[][] inputs = {{"", "31042454"}, {"Agent", ""}, {"Agent", "1234"}};
        String[] messages = {edit.getString(R.string.empty_name_error), edit.getString(R.string.empty_number_error),
                "Invalid phone number"};
        for (int i = 0; i < inputs.length; i++) {
            type(edit, inputs[i][0], inputs[i][1]);
            TestSupport.click(edit.findViewById(R.id.submit));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the failed saves closes the screen or stores a row.
        assertFalse(edit.isFinishing());
        assertTrue(CallDbHelper.getBlackList().isEmpty());
    }

    @Test
    public void prefixEntryExplainsItselfAndBlocksTheNumbersItStarts() {
        openSection(1);
        EditListItemActivity edit = addFromSheet(R.id.linear_prefix);
        TextView explain = edit.findViewById(R.id.prefix_explain);
        // The explanation updates as digits are typed, placing them after +852.
        assertEquals("Every number starting with +852 will be treated as junk.", explain.getText().toString());
        type(edit, "Survey firm", "3104");
        assertEquals("Every number starting with +8523104 will be treated as junk.", explain.getText().toString());
        TestSupport.click(edit.findViewById(R.id.submit));

        // A prefix row shows its digits followed by an ellipsis and "(prefix)".
        assertEquals(List.of("Survey firm +8523104… (prefix)"), rows());
        assertTrue(TestSupport.screenCall("31049999").getRejectCall());
        // The notice shows the caller's number, not the stored prefix.
        assertEquals(List.of("(Custom blacklist prefix) 31049999 - Survey firm"), notificationTexts());
    }

    @Test
    public void entriesAreEditedAndDeletedFromTheList() {
        // Rows saved directly, before the activity opens, with isPrefixWildcard left at its
        // default.
        save("Loan agent", "+85231042454");
        save("Survey firm", "+85230012456");
        openSection(1);
        assertEquals(List.of("Loan agent +85231042454", "Survey firm +85230012456"), rows());
        RecyclerView list = main.get().findViewById(R.id.blacklist_items);
        TestSupport.click(list.getChildAt(0).findViewById(R.id.editBtn));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The test expects mode 3 on the intent for editing an existing row.
        assertEquals(3, intent.getIntExtra("mode", -1));
        EditListItemActivity edit = Robolectric.buildActivity(EditListItemActivity.class, intent).setup().get();
        assertEquals("Loan agent", ((EditText) edit.findViewById(R.id.callerText)).getText().toString());
        // The number is shown without +852 and may contain spaces, so they are removed before
        // comparing.
        assertEquals("31042454", ((EditText) edit.findViewById(R.id.phone)).getText().toString().replace(" ", ""));
        type(edit, "Bank loans", "31042455");
        TestSupport.click(edit.findViewById(R.id.submit));
        assertEquals(List.of("Bank loans +85231042455", "Survey firm +85230012456"), rows());
        // Editing replaces the row rather than adding one, so the old local number with code 852
        // finds nothing.
        assertNull(CallDbHelper.findBlackList("31042454", "852"));

        // The second row is the entry that was not edited.
        TestSupport.click(list.getChildAt(1).findViewById(R.id.deleteBtn));
        assertEquals(List.of("Bank loans +85231042455"), rows());
        assertNull(CallDbHelper.findBlackList("30012456", "852"));
    }

    @Test
    public void whitelistEntryIsAddedAndDeleted() {
        openSection(2);
        EditListItemActivity edit = addFromSheet(R.id.linear_manual);
        type(edit, "My bank", "21001233");
        TestSupport.click(edit.findViewById(R.id.submit));
        assertEquals(List.of("My bank +85221001233"), rows());

        // The whitelisted number is let through but still starts the popup, with type 5.
        assertNull(TestSupport.screenCall("21001233"));
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(5, popup.getIntExtra("type", 0));

        // The whitelist tab shows its rows in the same blacklist_items list.
        RecyclerView list = main.get().findViewById(R.id.blacklist_items);
        TestSupport.click(list.getChildAt(0).findViewById(R.id.deleteBtn));
        assertEquals(List.of(), rows());
        assertNull(CallDbHelper.findWhiteList("21001233", "852"));
    }

    @Test
    public void callLogPickerReturnsThePickedNumber() {
        // Two screened calls create the log rows that the picker lists.
        TestSupport.screenCall("98765432");
        TestSupport.screenCall("61234567");
        openSection(1);
        EditListItemActivity edit = addFromSheet(R.id.linear_history);
        // The sheet's history row starts LogActivity for a result; its intent is reused to build
        // the picker.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        LogActivity log = Robolectric.buildActivity(LogActivity.class, pick).setup().get();
        // a permission request that was interrupted answers with no results
        log.onRequestPermissionsResult(104543, new String[0], new int[0]);
        RecyclerView calls = log.findViewById(R.id.list);
        assertEquals(2, calls.getAdapter().getItemCount());
        View newest = calls.getChildAt(0);
        // The newest call comes first.
        assertEquals("61234567", ((TextView) newest.findViewById(R.id.name)).getText().toString());

        // In the picker, the row's deleteBtn picks the number: the screen sets RESULT_OK and
        // finishes.
        TestSupport.click(newest.findViewById(R.id.deleteBtn));
        assertTrue(log.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(log).getResultCode());
        // The picker's result is handed back to the edit screen by hand, and the edit screen fills
        // its number view from it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(log).getResultIntent());
        assertEquals("61234567", ((TextView) edit.findViewById(R.id.callerNumber_textview)).getText().toString());
        ((EditText) edit.findViewById(R.id.callerText)).setText("Courier");
        TestSupport.click(edit.findViewById(R.id.submit));
        assertEquals(List.of("Courier +85261234567"), rows());
    }

    private void openSection(int tab) {
        // A new MainActivity each time, so main always refers to the screen the current test works
        // on.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tabs)).getTabAt(tab).select();
    }

    /** Taps the add button and a row of its sheet, then opens the screen that row starts. */
    private EditListItemActivity addFromSheet(int row) {
        // The add button opens a sheet; the chosen row starts the edit screen in the mode that row
        // stands for.
        TestSupport.click(main.get().findViewById(R.id.fab));
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(EditListItemActivity.class, intent).setup().get();
    }

    private static void type(Activity edit, String name, String number) {
        ((EditText) edit.findViewById(R.id.callerText)).setText(name);
        ((EditText) edit.findViewById(R.id.phone)).setText(number);
    }

    private static void save(String name, String number) {
        TmBlackList entry = new TmBlackList();
        entry.name = name;
        entry.number = number;
        entry.save();
    }

    /** The section's rows as "name number", after the user comes back to it. */
    private List<String> rows() {
        // Pausing and resuming, then idling for a second, lets the list reload after the edit
        // screen and any delayed posts run.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.get().findViewById(R.id.blacklist_items);
        List<String> rows = new ArrayList<>();
        // Reads the laid-out children rather than the adapter, so only rows actually shown are
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.number)).getText());
        }
        return rows;
    }

    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            // Only the notice text is kept, not its title; list order follows the notification
            // manager.
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }
}
