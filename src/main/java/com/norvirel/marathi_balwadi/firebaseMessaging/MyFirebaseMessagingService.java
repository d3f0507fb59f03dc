package com.norvirel.marathi_balwadi.firebaseMessaging;

import android.util.Log;

import notification.push.NotificationHelper;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

/*
This will received Message from FCM
*/


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * The two checks are independent, so a message carrying both payloads shows two notifications.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // One helper per message, created before either payload is checked.
        NotificationHelper notificationHelper = new NotificationHelper(this);

        /*On every received message, the sender is printed to the log*/
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        /*Using Data Payload - Sending data message to notification*/
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            String title=remoteMessage.getData().get("title");
            notificationHelper.showNotification(remoteMessage.getData());

        }

        // Check if message contains a notification payload.

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            notificationHelper.showFcmNotification(remoteMessage.getNotification().getBody());

        }

    }




}
