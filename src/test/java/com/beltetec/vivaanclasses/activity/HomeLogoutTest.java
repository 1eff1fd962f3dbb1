/*
 * Checks the two ways a stored session ends and the app restarts at home. The first is the
 * drawer's logout entry, which asks first, does nothing on "no" and wipes on "yes". The second is
 * a splash start for user 4 saved with device "another-device", whose session reply the test
 * server rejects. logIn seeds both a saved user and one COURSE_PDF row, so
 * assertWipedAndRestartedAtHome can prove that the session and the stored PDF table were cleared
 * and that HomeActivity was relaunched on a cleared task.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.CourseDatabase;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest extends ServerTestBase {

    /**
     * Saves the user through SessionManager and inserts one COURSE_PDF row with only a title and
     * server id, so the later zero-row check proves a wipe happened rather than passing on an
     * empty table.
     */
    private static SessionManager logIn(String id, String device) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveUser(id, "", "Student", "9876543210", "student@example.com", "REF", device);
        SQLiteDatabase db = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).open();
        ContentValues row = new ContentValues();
        row.put("title", "Notes");
        row.put("server_id", "1");
        db.insert("COURSE_PDF", null, row);
        return session;
    }

    /**
     * The intent must target HomeActivity with FLAG_ACTIVITY_CLEAR_TASK set, so the old screens
     * are dropped; the session must be logged out and COURSE_PDF must hold no rows.
     */
    private static void assertWipedAndRestartedAtHome(Intent next, SessionManager session) {
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(session.isLoggedIn());
        // The try-with-resources closes the cursor even when the count assertion fails.
        try (Cursor rows = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).open()
                .rawQuery("SELECT * FROM COURSE_PDF", null)) {
            assertEquals(0, rows.getCount());
        }
    }

    /**
     * The logout entry is triggered through the drawer menu, the same path a tap takes; idling the
     * main looper runs queued work so the dialog exists before getLatestDialog reads it.
     */
    private static AlertDialog logoutDialog(HomeActivity home) {
        home.navView.getMenu().performIdentifierAction(R.id.navigation_logout, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDrawersLogoutAsksThenClearsTheSession() {
        SessionManager session = logIn("1", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = logoutDialog(home);
        assertTrue(shownTexts(dialog.getWindow().getDecorView()).contains("Are you really want to logout"));
        // Declining leaves the session intact, so the same activity can be asked again below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(session.isLoggedIn());

        // A fresh dialog is fetched because the declined one was dismissed.
        logoutDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertWipedAndRestartedAtHome(nextStarted(home), session);
    }

    @Test
    public void aRejectedSessionReplyWipesItAndRestartsAtHome() {
        SessionManager session = logIn("4", "another-device");
        // Building and setting up the splash is enough to send the session check and act on its
        // reply.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertWipedAndRestartedAtHome(nextStarted(splash), session);
    }
}
