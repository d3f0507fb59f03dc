/*
 * Drives MyFirebaseMessagingService with hand-built RemoteMessages and inspects the notification
 * it posts through Robolectric's NotificationManager shadow. One test serves a small PNG from a
 * local HTTP server so the image downloads succeed, and checks the store link the tap opens.
 * Messages without a link, and notification-only messages, must open MainAppLauncherActivity.
 */
package com.norvirel.marathi_balwadi.firebaseMessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.norvirel.marathi_balwadi.MainAppLauncherActivity;
import com.norvirel.marathi_balwadi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Creates the service, delivers one message and returns the notification posted under id 0; a
     * null body gives a message with no notification part, so only the data map is seen.
     */
    private Notification receive(Map<String, String> data, String body) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", data, body));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    /**
     * The content intent is a PendingIntent; its shadow returns the Intent it wraps, which holds
     * the tap target.
     */
    private static Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dataPayloadPostsItsMessageWithDownloadedImagesAndAStoreLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG, encoded once and sent as the body of every request.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; base reads it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /banner.png and /icon.png get the same bytes.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, String> data = new HashMap<>();
            // An empty title must fall back to the app name, as asserted below.
            data.put("title", "");
            data.put("message", "New stories");
            data.put("open_url", "https://play.google.com/store/apps/details?id=com.example.stories");
            data.put("banner_image_url", base + "/banner.png");
            data.put("icon_url", base + "/icon.png");

            Notification notification = receive(data, null);

            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("New stories", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("market://details?id=com.example.stories", tapIntent(notification).getDataString());
            // Both images must have been fetched and decoded, giving a large icon and a big
            // picture.
            assertNotNull(notification.getLargeIcon());
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dataPayloadWithoutALinkOpensTheLauncher() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Hello");
        data.put("message", "Come and read");
        // An empty open_url counts as no link, so the tap must open the launcher activity by
        // component.
        data.put("open_url", "");

        Notification notification = receive(data, null);

        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainAppLauncherActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
    }

    @Test
    public void notificationPayloadPostsTheFcmMessageOpeningTheLauncher() {
        // With no data and a notification body, the fixed title "FCM Message" and the body as text
        // are expected.
        Notification notification = receive(new HashMap<String, String>(), "Body text");

        Bundle extras = notification.extras;
        assertEquals("FCM Message", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body text", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainAppLauncherActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
    }
}
