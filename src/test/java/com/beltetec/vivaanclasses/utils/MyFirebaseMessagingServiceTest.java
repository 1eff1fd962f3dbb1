/*
 * Feeds push messages to MyFirebaseMessagingService the way Firebase Messaging delivers them: an
 * intent with the c2dm RECEIVE action passed to handleIntent. Each test then reads what the
 * NotificationManager shadow holds. push builds the extras from key and value pairs and creates
 * the service once per test, so the messages in a test all reach the same instance. That shared
 * instance is what lets the last test check that nothing of one message carries over into the
 * next. Images are served by the local test server, so a picture appears only when the download
 * succeeds.
 */
package com.beltetec.vivaanclasses.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.beltetec.vivaanclasses.activity.NotificationActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message as FCM hands it to the service: the system notification it posts and where a tap goes. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends ServerTestBase {

    /** FCM's message intent, as it reaches the service (data keys; gcm.n.* keys for a notification payload). */
    private MyFirebaseMessagingService service;

    /**
     * Arguments come in key and value pairs; an odd count throws when i + 1 runs past the end.
     */
    private void push(String... keysAndValues) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        if (service == null) {
            service = Robolectric.setupService(MyFirebaseMessagingService.class);
        }
        // handleIntent is the library's entry point for a received message; keys starting with
        // gcm.n. form the notification payload, and the others are data.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras));
    }

    private static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageWithAnImageBecomesABigPictureNotificationThatOpensTheList() throws Exception {
        push("title", "Admissions open", "message", "New batches start next month.",
                "image", server.url() + "/images/banner.png");
        Notification n = posted().get(0);
        assertEquals(1, posted().size());
        Context app = RuntimeEnvironment.getApplication();
        // The channel's id and name come from string resources, and the channel must already exist
        // on the manager.
        assertEquals(app.getString(R.string.notification_channel_id), n.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notification_channel_name), manager.getNotificationChannel(n.getChannelId()).getName());
        assertEquals("Admissions open", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New batches start next month.", n.extras.getString(Notification.EXTRA_TEXT));
        // The downloaded image is both the big picture and the large icon.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(n.getLargeIcon());
        // Masking the flags checks only that auto-cancel is set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);

        // The shadow exposes the intent wrapped in the PendingIntent, which is what a tap would
        // start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        NotificationActivity list = launch(tap);
        waitFor(() -> findText(list.recyclerView, "Admissions open") != null);
    }

    @Test
    public void aNotificationPayloadTitleWinsAndAMissingImageGivesAPlainNotification() {
        // gcm.n.e marks a notification payload, and its gcm.n.title replaces the data title "data
        // title".
        push("title", "data title", "message", "data text",
                "gcm.n.e", "1", "gcm.n.title", "New video", "gcm.n.body", "A new maths video is up.");
        // The image path returns nothing from the server, so the notification is still posted,
        // just without a picture or large icon.
        push("title", "Formula sheet", "message", "Out now", "image", server.url() + "/images/missing.png");
        List<Notification> all = posted();
        assertEquals(2, all.size());
        Set<String> titles = new HashSet<>();
        for (Notification n : all) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
            assertNull(n.extras.get(Notification.EXTRA_PICTURE));
            assertNull(n.getLargeIcon());
            assertEquals(NotificationActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // each message posts under its own id; the notification payload's title replaces the data title
        assertEquals(new HashSet<>(Arrays.asList("New video", "Formula sheet")), titles);
    }

    @Test
    public void aMessageWithoutDataKeepsNothingOfTheMessageBefore() {
        // The first message sets a picture; the second carries only a notification body and no
        // data, and it must not reuse that picture.
        push("title", "Admissions open", "message", "New batches start next month.",
                "image", server.url() + "/images/banner.png");
        push("gcm.n.e", "1", "gcm.n.body", "A new maths video is up.");
        for (Notification n : posted()) {
            if ("A new maths video is up.".equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                assertNull(n.extras.get(Notification.EXTRA_PICTURE));
                return;
            }
        }
        throw new AssertionError("the second message was not posted");
    }
}
