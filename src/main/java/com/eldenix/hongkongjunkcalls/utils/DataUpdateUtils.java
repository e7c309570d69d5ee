/*
 * Compares a remote version manifest with the locally saved list versions and, when needed,
 * schedules background downloads. checkForUpdate fetches VersionInfo asynchronously. For internal
 * calls it then only posts an EventBus event. Otherwise it decides whether to proceed, cancels
 * earlier DB-tagged work and enqueues one WorkManager request for each out-of-date list. Each of
 * the three list checks compares a remote number with a saved preference, and isUpdateNeeded is
 * true when any of them is.
 */
package com.eldenix.hongkongjunkcalls.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import event.NewDbVersionEvent;
import event.NoNewUpdateEvent;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.worker.AreaCodeWorker;
import com.eldenix.hongkongjunkcalls.worker.BlackListWorker;
import com.eldenix.hongkongjunkcalls.worker.WhiteListWorker;

import app.catalog.model.VersionInfo;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import java.sql.Timestamp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DataUpdateUtils {
    /**
     * Null info never needs an update; otherwise the checks stop at the first list that is behind.
     */
    public static boolean isUpdateNeeded(Context context, VersionInfo info) {
        if (info != null) {
            if (isBlackListUpdateNeeded(context, info) ||
                    isWhiteListUpdateNeeded(context, info) || isAreaCodeUpdateNeeded(context, info)) {
                return true;
            }
        }

        return false;
    }

    /**
     * With isInternalCall set the callback only reports through events; otherwise dialogRequired,
     * isForce and the wifi-only setting decide whether to download. isUserTriggered is only
     * forwarded to the workers as showProgress. Without a network a warning toast is shown and no
     * request is made.
     */
    public static void checkForUpdate(final Context context, final boolean isForce, final boolean
            isInternalCall, final boolean dialogRequired, final boolean isUserTriggered) {
        // Current time in milliseconds as a string, sent with the version request so that each
        // fetch carries a distinct parameter.
        String nocache = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
        String dbUpdateMode = AppUtils.getStringPref(context, "wifi_only_update", "ON");
        final boolean isWifiOnly = dbUpdateMode.equalsIgnoreCase("ON");
        final int currentNetworkType = AppUtils.getActiveNetworkType(context);

        if (ApiUtil.isNetworkAvailable(context)) {
            // The endpoint must be set before getRestAdapter, since ApiUtil holds one shared
            // endpoint that reportSpammer also changes.
            ApiUtil.setEndpointUrl("https://storage.googleapis.com/callfilter-data.example/");
            ApiUtil.getRestAdapter().create(ApiUtil.IGetVersion.class).getLatestVersion(nocache, new Callback<VersionInfo>() {

                @Override
                public void success(VersionInfo versionBean, Response response) {
                    AppController.latestVersion = versionBean;
                    // SR is stored from sampleRate before any branching, so it is updated even
                    // when no download follows.
                    AppUtils.putStringPref(context, "SR", versionBean.sampleRate.toString());

                    boolean isUpdateNeeded = isUpdateNeeded(context, versionBean);
                    if (isInternalCall) {
                        if (isUpdateNeeded) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewDbVersionEvent());
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NoNewUpdateEvent());
                        }
                    } else {
                        if (dialogRequired && !isUpdateNeeded) {
                            NotificationHelper.showNoUpdateNotification(context);
                        }

                        boolean proceed = false;

                        // Trace: dialogRequired with an update, on mobile data with wifi-only ON,
                        // gives a notification and no download. dialogRequired with no update
                        // falls to the else-if and sets proceed, but without isForce none of the
                        // per-list checks below passes, so nothing is enqueued.
                        if (dialogRequired && isUpdateNeeded) {
                            if (isWifiOnly) {
                                if (currentNetworkType == ConnectivityManager.TYPE_WIFI) {
                                    proceed = true;
                                } else {
                                    //wifi-only update while not on wifi
                                    NotificationHelper.showUpdateAvailableNotification(context);
                                }
                            } else {
                                proceed = true;
                            }
                        } else if (isForce || dialogRequired || isUpdateNeeded) {
                            proceed = true;
                        }

                        if (proceed) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NoNewUpdateEvent());

                            try {
                                // Earlier DB-tagged requests are cancelled first, so runs from a
                                // previous check do not overlap these.
                                WorkManager.getInstance(context).cancelAllWorkByTag("DB");
                            } catch (Exception ignore) {
                                Log.e("JC_DEBUG", " error in cancelling request " + ignore.toString());
                            }

                            // is_updating and ver are written before enqueuing, whatever the
                            // per-list checks decide below.
                            AppUtils.putBooleanPref(context, "is_updating", true);
                            AppUtils.putStringPref(context, "ver", "" + versionBean.version);

                            // All three workers get the same input; isAuto carries dialogRequired,
                            // and every worker receives all three remote version numbers.
                            Data inputData = new Data.Builder()
                                    .putBoolean("isAuto", dialogRequired)
                                    .putBoolean("isForced", isForce)
                                    .putBoolean("showProgress", isUserTriggered)
                                    .putLong("bl_ver", versionBean.version)
                                    .putLong("wl_ver", versionBean.versionWl)
                                    .putLong("ac_ver", versionBean.versionAreacode)
                                    .build();

                            // isForce enqueues every worker even when its saved version is
                            // current.
                            if (isForce || isAreaCodeUpdateNeeded(context, versionBean)) {
                                OneTimeWorkRequest areaCodeRequest = new OneTimeWorkRequest.Builder(AreaCodeWorker.class).setInputData(inputData)
                                        .addTag("DB").build();

                                WorkManager.getInstance(context).enqueue(areaCodeRequest);

                            }

                            if (isForce || isWhiteListUpdateNeeded(context, versionBean)) {
                                OneTimeWorkRequest whiteListRequest = new OneTimeWorkRequest.Builder(WhiteListWorker.class).setInputData(inputData)
                                        .addTag("DB").build();

                                WorkManager.getInstance(context).enqueue(whiteListRequest);
                            }

                            if (isForce || isBlackListUpdateNeeded(context, versionBean)) {
                                OneTimeWorkRequest blackListRequest = new OneTimeWorkRequest.Builder(BlackListWorker.class).setInputData(inputData)
                                        .addTag("DB").build();

                                WorkManager.getInstance(context).enqueue(blackListRequest);

                                // blackListUpdating is set only when the blacklist worker is
                                // queued.
                                AppController.blackListUpdating = true;
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("JC_DEBUG", error.toString());
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.warn_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A missing or unreadable saved version counts as 0, so any positive remote version needs an
     * update. Example: saved 41 and remote 42 gives true, while an equal or lower remote version
     * gives false.
     */
    public static boolean isAreaCodeUpdateNeeded(Context context,
                                                 VersionInfo versionInfo) {
        if (versionInfo != null) {
            Long savedVer = 0l;
            try {
                savedVer = Long.valueOf(AppUtils.getLongPref(context,"areacode_ver",0l));
            } catch (Exception ignore) {
            }
            if (versionInfo.versionAreacode > savedVer)
                return true;
        }
        return false;
    }

    /**
     * Same rule as isAreaCodeUpdateNeeded, comparing version with blacklist_ver.
     */
    public static boolean isBlackListUpdateNeeded(Context context,
                                                  VersionInfo versionInfo) {
        if (versionInfo != null) {
            Long savedVer = 0l;
            try {
                savedVer = Long.valueOf(AppUtils.getLongPref(context,"blacklist_ver",0l));
            } catch (Exception ignore) {
            }
            if (versionInfo.version > savedVer)
                return true;
        }
        return false;
    }

    /**
     * Same rule, comparing versionWl with whitelist_ver.
     */
    public static boolean isWhiteListUpdateNeeded(Context context,
                                                  VersionInfo versionInfo) {
        if (versionInfo != null) {
            Long savedVer = 0l;
            try {
                savedVer = Long.valueOf(AppUtils.getLongPref(context,"whitelist_ver",0l));
            } catch (Exception ignore) {
            }
            if (versionInfo.versionWl > savedVer)
                return true;
        }
        return false;
    }
}
