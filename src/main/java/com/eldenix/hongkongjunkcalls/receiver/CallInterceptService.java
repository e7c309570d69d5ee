/*
 * Screens calls through the telecom CallScreeningService API: each non-outgoing call's number is
 * decoded and handed, with this service and the call details, to
 * CallHandlingUtils.handleIncomingCall, which can answer through rejectCall. The latest instance
 * is kept in a static field, so getInstance returns null until the first call is screened.
 */
package com.eldenix.hongkongjunkcalls.receiver;

import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.TelecomManager;
import android.util.Log;

import com.eldenix.hongkongjunkcalls.utils.CallHandlingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CallInterceptService extends CallScreeningService {
    public static String logTag = "CallInterceptService";
    private static CallInterceptService instance;

    public static synchronized CallInterceptService getInstance() {
        return instance;
    }

    /**
     * Tells the system to block and reject the call; it must be given the same details object that
     * onScreenCall received.
     */
    public void rejectCall(Call.Details callDetails) {
        respondToCall(callDetails,
                new CallResponse.Builder()
                        .setDisallowCall(true)
                        .setRejectCall(true)
                        .build());
    }

    @Override
    public void onScreenCall(Call.Details callDetails) {

        instance = this;
        // outgoing calls are not screened
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || callDetails.getCallDirection() !=  Call.Details.DIRECTION_OUTGOING){
            Log.e(logTag, "callDetails -> " + callDetails.toString());
            Log.e(logTag, "callDetails.extras -> " + callDetails.getExtras().toString());
            try {
                // Restricted or unknown presentation or a missing handle gives null; otherwise
                // "tel:" is stripped and the rest URL-decoded, so "tel:%2B1234" becomes "+1234".
                String number = (callDetails.getHandlePresentation() == TelecomManager.PRESENTATION_RESTRICTED || callDetails.getHandlePresentation() == TelecomManager.PRESENTATION_UNKNOWN || callDetails.getHandle() == null) ? null :
                        URLDecoder.decode(callDetails.getHandle().toString().replace("tel:", ""), "UTF-8");

                CallHandlingUtils.handleIncomingCall(getApplicationContext(), number, this, callDetails);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
