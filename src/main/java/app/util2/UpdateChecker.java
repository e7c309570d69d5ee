package app.util2;

import android.content.Context;
import android.os.AsyncTask;

import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.utils.ApiUtil;

import java.util.Date;

import app.download.FileDownloadTask;
import event.DataFeedReadyEvent;
import org.greenrobot.eventbus.EventBus;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

	/**
	 * Forwards unchanged; a JSONException reaches onResponse, which only prints it.
	 */
	static void handleVersionInfo(JSONObject versionInfo, Context context, boolean force) throws JSONException {
		/*
		 * Version info has the attributes currentVersion and zip
		 */
		applyVersionUpdate(versionInfo, context, force);
	}

	/**
	 * Check for data feed version
	 */
	public static void checkForDataUpdate(final Context context, final boolean force) {
		// check in the preferences if we did one today
		String lastCheck = AppUtils.getStringPref(context, "data_feed_last_check", "0");
		// Dates use the default time zone, so the once-a-day check rolls over at local midnight.
		// The stored default "0" never equals a date, so the first run always checks.
		String today = DateFormats.isoDate.format(new Date());

		// if new day then check, or if it is forced to check
		if (force || !today.equalsIgnoreCase(lastCheck)) {
			// now update
			if (ApiUtil.isNetworkAvailable(context)) {
				// load version info
				RequestQueue queue = Volley.newRequestQueue(context);
				Request<JSONObject> jsObjRequest = new JsonObjectRequest(ApiUtil.serverUrl("https://storage.example/datafeed/_xml/version2016.xml"), null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// One queue per check: stopped once its only request is answered.
						queue.stop();
						try {
							handleVersionInfo(response, context, force);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						queue.stop();
						error.printStackTrace();
					}
				});

				jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
				queue.add(jsObjRequest);
			} else {
				// Offline, the stored feed is reported ready only if a version other than "0" was
				// saved before.
				long currentVer = Long.parseLong(AppUtils.getStringPref(context, "data_feed_ver", "0"));
				if (currentVer != 0)
					// ready
					EventBus.getDefault().post(new DataFeedReadyEvent());
			}
		}
	}

	/**
	 * Compares the remote data feed version with the stored one and downloads the feed when it is newer or forced.
	 */
	private static void applyVersionUpdate(JSONObject versionInfo, Context context, boolean force) throws JSONException {
		// getString throws JSONException on a missing key before the check date is saved, so such
		// a reply leaves today unchecked.
		String version = versionInfo.getString("currentVersion");
		String zip = versionInfo.getString("zip");

		// get current version from app settings
		long currentVer = Long.parseLong(AppUtils.getStringPref(context, "data_feed_ver", "0"));
		// mark that we did a check, save with current date
		AppUtils.putStringPref(context, "data_feed_last_check", DateFormats.isoDate.format(new Date()));

		// The check date is already saved here, so a version that Long.parseLong rejects is caught
		// below yet still counts as today's check.
		try {
			// Numeric comparison: stored 5 with remote "6" downloads; stored 6 with remote "6"
			// only fires the ready event. force downloads even an equal or older version.
			if (currentVer >= Long.parseLong(version) && !force) {
				// no update in this case or currentVer = 0
				if (currentVer != 0)
					// ready
					EventBus.getDefault().post(new DataFeedReadyEvent());
			} else {
				// A download starts only while feedDownloading is false; otherwise neither a
				// download nor a ready event follows.
				if (!AppController.feedDownloading) {
					FileDownloadTask downTask = new FileDownloadTask(context, version);
					// The thread pool executor lets this run alongside other AsyncTasks instead of
					// waiting on the serial default.
					downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiUtil.serverUrl("https://storage.example/datafeed/_xml/"), zip);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
