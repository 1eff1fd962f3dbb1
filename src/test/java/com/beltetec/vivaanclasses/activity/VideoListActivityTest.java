/*
 * Checks VideoListActivity, which lists one category's videos from the test server, and the player
 * each kind of link opens. openList logs in user 1 and starts the list with the c_id and category
 * extras. tapVideo clicks a video's row by its title. Both helpers are package-level so
 * YoutubePlayerActivityTest can reuse them. A direct http link opens VideoPlayerActivity, and an
 * embed code opens VideoWebActivity.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionManager;

/** A category's videos (getVideoList) and the players a direct or embedded link opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends ServerTestBase {

    /**
     * Saves user 1 before building the activity, because the list is fetched for the logged-in
     * user as soon as setup resumes the screen.
     */
    static VideoListActivity openList(String cid, String category) {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("c_id", cid);
        intent.putExtra("category", category);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /** Taps the row of the video with this title. */
    static void tapVideo(VideoListActivity list, String title) {
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, title) != null);
        View v = findText(root, title);
        // Climbs from the title to the row with id subject_root, which holds the click listener.
        while (v.getId() != R.id.subject_root) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void aCategoryListsItsVideosOrSaysWhyNot() {
        VideoListActivity list = openList("301", "Maths Videos");
        waitFor(() -> shownTexts(list.getWindow().getDecorView()).contains("Speed maths tricks"));
        List<String> shown = shownTexts(list.getWindow().getDecorView());
        // The texts come in screen order: the category heading first, then the video titles.
        assertEquals(List.of("Maths Videos", "Algebra basics", "Speed maths tricks"), shown);
        assertFalse(list.progressDialog.isShowing());

        // Category 302 has no videos, so the message layout replaces the list.
        VideoListActivity empty = openList("302", "Exam Strategy");
        waitFor(() -> empty.messageLayout.isShown());
        assertEquals("No Record Found", empty.messageText.getText().toString());

        // The property stays pointed at this address for the rest of the test, so only the third
        // list fails.
        System.setProperty("app.server", "http://127.0.0.1:9");
        VideoListActivity failed = openList("301", "Maths Videos");
        waitFor(() -> failed.messageLayout.isShown());
        assertEquals(failed.getString(R.string.no_connection_error), failed.messageText.getText().toString());
        assertFalse(failed.progressDialog.isShowing());
    }

    @Test
    public void anHttpLinkPlaysInThePlayerAndAnEmbedInTheWebView() throws Exception {
        VideoListActivity list = openList("301", "Maths Videos");
        tapVideo(list, "Speed maths tricks");
        // An http link opens VideoPlayerActivity, whose player is given the link as its current
        // media item.
        VideoPlayerActivity player = launch(nextStarted(list));
        assertTrue(shownTexts(player.getWindow().getDecorView()).containsAll(List.of("Speed maths tricks", "Maths Videos")));
        // the link's host is this machine's server
        assertEquals(server.url() + "/videos/speed-maths.mp4",
                player.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // Category 3021 holds an embed code, which VideoWebActivity wraps in HTML and loads with
        // loadDataWithBaseURL instead of playing it as a file.
        VideoListActivity embeds = openList("3021", "Interview Tips");
        tapVideo(embeds, "Mock interview");
        VideoWebActivity web = launch(nextStarted(embeds));
        assertTrue(shownTexts(web.getWindow().getDecorView()).containsAll(List.of("Mock interview", "Interview Tips")));
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("src=\"//player.video.example/embed/5103\""));
    }
}
