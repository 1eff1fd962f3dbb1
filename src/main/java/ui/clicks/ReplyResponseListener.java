/*
 * Handles the server's answer to a posted reply and always dismisses the activity's progress
 * dialog first. The new ReplyThread takes its name and avatar from the session, not from the
 * server, and the server supplies only the date and time. The list and index come from the caller
 * and are used as given, so they must describe the comment being replied to.
 */
package ui.clicks;

import com.beltetec.vivaanclasses.activity.CommentReplyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.ReplyThread;
import app.welrano.callback.SnackbarHelper;
import data.ResultCallback;

/**
 * Reply handler of submitReply (sent by ReplySubmitListener). On result "1" the reply is added
 * under its comment (the user's own name and photo, the text, the date and time the server gives)
 * and the comment's replies are shown; any other result or a failure shows a message.
 */
public final class ReplyResponseListener implements ResultCallback {

    public final CommentReplyActivity activity;
    public final String commentId;
    public final String text;
    public final List replies;
    /**
     * The index is passed unchanged to the adapter's notifyChildInserted.
     */
    public final int index;

    public ReplyResponseListener(CommentReplyActivity activity, String commentId, String text, List replies, int index) {
        this.activity = activity;
        this.commentId = commentId;
        this.text = text;
        this.replies = replies;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").equals("1")) {
                HashMap<String, String> user = activity.sessionManager.getUserDetails();
                ReplyThread reply = new ReplyThread(commentId, new ArrayList());
                reply.name = user.get("name");
                reply.avatar = user.get("image");
                reply.comment = text;
                // optString gives an empty string when the server omits date or time, so the reply
                // is still added.
                reply.date = object.optString("date");
                reply.time = object.optString("time");
                // The list is appended to before the adapter is notified, so the adapter finds the
                // new reply when it re-reads its data.
                replies.add(reply);
                activity.replyAdapter.notifyChildInserted(index);
                SnackbarHelper.showMessage(activity.layout, "Your reply is added.");
            } else {
                SnackbarHelper.showMessage(activity.layout, "Something went wrong.");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the dialog is already dismissed, and no message is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        SnackbarHelper.showMessage(activity.layout, message);
    }
}
