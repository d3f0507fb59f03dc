/*
 * Builds and posts notifications from push-message data. showNotification reads the keys
 * banner_image_url or banner_image, icon_url, title, message and open_url, downloads images over
 * HTTP on the calling thread through downloadBitmap, and picks a tap target: a market: link, any
 * other URL, or the launcher activity. showFcmNotification posts a fixed-title text notification
 * that opens the launcher activity. Both post with ID 0, so each new notification replaces the
 * previous one. Because of the network calls, showNotification must not run on the Android main
 * thread.
 */
package notification.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.norvirel.marathi_balwadi.MainAppLauncherActivity;
import com.norvirel.marathi_balwadi.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class NotificationHelper {

    public final Context context;

    public NotificationHelper(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns null when the URL is malformed or IO fails. decodeStream also gives null when the
     * bytes are not an image, so callers must accept a null bitmap.
     */
    public Bitmap downloadBitmap(String imageURL) {
        URL url = null;
        Bitmap bmp = null;
        try {
            url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bmp = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bmp;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;

    }

    public void showNotification(Map<String, String> msg) {
        Intent pIntent;
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Get bigPictureBitmap from banner url...!!
        Bitmap bigPictureBitmap = null;
        // banner_image_url wins over banner_image when both are present.
        if (msg.get("banner_image_url") != null) {
            bigPictureBitmap = downloadBitmap(msg.get("banner_image_url"));
        } else if (msg.get("banner_image") != null) {
            bigPictureBitmap = downloadBitmap(msg.get("banner_image"));
        }

        // Get notification icon from url...!!
        Bitmap largeIcon;
        // With icon_url the large icon comes from the download and is null if that fails; without
        // it, the app launcher icon is used.
        largeIcon = msg.get("icon_url") != null
                ? downloadBitmap(msg.get("icon_url"))
                : BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // Get Notification Title...!!
        String title = msg.get("title");
        System.out.println("get TITLE : " + title);
        // A missing or empty title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name);
        }

        // Create New Intent...!!
        if (!TextUtils.isEmpty(msg.get("open_url"))) {
            // Play Store and Web URL Launch
            if (msg.get("open_url").contains(
                    "https://play.google.com/store/apps/details?id=com.")) {
                String openUrl = msg.get("open_url");
                String[] urlParts = openUrl
                        .split("https://play.google.com/store/apps/");

                try {
                    String storePath = urlParts[1];
                    System.out.println("Parts..................."
                            + storePath);
                    Uri market_uri = Uri.parse("market://" + storePath);
                    pIntent = new Intent(Intent.ACTION_VIEW, market_uri);
                } catch (ActivityNotFoundException ex) {
                    Uri uri = Uri.parse(msg.get("open_url"));
                    pIntent = new Intent(Intent.ACTION_VIEW, uri);
                }
            } else {

                Uri uri = Uri.parse(msg.get("open_url"));
                pIntent = new Intent(Intent.ACTION_VIEW, uri);
            }

        } else {
            System.out.println("else open url app....."
                    + msg.get("open_url"));
            Class<?> notifyClass = MainAppLauncherActivity.class;
            pIntent = new Intent(context, notifyClass);
        }

        // CLEAR_TOP closes activities above the target if it is already in the task, so the tap
        // brings it to the front.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // ONE_SHOT lets the pending intent fire once. With request code 0 it shares identity with
        // the pending intent in showFcmNotification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, pIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.BigPictureStyle bigPictureStyle = null;

        // A styled builder that is set up but never posted
        NotificationCompat.Builder chatBuilder = new NotificationCompat.Builder(context);
        chatBuilder.setContentTitle("Pushwoosh chat");
        new NotificationCompat.BigTextStyle(chatBuilder);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(title);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        // The ticker uses the raw title, so it can be null even though the content title fell back
        // to the app name.
        mBuilder.setTicker(msg.get("title"));
        mBuilder.setContentText(msg.get("message"));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(notificationSoundURI);
        mBuilder.setContentIntent(contentIntent);

        // The expanded picture style is added only when a banner bitmap was decoded; otherwise the
        // notification shows plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bigPictureBitmap != null) {
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bigPictureBitmap);
            mBuilder.setStyle(bigPictureStyle);
        }

        // ID 0 replaces any notification already shown under ID 0, including one from
        // showFcmNotification.
        notificationManager.notify(0, mBuilder.build());

    }


    public void showFcmNotification(String message) {

        Intent intent = new Intent(context, MainAppLauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each tap relaunches the launcher activity, and the one-shot pending intent fires only
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle("FCM Message");
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The same fixed ID as showNotification, so only the latest of either kind stays visible.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
