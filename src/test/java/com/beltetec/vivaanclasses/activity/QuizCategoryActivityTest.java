/*
 * Checks QuizCategoryActivity, its QuizActivity sub-levels and MockCategoryActivity: the extras a
 * leaf sends, the move to login when logged out, and the error layout with retry and pull-down.
 * logIn, tap and DOWN are shared with the quiz list and checkout tests. Tests switch the
 * "app.server" property between DOWN and the test server's url, so that a load fails and then
 * succeeds.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionManager;

/** Quiz and mock-test categories and their sub-levels. */
@RunWith(RobolectricTestRunner.class)
public class QuizCategoryActivityTest extends ServerTestBase {

    /**
     * Nothing listens on port 1 of the loopback address, so every request sent there fails.
     */
    static final String DOWN = "http://127.0.0.1:1";

    static void logIn(String userId) {
        // Image and device are left empty; the id chooses which of the server's users is logged
        // in.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(userId, "", "Student", "9876543210",
                "student@example.com", "REF", "");
    }

    /** Clicks the nearest clickable view holding the shown text. */
    static void tap(View screen, String text) {
        View v = findText(screen, text);
        // The walk goes up from the text to the first ancestor with a click listener. If there is
        // none, the cast of the root's parent fails and the test errors instead of clicking
        // nothing.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** What a pull-down ends in: refreshing, then the layout's listener (Robolectric runs no view animations). */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        // The activity's refresh listener has no getter, so it is read from the private field
        // mListener by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void aQuizLeafOpensItsListOrTheLoginScreen() throws Exception {
        logIn("1");
        QuizCategoryActivity categories = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        View screen = categories.getWindow().getDecorView();
        waitFor(() -> shownTexts(screen).contains("Daily Quizzes"));
        tap(screen, "Subject Quizzes");
        // The category opens a QuizActivity for its sub-levels, which is launched here from the
        // started intent.
        QuizActivity subLevel = launch(nextStarted(categories));
        tap(subLevel.getWindow().getDecorView(), "Maths Quizzes");
        Intent list = nextStarted(subLevel);
        assertEquals(QuizListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1021", list.getStringExtra("c_id"));
        assertEquals("49", list.getStringExtra("amount"));
        assertEquals("0", list.getStringExtra("type"));

        // After logout a leaf opens SocialLoginActivity instead of the list, and passes its c_id
        // "101" along.
        new SessionManager(categories).logout();
        tap(screen, "Daily Quizzes");
        Intent login = nextStarted(categories);
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("101", login.getStringExtra("c_id"));
    }

    @Test
    public void aMockLeafOpensAMockListAndAPullDownReloads() throws Exception {
        logIn("4");
        MockCategoryActivity mocks = Robolectric.buildActivity(MockCategoryActivity.class).setup().get();
        View screen = mocks.getWindow().getDecorView();
        waitFor(() -> shownTexts(screen).contains("SSC CGL Mock Tests"));
        tap(screen, "Bank PO Mock Tests");
        Intent list = nextStarted(mocks);
        assertEquals("201", list.getStringExtra("c_id"));
        assertEquals("1", list.getStringExtra("type"));

        String up = server.url();
        System.setProperty("app.server", DOWN);
        // With the server down, the reload shows errorLayout with the no-connection text. After
        // the url is restored, btnBack retries and loads both mock items.
        pullDown(mocks.swipeRefreshLayout);
        waitFor(() -> mocks.errorLayout.isShown());
        assertEquals(mocks.getString(R.string.no_connection_error), mocks.errorText.getText().toString());
        System.setProperty("app.server", up);
        mocks.findViewById(R.id.btnBack).performClick();
        waitFor(() -> mocks.mockItems.size() == 2 && !mocks.errorLayout.isShown());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRetryOrAPullDownLoadsOnce() throws Exception {
        String up = server.url();
        System.setProperty("app.server", DOWN);
        QuizCategoryActivity categories = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        waitFor(() -> categories.containerLayout.isShown());
        assertEquals(categories.getString(R.string.no_connection_error), categories.messageText.getText().toString());
        System.setProperty("app.server", up);
        // On the error container, au_all_deselect is the retry button.
        categories.findViewById(R.id.au_all_deselect).performClick();
        waitFor(() -> categories.quizList.size() == 2 && !categories.containerLayout.isShown());
        // A pull-down after a good load must leave 2 items, so a reload replaces the list instead
        // of adding to it.
        pullDown(categories.swipeRefresh);
        waitFor(() -> !categories.swipeRefresh.isRefreshing());
        assertEquals(2, categories.quizList.size());
    }
}
