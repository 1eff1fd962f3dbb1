/*
 * Handles the two buttons of the dialog shown before a whole-category purchase while the cart is
 * not empty. Mode 0 deletes every row from quiz_cart and then starts QuizCheckoutActivity with the
 * category-wide extras, the same ones QuizCartClickListener uses for an empty cart. Any other mode
 * only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltetec.vivaanclasses.activity.QuizCheckoutActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;

public final class QuizCartDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final QuizCartClickListener parent;

    public QuizCartDialogListener(QuizCartClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                QuizCartClickListener parent = this.parent;
                SQLiteOpenHelper cart = parent.activity.cart;
                SQLiteDatabase db = cart.getWritableDatabase();
                // The rows are deleted before checkout starts, so the cart is empty even if the
                // purchase is later abandoned.
                db.delete("quiz_cart", null, null);
                db.close();
                QuizListActivity activity = parent.activity;
                Intent checkoutIntent = new Intent(activity.activity, QuizCheckoutActivity.class);
                checkoutIntent.putExtra("type", activity.getIntent().getStringExtra("type"));
                checkoutIntent.putExtra("jsonArrayQuiz", activity.quizArray.toString());
                checkoutIntent.putExtra("num_quiz", String.valueOf(activity.quizArray.length()));
                checkoutIntent.putExtra("amount", String.valueOf(activity.amountFlag));
                // "1" marks a whole-category purchase, matching the direct path in
                // QuizCartClickListener.
                checkoutIntent.putExtra("paid_for", "1");
                checkoutIntent.putExtra("category_id", activity.getIntent().getStringExtra("c_id"));
                activity.startActivity(checkoutIntent);
                dialog.cancel();
                break;
            // Any mode other than 0 leaves the cart untouched.
            default:
                dialog.cancel();
                break;
        }
    }
}
