/*
 * Shows and updates one progress notification for a database update on channel jima_channel_01.
 * The constructor posts it at 0 of 100 under the caller's ID; setProgress and setMessage then
 * change the same builder and re-post under that ID, and cancel removes it. The builder and
 * manager are set in initNotification, which the constructor runs first.
 */
package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.eldenix.hongkongjunkcalls.R;

public class ProgressNotifier {

    /**
     * Fixed scale: progress values passed to setProgress are read as 0 to 100.
     */
    private final int maxProgress = 100;
    NotificationCompat.Builder progressBuilder;
    NotificationManager notificationManager;
    private Context context;
    private int lastProgress;
    private int notificationId;
    private boolean english;

    public ProgressNotifier(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
        this.lastProgress = 0;
        initNotification();
    }

    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    public void setMessage(String message) {
        // Create the notification
        progressBuilder.setContentText(message);
        // Re-posting under the same ID updates the notice in place and keeps the current progress
        // bar.
        notificationManager.notify(notificationId, progressBuilder.build());
    }

    public void initNotification() {
        // The "LO" pref holds the app language; only the stored string "1" is English.
        english = AppUtils.getStringPref(context, "LO", "0").equals("1");

        // The channel has LOW importance and no sound, so the frequent progress re-posts don't
        // alert the user.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notif_channel_01 = new NotificationChannel("jima_channel_01", context.getResources().getString(R.string.update_progress_channel_name), NotificationManager.IMPORTANCE_LOW);
            notif_channel_01.setSound(null, null);
            notificationManager.createNotificationChannel(notif_channel_01);
        }

        // Create the notification
        progressBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "jima_channel_01").setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setProgress(maxProgress, 0, false)
                .setContentTitle(context.getResources().getString(R.string.updating_database))
                .setSmallIcon(R.drawable.jimaicon24);
        notificationManager.notify(notificationId, progressBuilder.build());
    }

    public void setProgress(int progress) {
        if (lastProgress != progress) {
            progressBuilder.setProgress(maxProgress, progress, false);
            notificationManager.notify(notificationId, progressBuilder.build());
            lastProgress += 1;
        }
    }
}
