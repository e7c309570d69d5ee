/*
 * Schedules and cancels the automatic daily update. A time-of-day pref becomes the next matching
 * instant, and one wake-up alarm is set to broadcast to ScheduledUpdateReceiver. setAlarm and
 * cancelScheduledUpdate build matching PendingIntents from alarmRequestCode and the receiver
 * class, which is how the cancel finds the alarm. The reboot receiver can also be switched on or
 * off at the package level.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.eldenix.hongkongjunkcalls.receiver.RebootReceiver;
import com.eldenix.hongkongjunkcalls.receiver.ScheduledUpdateReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * UpdateScheduler is used to set or cancel alarms for automatic update
 */
public class UpdateScheduler {
    /**
     * Both setAlarm and cancelScheduledUpdate read this, and they only match the same alarm while
     * it holds the same value.
     */
    public static int alarmRequestCode = 12345;

    /**
     * cancelScheduledUpdate is used to cancel alarm
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static void cancelScheduledUpdate(Context context) {
        Intent alarmIntent = new Intent(context, ScheduledUpdateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm whose PendingIntent matches this receiver and request code; if none is
        // set, nothing happens.
        alarmManager.cancel(pendingIntent);
    }

    public static void setRebootReceiverEnabled(Context context, boolean enabled) {
        ComponentName receiver = new ComponentName(context, RebootReceiver.class);
        PackageManager pm = context.getPackageManager();

        int flag = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // DONT_KILL_APP keeps the running app process alive while the receiver's enabled state
        // changes.
        pm.setComponentEnabledSetting(receiver, flag, PackageManager.DONT_KILL_APP);
    }

    /**
     * scheduleDailyUpdate is a wrapper for setAlarm, it will calculate when the next schedule should be, and call setAlarm
     */
    public static void scheduleDailyUpdate(Context context) {
        // Expects "HH:mm" in 24-hour form; the default is noon.
        String time = AppUtils.getStringPref(context, "scheduled_update_time", "12:00");
        String[] split = time.split(":");
        // A string without exactly one colon is logged, and no alarm is set. A non-numeric part
        // makes parseInt throw NumberFormatException.
        if (split.length == 2) {
            Calendar calNow = Calendar.getInstance();
            int curDay = calNow.get(Calendar.DAY_OF_MONTH);
            int curMonth = calNow.get(Calendar.MONTH);
            int curYear = calNow.get(Calendar.YEAR);

            int hh = Integer.parseInt(split[0]); // hour of day
            int mm = Integer.parseInt(split[1]); // minute of hour

            Calendar calTarget = Calendar.getInstance();
            calTarget.set(curYear, curMonth, curDay, hh, mm, 0);
            // Example: at 14:30 with the pref at 12:00, today's 12:00 is already past, so the
            // target moves to 12:00 tomorrow; with 18:00 it stays today at 18:00.
            if (calTarget.before(calNow))
                calTarget.add(Calendar.DAY_OF_MONTH, 1);

            setAlarm(context, calTarget.getTimeInMillis());

        } else {
            Log.d("JC_DEBUG", "Malformat in autoupdate time string [" + time + "]");
        }
    }

    /**
     * setAlarm will set alarm using AlarmManager
     */
    public static void setAlarm(Context context, long millisecond) {
        // The logged time uses the device's default locale and time zone.
        Log.d("JC_DEBUG", "== set next scheduled update alarm to " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millisecond))));

        @SuppressLint("UnspecifiedImmutableFlag") AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intentAlarm = new Intent(context, ScheduledUpdateReceiver.class);

        // Same receiver and request code as cancelScheduledUpdate. AlarmManager keeps one alarm
        // per matching PendingIntent, so a new call replaces the earlier alarm.
        @SuppressLint("UnspecifiedImmutableFlag")
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // From Android 6 (API 23), setExactAndAllowWhileIdle fires on time even in Doze. Older
        // versions use set, which from API 19 may be delayed by batching. Either way only one
        // alarm is set, and nothing here repeats it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millisecond, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, millisecond, pendingIntent);
        }
    }
}
