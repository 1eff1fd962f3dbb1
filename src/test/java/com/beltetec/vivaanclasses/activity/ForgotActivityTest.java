/*
 * Drives ForgotActivity's send-OTP form against the replacement server. A registered mobile
 * records a password reset for its user and swaps the send panel for the login panel, whose button
 * opens LoginActivity with the menu extra passed on. A malformed number fails locally. Three other
 * numbers are refused by the server, each with its own message, and no reset is stored for them.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest extends ServerTestBase {

    private static ForgotActivity start() {
        return Robolectric.buildActivity(ForgotActivity.class, new Intent().putExtra("menu", "nav")).setup().get();
    }

    /**
     * Validation and the request both start from the sendOtp click, so every check follows a call
     * to this.
     */
    private static void send(ForgotActivity a, String mobile) {
        a.mobileField.setText(mobile);
        a.findViewById(R.id.sendOtp).performClick();
    }

    @Test
    public void aRegisteredMobileGetsItsResetAndTheLoginPanel() throws Exception {
        ForgotActivity forgot = start();
        send(forgot, "9876543210");
        // The panels swap only when the server replies, so the test waits for the login panel
        // before checking the stored reset.
        waitFor(() -> forgot.loginLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.sendOtpLayout.getVisibility());
        JSONArray resets = server.data().getJSONArray("password_resets");
        assertEquals("1", resets.getJSONObject(0).getString("user_id"));

        forgot.findViewById(R.id.login).performClick();
        Intent next = nextStarted(forgot);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nav", next.getStringExtra("menu"));
    }

    @Test
    public void badOrRefusedMobilesShowTheirMessages() throws Exception {
        ForgotActivity forgot = start();
        send(forgot, "12345");
        // A five-digit number fails locally, so the error is set at once and no wait is needed.
        assertEquals("Enter Valid Mobile Number", forgot.mobileField.getError().toString());
        send(forgot, "9000000000");
        waitFor(() -> shownTexts(forgot.getWindow().getDecorView()).contains("You are not registered with this mobile number."));
        send(forgot, "9876543211");
        waitFor(() -> shownTexts(forgot.getWindow().getDecorView()).contains("Already Created Account. Please Login Now."));
        send(forgot, "9876543212");
        waitFor(() -> shownTexts(forgot.getWindow().getDecorView()).contains("Your account is unverified. Contact to our team."));
        // The send panel still shows and no reset was stored, so none of the refused numbers got
        // past the server.
        assertEquals(View.VISIBLE, forgot.sendOtpLayout.getVisibility());
        assertEquals(0, server.data().getJSONArray("password_resets").length());
    }
}
