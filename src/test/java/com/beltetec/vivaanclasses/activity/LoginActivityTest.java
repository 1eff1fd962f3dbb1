/*
 * Drives LoginActivity the way a user does, by filling the mobile and password fields and pressing
 * the login button, against the test server. It covers a successful login that stores the device
 * id and FCM token and forwards to the video list with the category extras carried over. It also
 * covers each validation error and each server refusal, an unreachable server, and a restart after
 * the phone permission is granted. Server replies arrive asynchronously, so messages are awaited
 * with waitFor rather than read at once.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.response.ActivityResponseHandler;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    private static LoginActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Validation failures are set as errors on the EditTexts themselves, while server replies
     * surface as shown text, so callers check one or the other.
     */
    private static void logIn(LoginActivity a, String mobile, String password) {
        a.mobileEditText.setText(mobile);
        a.passwordEditText.setText(password);
        a.findViewById(R.id.bt_login).performClick();
    }

    /**
     * Polls the whole window's texts, because a refusal message appears only after the request
     * returns.
     */
    private static void shows(LoginActivity a, String message) {
        waitFor(() -> shownTexts(a.getWindow().getDecorView()).contains(message));
    }

    @Test
    public void logInSavesTheUserWithItsTokenAndOpensTheVideoList() throws Exception {
        // The "c_id" and "category" extras are what the video list must receive after login; the
        // assertions below check that both pass through unchanged.
        LoginActivity login = start(new Intent().putExtra("menu", "0").putExtra("c_id", "5").putExtra("category", "Maths"));
        // The FCM token task (which fails offline) completes as it would online.
        new ActivityResponseHandler(16, login).onComplete(Tasks.forResult("fcm-token-1"));
        logIn(login, "9876543210", "secret");
        Intent next = nextStarted(login);
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("c_id"));
        assertEquals("Maths", next.getStringExtra("category"));

        // The server's first stored user carries the Robolectric device id under "deviceid" and
        // the FCM token under "tokenid".
        JSONObject stored = server.data().getJSONArray("users").getJSONObject(0);
        assertEquals("robolectric-device", stored.getString("deviceid"));
        assertEquals("fcm-token-1", stored.getString("tokenid"));
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("1", session.getUserDetails().get("userid"));
        // On the device side the session's "deviceid" key holds the FCM token, "fcm-token-1", not
        // the hardware id.
        assertEquals("fcm-token-1", session.getUserDetails().get("deviceid"));

        // The next start's version check carries that id: the server keeps the user logged in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void badInputAndRefusedLoginsShowTheirMessages() throws Exception {
        LoginActivity login = start(new Intent().putExtra("menu", "nav"));
        // A five-digit number fails the mobile check before any request is sent; the empty
        // password then fails its own check.
        logIn(login, "98765", "secret");
        assertEquals("Enter Valid Mobile Number", login.mobileEditText.getError().toString());
        logIn(login, "9876543210", "");
        assertEquals("Enter Password", login.passwordEditText.getError().toString());

        // Each mobile number maps to one server refusal: ...10 with a wrong password, then ...11
        // blocked, ...12 unverified and ...13 already logged in elsewhere.
        logIn(login, "9876543210", "wrong");
        shows(login, "Wrong Mobile No. Or Password.");
        logIn(login, "9876543211", "secret");
        shows(login, "Your account is blocked. Contact to our team.");
        logIn(login, "9876543212", "secret");
        shows(login, "Your account is unverified. Contact to our team.");
        logIn(login, "9876543213", "secret");
        shows(login, "Already login on another device.");
        // None of the refusals opened a screen or saved a session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());

        // Points the app at a local address where the test expects the connection to fail; the
        // progress dialog must still be dismissed afterwards.
        System.setProperty("app.server", "http://127.0.0.1:9");
        logIn(login, "9876543210", "secret");
        shows(login, login.getString(R.string.no_connection_error));
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void comingBackWithThePhonePermissionKeepsTheDeviceId() {
        // The permission is granted before the activity is built, so the device id is readable
        // from the first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("menu", "nav")).setup();
        // Runs a full pause, stop, restart, start and resume cycle; the device id must survive it
        // as the same Robolectric value.
        screen.pause().stop().restart().start().resume();
        assertEquals("robolectric-device", screen.get().deviceId);
    }
}
