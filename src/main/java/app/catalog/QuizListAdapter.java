/*
 * Binds each QuizItem to a row whose controls depend on its price, its purchase state and whether
 * it is already in quiz_cart, which is queried on every bind. A tap on start either opens the
 * instruction screen with the quiz settings as extras, or shows a progress dialog and asks the
 * server for the stored result, leaving the reply to the TaskHost handler. The screen can hand in
 * the cart database, dialog and snackbar helper. Otherwise the first onCreateViewHolder makes
 * them, so binding and result requests rely on a row having been created first.
 */
package app.catalog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.QuizItem;
import app.network.ApiRequest;
import app.support.TaskHost;
import app.utils.ProgressDialogHelper;
import app.welrano.callback.SnackbarHelper;
import database.CartDatabase;
import session.SessionManager;

/**
 * Quizzes of one category (QuizListActivity, filled by ActivityResponseHandler 25; also the quiz
 * rows of a course, see ContentAdapter kind 0). A free or bought quiz shows its start button: it
 * opens the instructions, or, when the user already has a result for it (is_result other than
 * "0"), fetches that result and opens the result screen (TaskHost is the reply handler). A paid
 * quiz not yet bought shows its price with the quiz_cart add/remove buttons instead.
 * categoryId and subjectId are the list's c_id and category (what the cart rows keep).
 */
public final class QuizListAdapter extends RecyclerView.Adapter<QuizItemHolder> {

    public Context context;
    /**
     * Untyped list of QuizItem. ContentAdapter kind 0 points this at its own items.
     */
    public ArrayList quizList = new ArrayList();
    public String type;
    /**
     * Saved with each inserted cart row and used to test whether the cart already holds this
     * category.
     */
    public String categoryId;
    public String subjectId;
    public CartDatabase cartDatabase;
    public ProgressDialog dialog;
    public SnackbarHelper messageHelper;

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    @Override
    public QuizItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The helpers the rows need are made here when the screen did not hand any in.
        if (cartDatabase == null) {
            cartDatabase = new CartDatabase(context);
        }
        if (dialog == null) {
            dialog = ProgressDialogHelper.createProgressDialog(context);
        }
        if (messageHelper == null) {
            messageHelper = new SnackbarHelper(24);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_list, parent, false);
        return new QuizItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(QuizItemHolder holder, int position) {
        final QuizItem item = (QuizItem) quizList.get(position);
        holder.titleText.setText(item.title);
        // quiz_time is in seconds.
        int seconds = Integer.parseInt(item.time);
        // item.time must parse as a decimal integer. Integer division drops partial minutes: 125
        // seconds shows Duration: 2 Min, and anything under 60 shows 0 Min.
        holder.detailText.setText("Duration: " + (seconds / 60) + " Min");
        // An empty image hides the view. Visibility is set in both branches because holders are
        // recycled.
        if (item.image.equals("")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageURI(ApiRequest.url(item.image.startsWith("http") ? item.image
                    : "https://admin.coaching.example/" + item.image));
        }
        // A paid quiz whose is_paid is the text "null" is not bought yet.
        if (!item.price.equals("0") && item.isPaid.equals("null")) {
            holder.startButton.setVisibility(View.GONE);
            // One read handle per bound paid row, closed before the branch ends. Limit 1 is used
            // because only existence matters.
            SQLiteDatabase db = cartDatabase.getReadableDatabase();
            Cursor cursor = db.query("quiz_cart", new String[]{"quiz_id"}, "quiz_id =?", new String[]{item.id},
                    null, null, null, "1");
            boolean inCart = cursor.getCount() > 0;
            cursor.close();
            db.close();
            // In the cart, remove is shown; otherwise add is shown with the price. Both
            // visibilities are set each time, so a recycled row shows exactly one of them.
            if (inCart) {
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.priceText.setText("\u20b9 " + item.price);
            }
        } else {
            // Free or bought: only start is shown, labelled by whether a result exists.
            holder.addButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
            holder.startButton.setVisibility(View.VISIBLE);
            holder.startButton.setText(hasResult(item) ? "View Result" : "Start Quiz");
        }
        // Set on every bind, so the lambda acts on this row's item. Start is hidden for paid
        // quizzes not yet bought, so in practice this serves free and bought ones.
        holder.startButton.setOnClickListener(v -> {
            if (hasResult(item)) {
                openResult(item);
            } else {
                openQuiz(item);
            }
        });
    }

    /** is_result is "0" while the user has no result of this quiz. */
    public static boolean hasResult(QuizItem item) {
        // null, empty, "0" or the text "null" all mean no result; a value such as "1" counts as
        // having one.
        return item.isResult != null && !item.isResult.equals("") && !item.isResult.equals("0")
                && !item.isResult.equals("null");
    }

    /** The instructions screen, with the extras it and the quiz screen read. */
    public void openQuiz(QuizItem item) {
        Intent intent = new Intent(context, QuizInstructionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", item.id);
        intent.putExtra("quiz_name", item.title);
        intent.putExtra("quiz_description", item.description);
        // The raw seconds string is sent, not the minutes shown on the row.
        intent.putExtra("quiz_time", item.time);
        intent.putExtra("negative_mark", item.negativeMark);
        intent.putExtra("positive_mark", item.positiveMark);
        context.startActivity(intent);
    }

    /** Asks the server for the user's stored result; TaskHost opens the result screen. */
    public void openResult(QuizItem item) {
        // Shown before the request starts; this method never dismisses it.
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        // userid is read from the stored session afresh on each call.
        params.put("userid", new SessionManager(context).getUserDetails().get("userid"));
        params.put("quiz_id", item.id);
        params.put("type", type);
        new ApiRequest(context, "https://admin.coaching.example/mobileapp/getQuizResult", params,
                new TaskHost(item, 7, this)).execute();
    }
}
