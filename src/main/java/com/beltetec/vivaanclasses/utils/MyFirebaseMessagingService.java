/*
 * Receives push messages, takes the title, text and image address from the message, downloads the
 * image if there is one and posts one notification per message that opens NotificationActivity
 * when tapped. onMessageReceived clears and refills the shared fields, then calls getBitmapFromURL
 * and showNotification in that order. showNotification increments notificationId before each post,
 * so each message gets a new id and does not replace an earlier notification. On Android 8 and
 * later it creates a high-importance channel before posting.
 */
package com.beltetec.vivaanclasses.utils;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.NotificationActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;


/**
 * Shows a notification for every incoming message, with the message's image when it has one.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared by all messages this instance handles; onMessageReceived resets them at the start of
     * each message.
     */
    public String notificationTitle, notificationMessage, imageUrl;
    /**
     * Starts from a random value; each increment in showNotification takes it one step further,
     * and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    public int notificationId = new Random().nextInt();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(
                "MyFirebaseMsgService",
                "From: " + remoteMessage.getFrom());

        // Title, message and image are taken from the data payload first; nothing is kept from an
        // earlier message.
        notificationTitle = null;
        notificationMessage = null;
        imageUrl = null;
        if (remoteMessage.getData().size() > 0) {
            Log.e("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            notificationTitle = remoteMessage.getData().get("title");
            notificationMessage = remoteMessage.getData().get("message");
            imageUrl = remoteMessage.getData().get("image");
        }

        // A notification payload replaces the data title and message even when its own title or
        // body is null; the image address still comes only from the data payload.
        if (remoteMessage.getNotification() != null) {
            Log.e("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationMessage = remoteMessage.getNotification().getBody();
        }

        Bitmap bitmap=null;
        // A null or empty address skips the download, and a failed download also leaves bitmap
        // null, so a plain notification is posted.
        if (imageUrl != null && imageUrl.length()>0)bitmap = getBitmapFromURL(imageUrl);
        showNotification(notificationTitle,notificationMessage,bitmap);
    }

    // called with a newly issued registration token
    @Override
    public void onNewToken(String token) {
        Log.e("MyFirebaseMsgService", "Refreshed token: " + token);
    }

    /**
     * Blocking HTTP fetch that decodes the response body as an image. Any exception, including a
     * malformed URL or a failed connection, returns null. decodeStream also returns null for data
     * that is not an image. The connection is disconnected in finally on every path.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void showNotification(String title, String message, Bitmap bitmap){

        notificationId++;
        String CHANNEL_ID = getString(R.string.notification_channel_id);
        String channelName = getString(R.string.notification_channel_name);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The first value is the wait before vibrating, and after it the on and off durations
            // alternate, in milliseconds.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400,
                    300, 200, 400});
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        // If NotificationActivity is already in the task, the activities above it are cleared
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flag;
        // Picks the PendingIntent flags by API level: FLAG_MUTABLE from API 31, otherwise one-shot
        // and immutable. The same request code 0 and the same Intent are used every time, so every
        // notification refers to an equal PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // icon, title, text, auto cancel, sound and tap action
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        // The notification is removed once it is tapped.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        if(bitmap!=null){
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            // With a null large icon, the expanded view shows the picture without repeating it as
            // an icon, while the collapsed view keeps it as the large icon.
            bigPictureStyle.bigLargeIcon(null);

            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setLargeIcon(bitmap);
        }

        // A new id each time means notifications stack instead of replacing each other.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
