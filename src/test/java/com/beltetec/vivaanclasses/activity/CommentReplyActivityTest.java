package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.ReplyThread;
import session.SessionManager;

/** A lesson's comments and replies; the screen that opens this one is not in the code, so the test builds its intent. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest extends ServerTestBase {

    private static final String COMMENT = "Start with percentages and ratios, then data interpretation.";

    private static ReplyThread row(String id, String name, String text, String date, String time) {
        ReplyThread row = new ReplyThread(id, new ArrayList());
        row.name = name;
        row.comment = text;
        row.date = date;
        row.time = time;
        row.avatar = "images/avatar.png";
        return row;
    }

    /** Opens discussion 1 of the seed with its comment and that comment's reply. */
    private static CommentReplyActivity open(String userId) {
        if (!userId.isEmpty()) {
            new SessionManager(RuntimeEnvironment.getApplication()).saveUser(userId, "", "Asha Verma", "9876543210",
                    "asha@example.com", "ASHA1001", "");
        }
        ArrayList<ReplyThread> comments = new ArrayList<>();
        comments.add(row("1", "Asha Verma", COMMENT, "02-12-2026", "10:15 AM"));
        comments.get(0).replies.add(row("1", "Ravi Kumar", "Thanks, that helps.", "02-12-2026", "11:40 AM"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class);
        intent.putExtra("discuss_id", "1");
        intent.putExtra("name", "Ravi Kumar");
        intent.putExtra("date", "01-12-2026");
        intent.putExtra("question", "How should I start preparing for quantitative aptitude?");
        intent.putExtra("avatar", "images/avatar.png");
        intent.putExtra("comment_list", comments);
        CommentReplyActivity screen = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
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
        CommentReplyActivity screen = open("1");
        assertTrue(shownTexts(screen.getWindow().getDecorView()).contains("How should I start preparing for quantitative aptitude?"));
        // a tap on a comment shows its replies
        ((View) findText(screen.getWindow().getDecorView(), COMMENT).getParent()).performClick();
        waitForText(screen, "Thanks, that helps.");

        comment(screen, "");
        waitForText(screen, "Please write a comment");
        assertEquals(1, server.data().getJSONArray("comments").length());

        comment(screen, "Also practise old papers.");
        waitForText(screen, "Your comment is successfully submitted.");
        JSONObject saved = server.data().getJSONArray("comments").getJSONObject(1);
        assertEquals("Also practise old papers.", saved.getString("comment"));
        assertEquals("1", saved.getString("discuss_id"));
        assertEquals("1", saved.getString("user_id"));
        assertEquals("", screen.replyInput.getText().toString());
        screen.replyList.scrollToPosition(screen.replyAdapter.getItemCount() - 1);
        waitForText(screen, "Also practise old papers.");
    }

    @Test
    public void aReplyFromTheDialogIsAddedUnderItsComment() throws Exception {
        CommentReplyActivity screen = open("1");
        ((View) findText(screen.getWindow().getDecorView(), COMMENT).getParent()).findViewById(R.id.add_note).performClick();
        waitFor(() -> screen.replyAdapter.dialog != null && screen.replyAdapter.dialog.isShowing());
        View send = screen.replyAdapter.dialog.findViewById(R.id.addCommentBtn);
        send.performClick();
        waitFor(() -> "Please write a reply message".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.replyAdapter.dialog.isShowing());

        screen.replyAdapter.replyInput.setText("Which papers?");
        send.performClick();
        waitForText(screen, "Your reply is added.");
        JSONObject saved = server.data().getJSONArray("replies").getJSONObject(1);
        assertEquals("1", saved.getString("comment_id"));
        assertEquals("Which papers?", saved.getString("reply"));
        // the comment opens with its replies, the new one last
        assertEquals(3, screen.replyAdapter.getItemCount());
        screen.replyList.scrollToPosition(2);
        waitForText(screen, "Which papers?");
    }

    @Test
    public void aRefusedOrFailedCommentShowsItsMessage() throws Exception {
        // logged out, the comment is sent with no user and the server refuses it
        CommentReplyActivity screen = open("");
        comment(screen, "Hello");
        waitForText(screen, "Something went wrong.");
        assertEquals(1, server.data().getJSONArray("comments").length());

        System.setProperty("app.server", "http://127.0.0.1:9");
        comment(screen, "Hello");
        waitForText(screen, screen.getString(R.string.no_connection_error));
        assertEquals(1, screen.replyAdapter.getItemCount());
    }
}
