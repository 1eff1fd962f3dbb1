/*
 * Tests signing up against the test server: form validation, the stored user record and where the
 * screen goes next. fill writes all four fields and clicks sign up each time, so a test can submit
 * again with one field changed. The FCM token task fails offline, so the success test completes an
 * ActivityCallback with a token before submitting, and that token reaches the stored user. The
 * menu and c_id extras passed in decide the screen opened after signup. The server starts with
 * four users; the failure test checks that count stays at 4 so no refused attempt stores anything.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.ActivityCallback;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest extends ServerTestBase {

    private static SignupActivity start(Intent intent) {
        return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
    }

    private static void fill(SignupActivity a, String name, String mobile, String email, String password) {
        a.nameEditText.setText(name);
        a.phoneEditText.setText(mobile);
        a.emailEditText.setText(email);
        a.passwordEditText.setText(password);
        a.findViewById(R.id.sign_up_button).performClick();
    }

    @Test
    public void signUpSavesTheUserAndOpensTheQuizListItCameFrom() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setCampaign("ASHA1001");
        // Menu "3" with c_id "7" makes the screen open QuizListActivity for category "7" after
        // signing up. The campaign saved just above becomes the new user's used_referal.
        SignupActivity signup = start(new Intent().putExtra("menu", "3").putExtra("c_id", "7"));
        // The FCM token task (which fails offline) completes as it would online.
        new ActivityCallback(4, signup).onComplete(Tasks.forResult("fcm-token-2"));
        fill(signup, "Neha Singh", "9123456780", "neha@example.com", "pw1");
        Intent next = nextStarted(signup);
        assertEquals(QuizListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("c_id"));

        JSONArray users = server.data().getJSONArray("users");
        // The new user is appended, so it is the array's last entry; the session's userid must
        // then equal the id the server assigned.
        JSONObject stored = users.getJSONObject(users.length() - 1);
        assertEquals("neha@example.com", stored.getString("email"));
        // deviceid is the id the Robolectric environment reports for the device.
        assertEquals("robolectric-device", stored.getString("deviceid"));
        assertEquals("fcm-token-2", stored.getString("tokenid"));
        assertEquals("ASHA1001", stored.getString("used_referal"));
        assertEquals(stored.getString("id"), new SessionManager(signup).getUserDetails().get("userid"));
    }

    @Test
    public void badFieldsAreRefusedAndTakenMobileOrEmailAreReported() throws Exception {
        SignupActivity signup = start(new Intent().putExtra("menu", "nav"));
        // Each submission breaks one field: a digit in the name, a mobile starting with 5 (one
        // starting with 9 passes), an email without a domain, an empty password. Each sets an
        // error on its field and sends nothing, so the server still holds 4 users.
        fill(signup, "Neha 1", "9123456780", "neha@example.com", "pw1");
        assertEquals("Enter Your Name", signup.nameEditText.getError().toString());
        fill(signup, "Neha", "5123456780", "neha@example.com", "pw1");
        assertEquals("Enter Valid Mobile Number", signup.phoneEditText.getError().toString());
        fill(signup, "Neha", "9123456780", "neha@", "pw1");
        assertEquals("Enter Valid Email ID", signup.emailEditText.getError().toString());
        fill(signup, "Neha", "9123456780", "neha@example.com", "");
        assertEquals("Enter Password", signup.passwordEditText.getError().toString());
        assertEquals(4, server.data().getJSONArray("users").length());

        // 9876543210 is already registered, so the server refuses it with the "Already Created
        // Account" message.
        fill(signup, "Neha", "9876543210", "neha@example.com", "pw1");
        waitFor(() -> shownTexts(signup.getWindow().getDecorView()).contains("Already Created Account. Please Login Now."));
        SignupActivity again = start(new Intent().putExtra("menu", "nav"));
        fill(again, "Neha", "9123456780", "ASHA@example.com", "pw1");
        waitFor(() -> shownTexts(again.getWindow().getDecorView()).contains("Already Created Account. Please Login Now."));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(4, server.data().getJSONArray("users").length());
    }
}
