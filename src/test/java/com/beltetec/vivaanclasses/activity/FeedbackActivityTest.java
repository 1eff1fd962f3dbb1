/*
 * Checks FeedbackActivity's submit path. A logged-in user's details prefill the form, and a valid
 * submission lands in the replacement server's feedback array and clears only the message field.
 * Each invalid field gets its own error and nothing is sent. A failed request shows the connection
 * message and keeps the typed text. fill writes all four inputs and presses submit, which is the
 * only way these tests start validation. Server state is read through server.data(), so comparing
 * counts shows whether anything was stored.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionManager;

/** Feedback: the fields are checked in order, then saveFeedback stores it and the message field is cleared. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerTestBase {

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static void fill(FeedbackActivity feedback, String name, String mobile, String email, String text) {
        feedback.nameInput.setText(name);
        feedback.mobileInput.setText(mobile);
        feedback.emailInput.setText(email);
        feedback.feedbackInput.setText(text);
        feedback.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aLoggedInUsersFeedbackIsSavedAndTheFieldCleared() throws Exception {
        // The session must be saved before the activity is built, because the prefill happens as
        // the screen is created.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        FeedbackActivity feedback = open();
        assertEquals("Asha Verma", feedback.nameInput.getText().toString());
        assertEquals("9876543210", feedback.mobileInput.getText().toString());
        feedback.feedbackInput.setText("Please add more maths quizzes");
        feedback.findViewById(R.id.submit).performClick();
        View screen = feedback.getWindow().getDecorView();
        // The success text appears only once the request completes, so the test waits for it
        // before checking the cleared field.
        waitFor(() -> findText(screen, "Your feedback is successfully sent.") != null);
        assertEquals("", feedback.feedbackInput.getText().toString());

        JSONArray stored = server.data().getJSONArray("feedback");
        // The new entry is appended, so the last element is read rather than a fixed index.
        JSONObject saved = stored.getJSONObject(stored.length() - 1);
        assertEquals("Please add more maths quizzes", saved.getString("feedback"));
        assertEquals("Asha Verma", saved.getString("name"));
        assertEquals("9876543210", saved.getString("mobile_no"));
        assertEquals("asha@example.com", saved.getString("email"));
    }

    @Test
    public void eachFieldIsCheckedBeforeAnythingIsSent() throws Exception {
        FeedbackActivity feedback = open();
        // Counted before the loop, so the final assertion shows that no invalid case stored
        // anything.
        int stored = server.data().getJSONArray("feedback").length();
        // Each row holds name, mobile, email, feedback and the expected error. Fields before the
        // one under test are valid, so only that field fails, in the order the checks run. A name
        // with a digit, a mobile of five digits, a ten-digit mobile such as 1234567890, an address
        // without @, empty feedback and feedback with punctuation are each refused.
        String[][] cases = {
                {"", "9876543210", "a@example.com", "Fine", "Enter Your Name"},
                {"Asha 1", "9876543210", "a@example.com", "Fine", "Enter Your Name"},
                {"Asha", "98765", "a@example.com", "Fine", "Enter Valid Mobile Number"},
                {"Asha", "1234567890", "a@example.com", "Fine", "Enter Valid Mobile Number"},
                {"Asha", "9876543210", "asha.example.com", "Fine", "Enter Valid Email ID"},
                {"Asha", "9876543210", "a@example.com", "", "Write Feedback"},
                {"Asha", "9876543210", "a@example.com", "Great app!", "Feedback should be contain only alphabets and digits"}};
        // fields[i] is the input expected to carry case i's error, matching the rows above one to
        // one.
        EditText[] fields = {feedback.nameInput, feedback.nameInput, feedback.mobileInput, feedback.mobileInput,
                feedback.emailInput, feedback.feedbackInput, feedback.feedbackInput};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // Errors are cleared before each case. Otherwise an error left from the previous case
            // would be read as this case's result.
            for (EditText field : new EditText[]{feedback.nameInput, feedback.mobileInput, feedback.emailInput, feedback.feedbackInput}) {
                field.setError(null);
            }
            fill(feedback, c[0], c[1], c[2], c[3]);
            // String.valueOf turns a missing error into the text "null", so a case that set no
            // error fails with a readable message.
            assertEquals(c[4], String.valueOf(fields[i].getError()));
            // No progress dialog means validation stopped the submission before any request began.
            assertFalse(feedback.progressDialog.isShowing());
        }
        assertEquals(stored, server.data().getJSONArray("feedback").length());
    }

    @Test
    public void aFailedRequestShowsItsMessageAndKeepsTheText() {
        // The address is changed before the screen opens, so the submit's request fails to
        // connect.
        System.setProperty("app.server", "http://127.0.0.1:9");
        FeedbackActivity feedback = open();
        fill(feedback, "Asha", "9876543210", "a@example.com", "Fine");
        String message = feedback.getString(R.string.no_connection_error);
        waitFor(() -> findText(feedback.getWindow().getDecorView(), message) != null);
        // The text stays and no field error is set, which tells a network failure apart from a
        // validation failure.
        assertEquals("Fine", feedback.feedbackInput.getText().toString());
        assertNull(feedback.feedbackInput.getError());
    }
}
