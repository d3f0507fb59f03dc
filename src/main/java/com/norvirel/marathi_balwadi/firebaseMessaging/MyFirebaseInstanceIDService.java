/*
 * Declares a Firebase messaging service that adds no behavior of its own.
 */
package com.norvirel.marathi_balwadi.firebaseMessaging;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService   extends FirebaseMessagingService {

}
