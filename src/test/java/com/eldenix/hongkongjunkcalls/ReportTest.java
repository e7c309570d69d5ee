/*
 * Drives call history, the report form and the web page through Robolectric, checking what the
 * screens show and the fields the stub DataServer receives. seedCatalog writes industries as
 * Contact rows and call types as Address rows in Realm, and logCall saves a TmCallLog, so screens
 * built afterwards read them. tap and pick idle the main looper after acting, so posted work runs
 * before the next assertion. pick both answers the latest list dialog and returns what it offered.
 * Tests that count reports first note how many the server already holds, then wait for that count
 * to grow.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.hongkongjunkcalls.activity.LogActivity;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;
import com.eldenix.hongkongjunkcalls.activity.ReportActivity;
import com.eldenix.hongkongjunkcalls.activity.WebActivity;
import com.eldenix.hongkongjunkcalls.fragment.HistoryFragment;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Product;
import app.util2.AppUtils;
import io.realm.Realm;
import stubs.server.DataServer;

/** Call history, reporting a number (ReportActivity and the Report section), the consent dialog and WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * The Robolectric application, so preferences written through it are the ones the activities
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void blockedCallInTheHistoryIsReported() throws Exception {
        DataServer server = TestSupport.server();
        // Noted before submitting, so the wait below reacts only to this test's report and
        // get(sent) reads exactly that report.
        int sent = server.reports().size();
        AppUtils.putStringPref(context, "LO", "1");
        seedCatalog();
        // Logged as blocked, so the row carries category 92, which is Suspected Scam in
        // seedCatalog, and the name "Fake officer".
        logCall("+85251234876", true);

        // a pager may mark the section visible before its view exists
        HistoryFragment.newInstance().setUserVisibleHint(true);
        // Tab 3 holds the history list; position 0 below is the single logged call.
        MainActivity main = showSection(3);
        RecyclerView history = main.findViewById(R.id.block_hisotry);
        View row = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fake officer", text(row, R.id.name));
        assertEquals("Impersonation", text(row, R.id.callType));
        tap(row.findViewById(R.id.report_btn));
        // The intent carries category 92 and the seconds value of ts (1700000000), not the
        // milliseconds calldate.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("92", report.getStringExtra("bh_cat"));
        assertEquals(1700000000L, report.getLongExtra("bh_ts", 0));

        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        assertEquals("+85251234876", text(activity, R.id.number));
        // This first list offers the main types; choosing Scam here arrives later as mainType "2".
        assertEquals(Arrays.asList("Ad", "Scam", "Company Whitelist"), pick(1));
        // Only the industry matching the call's category 92 is offered, which keeps newCallCat at
        // "92".
        assertEquals(Arrays.asList("Suspected Scam"), pick(0));
        // Index 0 is Impersonation, whose unit in seedCatalog is "5", the value later sent as
        // newtype.
        assertEquals(Arrays.asList("Impersonation", "Silent call"), pick(0));
        ((TextView) activity.findViewById(R.id.description)).setText("Asked for my passport");
        // a report the server refuses is said to have failed, and the form stays
        System.setProperty("jc.server", server.url() + "/down");
        // This submit goes to the /down path set above, so the failure toast appears while the
        // number stays in the form.
        tap(activity.findViewById(R.id.submit));
        TestSupport.waitFor(() -> "Report failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+85251234876", text(activity, R.id.number));
        // The retry below follows this call, and its report is the one expected in
        // server.reports().
        TestSupport.server();
        tap(activity.findViewById(R.id.submit));

        // The report arrives after submit returns, so the test polls until the count passes the
        // earlier total.
        TestSupport.waitFor(() -> server.reports().size() > sent);
        Map<String, String> fields = server.reports().get(sent);
        assertEquals("2", fields.get("mainType"));
        assertEquals("+85251234876", fields.get("newtelno"));
        assertEquals("5", fields.get("newtype"));
        assertEquals("92", fields.get("newCallCat"));
        assertEquals("Asked for my passport", fields.get("d"));
        assertEquals("mi", fields.get("blockType"));
        // A successful send clears the number; waiting for that orders the toast check after the
        // send has finished.
        TestSupport.waitFor(() -> text(activity, R.id.number).isEmpty());
        assertEquals(context.getString(R.string.report_succeed), ShadowToast.getTextOfLatestToast());
        // With the number now empty, submit stops at the number check.
        tap(activity.findViewById(R.id.submit));
        assertEquals("Number cannot be empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportChecksTheFieldsInOrderAndCategoriesFilterTheLists() throws Exception {
        seedCatalog();
        // No LO is stored, so labels are Chinese. Category "5" matches none of the seeded industry
        // ids (1, 90, 92, 101), so the form starts with no industry chosen.
        Intent intent = new Intent(context, ReportActivity.class).putExtra("bh_number", "51234876")
                .putExtra("bh_cat", "5").putExtra("bh_ts", 1700000000L);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Closes the dialog shown when the form opens, so the later latestDialog calls reach the
        // dialogs this test opens.
        latestDialog().cancel();
        View submit = activity.findViewById(R.id.submit);
        tap(submit);
        // Industry is checked first: with none chosen, the toast asks for one.
        assertEquals("請加入行業", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.industry));
        // Index 1 picks 公共服務, then index 0 picks the type 一般推銷; with industry and type set, submit
        // now stops at the category.
        assertEquals(Arrays.asList("銀行及財務", "公共服務"), pick(1));
        assertEquals(Arrays.asList("一般推銷", "無聲來電"), pick(0));
        tap(submit);
        assertEquals("請加入類別", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.cat_container));
        // Choosing a category clears the industry already picked and narrows the industry list to
        // 公共服務 and 持牌銀行.
        pick(2);
        assertEquals("", text(activity, R.id.industry));
        // Picking 持牌銀行 leaves 認證機構 as the only type offered.
        assertEquals(Arrays.asList("公共服務", "持牌銀行"), pick(1));
        assertEquals(Arrays.asList("認證機構"), pick(0));
        // another industry asks for the type again
        tap(activity.findViewById(R.id.industry));
        pick(0);
        // The type dialog opened by the new industry is cancelled, so the type stays empty and
        // submit stops at the type check.
        latestDialog().cancel();
        assertEquals("", text(activity, R.id.type));
        tap(submit);
        assertEquals("請加入類型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAsksConsentUntilTheBypassIsStored() throws Exception {
        // An unblocked call has no blocked name, so the row shows the incoming-call label.
        logCall("23456789", false);
        MainActivity main = showSection(3);
        RecyclerView history = main.findViewById(R.id.block_hisotry);
        View search = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_btn);
        assertEquals(context.getString(R.string.cl_incoming_call),
                text(history.findViewHolderForAdapterPosition(0).itemView, R.id.name));

        tap(search);
        // Without the box ticked, the page still opens with the number as its ft parameter, but
        // the bypass stays unset, so the next search asks again.
        consent(false);
        assertEquals("https://hkjunkcall.com/?ft=23456789", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertEquals("OFF", AppUtils.getStringPref(context, "hkjunkcall_consent_bypass", "OFF"));

        tap(search);
        // Ticking the box before confirming stores the bypass as ON.
        consent(true);
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ON", AppUtils.getStringPref(context, "hkjunkcall_consent_bypass", "OFF"));

        // With the bypass stored, the third search opens no dialog; the shown-dialog count stays
        // the same, and the page opened differs from the one opened through the dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(search);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("https://numberlookup.example/?ft=23456789", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void reportSectionSendsItsForm() throws Exception {
        DataServer server = TestSupport.server();
        int sent = server.reports().size();
        AppUtils.putStringPref(context, "LO", "1");
        seedCatalog();
        // Tab 4 is the report section.
        MainActivity main = showSection(4);

        tap(main.findViewById(R.id.industries));
        // No number is known yet, so all four seeded industries are offered; index 3 is Licensed
        // Banks, id 101, later sent as newCallCat.
        assertEquals(Arrays.asList("Banking", "Public Services", "Suspected Scam", "Licensed Banks"), pick(3));
        tap(main.findViewById(R.id.calltypes));
        // This call type choice is the one expected to arrive as newtype "5".
        pick(2);
        View submit = main.findViewById(R.id.submit);
        tap(submit);
        // The number is checked before any report is sent.
        assertEquals("Number cannot be empty", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.imporBtn));
        Intent log = shadowOf(main).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
        // Stands in for LogActivity returning a chosen number under "result", which fills the
        // form's number.
        shadowOf(main).receiveResult(log, Activity.RESULT_OK, new Intent().putExtra("result", "97760021"));
        ((TextView) main.findViewById(R.id.org)).setText("Parcel Co");
        tap(submit);

        TestSupport.waitFor(() -> server.reports().size() > sent);
        Map<String, String> fields = server.reports().get(sent);
        // This section picks no main type, and the field arrives empty.
        assertEquals("", fields.get("mainType"));
        assertEquals("97760021", fields.get("newtelno"));
        assertEquals("5", fields.get("newtype"));
        assertEquals("101", fields.get("newCallCat"));
        assertEquals("Parcel Co", fields.get("newCompany"));
        // The number field clearing marks a successful send, after which the success toast is
        // checked.
        TestSupport.waitFor(() -> text(main, R.id.cell_number).isEmpty());
        assertEquals(context.getString(R.string.report_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitleAndBackClosesIt() {
        // The title extra is a string resource id, and the page shows the resolved text.
        Intent intent = new Intent(context, WebActivity.class).putExtra("url", "https://docs.example/reportcalls")
                .putExtra("title", R.string.report_title);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://docs.example/reportcalls", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(context.getString(R.string.report_title), text(activity, R.id.title));
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // Toolbar children are found by type, not by id; tapping each ImageButton reaches the
        // navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) tap(toolbar.getChildAt(i));
        }
        assertTrue(activity.isFinishing());
    }

    /** Industries and call types as CatalogXmlParser stores them, and one spammer. */
    private static void seedCatalog() {
        // All seeded rows are written in one transaction on the default Realm, which the
        // activities read.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // Each row is id, English name, Chinese name, stored in avatarUrl, firstName and
            // email; the ids are what report intents and fields carry, such as 92 and 101.
            String[][] industries = {{"1", "Banking", "銀行及財務"}, {"90", "Public Services", "公共服務"},
                    {"92", "Suspected Scam", "疑似詐騙"}, {"101", "Licensed Banks", "持牌銀行"}};
            for (String[] row : industries) {
                Contact contact = new Contact();
                contact.setAvatarUrl(row[0]);
                contact.setFirstName(row[1]);
                contact.setEmail(row[2]);
                r.insertOrUpdate(contact);
            }
            // Each row is unit, English name, Chinese name; the unit is the value sent as newtype.
            String[][] types = {{"0", "Verified organisation", "認證機構"}, {"1", "Sales", "一般推銷"},
                    {"5", "Impersonation", "冒充"}, {"9", "Silent call", "無聲來電"}};
            for (String[] row : types) {
                Address address = new Address();
                address.setUnit(row[0]);
                address.setStreet(row[1]);
                address.setPostalCode(row[2]);
                r.insertOrUpdate(address);
            }
            // The spammer's title is the eight-digit number used with and without the +852 prefix
            // in these tests, with price 5.
            Product spammer = new Product();
            spammer.setTitle("51234876");
            spammer.setPrice(5);
            r.insertOrUpdate(spammer);
        });
    }

    /**
     * Blocked calls get category 92 and a blocked name, unblocked ones leave both null. calldate
     * and ts hold the same instant, in milliseconds and in seconds.
     */
    private static void logCall(String number, boolean blocked) {
        TmCallLog call = new TmCallLog();
        call.pnumber = number;
        call.cat = blocked ? "92" : null;
        call.blockedName = blocked ? "Fake officer" : null;
        call.calldate = new Date(1700000000000L);
        call.ts = 1700000000L;
        call.typ = 1;
        call.isBlocked = blocked;
        call.save();
    }

    /**
     * Builds MainActivity, selects the tab at position and idles the looper, so the section's
     * views exist before the caller looks them up.
     */
    private MainActivity showSection(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Answers the consent dialog, ticking its box or not. */
    private static void consent(boolean dontAsk) {
        AlertDialog dialog = latestDialog();
        // The box is ticked before the positive button, which acts on the choice.
        if (dontAsk) tap(dialog.findViewById(R.id.consent_checkbox));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A user's tap: the click, then what it posted. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The options of the list dialog on screen. */
    private static List<String> options() {
        ListAdapter adapter = latestDialog().getListView().getAdapter();
        List<String> options = new ArrayList<>();
        // Each item's toString is taken as its label.
        for (int i = 0; i < adapter.getCount(); i++) options.add(adapter.getItem(i).toString());
        return options;
    }

    /** Chooses an option of the list dialog on screen and returns the options it offered. */
    private static List<String> pick(int which) {
        // The options are read before the click, which can close or replace the dialog.
        List<String> offered = options();
        // which serves as both position and id; no row view is passed.
        latestDialog().getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    private static String text(Object screen, int id) {
        // Accepts an activity or a view, so the same helper reads screens and list rows.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
