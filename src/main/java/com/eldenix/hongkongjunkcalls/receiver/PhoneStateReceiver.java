/*
 * Reacts to phone-state, outgoing-call and any other broadcasts it receives. Each broadcast opens
 * Realm and forces the app locale from the "LO" pref, then branches on the action: idle and
 * off-hook undo muting and hide the call popup, ringing passes the number to CallHandlingUtils
 * unless call screening already handles it, an outgoing call is saved as a TmCallLog row, and
 * every other action is treated as a roaming change that swaps the "BMS" running mode with the one
 * saved in "PBM". Shared preferences carry state between broadcasts.
 */
package com.eldenix.hongkongjunkcalls.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.eldenix.hongkongjunkcalls.utils.CallHandlingUtils;

import app.util2.AppUtils;

import io.realm.Realm;

import java.util.Date;
import java.util.Locale;

import text.StringUtils;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * These hold state only for this receiver object; the null-number wait is mirrored in
     * preferences so a later broadcast, possibly handled by another object, can cancel it.
     */
    private boolean isWaitingForCall;
    private CountDownTimer countDownTimer;
    private String phoneNumber;
    public static String logTag = "PhoneStateReceiver";
    static AudioManager audioManager = null;

    private String getIncomingNumber(Intent intent) {
        return intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        Realm realm;

        // Realm is initialised and the lookup retried once if it was not yet set up in this
        // process; every path below must close this instance.
        try {
            realm = Realm.getDefaultInstance();
        } catch (IllegalStateException e) {
            Realm.init(context.getApplicationContext());
            realm = Realm.getDefaultInstance();
        }

        Locale locale;

        // Locale.setDefault changes the default for the whole process and updateConfiguration
        // switches this context's resources, so strings loaded later follow the pref: "1" gives
        // English, anything else Hong Kong Chinese.
        String sysLang = AppUtils.getStringPref(context, "LO", "0");
        if (sysLang.equals("1")) {
            locale = new Locale("en");
        } else {
            locale = new Locale("zh", "HK");
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        // The muted flag counts only below API 29; from Q on, idle and off-hook never unmute here.
        boolean wasMuted = AppUtils.getBooleanPref(context, "was_muted_by_jima", false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

        if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            Log.d(logTag, "PhoneStateReceiver**Call State=" + callState);
            if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE))
            {
                Log.d(logTag, "PhoneStateReceiver**Idle");
                if (wasMuted) CallHandlingUtils.unmuteCall(context);

                // With overlay permission the popup service is told to hide its card only if it is
                // already running, so no service is started just to hide nothing; without
                // permission a "finish_alert" broadcast is sent instead.
                if (AppUtils.canShowPopupOverlay(context)) {
                    if(AppUtils.isServiceRunning(context, CallInfoPopupService.class)) {
                        Intent hidePopupIntent = new Intent(context, CallInfoPopupService.class);
                        hidePopupIntent.setAction("hide_popup");
                        ContextCompat.startForegroundService(context, hidePopupIntent);
                    }
                } else {
                    context.sendBroadcast(new Intent("finish_alert"));
                }

                AppUtils.putStringPref(context, "processing_call", "");
            }
            else if (callState.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                // When the call-screening role is held, CallInterceptService handles ringing
                // calls, so returning avoids handling one call twice; Realm is closed here because
                // the close at the end is skipped.
                if(CallHandlingUtils.isCallScreeningRoleHeld(context)) {
                    Log.d(logTag, "Using CallScreeningService, PhoneStateReceiver ignores EXTRA_STATE_RINGING");
                    realm.close();
                    return;
                }

                String incomingNumber = getIncomingNumber(intent);
                Log.d(logTag, "PhoneStateReceiver**Call State=" + callState + ", phoneNumber " + incomingNumber);
                phoneNumber = incomingNumber;

                if (phoneNumber == null)
                {
                    // wait briefly in case the number arrives with a later broadcast
                    isWaitingForCall = true;
                    AppUtils.putStringPref(context, "unknown_call_waiting", "1");
                    AppUtils.putStringPref(context, "unknown_call_waiting_cancel", "N");

                    // One-second timer whose 500 ms ticks only log. On finish it handles the call
                    // unless a later broadcast set the cancel flag to "Y"; phoneNumber is this
                    // object's field, so it is still null unless this same object received the
                    // number meanwhile.
                    countDownTimer = new CountDownTimer(1000, 500) {
                        @Override
                        public void onFinish() {
                            Log.d(logTag, "Time's up , action on incoming number :" + phoneNumber);
                            if(!AppUtils.getStringPref(context, "unknown_call_waiting_cancel", "N").equals("Y")) {
                                CallHandlingUtils.handleIncomingCall(context, phoneNumber, null, null);
                            }
                            isWaitingForCall = false;
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            Log.d(logTag, "timer on tick :" + millisUntilFinished);
                        }
                    }.start();
                }
                else
                {
                    // Example: a null-number broadcast at 0 ms sets waiting "1" and cancel "N";
                    // this one at 300 ms with the number sees waiting "1", sets cancel "Y" and
                    // handles the number, so the timer ending at 1000 ms does nothing.
                    isWaitingForCall = AppUtils.getStringPref(context, "unknown_call_waiting", "0").equals("1");

                    if(isWaitingForCall) {
                        Log.d(logTag, "Cancel the waiting .... ");
                        AppUtils.putStringPref(context, "unknown_call_waiting_cancel", "Y");
                    }

                    Log.d(logTag,"Action on incoming number :" + phoneNumber);
                    CallHandlingUtils.handleIncomingCall(context, phoneNumber, null, null);
                }
            }
            else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
            {
                Log.d(logTag, "PhoneStateReceiver **Offhook");
                // Same handling as idle, except the "processing_call" pref is left as it is.
                if (wasMuted) CallHandlingUtils.unmuteCall(context);

                if (AppUtils.canShowPopupOverlay(context)) {
                    if(AppUtils.isServiceRunning(context, CallInfoPopupService.class)) {
                        Intent hidePopupIntent = new Intent(context, CallInfoPopupService.class);
                        hidePopupIntent.setAction("hide_popup");
                        ContextCompat.startForegroundService(context, hidePopupIntent);
                    }
                } else {
                    context.sendBroadcast(new Intent("finish_alert"));
                }
            }
        }
        else if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            String outgoingnumber =intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.d(logTag, "PhoneStateReceiver **Outgoing call " + outgoingnumber);

            // Recorded as outgoing and not blocked, with ts in whole seconds: a time of 1234567 ms
            // gives ts 1234.
            TmCallLog outgoingLog = new TmCallLog();
            outgoingLog.pnumber = outgoingnumber;
            outgoingLog.typ = CallLog.Calls.OUTGOING_TYPE;
            outgoingLog.isBlocked = false;
            Date date = new Date();
            outgoingLog.calldate = date;
            outgoingLog.ts = date.getTime()/1000;
            outgoingLog.save();
            // A null result would cancel the call, so the dialled number is passed on unchanged.
            setResultData(outgoingnumber);
        }
        else
        {
            // Any action other than the two above reaches here and is treated as a possible
            // roaming change.
            Log.d(logTag, "Roaming status changed");
            Log.d(logTag, "PhoneStateReceiver **unexpected intent.action="+intent.getAction());
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Roaming with ADR "ON" saves the current BMS mode in PBM and forces mode "1", once
            // until the saved mode is restored.
            // Integer.parseInt throws if BMS is not numeric.
            if ((networkInfo != null && networkInfo.isRoaming()) || telephonyManager.isNetworkRoaming())  // is roaming
            {
                if (StringUtils.areEqual(AppUtils.getStringPref(context, "ADR", "ON"), "ON") && AppUtils.getStringPref(context, "PBM", "-1").equals("-1")) {
                    String selectedRunningModeNum = AppUtils.getStringPref(context, "BMS","0");
                    AppUtils.putStringPref(context, "PBM","" + Integer.parseInt(selectedRunningModeNum));
                    // save the current running mode and switch to mode "1"
                    AppUtils.putStringPref(context, "BMS", "1");
                }
            }
            // Example: with ADR "ON" and BMS "3", roaming stores PBM "3" and sets BMS "1"; further
            // roaming broadcasts leave PBM alone as it is no longer "-1"; once roaming ends, BMS
            // returns to "3" and PBM to "-1".
            if ((networkInfo == null || !networkInfo.isRoaming()) && !telephonyManager.isNetworkRoaming() ) // not roaming
            {
                if (StringUtils.areEqual(AppUtils.getStringPref(context, "ADR", "ON"), "ON")) {
                    int latestRunningModeNum = Integer.parseInt(AppUtils.getStringPref(context, "PBM", "-1"));
                    if (latestRunningModeNum != -1) {
                        // auto set running mode to last running mode
                        AppUtils.putStringPref(context, "BMS", "" + latestRunningModeNum);
                        // clear the saved running mode
                        AppUtils.putStringPref(context, "PBM", "-1");
                    }
                }
            }
        }
        // Reached by every path except the early return for the call-screening role, which closes
        // Realm itself.
        realm.close();
    }

}
