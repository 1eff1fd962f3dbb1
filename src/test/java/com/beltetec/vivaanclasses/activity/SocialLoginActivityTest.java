/*
 * Tests signing in through Google and Facebook on the social login screen, with both providers'
 * screens driven by hand. googleSignIn clicks the Google button, checks the start for request code
 * 9001, and passes onActivityResult an account built from JSON as if the sign-in screen had
 * returned it. openAndHandBack launches whatever screen a button starts, lets it finish on its
 * own, and returns its real result code and intent, covering the failed and cancelled paths. For
 * Facebook the access token is returned through onActivityResult, and the Graph "me" reply goes
 * straight to the LoginResultHandler registered in callbackRegistry under that request code. The
 * server then decides between signing up, logging in or refusing the account.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.listeners.LoginResultHandler;
import login.LoginCallbackAdapter;
import login.LoginManager;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginActivityTest extends ServerTestBase {

    private static SocialLoginActivity start(Intent intent) {
        return Robolectric.buildActivity(SocialLoginActivity.class, intent).setup().get();
    }

    /** Clicks the Google button and hands back the account the sign-in screen would return. */
    private static void googleSignIn(SocialLoginActivity social, String email, String name) throws Exception {
        social.findViewById(R.id.google_button).performClick();
        // The intent started for a result also appears as the next started activity, so both
        // shadow queues hold the same intent.
        ShadowActivity.IntentForResult started = shadowOf(social).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        assertEquals(started.intent, shadowOf(social).getNextStartedActivity());
        // The account is built with zab from JSON holding the email, display name, an expiration
        // of "0" and no granted scopes, then put under the "googleSignInAccount" extra read on the
        // way back.
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject().put("email", email)
                .put("displayName", name).put("obfuscatedIdentifier", email).put("expirationTime", "0").put("grantedScopes", new JSONArray()).toString());
        social.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    @Test
    public void googleAccountSignsUpAndOpensTheEbookPage() throws Exception {
        // Menu "4" with amount "99" makes a new account continue to EbookDescriptionActivity,
        // carrying the amount along.
        SocialLoginActivity social = start(new Intent().putExtra("menu", "4").putExtra("amount", "99"));
        googleSignIn(social, "neha@example.com", "Neha Singh");
        Intent next = nextStarted(social);
        assertEquals(EbookDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("99", next.getStringExtra("amount"));

        JSONArray users = server.data().getJSONArray("users");
        JSONObject stored = users.getJSONObject(users.length() - 1);
        assertEquals("neha@example.com", stored.getString("email"));
        assertEquals("Neha Singh", stored.getString("name"));
        assertEquals("robolectric-device", stored.getString("deviceid"));
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The server's new id and the environment's device id are both kept in the session, so the
        // user counts as logged in.
        assertEquals(stored.getString("id"), session.getUserDetails().get("userid"));
        assertEquals("robolectric-device", session.getUserDetails().get("deviceid"));
    }

    /** Opens the screen the button starts, as the system would, and hands its result back: nobody signs in. */
    private static void openAndHandBack(int button) throws Exception {
        SocialLoginActivity social = start(new Intent().putExtra("menu", "nav"));
        social.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(social).getNextStartedActivityForResult();
        // Launching the real intent makes the provider's screen run: it finishes at once and
        // records the result code and intent handed back below.
        Activity signIn = launch(started.intent);
        assertTrue(signIn.isFinishing());
        social.onActivityResult(started.requestCode, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void googleSignInScreenWithoutPlayServicesFails() throws Exception {
        openAndHandBack(R.id.google_button);
        // Without Play Services the Google result fails, and the first googleError log entry holds
        // status 12500.
        assertEquals("12500", ShadowLog.getLogsForTag("googleError").get(0).msg);
    }

    @Test
    public void facebookLoginScreenClosedWithoutLoginCancels() throws Exception {
        openAndHandBack(R.id.facebook_button);
        // The Facebook screen closes without a login, so the callback logs "login cancelled" under
        // facebookError.
        assertEquals("login cancelled", ShadowLog.getLogsForTag("facebookError").get(0).msg);
    }

    @Test
    public void facebookLoginOfAKnownEmailLogsThatUserIn() throws Exception {
        SocialLoginActivity social = start(new Intent().putExtra("menu", "nav"));
        social.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(social).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(started.intent, shadowOf(social).getNextStartedActivity());
        // The token expires 3,600,000 ms (one hour) after now and grants the "email" permission.
        AccessToken token = new AccessToken("fb-token", "fb-app", "fb-user", Collections.singletonList("email"),
                null, null, null, new Date(System.currentTimeMillis() + 3_600_000), null, null);
        social.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token));
        // The Graph API's "me" node (unreachable offline) as the login's result handler receives it.
        LoginResultHandler handler = (LoginResultHandler) ((LoginCallbackAdapter)
                social.callbackRegistry.callbacks.get(started.requestCode)).callback;
        handler.onCompleted(new JSONObject().put("id", "fb-user").put("name", "Asha").put("email", "asha@example.com"), null);
        assertEquals(HomeActivity.class.getName(), nextStarted(social).getComponent().getClassName());
        assertEquals("1", new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("userid"));
    }

    @Test
    public void refusedAccountsShowTheirMessages() throws Exception {
        SocialLoginActivity social = start(new Intent().putExtra("menu", "nav"));
        googleSignIn(social, "blocked@example.com", "Blocked Student");
        waitFor(() -> shownTexts(social.getWindow().getDecorView()).contains("Your account is blocked. Contact to our team."));
        googleSignIn(social, "unverified@example.com", "Unverified Student");
        waitFor(() -> shownTexts(social.getWindow().getDecorView()).contains("Your account is unverified. Contact to our team."));
        googleSignIn(social, "ravi@example.com", "Ravi Kumar");
        waitFor(() -> shownTexts(social.getWindow().getDecorView()).contains("Already login on another device."));
        assertNull(shadowOf(social).getNextStartedActivity());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
