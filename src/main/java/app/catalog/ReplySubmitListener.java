/*
 * Sends a reply to a comment when the submit button is tapped. It reads the text from the
 * adapter's reply input; an empty text only shows a long toast. Otherwise, if the adapter's dialog
 * is still showing, it cancels the dialog and posts the user id, comment id and reply text through
 * ApiRequest. ReplyResponseListener gets the activity, comment id, text, reply list and index so
 * it can handle the answer.
 */
package app.catalog;

import android.view.View;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.CommentReplyActivity;

import app.network.ApiRequest;
import app.request.RequestParams;
import ui.clicks.ReplyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReplySubmitListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final String commentId;
    public final List replies;
    public final int index;

    public ReplySubmitListener(int index, CommentAdapter owner, String commentId, ArrayList replies) {
        this.owner = owner;
        this.commentId = commentId;
        this.replies = replies;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        CommentAdapter adapter = this.owner;
        String text = adapter.replyInput.getText().toString();
        // Only a zero-length text is rejected, so a reply made of spaces is still sent.
        if (!text.isEmpty()) {
            // If the dialog is no longer showing, the tap does nothing at all.
            if (adapter.dialog.isShowing()) {
                adapter.dialog.cancel();
                // The adapter's activity must be a CommentReplyActivity, because any other
                // activity throws ClassCastException here.
                CommentReplyActivity activity = (CommentReplyActivity) adapter.activity;
                HashMap<String, String> params = RequestParams.createParams(activity.progressDialog);
                params.put("userid", activity.sessionManager.getUserDetails().get("userid"));
                params.put("comment_id", this.commentId);
                params.put("reply", text);
                new ApiRequest(activity.context, "https://app.example/mobileapp/submitReply", params,
                        new ReplyResponseListener(activity, this.commentId, text, this.replies, this.index))
                        .execute();
            }
        } else {
            Toast.makeText(adapter.activity, "Please write a reply message", Toast.LENGTH_LONG).show();
        }
    }
}
