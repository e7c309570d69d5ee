/*
 * Builds and posts the app's notifications: database update status, intercepted calls, a missing
 * call-screening permission, a one-time feature reminder and an image notice downloaded off the
 * main thread. Each method creates its channel on Android 8+ before posting, using jima_channel_02
 * for update, feature and image notices and jima_channel_03 for call and permission notices.
 * Update notices share ID 1 and the image notice uses ID 2, so each replaces the previous one; the
 * rest take a random ID, so they stack. Tapping most of them opens MainActivity, with extras that
 * pick what it shows.
 */
package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Random;

/**
 * Many notification methods for various scenarios
 *
 */
public class NotificationHelper {

    /**
     * Shows the automatic update notification; type 1 uses the auto update text
     */
    public static void showAutoUpdateNotification(Context context, int notificationType) {
        // The launcher icon, decoded to a Bitmap, is the large icon here and in every other notice
        // except the image notice.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including a progress notice or an ID 1
        // update notice, before this one is shown.
        notificationManager.cancelAll();

        // Channels exist only from Android 8 (API 26). Re-creating an existing ID keeps the single
        // channel, while this method passes LOW importance with no sound and some others pass
        // DEFAULT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_02 = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            notif_channel_02.setSound(null, null);
            notificationManager.createNotificationChannel(notif_channel_02);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")
                .setContentTitle(context.getString(R.string.auto_update_label))
                .setSmallIcon(R.drawable.download_update).setLargeIcon(largeIcon).setAutoCancel(true);

        // Any type other than 1 shows the database-updated-successfully text instead.
        if (notificationType == 1) {
            builder.setContentText(context.getString(R.string.auto_update));
        } else {
            builder.setContentText(context.getString(R.string.updating_database_successful));
        }

        Random rand = new Random();
        // nextInt(8999) yields 0 to 8998, so IDs run from 1000 to 9998 and never clash with the
        // fixed IDs 1 and 2. Two notices can still draw the same number, and the later one then
        // replaces the earlier.
        int random = rand.nextInt(8999) + 1000;
        notificationManager.notify(random, builder.build());
    }

    /**
     * Shows a notification for an intercepted call
     */
    public static void showInterceptedCallNotification(Context context, String displayTitle, String message) {
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent. Android
        // 12+ requires an explicit mutability flag such as FLAG_MUTABLE.
        int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        Intent intent = new Intent(context, MainActivity.class);
        // PendingIntents are matched on target and request code, not on extras. Request code 1
        // keeps FLAG_UPDATE_CURRENT here from taking the update notices' extras (request code 0).
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PENDING_INTENT_FLAGS);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_03 = new NotificationChannel("jima_channel_03", context.getResources().getString(R.string.intercepted_calls_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            notif_channel_03.setSound(null, null);
            notificationManager.createNotificationChannel(notif_channel_03);
        }


        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_03")
                .setContentIntent(pendingIntent)
                .setContentTitle(displayTitle)
                .setSmallIcon(R.drawable.auricular6)
                .setLargeIcon(largeIcon).setAutoCancel(true).setContentText(message);

        // Random ID from 1000 to 9998, as in showAutoUpdateNotification, so successive intercepted
        // calls stack instead of replacing each other.
        Random rand = new Random();
        int random = rand.nextInt(8999) + 1000;
        notificationManager.notify(random, builder.build());
    }

