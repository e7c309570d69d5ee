/*
 * Decides what happens to an incoming call and carries it out. handleIncomingCall looks the number
 * up in the local Realm catalog and the CallDbHelper lists, then picks one path: whitelist,
 * blacklist, suspicious area code or no caller ID. On that path it rejects, silences or only
 * reports the call, following the BMS preference or a per-category status. Rejection goes through
 * killCall's chain of fallbacks, silencing goes through muteCall, and feedback goes through
 * notifications and the two popup launchers. The static realm and audioManager fields are shared
 * across calls, and muteCall and unmuteCall pair up through the was_muted_by_jima and
 * pre_mute_mode preferences. Each call ends with one TmCallLog saved.
 */
package com.eldenix.hongkongjunkcalls.utils;

import data.CallDbHelper;
import data.CallSearch;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.IncomingCallActivity;
import com.eldenix.hongkongjunkcalls.model.BlockHistory;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;
import com.eldenix.hongkongjunkcalls.receiver.CallInfoPopupService;
import com.eldenix.hongkongjunkcalls.receiver.CallInterceptService;

import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.Product;
import app.catalog.model.Store;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

import telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.Date;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallHandlingUtils {
    private static String logTag = "CallHandlingUtils";
    /**
     * Replaced at the start of every handleIncomingCall, which closes the previous instance first;
     * it stays open between calls.
     */
    private static Realm realm;
    /**
     * Fetched on first use by handleIncomingCall, muteCall or unmuteCall and reused afterwards.
     */
    private static AudioManager audioManager;
    /**
     * Classifies one incoming call and acts on it. Precedence runs whitelist or verified number
     * first, then any +852, prefix, exact or catalog match, then suspicious area code; a null or
     * empty number takes the no-caller-ID path instead. callInterceptService and callDetails may
     * be null and are only passed through to killCall and muteCall.
     */
    public static void handleIncomingCall(final Context context,
                                          String pnumber, final CallInterceptService callInterceptService, final Call.Details callDetails) {

        // True only when was_muted_by_jima is set and the SDK is below Q; it makes both mute
        // branches skip muteCall and its notification, while the popups still show.
        boolean revertToUnmute = false;
        if (AppUtils.getBooleanPref(context, "was_muted_by_jima", false)) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                revertToUnmute = true;
        }

        // Realm.getDefaultInstance throws IllegalStateException until Realm.init has run in this
        // process, so initialise with the application context and retry once. The previous call's
        // instance is closed first.
        if (realm != null) realm.close();
        try {
            realm = Realm.getDefaultInstance();
        } catch (IllegalStateException ex) {
            Realm.init(context.getApplicationContext());
            realm = Realm.getDefaultInstance();
        }

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        // The log starts as an unblocked incoming call; the branches below may set isBlocked,
        // blockedName and cat before it is saved at the end. ts is calldate in whole seconds, for
        // example 5999 ms gives 5.
        final TmCallLog newLog = new TmCallLog();
        newLog.pnumber = pnumber;
        newLog.typ = CallLog.Calls.INCOMING_TYPE;
        newLog.isBlocked = false;
        newLog.calldate = new Date();
        newLog.ts = newLog.calldate.getTime() / 1000;

        // BMS is stored as a string; the default "0" selects block mode, and the branches below
        // treat 1 as mute and 2 as no action. A non-numeric value makes parseInt throw before
        // anything is logged.
        final int blockMode = Integer.parseInt(AppUtils.getStringPref(context, "BMS", "0"));

        if (pnumber != null && !pnumber.isEmpty()) {
            Log.d("JC_DEBUG","== incoming number: "+pnumber);

            // Default home country code handed to every list lookup below.
            final String homeCountryCode = AppUtils.getStringPref(context,"HCC","852");

            // All lookups run before any branching, and a null result means no match; areaCode is
            // used only when nothing else matched.
            Store areaCode = CallSearch.findAreaCode(pnumber,realm);
            Product pd = CallSearch.findProduct(pnumber, realm,homeCountryCode);

            TmBlackList bl = CallDbHelper.findBlackList(pnumber,homeCountryCode);
            TmBlackList pbl = CallDbHelper.findPrefixBlackList(pnumber,homeCountryCode);
            TmWhiteList wl = CallDbHelper.findWhiteList(pnumber,homeCountryCode);

            Credential verifiedNumber = CallSearch.findCredential(pnumber, realm,homeCountryCode);

            //block +852 numbers while not roaming
            Boolean plus852 = pnumber.startsWith("+852") && !AppUtils.isNetworkRoaming(context) && Intrinsics.areEqual(AppUtils.getStringPref(context, "block_plus_852_calls","ON"),"ON");

            if(pbl != null || pd!= null || bl!=null ) {
                if(Intrinsics.areEqual(AppUtils.getStringPref(context,"TTS","OFF"),"ON")) {
                    //TTS on
                    if(pd != null) {
                        pd.getSku();
                    }
                }
            }

            // A whitelist or verified-credential match wins over every blacklist match for the
            // same number; popup type 5 is used for a whitelist hit and 2 for a verified number.
            // With WL_enabled off nothing is shown, and the call goes straight to the plain log
            // save.
            if(wl != null || verifiedNumber != null) {
                Log.d("JC_DEBUG","== white list match");
                if(!AppUtils.getBooleanPref(context,"WL_enabled",true)) {
                    //do nothing - whitelist detection is disable
                } else {
                    if(wl != null)
                        showCallPopup(context,5,pnumber);
                    else
                        showCallPopup(context,2,pnumber);
                }
            } else if(plus852 || pbl != null || pd!= null || bl!=null) {
                // With BL_enabled off none of the work below runs, so the log is saved unblocked.
                if(!AppUtils.getBooleanPref(context,"BL_enabled",true)) {
                    //do nothing - blacklist detection is disable
                } else {
                    // The catalog category can override the global mode: a block status of '2' for
                    // the product's weight gives 2 and '3' gives 3, while any other status or no
                    // product keeps BMS. Example: BMS 0 with status '2' gives 2, so the call is
                    // not rejected. A value of 3 runs none of the three action branches but still
                    // reaches the history update.
                    int blAction = blockMode; //global block mode
                    TmBlockStatus bs;
                    // Suffix appended to history names; it stays empty except in no-action mode.
                    String modeText = "";
                    if (pd != null) {
                        bs = CallDbHelper.findBlockStatus(pd.getWeight());
                        if (bs != null) {
                            switch (bs.status) {
                                case '2':
                                    //No action
                                    blAction = 2;
                                    break;
                                case '3':
                                    blAction = 3;
                                    break;
                            }
                        }
                    }

                    if (blAction == 0) {
                        //block mode
                        Log.d(logTag,"Spammer/Blacklist - Block");
                        // The notification and the auto-report happen only after killCall reports
                        // success.
                        if(!killCall(context, callInterceptService, callDetails)) {
                            Log.d(logTag,"PhoneStateReceiver **Unable to kill incoming call");
                        } else {
                            // The text source is checked in the order pd, pbl, +852 rule, bl, so a
                            // catalog match is named first when several lists hit.
                            if(Intrinsics.areEqual(AppUtils.getStringPref(context,"GT","ON"),"ON")) {
                                String blockText;
                                if(pd != null) {
                                    blockText = String.format("(%1$s) %2$s - %3$s",context.getString(R.string.cold_call), pd.getTitle(), pd.getSku());
                                } else if(pbl != null) {
                                    blockText = String.format("(%1$s) %2$s - %3$s",context.getString(R.string.custom_blacklist_prefix), pnumber, pbl.name);
                                } else if(plus852) {
                                    blockText = String.format("(%1$s) %2$s",context.getString(R.string.plus_852_prefix), pnumber);
                                } else {
                                    blockText = String.format("(%1$s) %2$s - %3$s",context.getString(R.string.custom_blacklist), bl.number, bl.name);
                                }
                                NotificationHelper.showInterceptedCallNotification(context,context.getString(R.string.blocked_title),blockText);
                            }
                            if(pd != null) {
                                // Only catalog matches are auto-reported, with the product title
                                // sent as the reported number.
                                reportSpammer(context,pd.getTitle());
                                Log.d(logTag,"blocked - in junk call list, block mode");
                            } else if(pbl != null) {
                                Log.d(logTag,"blocked - in custom black list (prefix), block mode");
                            } else {
                                Log.d(logTag,"blocked - in custom black list, block mode");
                            }

                        }
                    } else if (blAction == 1) {
                        //mute
                        Log.d(logTag,"Spammer/Blacklist - Mute");
                        // muteCall returns true in every case, so the notification depends only on
                        // GT.
                        if(!revertToUnmute) {
                            if (muteCall(context, callInterceptService, callDetails)) {
                                if(Intrinsics.areEqual(AppUtils.getStringPref(context,"GT","ON"),"ON")) {
                                    String muteText;
                                    if (pd != null) {
                                        muteText = String.format("(%1$s) %2$s - %3$s", context.getResources().getString(R.string.cold_call), pd.getTitle(), pd.getSku());
                                    } else if (pbl != null) {
                                        muteText = String.format("(%1$s) %2$s - %3$s", context.getString(R.string.custom_blacklist_prefix), pnumber, pbl.name);
                                    } else if(plus852) {
                                        muteText = String.format("(%1$s) %2$s",context.getString(R.string.plus_852_prefix), pnumber);
                                    } else {
                                        muteText = String.format("(%1$s) %2$s - %3$s", context.getResources().getString(R.string.custom_blacklist), bl.number, bl.name);
                                    }
                                    NotificationHelper.showInterceptedCallNotification(context, context.getResources().getString(R.string.silented_title), muteText);
                                }

                            }
                            Log.d(logTag,"blocked - in junk call list, silent mode");
                        }

                        //show popup
                        if(pd != null)
                            showCallPopup(context,1,pnumber);
                        else if(pbl !=  null)
                            showCallPopup(context,4,pnumber);
                        else if(plus852)
                            showCallPopup(context,7,pnumber);
                        else
                            showCallPopup(context,3,pnumber);
                    } else if(blAction == 2) {
                        //no action
                        Log.d(logTag,"Spammer/Blacklist - No Action");
                        // This branch checks bl before pbl and pd, unlike the block and mute
                        // branches, so an exact custom entry is named first when it also matches
                        // the catalog. The final case is reached only when pd is the sole match,
                        // so pd is non-null there.
                        String detectText;
                        if(bl != null)
                            detectText = String.format("(%1$s) %2$s - %3$s",context.getResources().getString(R.string.custom_blacklist), bl.number, bl.name);
                        else if(pbl != null)
                            detectText = String.format("(%1$s) %2$s - %3$s",context.getString(R.string.custom_blacklist_prefix), pnumber, pbl.name);
                        else if(plus852)
                            detectText = String.format("(%1$s) %2$s",context.getString(R.string.plus_852_prefix), pnumber);
                        else
                            detectText = String.format("(%1$s) %2$s - %3$s",context.getResources().getString(R.string.cold_call), pd.getTitle(), pd.getSku());
                        NotificationHelper.showInterceptedCallNotification(context,  context.getResources().getString(R.string.detected_no_action), detectText);
                        Toast.makeText(context, detectText, Toast.LENGTH_LONG).show();
                        Log.d(logTag,"blocked - in junk call list, no action mode");

                        //set remarks
                        modeText = context.getString(R.string.no_action_remark);

                        //show popup
                        if(pd != null)
                            showCallPopup(context,1,pnumber);
                        else if(pbl !=  null)
                            showCallPopup(context,4,pnumber);
                        else if(plus852)
                            showCallPopup(context,7,pnumber);
                        else
                            showCallPopup(context,3,pnumber);
                    }

                    //update call logs
                    Long ts = System.currentTimeMillis() / 1000;
                    // Every path past BL_enabled marks the log as blocked, including no-action
                    // mode, whether or not a history entry is written below.
                    newLog.isBlocked = true;
                    final BlockHistory sh = new BlockHistory();
                    if(pd != null) {
                        // The history key is the catalog title for catalog matches, the incoming
                        // number for prefix matches and the stored list number for exact matches;
                        // a +852-only match writes no entry. An entry is written only when
                        // CallDbHelper.hasBlockHistory reports none for that key and ts.
                        if (!CallDbHelper.hasBlockHistory(pd.getTitle(), ts)) {
                            // The category comes from the Contact found by the product weight
                            // turned into a string; with no Contact the no_details label is used.
                            Contact srCat = CallSearch.findContact(pd.getWeight() + "", realm);
                            sh.name = pd.getSku()+modeText;
                            sh.number = pd.getTitle();
                            sh.updateTime = ts;

                            if(srCat == null)
                                sh.cat = context.getString(R.string.no_details);
                            else
                                sh.cat = srCat.getEmail();

                            sh.save();
                            // The log copies name and category only when a history entry was
                            // actually written.
                            newLog.blockedName = sh.name;
                            newLog.cat = sh.cat;
                        }
                    } else if(pbl != null) {
                        if (!CallDbHelper.hasBlockHistory(pnumber, ts)) {
                            sh.name = pbl.name + modeText;
                            sh.number = pnumber;
                            sh.updateTime = ts;
                            sh.cat = context.getString(R.string.black_list_prefix);
                            sh.save();
                            Log.i("ADS", "black");
                            newLog.blockedName = sh.name;
                            newLog.cat = sh.cat;
                        }
                    } else if(!plus852) {
                        if (!CallDbHelper.hasBlockHistory(bl.number, ts)) {
                            sh.name = bl.name + modeText;
                            sh.number = bl.number;
                            sh.updateTime = ts;
                            sh.cat = context.getString(R.string.black_list);
                            sh.save();
                            Log.i("ADS", "black");
                            newLog.blockedName = sh.name;
                            newLog.cat = sh.cat;
                        }
                    }
                }

            } else if(areaCode != null) {
                //find which prefix
                String prefix = areaCode.getPhone();
                Log.d("JC_DEBUG","== suspicious areacode detected: "+prefix);
                // Reached only when no whitelist, verified, blacklist, catalog or +852 rule
                // matched; with AC_enabled off the popup is suppressed, and nothing here marks the
                // log as blocked.
                if(!AppUtils.getBooleanPref(context,"AC_enabled",true)) {
                    //do nothing - suspicious area code detection is disable
                } else {
                    showSuspiciousAreaCodePopup(context,prefix,pnumber);
                }
            }
        } else {
            //No Caller Id
            if(!Intrinsics.areEqual(AppUtils.getStringPref(context,"NI","OFF"),"ON")) {
                //do nothing
            } else {
                // NI must be ON for any handling. With ASC ON and CallDbHelper.hasAnonymousEntry
                // true the call is left alone; otherwise BMS alone decides, since there is no
                // catalog category to override it.
                if (Intrinsics.areEqual(AppUtils.getStringPref(context, "ASC", "OFF"), "ON") && CallDbHelper.hasAnonymousEntry()) {
                    //do nothing
                } else {
                    String modeText = "";

                    if (blockMode == 0) {
                        //block mode
                        Log.d(logTag,"No Caller ID - Block");
                        if(!killCall(context, callInterceptService, callDetails)) {
                            Log.d(logTag,"PhoneStateReceiver **Unable to kill incoming call");
                        } else {
                            // GT is the "show blocked notification" setting, on by default.
                            if(Intrinsics.areEqual(AppUtils.getStringPref(context,"GT","ON"),"ON")) {
                                NotificationHelper.showInterceptedCallNotification(context,context.getString(R.string.blocked_title),context.getString(R.string.no_id));
                            }
                            Log.d(logTag,"blocked - no caller id, block mode");
                        }
                    } else if (blockMode == 1) {
                        //mute
                        Log.d(logTag,"No Caller ID - Mute");

                        if(!revertToUnmute) {
                            if (muteCall(context, callInterceptService, callDetails)) {
                                if(Intrinsics.areEqual(AppUtils.getStringPref(context,"GT","ON"),"ON")) {
                                    NotificationHelper.showInterceptedCallNotification(context,context.getString(R.string.silented_title),context.getString(R.string.no_id));
                                }
                            }
                            Log.d(logTag,"blocked - no caller id, silent mode");
                        }
                    } else if(blockMode == 2) {
                        //no action
                        Log.d(logTag,"No Caller ID - No Action");
                        NotificationHelper.showInterceptedCallNotification(context,context.getString(R.string.detected_no_action),context.getString(R.string.no_id));
                        Toast.makeText(context,context.getString(R.string.no_id), Toast.LENGTH_LONG).show();
                        Log.d(logTag,"blocked - no caller id, no action mode");

                        //set remarks
                        modeText = context.getString(R.string.no_action_remark);
                    }

                    // Here the key passed to hasBlockHistory is the history name, the no_id label
                    // plus remark, and the entry has no number. Unlike the listed-number path,
                    // isBlocked is set only when this entry is written, so when an entry is
                    // already reported the log stays unblocked.
                    Long ts = System.currentTimeMillis() / 1000;
                    if (!CallDbHelper.hasBlockHistory(context.getString(R.string.no_id)+modeText, ts)) {
                        final BlockHistory sh = new BlockHistory();
                        sh.name = context.getString(R.string.no_id)+modeText;
                        sh.updateTime = ts;
                        sh.cat = context.getString(R.string.no_details);
                        sh.save();
                        newLog.isBlocked = true;
                        newLog.blockedName = sh.name;
                        newLog.cat = sh.cat;
                    }
                }
            }
        }

        //update call logs
        newLog.save();
    }

    /**
     * Sends one asynchronous report for phoneNumber when ABR is ON, which is the default.
     * setEndpointUrl must run before getRestAdapter, because ApiUtil keeps one endpoint that the
     * update check also changes. The result is only logged, and a failure is not retried.
     */
    public static void reportSpammer(Context context, String phoneNumber) {
        //auto report on block
        if(Intrinsics.areEqual(AppUtils.getStringPref(context,"ABR","ON"),"ON")) {
            ApiUtil.setEndpointUrl("https://reports.callfilter.example/");

            RestAdapter restAdapter = ApiUtil.getRestAdapter();
            ApiUtil.IReportSpammer iRepSpammer = restAdapter.create(ApiUtil.IReportSpammer.class);

            // Fixed report fields; only androidId and phoneNumber vary from call to call.
            final String prodName ="hongkongjunkcalls";
            final String mainType = "";
            final String androidId = AppUtils.getAndroidId(context);
            final String type = "9";
            final String category = "94";
            final String company = "";
            final String cty = "";
            final String description = "";
            final String blockType = "arb";

            iRepSpammer.reportCall(prodName, mainType, androidId, phoneNumber, type, category,
                    company, cty, description, blockType, new Callback<String>() {
                        @Override
                        public void success(String result, Response response) {
                            Log.d("JC_DEBUG","Auto-report successful for " + phoneNumber);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d("JC_DEBUG","Auto-report failed for " + phoneNumber);
                        }
                    }
            );
        }
    }

    /**
     * Below Q there is no RoleManager, so the role counts as not held.
     */
    public static boolean isCallScreeningRoleHeld(Context context) {
        boolean result;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
            result = roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Tries each way of ending the ringing call in turn and returns at the first that succeeds.
     * The order is the intercept service's rejectCall on P and later, reflection on
     * TelephonyManager's getITelephony().endCall(), the ServiceManager phone binder, a
     * disallow-and-reject screening response when the role is held, then TelecomManager.endCall
     * with ANSWER_PHONE_CALLS on P and later. False means no route ended the call.
     */
    private static boolean killCall(Context context, CallInterceptService callInterceptService, Call.Details callDetails)
    {
        ITelephony telephonyService;

        Log.d("JC_DEBUG","Call Killed");

        try
        {
            // Uses the service singleton rather than the callInterceptService argument; any
            // exception falls through to the reflection routes.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && callDetails != null) {
                CallInterceptService.getInstance().rejectCall(callDetails);
                return true;
            }
        }
        catch (Exception e)
        {
            Log.d("JC_DEBUG","== unable to use rejectCall");
        }

        try
        {
            Log.d("JC_DEBUG","== killCall stage 1");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Each reflective step throws if the method is absent or cannot be invoked, which
            // sends control to stage 2.
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object internalTelephony = m.invoke(tm); // Get the internal ITelephony object
            c = Class.forName(internalTelephony.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(internalTelephony); // invoke endCall()
            return true;
        }
        catch (Exception e)
        {
            Log.d("JC_DEBUG","== killCall stage 1 - exception thrown");
            try
            {
                Log.d("JC_DEBUG","== killCall stage 2");
                Method serviceManagerMethod;
                IBinder serviceBinder;

                // Looks up the phone service binder through the non-public ServiceManager and
                // wraps it in the ITelephony stub. A null interface or endCall returning false is
                // turned into an exception so that control reaches the last fallbacks.
                serviceManagerMethod = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
                serviceBinder = (IBinder) serviceManagerMethod.invoke(null,"phone");

                telephonyService = ITelephony.Stub.asInterface(serviceBinder);

                if (telephonyService == null)
                {
                    throw new Exception();
                }

                if(telephonyService.endCall())
                {
                    return true;
                }
                else
                {
                    throw new Exception();
                }
            }
            catch (Exception ex)
            {
                Log.d("JC_DEBUG", "== killCall stage 2 - Exception thrown");
                // When the screening role is held, the result depends only on having a service
                // instance to respond through; TelecomManager is not tried after this.
                if(isCallScreeningRoleHeld(context)) {
                    //using screening service
                    Log.d("JC_DEBUG","== using CallScreeningService to block");
                    if(callInterceptService != null) {
                        CallScreeningService.CallResponse.Builder response = new CallScreeningService.CallResponse.Builder();
                        response.setDisallowCall(true);
                        response.setRejectCall(true);
                        callInterceptService.respondToCall(callDetails, response.build());
                        return true;
                    } else {
                        return false;
                    }
                }

                // On P and later, a missing ANSWER_PHONE_CALLS permission posts a
                // missing-permission notification and returns false.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    TelecomManager telecomManager = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE));
                    //capability - ANSWER_PHONE_CALLS
                    if(telecomManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("JC_DEBUG", "== killCall stage 2 - Android ver > P, try TelecomManager.endcall()");
                        return telecomManager.endCall();
                    } else {
                        NotificationHelper.showMissingPermissionNotification(context);
                        return false;
                    }
                }

                // Below P, with every earlier route failed, the call is reported as not ended.
                Log.d("JC_DEBUG", "== killCall stage 2 - Android ver < P, try act on intent");
                return false;
            }
        }
    }

    /**
     * Silences the current call in the way the release allows: a silence response through the
     * screening service on Q and later, muting the ring stream on M to P, or switching the ringer
     * to silent before M. The two pre-Q branches save the earlier volume or ringer mode to
     * pre_mute_mode and set was_muted_by_jima, which unmuteCall and handleIncomingCall read. It
     * returns true in every case, including Q and later with a null service, where nothing is
     * done.
     */
    public static boolean muteCall(final Context context, final CallInterceptService callInterceptService
            , final Call.Details details) {
        if(audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //silence the call through the screening service
            if(callInterceptService != null) {
                Log.d(logTag, "Calling respondToCall to silence call");
                CallScreeningService.CallResponse.Builder response = new CallScreeningService.CallResponse.Builder();
                response.setSilenceCall(true);
                callInterceptService.respondToCall(details, response.build());
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An already muted stream is left alone, so the flag and the saved value keep their
            // earlier contents.
            if (audioManager.isStreamMute(AudioManager.STREAM_RING)) {
                //do nothing
            } else {
                //mute
                long pre_mute_mode = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                // Here the saved value is a stream volume; the legacy branch stores a ringer mode
                // under the same key.
                AppUtils.putLongPref(context, "pre_mute_mode", pre_mute_mode);
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                AppUtils.putBooleanPref(context, "was_muted_by_jima", true);
            }
        } else {
            //legacy mode
            //check is muted or not
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                //do nothing
            } else {
                // mute
                long pre_mute_mode = audioManager.getRingerMode();
                AppUtils.putLongPref(context, "pre_mute_mode", pre_mute_mode);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                AppUtils.putBooleanPref(context, "was_muted_by_jima", true);
            }
        }

        return true;

    }

    /**
     * Same launch logic as showCallPopup, with type fixed at 6 and the matched prefix added as an
     * extra.
     */
    public static void showSuspiciousAreaCodePopup(Context context, String prefix, String pnumber) {
        if(pnumber != null && !pnumber.isEmpty()) {
            if(AppUtils.canShowPopupOverlay(context)) {
                Intent popupIntent = new Intent(context, CallInfoPopupService.class);
                popupIntent.setAction("start_action");
                popupIntent.putExtra("number",pnumber);
                popupIntent.putExtra("type",6);
                popupIntent.putExtra("prefix",prefix);
                ContextCompat.startForegroundService(context, popupIntent);
            } else {
                Intent popupIntent = new Intent(context, IncomingCallActivity.class);
                popupIntent.putExtra("number",pnumber);
                popupIntent.putExtra("type",6);
                popupIntent.putExtra("prefix",prefix);
                popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(popupIntent);
            }
        }
    }

    /**
     * With overlay permission it starts CallInfoPopupService as a foreground service with action
     * start_action; otherwise it opens IncomingCallActivity. A null or empty number shows nothing.
     * The type extra is passed through unchanged; handleIncomingCall uses 1 to 5 and 7.
     */
    public static void showCallPopup(Context context, int type, String pnumber) {
        if(pnumber != null && !pnumber.isEmpty()) {
            if(AppUtils.canShowPopupOverlay(context)) {
                Intent popupIntent = new Intent(context, CallInfoPopupService.class);
                popupIntent.setAction("start_action");
                popupIntent.putExtra("number",pnumber);
                popupIntent.putExtra("type",type);
                ContextCompat.startForegroundService(context, popupIntent);
            } else {
                Intent popupIntent = new Intent(context, IncomingCallActivity.class);
                popupIntent.putExtra("number",pnumber);
                popupIntent.putExtra("type",type);
                // NEW_TASK is required to start an activity from a non-activity Context such as a
                // service, and SINGLE_TOP reuses an instance already on top instead of stacking
                // another.
                popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(popupIntent);
            }
        }

    }

    /**
     * Reverses muteCall and clears was_muted_by_jima. On M and later it unmutes the ring stream
     * without reading pre_mute_mode. Before M it restores the ringer mode saved in pre_mute_mode,
     * with RINGER_MODE_NORMAL when none was saved. It sends nothing to the screening service.
     */
    public static void unmuteCall(Context context) {
        if(audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            AppUtils.putBooleanPref(context, "was_muted_by_jima", false);
        } else {
            //legacy method
            long pre_mute_mode = AppUtils.getLongPref(context, "pre_mute_mode", AudioManager.RINGER_MODE_NORMAL);
            // The long written by muteCall's pre-M branch is a ringer mode, so casting it back to
            // int restores it.
            audioManager.setRingerMode((int) pre_mute_mode);
            AppUtils.putBooleanPref(context, "was_muted_by_jima", false);
        }
    }
}
