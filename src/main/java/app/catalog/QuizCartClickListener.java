/*
 * Finds the tapped quiz from the holder's current adapter position and edits quiz_cart through the
 * owning adapter's CartDatabase. After a removal or a direct add it asks the quiz screen to
 * refresh its visibility and rebinds the row, so the row swaps between its add and remove buttons.
 * When an add needs confirmation the method returns early and leaves the insert and the refresh to
 * the dialog's yes handler.
 */
package app.catalog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.activity.QuizListActivity;

import app.model.QuizItem;

/**
 * Cart buttons of a quiz row (the twin of PdfCartClickListener). Kind 0 removes the quiz from
 * quiz_cart and any other kind adds it. The add path keeps the cart to a single category: a quiz
 * of another category first asks to empty the cart (CartConfirmListener kind 1).
 */
public final class QuizCartClickListener implements View.OnClickListener {

    public final int kind;
    public final QuizItemHolder holder;

    public QuizCartClickListener(QuizItemHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        QuizListAdapter adapter = holder.owner;
        // The position is read at tap time, so a recycled holder acts on the row it currently
        // shows.
        QuizItem quizItem = (QuizItem) adapter.quizList.get(holder.getAdapterPosition());
        switch (kind) {
            case 0: {
                SQLiteDatabase db = adapter.cartDatabase.getWritableDatabase();
                db.delete("quiz_cart", "quiz_id =?", new String[]{quizItem.id});
                db.close();
                break;
            }
            default: {
                // An empty cart takes any quiz; the category check runs only when rows already
                // exist.
                if (adapter.cartDatabase.getQuizCartCount() != 0) {
                    SQLiteDatabase db = adapter.cartDatabase.getReadableDatabase();
                    // Limit "1": only whether a row of this category exists matters.
                    Cursor cursor = db.query("quiz_cart", new String[]{"quiz_category"}, "quiz_category =?",
                            new String[]{adapter.categoryId}, null, null, null, "1");
                    // True when at least one cart row has this adapter's categoryId; the quiz is
                    // then added without asking.
                    boolean sameCategory = cursor.getCount() > 0;
                    cursor.close();
                    db.close();
                    if (!sameCategory) {
                        // the cart holds quizzes of another category; ask before replacing them
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                        builder.setCancelable(true);
                        builder.setMessage(" You are already add quiz of another category. Are you sure remove quiz of another category?");
                        builder.setPositiveButton("yes", new CartConfirmListener(this, quizItem, 1));
                        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                        builder.create().show();
                        return;
                    }
                }
                adapter.cartDatabase.insertQuiz(quizItem.id, quizItem.title, quizItem.price, adapter.categoryId, adapter.subjectId);
                break;
            }
        }
        ((QuizListActivity) adapter.context).updateVisibility();
        // Rebinding makes onBindViewHolder query quiz_cart again and show add or remove to match.
        // The updateVisibility call above needs the adapter's context to be a QuizListActivity.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
