/*
 * Tests NotificationActivity against the test server's five notifications for user 1. The checks
 * cover the home badge count and its clearing, row order and layout, each row type's target and
 * the toasts shown when an item is not bought, no one is logged in or the server is unreachable.
 * Pull-to-refresh after a failure is also covered. logIn keeps the local session and the server's
 * current user in step. loaded waits until both the progress dialog and the refresh spinner stop,
 * and row climbs from a text to its clickable container. post and buy call server endpoints
 * directly to make purchases as the checkout screens would.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;

/** The notification list: loading it clears the home badge, pull to refresh, and each row opening its item. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends ServerTestBase {

    /**
     * Titles in shown order, newest first; index 4 is the link notification, the only one that
     * opens without a login or purchase.
     */
    private static final String[] ROWS = {"Banking Exam Complete Course", "Algebra formula sheet", "Daily GK Quiz 1",
            "Algebra basics", "Admissions open"};

    /**
     * The local session and the server's current user must both be set, or either side would treat
     * the user as logged out.
     */
    private void logIn() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        server.setCurrentUser("1");
    }

    private static NotificationActivity open() {
        return loaded(Robolectric.buildActivity(NotificationActivity.class).setup().get());
    }

    private static NotificationActivity loaded(NotificationActivity list) {
        // A pull shows the refresh spinner rather than the dialog, so both must be idle before the
        // list counts as loaded.
        waitFor(() -> !list.progressDialog.isShowing() && !list.swipeRefreshLayout.isRefreshing());
        return list;
    }

    /** The clickable part of the row showing the text. */
    private static View row(NotificationActivity list, String text) {
        View v = findText(list.recyclerView, text);
        // The matched text sits in a nested view while the click listener is on the
        // rl_notification container, so parents are walked until that id.
        while (v.getId() != R.id.rl_notification) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Intent opened(NotificationActivity list, String text) {
        row(list, text).performClick();
        return nextStarted(list);
    }

    private static void grantNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static void toasted(NotificationActivity list, String text, String message) {
        // Resetting first stops an earlier toast from satisfying the wait; afterwards the
        // adapter's lookup dialog must be closed and no screen started.
        ShadowToast.reset();
        row(list, text).performClick();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((ProgressDialog) list.notificationAdapter.store).isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private JSONObject post(String endpoint, String body) throws Exception {
        // A raw HTTP request to the server's mobileapp path; setDoOutput makes it a POST with the
        // form-encoded body, and the reply is parsed as JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mobileapp/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** User 1 pays for a whole category (course or PDF) as the checkout screens do. */
    private void buy(String saveEndpoint, String amount, String categoryId) throws Exception {
        // getParamsNew returns the order id, the transaction id is built as "pay_" plus that id,
        // and a "result" of "1" means the order was saved.
        String order = post("getParamsNew", "userid=1&totalPayAmount=" + amount).getString("orderid");
        assertEquals("1", post(saveEndpoint, "userid=1&orderid=" + order + "&txnid=pay_" + order
                + "&total_pay_amount=" + amount + "&paid_for=1&category_id=" + categoryId).getString("result"));
    }

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The private mListener field holds the listener the activity registered; calling
        // onRefresh directly stands in for a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first mirrors a real pull, so loaded waits for the activity to stop
        // the spinner.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void theListShowsEveryNotificationAndClearsTheHomeBadge() throws Exception {
        logIn();
        grantNotifications();
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // The badge appears only after the count comes back from the server, so it is awaited.
        waitFor(() -> home.notificationBadge.isShown());
        assertEquals("5", home.notificationBadge.getText().toString());

        home.notificationButton.performClick();
        NotificationActivity list = loaded(launch(nextStarted(home)));
        // newest first; a link notification shows its title, message and image, the others the linked item
        assertEquals(Arrays.asList("05-12-2026", ROWS[0], "04-12-2026", ROWS[1], "03-12-2026", ROWS[2],
                "02-12-2026", ROWS[3], "01-12-2026", ROWS[4], "New batches start next month. Tap to read more."),
                shownTexts(list.recyclerView));
        // The link row shows its image, while the info area stays hidden on rows that show a
        // linked item.
        assertTrue(row(list, ROWS[4]).findViewById(R.id.img_notification).isShown());
        assertFalse(row(list, ROWS[3]).findViewById(R.id.rl_info).isShown());
        // Loading the list zeroed the local "notif_count" and told the server that user 1 has seen
        // all 5.
        assertEquals("0", list.session.getUserDetails().get("notif_count"));
        assertEquals("5", server.data().getJSONObject("notification_seen").getString("1"));

        list.finish();
        // Restarting home makes it read the count again; the badge is hidden and the server also
        // reports 0.
        homeController.pause().stop().restart().start().resume();
        assertFalse(home.notificationBadge.isShown());
        assertEquals(0, post("checkNotifications", "userid=1").getInt("notif_count"));
    }

    @Test
    public void eachRowOpensItsItemByType() throws Exception {
        logIn();
        NotificationActivity list = open();
        // A link row opens an ACTION_VIEW intent carrying its URL.
        Intent link = opened(list, "Admissions open");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/admissions", link.getDataString());

        Intent video = opened(list, "Algebra basics");
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("aqz-KE-bpKQ", video.getStringExtra("videoid"));
        assertEquals("local-youtube-developer-key", video.getStringExtra("dev_key"));

        Intent quiz = opened(list, "Daily GK Quiz 1");
        assertEquals(QuizInstructionActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1001", quiz.getStringExtra("id"));

        // Unbought items only toast; buying the PDF category 402 for 39 and course category 1 for
        // 999 makes the same rows open their screens.
        toasted(list, "Algebra formula sheet", "You are not buy this PDF.");
        toasted(list, "Banking Exam Complete Course", "You are not buy this course.");
        buy("savePdfOrder", "39", "402");
        buy("saveCourseOrderNew", "999", "1");
        Intent pdf = opened(list, "Algebra formula sheet");
        assertEquals(PdfWebActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("url").endsWith("/pdf/sample.pdf"));
        Intent course = opened(list, "Banking Exam Complete Course");
        assertEquals(CourseCategoryActivity.class.getName(), course.getComponent().getClassName());
        // The course is passed as a JSON string extra whose "c_id" identifies it.
        assertEquals("1", new JSONObject(course.getStringExtra("course")).getString("c_id"));
    }

    @Test
    public void loggedOutTheHomeIconOpensTheLoginAndRowsAskForALogin() throws Exception {
        // No logIn here, so there is no session; the home icon must send the user to the login
        // with menu "nav".
        grantNotifications();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.notificationButton.performClick();
        Intent login = nextStarted(home);
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("nav", login.getStringExtra("menu"));

        // a push tap opens the list without a session
        NotificationActivity list = open();
        // The first four rows all require a session and only toast, while the link row still
        // opens.
        for (int i = 0; i < 4; i++) {
            toasted(list, ROWS[i], "You are not login account.");
        }
        assertEquals(Intent.ACTION_VIEW, opened(list, ROWS[4]).getAction());
    }

    @Test
    public void aFailedLoadShowsTheMessageAndAPullLoadsAgain() throws Exception {
        logIn();
        NotificationActivity list = open();
        // The running url is kept so the server can be restored after the failed pull.
        String running = server.url();
        System.setProperty("app.server", "http://127.0.0.1:9");
        pull(list.swipeRefreshLayout);
        loaded(list);
        String noConnection = list.getString(R.string.no_connection_error);
        assertTrue(list.errorText.isShown());
        assertEquals(noConnection, list.errorText.getText().toString());
        // a row whose lookup fails shows the same message
        for (int i = 0; i < 4; i++) {
            toasted(list, ROWS[i], noConnection);
        }

        System.setProperty("app.server", running);
        pull(list.swipeRefreshLayout);
        // Idling runs the queued refresh start, so the error text is hidden before the load is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.errorText.isShown());
        loaded(list);
        // filled once, not appended to
        assertEquals(5, list.recyclerView.getAdapter().getItemCount());
    }
}
