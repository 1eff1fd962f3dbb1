/*
 * Turns the submitComment reply into a new entry on the reply screen, working through the
 * activity's session manager, item list, adapter, list view, input field and layout. The comment
 * text comes from the constructor, not from the reply, while its id, date and time come from the
 * reply. The adapter is created on the first saved comment and only notified after that.
 */
package app.support;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.beltetec.vivaanclasses.activity.CommentReplyActivity;

import app.catalog.CommentAdapter;
import app.model.ReplyThread;
import app.welrano.callback.SnackbarHelper;
import data.ResultCallback;

/**
 * Reply handler of submitComment (kind 23, from ViewClickDispatcher 8 on CommentReplyActivity).
 * Result "1" means the comment was saved: it is added to the screen's comment list (with the
 * comment_id, date and time of the reply and the user's name and photo), the input is cleared and a
 * confirmation shown; any other reply shows an error. The progress dialog shown with the request is dismissed on every path.
 */
public class CommentResponseListener implements ResultCallback {

    public final int kind;
    public final CommentReplyActivity activity;
    public final String comment;

    public CommentResponseListener(CommentReplyActivity activity, String comment, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // getString throws JSONException when result is missing, which jumps to the catch and
            // skips the list update, but the dialog is still dismissed below.
            if (object.getString("result").equals("1")) {
                HashMap<String, String> user = activity.sessionManager.getUserDetails();
                // optString gives an empty string when comment_id, date or time is missing, so the
                // entry is still added.
                ReplyThread thread = new ReplyThread(object.optString("comment_id"), new ArrayList());
                thread.name = user.get("name");
                thread.avatar = user.get("image");
                thread.comment = comment;
                thread.date = object.optString("date");
                thread.time = object.optString("time");
                // The item goes into the activity's list before the adapter is made or notified,
                // so either branch shows it.
                activity.replyItems.add(thread);
                if (activity.replyAdapter == null) {
                    activity.replyAdapter = new CommentAdapter(activity.context, activity.replyItems);
                    activity.replyList.setAdapter(activity.replyAdapter);
                } else {
                    activity.replyAdapter.notifyDataSetChanged();
                }
                activity.replyInput.setText("");
                SnackbarHelper.showMessage(activity.layout, "Your comment is successfully submitted.");
            } else {
                SnackbarHelper.showMessage(activity.layout, "Something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so a JSON error still closes the dialog.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        SnackbarHelper.showMessage(activity.layout, message);
    }
}
