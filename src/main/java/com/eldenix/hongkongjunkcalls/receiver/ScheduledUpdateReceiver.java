/*
 * Handles each firing of the daily alarm: checks for new data if the network allows, stores the
 * current time as the last scheduled run, and arms the next alarm 24 hours on.
 */
package com.eldenix.hongkongjunkcalls.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.eldenix.hongkongjunkcalls.utils.ApiUtil;
import com.eldenix.hongkongjunkcalls.utils.DataUpdateUtils;

import app.util2.AppUtils;
import app.util2.UpdateScheduler;

import java.util.Date;

public class ScheduledUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.applyLocale(context);
		
		Log.d("JC_DEBUG", "== ScheduledUpdateReceived triggered");

		String wifiOnlySetting = AppUtils.getStringPref(context, "wifi_only_update", "OFF");
		// Only ON, in any letter case, restricts updates to Wi-Fi; OFF or any other value allows
		// any connected network.
		boolean wifiOnly = wifiOnlySetting.equalsIgnoreCase("ON");
		int networkType = AppUtils.getActiveNetworkType(context);

		if (ApiUtil.isNetworkAvailable(context) && (!wifiOnly || (wifiOnly && networkType == ConnectivityManager.TYPE_WIFI))) {
			DataUpdateUtils.checkForUpdate(context, false, false, true, true);
		}
		
		// Recorded even when the check was skipped, so a reboot re-arms from this time.
		AppUtils.putLongPref(context, "scheduled_last_update", new Date().getTime());
		
		UpdateScheduler.setAlarm(context, new Date().getTime() + (24 * 60 * 60 * 1000));
	}
}
