/*
 * Restores the daily update alarm after boot when the schedule_update preference is on, arming it
 * from the last run time that ScheduledUpdateReceiver records, or starting a fresh daily schedule
 * if no run is recorded.
 */
package com.eldenix.hongkongjunkcalls.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util2.AppUtils;
import app.util2.DateFormats;
import app.util2.UpdateScheduler;

import java.util.Date;

public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			boolean isScheduleEnabled = AppUtils.getBooleanPref(context, "schedule_update", false);
			if (isScheduleEnabled) {
				long lastUpdate = AppUtils.getLongPref(context, "scheduled_last_update", 0L);
				// 0 is the default returned when no run was ever stored; 24 * 60 * 60 * 1000 below
				// is 86,400,000 ms, within int range.
				if (lastUpdate == 0) {
					Log.d("JC_DEBUG", "== RebootReceiver triggered : no first run");
					UpdateScheduler.scheduleDailyUpdate(context);
				} else {
					Log.d("JC_DEBUG", "== RebootReceiver triggered : last run = " + DateFormats.isoDateMinutes.format(new Date(lastUpdate)));
					// re-arm the alarm one day after the last run
					UpdateScheduler.setAlarm(context, lastUpdate + 24 * 60 * 60 * 1000);
				}
			}
		}
	}
}
