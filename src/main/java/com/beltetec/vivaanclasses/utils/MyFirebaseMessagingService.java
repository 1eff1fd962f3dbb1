package com.beltetec.vivaanclasses.utils;

import C.o_2;
import C.r_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import c5.q_2;

import com.facebook.imagepipeline.nativecode.a_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.NotificationActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import r.j_2;

/**
 * Shows a notification for every incoming message, with the message's image when it has one.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public String notificationTitle, notificationMessage, imageUrl;
    /**
     * Starts at a random value and is incremented before each notify, so each message posts under
     * its own id instead of replacing the previous one.
     */
    public int notificationId = new Random().nextInt();

    @Override
    public void c(q_2 remoteMessage) {

        Log.e(
                "MyFirebaseMsgService",
                "From: " + remoteMessage.a.getString("from"));

        // Title, message and image are taken from the data payload first.
        if (((j_2) remoteMessage.b()).c > 0) {
            Log.e("MyFirebaseMsgService", "Message data payload: " + remoteMessage.b());
            notificationTitle = (String) ((j_2) remoteMessage.b()).getOrDefault("title", null);
            notificationMessage = (String) ((j_2) remoteMessage.b()).getOrDefault("message", null);
            imageUrl = (String) ((j_2) remoteMessage.b()).getOrDefault("image", null);
        }

        // A notification payload overrides the data title and message, but the image can come only
        // from the data payload.
        if (remoteMessage.c() != null) {
            Log.e("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.c());
            notificationTitle = remoteMessage.c().a;
            notificationMessage = remoteMessage.c().b;
        }

        Bitmap bitmap=null;
        // The download runs on the calling thread before the notification is posted; a failed
        // download gives null and a plain notification.
        if (imageUrl != null && imageUrl.length()>0)bitmap = getBitmapFromURL(imageUrl);
        showNotification(notificationTitle,notificationMessage,bitmap);
    }

    // called with a newly issued registration token
    @Override
    public void d(String token) {
        Log.e("MyFirebaseMsgService", "Refreshed token: " + token);
    }

    /**
     * Any failure returns null, including a non-HTTP URL (the cast throws) and a network error;
     * decodeStream also returns null for undecodable bytes.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showNotification(String title, String message, Bitmap bitmap){

        notificationId++;
        String CHANNEL_ID = getString(R.string.notification_channel_id);
        String channelName = getString(R.string.notification_channel_name);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an existing channel again does not reset
        // sound or vibration settings the user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = a_2.b(CHANNEL_ID, channelName);
            // Configure the notification channel.
            a_2.e(notificationChannel);
            a_2.m(notificationChannel);
            a_2.n(notificationChannel);
            // Entries alternate off and on durations in milliseconds, starting with an off period.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400,
                    300, 200, 400});
            a_2.o(notificationChannel);
            a_2.p(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android 12 and later require an explicit mutability flag; older versions get a one-shot,
        // immutable intent.
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // icon, title, text, auto cancel, sound and tap action
        r_2 notificationBuilder = new r_2(this, CHANNEL_ID);
        Notification notification = notificationBuilder.s;
        notification.icon = R.mipmap.ic_launcher;
        notificationBuilder.e = r_2.b(title);
        notificationBuilder.f = r_2.b(message);
        notificationBuilder.c(true);
        notification.sound = defaultSoundUri;
        notification.audioStreamType = -1;
        notification.audioAttributes = C.q_2.a(C.q_2.e(C.q_2.c(C.q_2.b(), 4), 5));
        notificationBuilder.g = pendingIntent;

        // With an image, the bitmap is set both as the expanded picture and as the large icon.
        if(bitmap!=null){
            o_2 bigPictureStyle = new o_2();
            IconCompat bitmapIcon = new IconCompat(1);
            bitmapIcon.b = bitmap;
            bigPictureStyle.b = bitmapIcon;
            bigPictureStyle.c = null;
            bigPictureStyle.d = true;

            notificationBuilder.e(bigPictureStyle);
            notificationBuilder.d(bitmap);
        }

        notificationManager.notify(notificationId, notificationBuilder.a());
    }
}
