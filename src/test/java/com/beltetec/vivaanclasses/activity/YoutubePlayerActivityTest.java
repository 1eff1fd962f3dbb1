/*
 * Follows YouTube videos from each entry point to YoutubePlayerActivity: a list row, a
 * notification and a home banner. Each of them asks the server's getInfo for the developer key,
 * and the check is the intent that results. assertPlayer checks the target activity and its four
 * extras, and serve restarts the server with an edited seed so that link shapes and banners
 * missing from the stock data can be tested. The last test drives the player view itself.
 * Robolectric runs no web page, so the test fires the network callbacks and calls the library's
 * JavaScript bridge by hand, then reads the javascript: URLs the view loads.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltetec.vivaanclasses.ServerTestBase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.HomeFragment;
import server.ReplacementServer;
import session.SessionManager;

/** YouTube videos: the key asked with getInfo, a single video from a banner, and the player view itself. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest extends ServerTestBase {

    /**
     * The key the getInfo reply is expected to return; every player intent must carry it as
     * dev_key.
     */
    private static final String KEY = "local-youtube-developer-key";

    /**
     * Follows first children down to the WebView; every view on that path must be a ViewGroup, or
     * the cast fails.
     */
    private static WebView webView(View v) {
        while (!(v instanceof WebView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (WebView) v;
    }

    private static void assertPlayer(Intent next, String videoId, String title, String category) {
        assertEquals(YoutubePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(videoId, next.getStringExtra("videoid"));
        assertEquals(KEY, next.getStringExtra("dev_key"));
        assertEquals(title, next.getStringExtra("title"));
        assertEquals(category, next.getStringExtra("category"));
    }

    @Test
    public void aYoutubeRowAsksForTheKeyThenOpensThePlayer() throws Exception {
        // Algebra basics is a YouTube row in category 301, so tapping it fetches the key before
        // the player intent is sent.
        VideoListActivity list = VideoListActivityTest.openList("301", "Maths Videos");
        VideoListActivityTest.tapVideo(list, "Algebra basics");
        Intent next = nextStarted(list);
        assertPlayer(next, "aqz-KE-bpKQ", "Algebra basics", "Maths Videos");
        YoutubePlayerActivity player = launch(next);
        assertTrue(shownTexts(player.getWindow().getDecorView()).containsAll(List.of("Algebra basics", "Maths Videos")));
    }

    @Test
    public void aNotificationVideoAsksForTheKeyOrShowsTheError() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> findText(screen.getWindow().getDecorView(), "Algebra basics") != null);
        // The row that holds the click listener is the title's direct parent.
        View video = (View) findText(screen.getWindow().getDecorView(), "Algebra basics").getParent();
        video.performClick();
        // The intent takes the notification's own title, "New video", and an empty category, not
        // the video's title.
        assertPlayer(nextStarted(screen), "aqz-KE-bpKQ", "New video", "");

        // The second tap's key request fails, so only the no-connection toast shows and no
        // activity starts.
        System.setProperty("app.server", "http://127.0.0.1:9");
        video.performClick();
        waitFor(() -> screen.getString(com.beltetec.vivaanclasses.R.string.no_connection_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Restarts the server with this seed. */
    private void serve(JSONObject seed) throws Exception {
        // Port 0 lets the server pick a free port, and the property is repointed so that screens
        // built afterwards use the new URL.
        Path dir = Files.createTempDirectory("server");
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes("UTF-8"));
        server.stop();
        server = ReplacementServer.start(0, dir);
        System.setProperty("app.server", server.url());
    }

    @Test
    public void notificationVideoLinksWithTrailingTextOrNoQueryOpenThePlayer() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        // Adds a youtu.be short link with a trailing t=60 query and an embed URL with no query.
        // Both hold the id aqz-KE-bpKQ, and notifications 6 and 7 (menu 1) point at them by
        // video_id.
        seed.getJSONArray("videos")
                .put(new JSONObject().put("id", "5201").put("title", "From minute one").put("link", "https://youtu.be/aqz-KE-bpKQ?t=60"))
                .put(new JSONObject().put("id", "5202").put("title", "Embedded clip").put("link", "https://www.youtube.com/embed/aqz-KE-bpKQ"));
        seed.getJSONArray("notifications")
                .put(new JSONObject().put("id", "6").put("menu", "1").put("video_id", "5201").put("title", "Clip").put("date", "06-12-2026"))
                .put(new JSONObject().put("id", "7").put("menu", "1").put("video_id", "5202").put("title", "Embed").put("date", "07-12-2026"));
        serve(seed);
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        View list = screen.getWindow().getDecorView();
        // The embed row is listed last, so once it appears both new rows are on screen.
        waitFor(() -> findText(list, "Embedded clip") != null);
        ((View) findText(list, "From minute one").getParent()).performClick();
        assertPlayer(nextStarted(screen), "aqz-KE-bpKQ", "Clip", "");
        ((View) findText(list, "Embedded clip").getParent()).performClick();
        assertEquals(YoutubePlayerActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aBannerVideoOpensInItsPlayerOrIsRefused() throws Exception {
        // banners for: a free course's YouTube video, a category's http and embedded videos, a video of
        // a course the user has not bought, and a video that does not exist
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        JSONArray banners = new JSONArray();
        // The array order fixes the banner positions 0 to 4 that clickBanner uses; menu_id carries
        // the video id, and 9999 matches no video in the seed.
        for (String id : new String[]{"5004", "5102", "5103", "5001", "9999"}) {
            banners.put(new JSONObject().put("id", id).put("image", "images/banner.png").put("category_id", "0")
                    .put("menu", "0").put("menu_id", id).put("link", ""));
        }
        seed.put("slider", banners);
        serve(seed);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Running the main looper lets the fragment transaction commit, so findFragmentById
        // returns the HomeFragment.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(com.beltetec.vivaanclasses.R.id.container);
        waitFor(() -> fragment.headerContainer.isShown());

        HomeActivityTest.clickBanner(fragment, 0);
        // Video 5004 belongs to a free course, so its banner opens the YouTube player with the
        // video's own title.
        assertPlayer(nextStarted(home), "aqz-KE-bpKQ", "Current affairs of the month", "");
        HomeActivityTest.clickBanner(fragment, 1);
        Intent direct = nextStarted(home);
        assertEquals(VideoPlayerActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("Speed maths tricks", direct.getStringExtra("title"));
        HomeActivityTest.clickBanner(fragment, 2);
        Intent embedded = nextStarted(home);
        assertEquals(VideoWebActivity.class.getName(), embedded.getComponent().getClassName());
        assertTrue(embedded.getStringExtra("link").startsWith("<iframe"));
        HomeActivityTest.clickBanner(fragment, 3);
        // Video 5001 is in a course user 1 has not bought, so only a toast shows; the exact toast
        // text is asserted.
        waitFor(() -> "You are not buy this video.".equals(ShadowToast.getTextOfLatestToast()));
        HomeActivityTest.clickBanner(fragment, 4);
        waitFor(() -> "Video is not available".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused banner may leave a started activity behind.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void thePlayerViewLoadsTheVideoAndDoubleTapsSeek() {
        // The same four extras that a list row sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class);
        intent.putExtra("videoid", "aqz-KE-bpKQ");
        intent.putExtra("dev_key", KEY);
        intent.putExtra("title", "Algebra basics");
        intent.putExtra("category", "");
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // a double tap before the player is ready does nothing
        player.rewindButton.performClick();
        player.rewindButton.performClick();
        // The player view starts its web page once the network is up, and its page reports back
        // through the bridge; Robolectric runs no page, so the test reports as the page would.
        ConnectivityManager network = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The library's player view waits for a network to be available before it loads its page,
        // so every registered callback is told that one is.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = webView(player.playerView);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        // IFrame API ready and then player ready make the view load the video from 0.0; the
        // reported current time of 42.5 becomes the base for the seeks below.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        bridge.sendVideoCurrentTime("42.5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:loadVideo('aqz-KE-bpKQ',0.0)", shadowOf(page).getLastLoadedUrl());

        // A second of idle time separates the earlier taps from the next ones, so only two taps
        // within the window count as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.rewindButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // one tap does nothing
        assertEquals("javascript:loadVideo('aqz-KE-bpKQ',0.0)", shadowOf(page).getLastLoadedUrl());
        player.rewindButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A double tap on rewindButton adds 10 seconds to the last reported time: 42.5 + 10 =
        // 52.5.
        assertEquals("javascript:seekTo(52.5)", shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.forwardButton.performClick();
        player.forwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No new time was reported, so forwardButton's double tap seeks from 42.5 again and goes
        // back 10 seconds: 42.5 − 10 = 32.5.
        assertEquals("javascript:seekTo(32.5)", shadowOf(page).getLastLoadedUrl());

        // Any error code from the page ends in this generic toast.
        bridge.sendError("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
