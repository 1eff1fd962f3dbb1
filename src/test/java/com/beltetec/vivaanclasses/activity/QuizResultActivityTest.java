/*
 * Checks the result screen that follows a quiz, the solutions it opens and the leaderboard, all
 * against the test server's stored results. fresh builds the result screen from the extras a
 * submitted quiz sends, varying only the quiz id, so the server's stored state for that id alone
 * decides which panels show. pastResult goes the other way, logging in as user 4 and opening a
 * stored result from the quiz list; the solutions and leaderboard tests both start from it. marker
 * turns an ImageView's drawable back into the resource id it was loaded from, so option markers
 * can be compared with R.drawable constants.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.DOWN;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.tap;
import static com.beltetec.vivaanclasses.activity.QuizListActivityTest.confirm;
import static com.beltetec.vivaanclasses.activity.QuizListActivityTest.openList;
import static com.beltetec.vivaanclasses.activity.QuizQuestionActivityTest.startQuiz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screen, the solutions and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class QuizResultActivityTest extends ServerTestBase {

    /** A fresh attempt's result screen as the quiz opens it: one wrong answer, one question unseen. */
    private static QuizResultActivity fresh(String quizId) {
        // The extras describe two questions: one wrong, one unseen, 300 seconds allowed with 100
        // left, and −0.5 marks gained out of 2.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActivity.class)
                .putExtra("type", "0").putExtra("quiz_id", quizId).putExtra("quiz_name", "Quiz").putExtra("jsonQuestionList", "[]")
                .putExtra("total", "2").putExtra("correct", "0").putExtra("wrong", "1").putExtra("skipped", "0")
                .putExtra("unseen", "1").putExtra("total_time", "300").putExtra("remain_time", "100")
                .putExtra("total_marks", "2.0").putExtra("gain_marks", "-0.5");
        QuizResultActivity result = Robolectric.buildActivity(QuizResultActivity.class, intent).setup().get();
        // Panels are chosen only after the server replies, so visibility is checked once the
        // dialog closes.
        waitFor(() -> !result.progressDialog.isShowing());
        return result;
    }

    /** User 4's stored result of Daily GK Quiz 1, opened from the quiz list. */
    private static QuizResultActivity pastResult() throws Exception {
        logIn("4");
        QuizListActivity list = openList("101", "0", "0");
        tap(list.getWindow().getDecorView(), "View Result");
        // openList's three arguments pick the list screen; tapping "View Result" on it fires the
        // intent launched here.
        return launch(nextStarted(list));
    }

    private static int marker(ImageView view) {
        // getCreatedFromResId is the resource the drawable was inflated from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSubmittedQuizShowsItsScoreChartAndRankAndIsSaved() throws Exception {
        logIn("1");
        QuizQuestionActivity quiz = startQuiz("1001", "600");
        // Option 2 is the right answer to question 1; submitting at once leaves the other two
        // questions unanswered.
        quiz.optionButton2.performClick();
        quiz.submitButton.performClick();
        confirm();
        QuizResultActivity result = launch(nextStarted(quiz));
        waitFor(() -> result.rankLayout.isShown());
        // Worked figures: 1 of 3 right, 2 unattempted, marks 2.0 of 6.0, and 2 / 6 = 33.33%,
        // graded "Good"; rank 1 of 2 shows once the rank request completes.
        assertEquals("1/2", result.rankView.getText().toString());
        assertEquals("1/3", result.correctView.getText().toString());
        assertEquals("2/3", result.unattemptedView.getText().toString());
        assertEquals("2.0/6.0", result.marksView.getText().toString());
        assertEquals("33.33%", result.percentView.getText().toString());
        assertEquals("Good", result.gradeView.getText().toString());
        // The chart's first data set holds the slices; the third one's value is 2.
        List<Entry> slices = ((DataSet) result.pieChart.getData().mDataSets.get(0)).mEntries;
        assertEquals(2f, slices.get(2).y, 0f);

        // The submitted attempt is stored on the server and read back as the third entry, with
        // user 1 and the 2 questions never opened.
        JSONObject saved = server.data().getJSONArray("quiz_attempts").getJSONObject(2);
        assertEquals("1", saved.getString("user_id"));
        assertEquals("2", saved.getString("unseen_ques"));
    }

    @Test
    public void theServersResultStateDecidesWhatIsShown() {
        logIn("1");
        // Quiz 1002 shows the full result panel with the server's date, and its marks read 0
        // against the 2.0 total.
        QuizResultActivity later = fresh("1002");
        assertTrue(later.resultScroll.isShown());
        assertEquals("01-01-2099", later.dateView.getText().toString());
        assertEquals("0/2.0", later.marksView.getText().toString());
        QuizResultActivity chartOnly = fresh("1003");
        assertTrue(chartOnly.chartScroll.isShown());
        assertFalse(chartOnly.rankLayout.isShown());
        // For quiz 1006 neither panel shows; id 999 produces the generic error title, and a downed
        // server produces the no-connection title.
        QuizResultActivity nothing = fresh("1006");
        assertEquals("0", nothing.unusedText3);
        assertFalse(nothing.chartScroll.isShown() || nothing.resultScroll.isShown());
        assertEquals("Something went wrong.", fresh("999").titleView.getText().toString());
        System.setProperty("app.server", DOWN);
        QuizResultActivity failed = fresh("1001");
        assertEquals(failed.getString(R.string.no_connection_error), failed.titleView.getText().toString());
    }

    @Test
    public void solutionsShowTheAnswerGivenTheRightOneAndTheExplanation() throws Exception {
        QuizResultActivity result = pastResult();
        // User 4's stored attempt had 1 of 3 right.
        assertEquals("1/3", result.correctView.getText().toString());
        result.actionButton.performClick();
        QuizSolutionActivity solutions = launch(nextStarted(result));
        // On question 1 the chosen option 2 carries ic_right and the explanation is rendered in
        // its own WebView.
        assertEquals(R.drawable.ic_right, marker(solutions.optionMarker2));
        assertTrue(shadowOf(solutions.solutionWebView).getLastLoadDataWithBaseURL().data.contains("New Delhi is the capital."));
        solutions.nextButton.performClick();
        // On question 2 the chosen option 1 is marked ic_close_small and the right option 3
        // ic_check_full; on question 3 option 4 gets ic_check_full and Next hides because no
        // question follows.
        assertEquals(R.drawable.ic_close_small, marker(solutions.optionMarker1));
        assertEquals(R.drawable.ic_check_full, marker(solutions.optionMarker3));
        solutions.nextButton.performClick();
        assertEquals(R.drawable.ic_check_full, marker(solutions.optionMarker4));
        assertFalse(solutions.nextButton.isShown());
    }

    @Test
    public void theLeaderboardListsTheRanksAndTheUsersOwn() throws Exception {
        QuizResultActivity result = pastResult();
        result.answerLayout.performClick();
        Intent open = nextStarted(result);
        QuizLeaderboardActivity board = launch(open);
        // Rows arrive asynchronously, so the test waits until a user's name is rendered before
        // reading the user's own row: rank 1, 6:00 elapsed, 1 correct.
        waitFor(() -> shownTexts(board.getWindow().getDecorView()).contains("Ravi Kumar"));
        assertEquals("1", board.rankView.getText().toString());
        assertEquals("6:00", board.elapsedTimeView.getText().toString());
        assertEquals("1", board.correctCountView.getText().toString());

        System.setProperty("app.server", DOWN);
        // The same intent is launched again after the server goes down, and the screen then shows
        // the no-connection message.
        QuizLeaderboardActivity failed = launch(open);
        waitFor(() -> findText(failed.getWindow().getDecorView(), failed.getString(R.string.no_connection_error)) != null);
    }
}
