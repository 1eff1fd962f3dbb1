/*
 * Exercises VideoCategoryActivity and VideoActivity against the test server: which screen a
 * category tile opens and which extras it passes, and how a failed load recovers. tile finds a
 * text on screen and climbs to its clickable root, and tap clicks it and returns the activity
 * intent that follows. The logged-in user decides the route: with user 1 saved, tiles open
 * content, and once the session is cleared, the same tile leads to SocialLoginActivity. A failed
 * load is recovered first by the retry button and then by a simulated pull to refresh.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** The video categories (getVideoData), their sub-categories (VideoActivity) and where a tile leads. */
@RunWith(RobolectricTestRunner.class)
public class VideoCategoryActivityTest extends ServerTestBase {

    /**
     * setup runs the lifecycle to resumed, so the category request has started.
     */
    private static VideoCategoryActivity open() {
        return Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
    }

    /** The tile (its clickable root) that shows the text. */
    private static View tile(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
        View v = findText(root, text);
        // Walks up the parents until it reaches the view with id root, which owns the click
        // listener; the text view itself does nothing on a click.
        while (v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Intent tap(Activity screen, String text) {
        tile(screen, text).performClick();
        return nextStarted(screen);
    }

    @Test
    public void aTileOpensItsSubCategoriesItsVideosOrTheLogin() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        VideoCategoryActivity screen = open();
        // Exam Strategy has sub-categories, so it opens VideoActivity; Maths Videos has none and
        // goes straight to VideoListActivity with its id 301.
        Intent sub = tap(screen, "Exam Strategy");
        assertEquals(VideoActivity.class.getName(), sub.getComponent().getClassName());
        VideoActivity subScreen = launch(sub);
        Intent list = tap(subScreen, "Interview Tips");
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3021", list.getStringExtra("c_id"));

        list = tap(screen, "Maths Videos");
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("301", list.getStringExtra("c_id"));
        assertEquals("Maths Videos", list.getStringExtra("category"));

        // Clearing the session's preferences logs the user out; a fresh screen then sends the same
        // tile to the login screen with menu "0" and the category id.
        new SessionManager(RuntimeEnvironment.getApplication()).editor.clear().commit();
        Intent login = tap(open(), "Maths Videos");
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("0", login.getStringExtra("menu"));
        assertEquals("301", login.getStringExtra("c_id"));
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRetryOrAPullLoadsAgain() throws Exception {
        String running = server.url();
        // Nothing answers here, so the load fails and the error layout replaces the list.
        System.setProperty("app.server", "http://127.0.0.1:9");
        VideoCategoryActivity screen = open();
        waitFor(() -> screen.errorLayout.isShown());
        assertEquals(screen.getString(R.string.no_connection_error), screen.errorText.getText().toString());
        // The progress dialog must be dismissed on failure as well as on success.
        assertFalse(screen.progressDialog.isShowing());

        System.setProperty("app.server", running);
        screen.findViewById(R.id.videoRetryButton).performClick();
        tile(screen, "Maths Videos");
        assertFalse(screen.errorLayout.isShown());

        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the private
        // mListener field by reflection and calls onRefresh itself, after setting the refreshing
        // state as a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        screen.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefreshLayout)).onRefresh();
        waitFor(() -> !screen.swipeRefreshLayout.isRefreshing());
        // the pull empties the list first, so the two categories are not listed twice
        assertEquals(2, screen.categoryRecyclerView.getAdapter().getItemCount());
        assertTrue(shownTexts(screen.getWindow().getDecorView()).contains("Exam Strategy"));
    }
}
