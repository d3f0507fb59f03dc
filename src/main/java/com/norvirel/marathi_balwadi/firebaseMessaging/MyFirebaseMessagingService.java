package com.norvirel.marathi_balwadi.firebaseMessaging;

import android.util.Log;

import notification.push.NotificationHelper;

import c.b.c.p.b_2;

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
    public void a(b_2 remoteMessage) {

        // One helper per message, created before either payload is checked.
        NotificationHelper notificationHelper = new NotificationHelper(this);

        /*On every received message, the sender is printed to the log*/
        Log.d(TAG, "From: " + remoteMessage.e());

        // Check if message contains a data payload.
        /*Using Data Payload - Sending data message to notification*/
        if (remoteMessage.d().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.d());

            String title=remoteMessage.d().get("title");
            notificationHelper.showNotification(remoteMessage.d());

        }

        // Check if message contains a notification payload.

        if (remoteMessage.f() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.f().a());
            notificationHelper.showFcmNotification(remoteMessage.f().a());

        }

    }




}
