/*
 * Drives the quiz screens under Robolectric against the test server from ServerTestBase, from the
 * instructions page through answering and navigating to the result intent. instructions builds
 * QuizInstructionActivity from the extras a quiz row sends and waits for its load to finish.
 * startQuiz clicks Start and launches the QuizQuestionActivity intent that click fires, so each
 * test begins on the first question. logIn, DOWN and confirm come from the sibling tests, and html
 * reads the page last loaded into a WebView through its shadow. Pointing the app.server property
 * at DOWN makes every later request fail, so tests do it only after their online checks.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.DOWN;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.QuizListActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.Question;

/** Instructions, taking a quiz, the question grid and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class QuizQuestionActivityTest extends ServerTestBase {

    /** The instructions screen as a quiz row opens it. */
    static QuizInstructionActivity instructions(String id, String time, String type) {
        // quiz_time goes in as the string "600" or "3600", while the quiz intent it produces
        // carries it as an int. The marks, 2 per right answer and 0.5 per wrong one, feed the
        // totals asserted after submitting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizInstructionActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("quiz_name", "Quiz " + id)
                .putExtra("quiz_description", "<p>Read me.</p>").putExtra("quiz_time", time)
                .putExtra("negative_mark", "0.5").putExtra("positive_mark", "2");
        QuizInstructionActivity screen = Robolectric.buildActivity(QuizInstructionActivity.class, intent).setup().get();
        // The progress dialog closes once the server's reply is handled; reading the views before
        // that would see an empty screen.
        waitFor(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    static QuizQuestionActivity startQuiz(String id, String time) throws Exception {
        // Type "0" gives the plain quiz, while type "1" labels the button "Start Mock Test".
        QuizInstructionActivity screen = instructions(id, time, "0");
        screen.startButton.performClick();
        return launch(nextStarted(screen));
    }

    /**
     * Only the last loadDataWithBaseURL call is returned, so this shows whatever question or page
     * the view rendered most recently.
     */
    private static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void startOpensTheQuizWithItsTimeAndMarks() {
        logIn("1");
        QuizInstructionActivity screen = instructions("1004", "3600", "1");
        assertEquals("Start Mock Test", screen.startButton.getText().toString());
        assertTrue(html(screen.instructionsView).contains("<p>Read me.</p>"));
        screen.startButton.performClick();
        // The intent is checked rather than launched, so the question list the instructions screen
        // fetched can be counted: quiz 1004 has 3 questions.
        Intent quiz = nextStarted(screen);
        assertEquals(QuizQuestionActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3600, quiz.getIntExtra("quiz_time", 0));
        assertEquals("1004", quiz.getStringExtra("quiz_id"));
        assertEquals(3, ((List<?>) quiz.getSerializableExtra("questions")).size());

        // For id 999 only the subtitle shows and Start stays hidden.
        QuizInstructionActivity none = instructions("999", "60", "0");
        assertTrue(none.subtitleText.isShown());
        assertFalse(none.startButton.isShown());
        // Every request from here on fails, so the failing screen must be the last one built.
        System.setProperty("app.server", DOWN);
        QuizInstructionActivity failed = instructions("1001", "600", "0");
        assertEquals(failed.getString(R.string.no_connection_error), failed.messageText.getText().toString());
        assertFalse(failed.startButton.isShown());
    }

    @Test
    public void aQuizIsAnsweredNavigatedAndSubmitted() throws Exception {
        logIn("1");
        // Three questions: option 2 on the first, option 1 on the second, and the third is reached
        // but never answered.
        QuizQuestionActivity quiz = startQuiz("1001", "600");
        assertTrue(html(quiz.questionWebView).contains("(1) <p>What is the capital"));
        quiz.optionButton2.performClick();
        quiz.nextButton.performClick(); // labelled "Next"
        assertTrue(html(quiz.questionWebView).contains("(2) "));
        // A down and up at (5, 5) on the option's text WebView checks the matching radio button,
        // just as tapping the button does.
        long t = SystemClock.uptimeMillis(); // a tap on the first option's text
        quiz.optionWebView1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        quiz.optionWebView1.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(quiz.optionButton1.isChecked());
        quiz.previousButton.performClick(); // labelled "Previous"
        // Going back shows question 1 with its earlier choice still checked, so answers persist
        // across navigation.
        assertTrue(quiz.optionButton2.isChecked());

        quiz.allQuestionsButton.performClick(); // "All Questions": the grid jumps to the third one
        // Idling the main looper lets the grid lay out before its "3" cell is searched for, and
        // again after the click so the jump is rendered.
        shadowOf(Looper.getMainLooper()).idle();
        View grid = quiz.findViewById(R.id.questionRecycler);
        findText(grid, "3").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(html(quiz.questionWebView).contains("(3) "));
        // Finish appears on the last question.
        assertTrue(quiz.finishButton.isShown());

        quiz.finishButton.performClick();
        confirm();
        Intent result = nextStarted(quiz);
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        // Worked totals: 1 right, 1 wrong, 1 skipped; total marks 3 × 2 = 6.0; gained 1 × 2 − 1 ×
        // 0.5 = 1.5.
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("wrong"));
        assertEquals("1", result.getStringExtra("skipped"));
        assertEquals("6.0", result.getStringExtra("total_marks"));
        assertEquals("1.5", result.getStringExtra("gain_marks"));
    }

    @Test
    public void theCountdownEndsTheQuiz() throws Exception {
        logIn("1");
        QuizQuestionActivity quiz = startQuiz("1002", "300");
        quiz.optionButton3.performClick();
        // Looper time, not wall time, drives the countdown, so 120 seconds pass at once; the
        // prefix check avoids depending on the exact second shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(quiz.timerView.getText().toString().startsWith("00:02:5"));
        // 120 + 181 = 301 seconds exceeds the 300-second limit, so the timer ends the quiz and
        // shows its "Test time over" dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Test time over"));
        confirm();
        Intent result = nextStarted(quiz);
        // A quiz ended by the timer reports no time left, and the question never displayed counts
        // as unseen, not as skipped.
        assertEquals("0", result.getStringExtra("remain_time"));
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("unseen"));
    }

    @Test
    public void theFifthOptionShowsForEachQuestionThatHasOne() {
        ArrayList<Question> questions = new ArrayList<>();
        for (String fifth : new String[]{"", "None of these", ""}) {
            // Only the fifth option differs between the three questions: empty, "None of these",
            // then empty again. Each id is the list's size before adding, giving "0", "1" and "2".
            questions.add(new Question(String.valueOf(questions.size()), "Pick one", "", "A", "B", "C", "D", fifth, "1", "", "", -1, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizQuestionActivity.class)
                .putExtra("questions", questions).putExtra("quiz_time", 600).putExtra("quiz_name", "Quiz");
        QuizQuestionActivity quiz = Robolectric.buildActivity(QuizQuestionActivity.class, intent).setup().get();
        // Option row 5 is hidden for each question whose fifth option is empty and shown again
        // when one has text, so it is re-evaluated on every move.
        assertEquals(View.GONE, quiz.optionLayout5.getVisibility());
        quiz.nextButton.performClick(); // labelled "Next"
        assertEquals(View.VISIBLE, quiz.optionLayout5.getVisibility());
        quiz.nextButton.performClick();
        assertEquals(View.GONE, quiz.optionLayout5.getVisibility());
    }
}
