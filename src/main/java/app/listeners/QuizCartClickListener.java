/*
 * Starts a QuizCheckoutActivity from the quiz list in one of two ways, chosen by mode. Mode 0
 * checks out what is in the local quiz_cart table: it reads the quiz ids and prices, builds a JSON
 * id list and totals the prices. Any other mode buys every quiz in the category using the
 * activity's quizArray and amountFlag. Before that it asks, through a QuizCartDialogListener, to
 * empty a non-empty cart. Both paths copy "type" and "c_id" from the list activity's own intent
 * into the checkout extras.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.activity.QuizCheckoutActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuizCartClickListener implements View.OnClickListener
{
    /**
     * 0 checks out the cart; any other value buys the whole category.
     */
    public final int mode;
    public final QuizListActivity activity;
    
    public QuizCartClickListener(QuizListActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch(this.mode) {
            case 0: {
                // Check out the quizzes currently in the cart
                Intent checkoutIntent = new Intent(this.activity.activity, QuizCheckoutActivity.class);
                checkoutIntent.putExtra("type", this.activity.getIntent().getStringExtra("type"));
                SQLiteOpenHelper cart = this.activity.cart;
                // Each row becomes an object holding its id, so rows "7" and "9" give
                // [{"quiz_id":"7"},{"quiz_id":"9"}], and an empty cart gives [].
                JSONArray quizIds = new JSONArray();
                SQLiteDatabase idDb = cart.getReadableDatabase();
                Cursor idCursor = idDb.query("quiz_cart", new String[]{"quiz_id"}, null, null, null, null, null);
                while (idCursor.moveToNext()) {
                    String quizId = idCursor.getString(idCursor.getColumnIndexOrThrow("quiz_id"));
                    JSONObject quizItem = new JSONObject();
                    // put only throws for a null key or an invalid number, which a constant key
                    // and a string value cannot produce, so the item is still added.
                    try {
                        quizItem.put("quiz_id", quizId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    quizIds.put(quizItem);
                }
                idCursor.close();
                idDb.close();
                checkoutIntent.putExtra("jsonArrayQuiz", quizIds.toString());
                checkoutIntent.putExtra("num_quiz", String.valueOf(this.activity.cart.getQuizCartCount()));
                // A second query over the same table sums the prices after the ids have been
                // collected.
                SQLiteDatabase priceDb = this.activity.cart.getReadableDatabase();
                Cursor priceCursor = priceDb.query("quiz_cart", new String[]{"quiz_price"}, null, null, null, null, null);
                double total = 0.0;
                while (priceCursor.moveToNext()) {
                    // Prices are stored as text and parsed here; a non-numeric value throws
                    // NumberFormatException. For example, rows "49.5" and "50" give 99.5, passed
                    // on as "99.5", and an empty cart passes "0.0".
                    total += Double.parseDouble(priceCursor.getString(priceCursor.getColumnIndexOrThrow("quiz_price")));
                }
                priceCursor.close();
                priceDb.close();
                checkoutIntent.putExtra("amount", String.valueOf(total));
                // "2" marks a cart checkout and "1" a whole-category purchase.
                checkoutIntent.putExtra("paid_for", "2");
                checkoutIntent.putExtra("category_id", this.activity.getIntent().getStringExtra("c_id"));
                this.activity.startActivity(checkoutIntent);
                return;
            }
            default:
                // Unlock the whole category; a non-empty cart has to be cleared first
                if(this.activity.cart.getQuizCartCount() == 0) {
                    Intent checkoutIntent = new Intent(this.activity.activity, QuizCheckoutActivity.class);
                    checkoutIntent.putExtra("type", this.activity.getIntent().getStringExtra("type"));
                    checkoutIntent.putExtra("jsonArrayQuiz", this.activity.quizArray.toString());
                    checkoutIntent.putExtra("num_quiz", String.valueOf(this.activity.quizArray.length()));
                    checkoutIntent.putExtra("amount", String.valueOf(this.activity.amountFlag));
                    checkoutIntent.putExtra("paid_for", "1");
                    checkoutIntent.putExtra("category_id", this.activity.getIntent().getStringExtra("c_id"));
                    this.activity.startActivity(checkoutIntent);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity.activity);
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setMessage("Are you sure unlock all quiz in this category and remove quiz from cart?");
                    // Mode 0 clears the cart and starts checkout, while mode 1 only closes the
                    // dialog.
                    dialogBuilder.setPositiveButton("yes", new QuizCartDialogListener(this, 0));
                    dialogBuilder.setNegativeButton("No", new QuizCartDialogListener(this, 1));
                    dialogBuilder.create().show();
                }
                return;
        }
    }
}
