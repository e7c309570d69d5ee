/*
 * Tests the scam-alert data feed: fetching it from the DataServer, importing it into Realm, and
 * showing it on the home screen, the listing, the detail page and the share screen. It also covers
 * the push messages that remind of updates or lead to a feed item. The static helpers rows and
 * texts build and bind every row through the adapter, so rows that were never laid out still
 * count. loadFeed forces the update check and polls until data_feed_ver is "12" and
 * AppController.feedDownloading is false; the detail and share checks rely on that finished
 * import.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.activity.DataFeedDetailActivity;
import com.eldenix.hongkongjunkcalls.activity.DataFeedListingActivity;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;
import com.eldenix.hongkongjunkcalls.activity.ShareWithActivity;
import com.eldenix.hongkongjunkcalls.fcm.FCMListenerService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.FileDownloadTask;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.util2.UpdateChecker;
import data.CallInfoRepository;
import io.realm.Realm;
import stubs.server.DataServer;

@RunWith(RobolectricTestRunner.class)
public class DataFeedTest {
    /**
     * A fresh folder for each test; it holds the files served by the second server in the version
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, since the feed import and the preferences are written through the
        // shared application.
        TestSupport.reset();
    }

    /** Each row of the list as its adapter binds it, top to bottom. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView list) {
        // For each position a new holder is created and bound, instead of reading the list's
        // children. That way rows past the visible area are included and no view is recycled.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Asking the adapter for each position's view type keeps lists with mixed row layouts
            // correct.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Every row must hold a TextView with this id, or the cast or the lookup fails.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void feedFillsTheHomeButtonsAndTheListing() throws Exception {
        // The server is started before MainActivity is built.
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        // LO "1" makes the app show the English texts checked below; without it the texts are in
        // Chinese.
        AppUtils.putStringPref(context, "LO", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = main.findViewById(R.id.top_btn);
        RecyclerView bottom = main.findViewById(R.id.bottom_btn);
        // The feed arrives off the main thread, so poll until the top list's adapter has rows.
        TestSupport.waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0);

        assertEquals("12", AppUtils.getStringPref(context, "data_feed_ver", ""));
        assertEquals(Arrays.asList("Anti-Scam Column", "Report a number", "Blocking settings", "Organisation whitelist"),
                texts(top, R.id.name));
        assertEquals(Arrays.asList("Parcel delivery scam", "Fake Immigration officer", "Investment chat group",
                "Loan offer scam", "Online romance scam"), texts(bottom, R.id.heading));

        // The click goes to the container of the first row built by rows; the listing is started
        // from main.
        rows(top).get(0).findViewById(R.id.container).performClick();
        Intent listing = shadowOf(main).getNextStartedActivity();
        assertEquals(DataFeedListingActivity.class.getName(), listing.getComponent().getClassName());
        DataFeedListingActivity activity = Robolectric.buildActivity(DataFeedListingActivity.class, listing).setup().get();
        // The listing shows an overview item ahead of the five items on the home screen's bottom
        // list.
        assertEquals(Arrays.asList("Scam alert overview", "Parcel delivery scam", "Fake Immigration officer",
                "Investment chat group", "Loan offer scam", "Online romance scam"),
                texts(activity.findViewById(R.id.feed_list), R.id.heading));
    }

    /** Runs the feed check as the home page does, forced, and waits for the import. */
    static void loadFeed(Context context) throws InterruptedException {
        UpdateChecker.checkForDataUpdate(context, true);
        // Polls until version "12" is stored and no download is in progress.
        TestSupport.waitFor(() -> AppUtils.getStringPref(context, "data_feed_ver", "0").equals("12")
                && !AppController.feedDownloading);
    }

    static DataFeedDetailActivity detail(Context context, String dfk) {
        // The item is chosen only by its key in the "dfk" extra.
        Intent intent = new Intent(context, DataFeedDetailActivity.class).putExtra("dfk", dfk);
        return Robolectric.buildActivity(DataFeedDetailActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void detailShowsTheItemAndOnlyTheBlocksItHas() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        // No LO pref is set in this test, so the detail texts come in Chinese.
        loadFeed(context);

        DataFeedDetailActivity parcel = detail(context, "DF_COP_PARCEL");
        assertEquals("釣魚詐騙", text(parcel, R.id.title));
        assertEquals("速遞包裹騙案", text(parcel, R.id.heading));
        assertEquals("來電者聲稱包裹被扣留，要求提供信用卡號碼繳付費用。", text(parcel, R.id.desc));
        // The suggestion text sits in a view with the platform's text1 id.
        assertEquals("包裹騙案：速遞公司不會致電索取信用卡號碼。", text(parcel, android.R.id.text1));
        // This item has an image and photos but no video or website, so only the image and photo
        // blocks show.
        assertEquals(View.VISIBLE, visibility(parcel, R.id.feed_img));
        assertEquals(View.GONE, visibility(parcel, R.id.feed_video));
        assertEquals(View.GONE, visibility(parcel, R.id.website_block));
        assertEquals(View.VISIBLE, visibility(parcel, R.id.photo_block));
        assertEquals(Arrays.asList("假速遞短訊", "假付款網頁"), texts(parcel.findViewById(R.id.photo_list), R.id.heading));
        // Share starts ShareWithActivity with the same key, not the text.
        parcel.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(parcel).getNextStartedActivity();
        assertEquals(ShareWithActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("DF_COP_PARCEL", share.getStringExtra("dfk"));

        // An item with a video shows the video block and, having no photos, hides the photo block.
        DataFeedDetailActivity video = detail(context, "DF_COP_OFFICIAL");
        assertEquals(View.VISIBLE, visibility(video, R.id.feed_video));
        assertEquals(View.GONE, visibility(video, R.id.photo_block));

        DataFeedDetailActivity plain = detail(context, "DF_COP_TOP");
        assertEquals("最新騙案警示", text(plain, R.id.title));
        // An item with only its basic texts hides every optional block, the suggestion included.
        for (int block : new int[]{R.id.feed_img, R.id.feed_video, R.id.suggestion_block, R.id.website_block, R.id.photo_block}) {
            assertEquals(View.GONE, visibility(plain, block));
        }
    }

    @Test
    public void shareTextGoesToTheClipboardAndTheSharingApps() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.putStringPref(context, "LO", "1");
        loadFeed(context);

        Intent intent = new Intent(context, ShareWithActivity.class).putExtra("dfk", "DF_COP_OFFICIAL");
        ShareWithActivity video = Robolectric.buildActivity(ShareWithActivity.class, intent).setup().get();
        // The share text is the category in brackets and the heading and subheading joined by a
        // hyphen, then the next line of text and, for a video item, its link, one per line.
        String message = "【Impersonating officials】Fake Immigration officer-Recorded message about your visa\n"
                + "Government offices do not use recorded calls to ask for personal data.\n"
                + "http://www.youtube.com/watch?v=Vd3k7QpL2xM";
        assertEquals(message, text(video, R.id.share_text));
        // The direct-share row stays hidden until the test installs the package it targets.
        assertEquals(View.GONE, visibility(video, R.id.whatsapp_layout));
        video.findViewById(R.id.copy_btn).performClick();
        String copied = context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text begins with the share text and a blank line; what follows is not pinned
        // down here.
        assertTrue(copied, copied.startsWith(message + "\n\n"));
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        video.findViewById(R.id.share_btn).performClick();
        Intent send = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent carries exactly what was copied, the extra part included.
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));

        // Installing a package with this name is enough for the share screen to show its direct
        // button.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        // Only the "dfk" extra changes on the reused intent.
        intent.putExtra("dfk", "DF_COP_PARCEL");
        ShareWithActivity parcel = Robolectric.buildActivity(ShareWithActivity.class, intent).setup().get();
        assertEquals("【Phishing】Parcel delivery scam-Fake courier asks for payment\n"
                + "Parcel scam: couriers never ask for card numbers by phone.", text(parcel, R.id.share_text));
        assertEquals(View.VISIBLE, visibility(parcel, R.id.whatsapp_layout));
        parcel.findViewById(R.id.whatsapp_btn).performClick();
        // The direct button's intent is addressed to that package.
        assertEquals("com.whatsapp", shadowOf(parcel).getNextStartedActivity().getPackage());
    }

    @Test
    public void pushMessagesRemindOfUpdatesOrOpenTheFeedItem() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // setupService creates the service, and messages are passed straight to onMessageReceived.
        FCMListenerService service = Robolectric.setupService(FCMListenerService.class);

        // A data message whose primary_message JSON has cmd "update"; the test expects notice id 1
        // for it.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("primary_message", "{\"cmd\":\"update\"}").build());
        Notification remind = shadowOf(notifications).getNotification(1);
        assertEquals(context.getString(R.string.update_remind), shadowOf(remind).getContentText().toString());
        // Opening home with the notice's saved intent makes the update button visible.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(remind.contentIntent).getSavedIntent()).setup().get();
        assertEquals(View.VISIBLE, visibility(home, R.id.update_all));

        // with the one-time new-feature notice still showing, the feed item's notice opens the item
        NotificationHelper.showFeatureNotification(context);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "New scam")
                .addData("body", "Parcel delivery scam").addData("deeplink", "DF_COP_PARCEL")
                .addData("img", TestSupport.server().url() + "/none.png").build());
        // The feed notice has id 2; the wait also covers the feed import, so the deep link can
        // open its item.
        TestSupport.waitFor(() -> shadowOf(notifications).getNotification(2) != null
                && AppUtils.getStringPref(context, "data_feed_ver", "0").equals("12") && !AppController.feedDownloading);
        Notification feed = shadowOf(notifications).getNotification(2);
        assertEquals("New scam", shadowOf(feed).getContentTitle().toString());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class,
                shadowOf(feed.contentIntent).getSavedIntent()).setup().get();
        // Home forwards the deep link to the detail screen with the same key.
        Intent item = shadowOf(opened).getNextStartedActivity();
        assertEquals(DataFeedDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("DF_COP_PARCEL", item.getStringExtra("dfk"));
    }

    @Test
    public void feedIsDownloadedForANewerVersionOnlyAndAgainAfterAFailure() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        // the stored version is the server's: checked, not downloaded
        AppUtils.putStringPref(context, "data_feed_ver", "12");
        // A fresh check replaces this value, so a change shows that the check ran.
        AppUtils.putStringPref(context, "data_feed_last_check", "2024-01-01");
        UpdateChecker.checkForDataUpdate(context, false);
        TestSupport.waitFor(() -> !AppUtils.getStringPref(context, "data_feed_last_check", "").equals("2024-01-01"));
        TestSupport.waitFor(() -> !AppController.feedDownloading);
        // No feed item was imported, since the stored version matched the server's.
        assertNull(CallInfoRepository.getItemDetail(Realm.getDefaultInstance()));

        // version 13 names an archive the server can't give: nothing is stored, and the next check downloads
        Files.writeString(new File(tmp.getRoot(), "junkcalldataversion.xml").toPath(), "<junkcalldata/>");
        Files.writeString(new File(tmp.getRoot(), "datafeed-version.json").toPath(),
                "{\"currentVersion\": \"13\", \"zip\": \"datafeed_13.zip\"}");
        // The property is read when the second server starts and is cleared right after, so it
        // only affects that server.
        System.setProperty("jc.server.data", tmp.getRoot().getPath());
        DataServer broken = DataServer.start(0);
        System.clearProperty("jc.server.data");
        // The app's next check goes to the second server.
        System.setProperty("jc.server", broken.url());
        // Version 11 is older than 13, so the check tries the download.
        AppUtils.putStringPref(context, "data_feed_ver", "11");
        AppUtils.putStringPref(context, "data_feed_last_check", "2024-01-01");
        UpdateChecker.checkForDataUpdate(context, false);
        TestSupport.waitFor(() -> !AppUtils.getStringPref(context, "data_feed_last_check", "").equals("2024-01-01"));
        TestSupport.waitFor(() -> !AppController.feedDownloading);
        broken.stop();
        // The failed download leaves the stored version at 11.
        assertEquals("11", AppUtils.getStringPref(context, "data_feed_ver", ""));

        // a download that isn't an archive is reported as failed
        String[] status = {"none"};
        // The task is run directly against the photos path under the archive's name; what comes
        // back is not an archive, and unpacking fails.
        new FileDownloadTask(context, "13") {
            @Override
            protected void onFinished(String s) {
                status[0] = s;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, TestSupport.server().url() + "/datafeed/photos/", "datafeed_13.zip");
        TestSupport.waitFor(() -> !"none".equals(status[0]) && !AppController.feedDownloading);
        assertEquals("Unpacking failed", status[0]);

        // The last check is reset again, and the next check stores 12, so the earlier failure left
        // nothing that blocks a later download.
        AppUtils.putStringPref(context, "data_feed_last_check", "2024-01-01");
        UpdateChecker.checkForDataUpdate(context, false);
        TestSupport.waitFor(() -> AppUtils.getStringPref(context, "data_feed_ver", "").equals("12"));
    }
}
