/*
 * Handles Firebase Cloud Messaging messages that carry a data payload; messages with an empty
 * payload are ignored. If the payload has a primary_message key, that value is parsed as JSON, and
 * a cmd of "update" posts an update reminder notification. Any other data payload starts a data
 * update check and shows a notification built from its title, body, deeplink and img values.
 */
package com.eldenix.hongkongjunkcalls.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util2.NotificationHelper;
import app.util2.UpdateChecker;

import org.json.JSONObject;

public class FCMListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData().containsKey("primary_message")) {
                // A missing cmd key or invalid JSON throws inside this block. The catch only
                // prints the stack trace, so such a message produces no notification.
                try {
                    JSONObject primaryMsg = new JSONObject(remoteMessage.getData().get("primary_message"));
                    if (primaryMsg.getString("cmd").equals("update")) {
                        showUpdateReminder(getApplicationContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The data update check starts before the notification task runs.
                UpdateChecker.checkForDataUpdate(this, false);

                // Keys missing from the payload give null values, which are passed to the task as
                // they are.
                new NotificationHelper.ImageNotificationTask(FCMListenerService.this,
                        remoteMessage.getData().get("title"), remoteMessage.getData().get("body"),
                        remoteMessage.getData().get("deeplink"), remoteMessage.getData().get("img")).execute();
            }
        }
    }

    private void showUpdateReminder(Context context) {
        NotificationHelper.showUpdateRemindNotification(this);
    }

}
