/*
 * Drives SplashActivity under Robolectric against the local test server from ServerTestBase and
 * checks where the launcher leads: the home screen, a dialog for blocked or unverified accounts,
 * an update prompt, a retry after a failed check, and pruning of stored course PDFs. Each test
 * first picks the logged-in user through SessionManager, because the check's reply depends on that
 * user. The app finds the server through the app.server system property, so tests that repoint it
 * also start the splash only afterwards.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CourseDatabase;
import server.ReplacementServer;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTestBase {

    /**
     * setup runs create, start and resume, so the splash's check is already under way when this
     * returns.
     */
    private static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Only the user id differs between tests; it is what the version check sends.
     */
    private static void logIn(String userId) {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(userId, "", "Student", "9876543210",
                "student@example.com", "REF", "");
    }

    /**
     * The dialog appears only once the asynchronous reply arrives, so the wait must come before
     * reading dialog_content.
     */
    private static String dialogText(SplashActivity splash) {
        waitFor(() -> splash.alertDialog != null && splash.alertDialog.isShowing());
        return ((TextView) splash.alertDialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void launcherOpensHomeFilledFromTheServer() throws Exception {
        SplashActivity splash = startSplash();
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(next);
        waitFor(() -> shownTexts(home.getWindow().getDecorView()).contains("Banking Exam Complete Course"));
        assertTrue(shownTexts(home.getWindow().getDecorView()).contains("Daily Quizzes"));
    }

    @Test
    public void versionCheckRepliesForBlockedUnverifiedAndActiveUsers() {
        logIn("2");
        SplashActivity blocked = startSplash();
        assertEquals("Your account is blocked. Contact to our team.", dialogText(blocked));
        // A blocked reply must show its own text, not the generic failure text, and must start
        // nothing.
        assertFalse(shownTexts(blocked.getWindow().getDecorView()).contains("Something went wrong."));
        assertNull(shadowOf(blocked).getNextStartedActivity());

        logIn("3");
        assertEquals("Your account is unverified. Contact to our team.", dialogText(startSplash()));

        logIn("1");
        Intent next = nextStarted(startSplash());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOlderVersionIsAskedToUpdate() throws Exception {
        // Writes a copy of the seed with min_version raised from 1 to 2, restarts the server on a
        // free port (0) and repoints app.server before the splash starts, so its check reads the
        // raised minimum.
        Path dir = Files.createTempDirectory("server");
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8");
        Files.write(dir.resolve("seed.json"), seed.replaceFirst("\"min_version\": \"1\"", "\"min_version\": \"2\"").getBytes("UTF-8"));
        server.stop();
        server = ReplacementServer.start(0, dir);
        System.setProperty("app.server", server.url());
        assertTrue(dialogText(startSplash()).contains("update"));
    }

    @Test
    public void aFailedCheckOffersRetryWhichChecksAgain() {
        String running = server.url();
        // Nothing answers at this address, so the first check fails and the RETRY button is shown.
        System.setProperty("app.server", "http://127.0.0.1:9");
        SplashActivity splash = startSplash();
        waitFor(() -> shownTexts(splash.getWindow().getDecorView()).contains("RETRY"));
        // The address is restored before the tap, so the retried check reaches the running server
        // and moves on to HomeActivity.
        System.setProperty("app.server", running);
        findText(splash.getWindow().getDecorView(), "RETRY").performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void downloadedPdfsOfCoursesNoLongerOwnedAreRemoved() {
        logIn("1");
        SQLiteDatabase db = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).open();
        // Rows for courses 1 and 2; after the check only course 2's row may remain.
        for (String course : new String[]{"1", "2"}) {
            ContentValues row = new ContentValues();
            row.put("title", "Notes of course " + course);
            row.put("server_id", course);
            db.insert("COURSE_PDF", null, row);
        }
        // Waiting for the next activity lets the check and its cleanup finish before the table is
        // read.
        nextStarted(startSplash());
        try (Cursor left = db.rawQuery("SELECT server_id FROM COURSE_PDF", null)) {
            assertTrue(left.moveToFirst());
            assertEquals("2", left.getString(0));
            assertEquals(1, left.getCount());
        }
    }
}
