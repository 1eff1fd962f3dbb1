/*
 * Drives the discussion screen as user 1, reached the way a user reaches it: home drawer, then the
 * discussion list, then a tap on discussion 1. The tests check that comments and their replies
 * load and that empty inputs are refused. New comments and replies must reach the server's data
 * and show again after reopening, and a refusal or a lost connection must show its message. Every
 * check waits for text, because the server answers arrive after the clicks return.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;

/** A discussion's comments and replies, opened from the drawer's discussion list. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest extends ServerTestBase {

    private static final String QUESTION = "How should I start preparing for quantitative aptitude?";
    private static final String COMMENT = "Start with percentages and ratios, then data interpretation.";

    /** Opens the seed's discussion 1 from the home screen's drawer and its discussion list, as user 1. */
    private static CommentReplyActivity open() throws Exception {
        // The session must hold user 1 before HomeActivity is built, because the drawer and every
        // later request read it.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("1", "", "Asha Verma", "9876543210",
                "asha@example.com", "ASHA1001", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // performIdentifierAction fires the drawer item as a tap would, so the discussion list is
        // started.
        home.navView.getMenu().performIdentifierAction(R.id.navigation_discussion, 0);
        DiscussionActivity discussions = launch(nextStarted(home));
        View list = discussions.getWindow().getDecorView();
        // The list must show the question, its author and its date before the tap, or the row may
        // not exist yet.
        waitFor(() -> shownTexts(list).containsAll(Arrays.asList(QUESTION, "Ravi Kumar", "01-12-2026")));
        ((View) findText(list, QUESTION).getParent()).performClick();
        CommentReplyActivity screen = launch(nextStarted(discussions));
        // Returns only after the seed's one comment has shown, so each test starts from a loaded
        // list.
        waitForText(screen, COMMENT);
        return screen;
    }

    private static void waitForText(CommentReplyActivity screen, String text) {
        waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains(text));
    }

    private static void comment(CommentReplyActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.comment_input)).setText(text);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void theCommentsShowWithTheirRepliesAndANewOneIsSaved() throws Exception {
        CommentReplyActivity screen = open();
        assertTrue(shownTexts(screen.getWindow().getDecorView()).contains(QUESTION));
        // a tap on a comment shows its replies
        ((View) findText(screen.getWindow().getDecorView(), COMMENT).getParent()).performClick();
        waitForText(screen, "Thanks, that helps.");

        // An empty comment is refused on the device: the message shows and the seed's single
        // comment is still the only one saved.
        comment(screen, "");
        waitForText(screen, "Please write a comment");
        assertEquals(1, server.data().getJSONArray("comments").length());

        comment(screen, "Also practise old papers.");
        waitForText(screen, "Your comment is successfully submitted.");
        // Index 1 is the new comment, after the seed's comment at index 0. It carries discussion 1
        // and the session's user 1.
        JSONObject saved = server.data().getJSONArray("comments").getJSONObject(1);
        assertEquals("Also practise old papers.", saved.getString("comment"));
        assertEquals("1", saved.getString("discuss_id"));
        assertEquals("1", saved.getString("user_id"));
        assertEquals("", screen.replyInput.getText().toString());
        // Scrolling to the last row binds it, so its text can be found among the shown views.
        screen.replyList.scrollToPosition(screen.replyAdapter.getItemCount() - 1);
        waitForText(screen, "Also practise old papers.");

        // opened again, the discussion holds the new comment
        CommentReplyActivity again = open();
        again.replyList.scrollToPosition(1);
        waitForText(again, "Also practise old papers.");
    }

    @Test
    public void aReplyFromTheDialogIsAddedUnderItsComment() throws Exception {
        CommentReplyActivity screen = open();
        ((View) findText(screen.getWindow().getDecorView(), COMMENT).getParent()).findViewById(R.id.add_note).performClick();
        waitFor(() -> screen.replyAdapter.dialog != null && screen.replyAdapter.dialog.isShowing());
        View send = screen.replyAdapter.dialog.findViewById(R.id.addCommentBtn);
        send.performClick();
        // An empty reply is refused with a toast, and the dialog stays open for another try.
        waitFor(() -> "Please write a reply message".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.replyAdapter.dialog.isShowing());

        screen.replyAdapter.replyInput.setText("Which papers?");
        send.performClick();
        waitForText(screen, "Your reply is added.");
        // Index 1 follows the seed reply. The reply points at comment 1.
        JSONObject saved = server.data().getJSONArray("replies").getJSONObject(1);
        assertEquals("1", saved.getString("comment_id"));
        assertEquals("Which papers?", saved.getString("reply"));
        // the comment opens with its replies, the new one last
        assertEquals(3, screen.replyAdapter.getItemCount());
        screen.replyList.scrollToPosition(2);
        waitForText(screen, "Which papers?");

        // opened again, the comment's replies hold the new one
        CommentReplyActivity again = open();
        ((View) findText(again.getWindow().getDecorView(), COMMENT).getParent()).performClick();
        again.replyList.scrollToPosition(2);
        waitForText(again, "Which papers?");
    }

    @Test
    public void aRefusedOrFailedCommentShowsItsMessage() throws Exception {
        // logged out while on the screen, the comment is sent with no user and the server refuses it
        CommentReplyActivity screen = open();
        // Logging out while the screen is open makes the next comment go without a user. The
        // server refuses it, the message shows and the count stays at 1.
        screen.sessionManager.logout();
        comment(screen, "Hello");
        waitForText(screen, "Something went wrong.");
        assertEquals(1, server.data().getJSONArray("comments").length());

        // With no server reachable, the no-connection message shows and the list keeps only its
        // one row.
        System.setProperty("app.server", "http://127.0.0.1:9");
        comment(screen, "Hello");
        waitForText(screen, screen.getString(R.string.no_connection_error));
        assertEquals(1, screen.replyAdapter.getItemCount());
    }
}