    /**
     * Notify user if we do not have permission for call screening
     */
    public static void showMissingPermissionNotification(Context context) {
        int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        Intent intent = new Intent(context, MainActivity.class);
        // Same request code 1 and the same plain MainActivity intent as the intercepted-call
        // notice, so both notices resolve to one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PENDING_INTENT_FLAGS);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_03 = new NotificationChannel("jima_channel_03", context.getResources().getString(R.string.intercepted_calls_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            notif_channel_03.setSound(null, null);
            notificationManager.createNotificationChannel(notif_channel_03);
        }

        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_03")
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.notif_missing_permission_title))
                .setSmallIcon(R.drawable.auricular6)
                .setLargeIcon(largeIcon).setAutoCancel(true).setContentText(context.getString(R.string.notif_missing_permission_msg));

        Random rand = new Random();
        int random = rand.nextInt(8999) + 1000;
        notificationManager.notify(random, builder.build());
    }

    /**
     * Shows the update notification that opens MainActivity with the update view
     */
    public static void showUpdateAvailableNotification(Context context) {
        int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_02 = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notif_channel_02);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // The showUpdate extra travels to MainActivity. CLEAR_TOP with SINGLE_TOP reuses an
        // existing MainActivity in the task and delivers this intent to it instead of starting a
        // new instance.
        intent.putExtra("showUpdate", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT: the reminder notice builds a matching
        // PendingIntent, so the two share one and the latest extras apply.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PENDING_INTENT_FLAGS);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // BigTextStyle repeats the content text, so the expanded notice shows it in full where
        // setContentText alone is cut to one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")

                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.update24)
                .setLargeIcon(largeIcon)
                .setContentTitle(context.getResources().getString(R.string.auto_update_label))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getResources()
                        .getString(R.string.updating_new_db_and_wifi_only))
                ).setContentText(context.getResources().getString(R.string.updating_new_db_and_wifi_only));
        builder.setContentIntent(pendingIntent);

        // ID 1 is shared with the no-update and reminder notices, so whichever of the three is
        // posted last replaces the others on screen.
        notificationManager.notify(1, builder.build());
    }

    /**
     * No update notification
     */
    public static void showNoUpdateNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_02 = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notif_channel_02);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // No content intent is set, so tapping this notice opens nothing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")
                .setSmallIcon(R.drawable.update24)
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getResources().getString(R.string.auto_update_label))
                .setContentText(context.getResources().getString(R.string.updating_no_new_db)).setAutoCancel(true);
        // Fixed ID 1 replaces any update-available or reminder notice still showing.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Shows the update reminder notification
     */
    public static void showUpdateRemindNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_02 = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notif_channel_02);
        }

        // This is the same target, extra and flags as showUpdateAvailableNotification, so a tap
        // here also reaches MainActivity's update view.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showUpdate", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PENDING_INTENT_FLAGS);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.update24)
                .setLargeIcon(largeIcon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getResources().getString(R.string.update_remind)))
                .setContentText(context.getResources().getString(R.string.update_remind));
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1, builder.build());
    }

    /**
     * Remind user about the new feature, only once.
     */
    public static void showFeatureNotification(Context context) {
        // A stored 0, or no pref at all, means the reminder was never shown. Any other stored
        // value, whatever time it holds, suppresses it permanently.
        long previousDate = AppUtils.getLongPref(context, "last_feature_reminder", 0L);
        if (previousDate == 0) {
            // first time

            Intent resultIntent = new Intent(context, MainActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // show_featured is passed as the string "1", not as a boolean.
            resultIntent.putExtra("show_featured", "1");

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Its request code 0 and
            // MainActivity target are the same as those of the update notices.
            int PENDING_INTENT_FLAGS = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE;

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context, 0, resultIntent, PENDING_INTENT_FLAGS);
            // Get an instance of the Notification manager
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notif_channel_02 = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
                notif_channel_02.setSound(null, null);
                mNotifyMgr.createNotificationChannel(notif_channel_02);
            }

            // Create the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(context.getResources().getString(R.string.new_feature_title))
                    .setSmallIcon(R.drawable.auricular6)
                    .setLargeIcon(largeIcon)
                    .setAutoCancel(true).setContentText(context.getResources().getString(R.string.new_feature_msg));

            Random rand = new Random();
            int random = rand.nextInt(8999) + 1000;
            // After posting, the current time is stored under last_feature_reminder, so every
            // later call does nothing.
            mNotifyMgr.notify(random, builder.build());

            // set timestamp
            AppUtils.putLongPref(context, "last_feature_reminder", new Date().getTime());
        }
    }

    /**
     * Downloads the image at imageUrl in the background, then, on the main thread, posts it as a
     * big-picture notice with ID 2 whose tap opens MainActivity carrying feedKey. As with any
     * AsyncTask, an instance can be executed only once.
     */
    public static class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * This is assigned only in onPostExecute, not in the constructor.
         */
        private NotificationManager notificationManager;
        private Context context;
        private String feedKey, title, message, imageUrl;

        public ImageNotificationTask(Context context, String title, String message, String feedKey, String imageUrl) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.feedKey = feedKey;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream in;
            try {
                // The URL comes from the constructor field; the execute arguments in params are
                // not read.
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null reaches
                // onPostExecute just like a failed download.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after a malformed URL or any I/O failure. The notice is still posted, with a
            // null bitmap as its large icon and picture.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread with the value doInBackground returned.
            super.onPostExecute(bitmap);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("jima_channel_02", context.getResources().getString(R.string.update_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.setSummaryText(message);
            s.bigPicture(bitmap);
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // feedKey reaches MainActivity under the key "dfk".
            intent.putExtra("dfk", feedKey);

            int PENDING_INTENT_FLAGS = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE;

            // Request code 2, so a pending feature notice (request code 0) can't stand in for it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PENDING_INTENT_FLAGS);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jima_channel_02")
                    .setSmallIcon(R.drawable.jimaicon24)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(s)
            ;
            builder.setContentIntent(pendingIntent);
            // Fixed ID 2 makes each new image notice replace the previous one.
            notificationManager.notify(2, builder.build());
        }
    }
}
