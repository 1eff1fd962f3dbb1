/*
 * Drives the notification list against a replacement server whose seed data is rewritten per call,
 * so that the quiz notification names a chosen quiz id. tapQuizNotification restarts the server on
 * a temporary copy of the seed and logs user 1 in. It then waits for the list to load, scrolls to
 * the first notification of type "3" and clicks it. The tests check that id 1001 opens the quiz
 * instructions and that 1003 and 999 produce their toasts instead.
 */
package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beltetec.vivaanclasses.ServerTestBase;
import com.beltetec.vivaanclasses.activity.NotificationActivity;
import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.NotificationItem;
import server.ReplacementServer;
import session.SessionManager;

/** A single quiz opened from a notification. */
@RunWith(RobolectricTestRunner.class)
public class MockCourseResponseHandlerTest extends ServerTestBase {

    /** User 1 opens the notification list, against a server whose quiz notification names this quiz. */
    private NotificationActivity tapQuizNotification(String quizId) throws Exception {
        Path dir = Files.createTempDirectory("server");
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8");
        // This is a plain text replace, so it takes effect only while the seed has exactly this
        // spacing of "quiz_id": "1001"; otherwise the seed is copied unchanged.
        Files.write(dir.resolve("seed.json"), seed.replace("\"quiz_id\": \"1001\"", "\"quiz_id\": \"" + quizId + "\"")
                .getBytes("UTF-8"));
        // The base class's server is stopped and replaced and the property is re-pointed, so the
        // app reads the rewritten seed; the @After method then stops the new server.
        server.stop();
        server = ReplacementServer.start(0, dir);
        System.setProperty("app.server", server.url());
        server.setCurrentUser("1");
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha", "9876543210", "a@b.c", "", "");
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> !list.notifications.isEmpty());
        int row = 0;
        // The loop walks forward to the first type "3" row; if there is none, get throws and the
        // test fails.
        while (!((NotificationItem) list.notifications.get(row)).type.equals("3")) {
            row++;
        }
        list.recyclerView.scrollToPosition(row);
        // Idling lays out the scrolled row, so findViewHolderForAdapterPosition returns it rather
        // than null.
        shadowOf(Looper.getMainLooper()).idle();
        ((NotificationViewHolder) list.recyclerView.findViewHolderForAdapterPosition(row)).itemView
                .findViewById(com.beltetec.vivaanclasses.R.id.rl_notification).performClick();
        return list;
    }

    @Test
    public void aQuizNotificationOpensTheQuizInstructions() throws Exception {
        Intent next = nextStarted(tapQuizNotification("1001"));
        assertEquals(QuizInstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("id"));
        assertEquals("600", next.getStringExtra("quiz_time"));
        QuizInstructionActivity instructions = Robolectric.buildActivity(QuizInstructionActivity.class, next).setup().get();
        waitFor(() -> instructions.startButton.isShown());
    }

    @Test
    public void aQuizNotBoughtOrUnknownSaysSo() throws Exception {
        NotificationActivity list = tapQuizNotification("1003");
        waitFor(() -> "You are not buy this mock test.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());
        // A second call in the same test replaces the server and builds a new activity, so only
        // the latest toast is checked.
        tapQuizNotification("999");
        waitFor(() -> "Mock test is not available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
