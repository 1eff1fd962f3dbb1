/*
 * Drives CourseListActivity under Robolectric against the replacement server from ServerTestBase.
 * Each test logs a user in through CourseSteps, builds the list screen from an intent carrying a
 * course id, a category and a "course" PDF type, and waits for the rows to load. It then clicks
 * rows and checks which screen each click starts and with which extras. The failure test changes
 * the app.server property before the screen opens and restores it before the pull, so open,
 * property change and refresh must happen in that order.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.CourseSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course's videos, PDFs and quizzes. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest extends ServerTestBase {

    /**
     * setup() carries the activity through create, start and resume, so whatever it does on start
     * has already run when this returns. Any change to app.server must therefore come before this
     * call.
     */
    private CourseListActivity open(String courseId, String category) {
        return Robolectric.buildActivity(CourseListActivity.class, new Intent().putExtra("c_id", courseId)
                .putExtra("category", category).putExtra("pdftype", "course")).setup().get();
    }

    /** What a pull on the list does: the layout's refresh listener. */
    private static void pullToRefresh(CourseListActivity list) throws Exception {
        // The layout keeps its listener in a private field. Reading it by reflection lets the test
        // call onRefresh directly, because no real drag gesture is simulated. Turning the spinner
        // on first gives the state a real pull leaves before the listener runs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefresh)).onRefresh();
    }

    @Test
    public void aCourseShowsItsVideosPdfsAndQuizzesEachOpeningItsScreen() throws Exception {
        // Logging in sets both the app session and the server's current user, so the list is
        // loaded as user 1 sees it.
        logIn(server, "1");
        CourseListActivity list = open("11", "Quantitative Aptitude");
        // The rows fill after setup returns, so waitFor polls until all four titles are on screen
        // before any click.
        waitFor(() -> shownTexts(root(list)).containsAll(List.of("Aptitude Chapter Test", "Aptitude chapter notes",
                "Percentages in 20 minutes", "Ratio and proportion")));

        // After each click, nextStarted takes the intent it started. A PDF row opens the web PDF
        // screen, a video file opens the player, a YouTube entry opens the YouTube player with the
        // bare video id, and the quiz opens its instructions screen.
        click(list, "Aptitude chapter notes");
        Intent pdf = nextStarted(list);
        assertOpens(PdfWebActivity.class, pdf);
        assertTrue(pdf.getStringExtra("url").endsWith("/pdf/sample.pdf"));
        click(list, "Ratio and proportion");
        Intent video = nextStarted(list);
        assertOpens(VideoPlayerActivity.class, video);
        assertTrue(video.getStringExtra("link").endsWith("/videos/ratio.mp4"));
        click(list, "Percentages in 20 minutes");
        Intent youtube = nextStarted(list);
        assertOpens(YoutubePlayerActivity.class, youtube);
        assertEquals("aqz-KE-bpKQ", youtube.getStringExtra("videoid"));
        // The quiz is started by its own Start Quiz button, not by walking up from a row title, so
        // the button is clicked directly.
        findText(root(list), "Start Quiz").performClick();
        Intent quiz = nextStarted(list);
        assertOpens(QuizInstructionActivity.class, quiz);
        assertEquals("1005", quiz.getStringExtra("id"));
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndARefreshLoadsAgain() throws Exception {
        logIn(server, "1");
        // The running URL is saved first so it can be restored once the failed load has been seen.
        String running = server.url();
        // An address that refuses connections makes the first load fail with the app's
        // no-connection message.
        System.setProperty("app.server", "http://127.0.0.1:9");
        CourseListActivity list = open("12", "Reasoning Ability");
        String noConnection = list.getString(R.string.no_connection_error);
        waitFor(() -> shownTexts(root(list)).contains(noConnection));
        // While the empty view shows, the content layout is fully gone rather than just empty.
        assertEquals(View.GONE, list.contentLayout.getVisibility());

        System.setProperty("app.server", running);
        // The server is restored before the pull, so the refresh listener's new request succeeds.
        pullToRefresh(list);
        waitFor(() -> shownTexts(root(list)).contains("Reasoning practice set"));
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        assertTrue(shownTexts(root(list)).contains("Seating arrangement live class"));
        // One PDF after a failed load and a reload means the failed attempt left no entries in
        // pdfs.
        assertEquals(1, list.pdfs.size());
        click(list, "Seating arrangement live class");
        // A live-class row opens the web video screen rather than the player used for the file
        // video in the first test.
        assertOpens(VideoWebActivity.class, nextStarted(list));
    }
}
