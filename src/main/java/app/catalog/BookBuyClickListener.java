/*
 * Decides what a tap on a book's buy button does by comparing a coin balance with the book's
 * price, both fixed when the listener is built. When the balance covers the price it opens
 * BooksBuyDataActivity with the book's id, email and user id as extras. Otherwise it shows a long
 * toast and builds a dialog offering to buy or earn coins, which it stores in the adapter's
 * pendingDialog field. The values are captured at construction, so a listener made before the
 * balance changes still compares the old numbers.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.BooksBuyDataActivity;

import app.listeners.ActivityCallback;
import app.listeners.ResponseHandler;

import com.droidbyme.dialoglib.DroidDialog;

import data.BookItem;

public final class BookBuyClickListener implements View.OnClickListener {

    public final VideoCategoryBookAdapter adapter;
    public final int coins;
    public final int price;
    public final BookItem book;

    public BookBuyClickListener(VideoCategoryBookAdapter adapter, int coins, int price, BookItem book) {
        this.adapter = adapter;
        this.coins = coins;
        this.price = price;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        Log.d("Debug", "Cu: " + this.coins + " Book: " + this.price);
        // Equality counts as enough: with 50 coins and a price of 50 the purchase screen opens,
        // while with 49 coins the dialog path runs.
        if (this.coins >= this.price) {
            Intent intent = new Intent(this.adapter.context, BooksBuyDataActivity.class);
            intent.putExtra("id", this.book.id);
            intent.putExtra("email", this.book.email);
            intent.putExtra("user_id", this.book.userId);
            this.adapter.context.startActivity(intent);
        } else {
            Toast.makeText(this.adapter.context, "Not enough Coins!", Toast.LENGTH_LONG).show();

            Context context = this.adapter.context;
            DroidDialog.Builder config = new DroidDialog.Builder();
            config.icon = 0;
            config.title = "Title";
            config.content = "Content Description";
            config.isCancelable = true;
            config.isCancelableTouchOutside = false;
            config.positiveText = "";
            config.onPositiveListener = new DroidDialog.DefaultListener();
            config.negativeText = "";
            config.onNegativeListener = new DroidDialog.DismissListener();
            config.onNeutralListener = new DroidDialog.DefaultListener();
            config.titleBgColor = 0;
            config.iconTintColor = 0;
            config.buttonTextColor = 0;
            config.context = context;
            // The title, icon, colours, texts and cancel flags set above are overwritten from here
            // on, so the dialog is built from these later values.
            config.titleBgColor = ContextCompat.getColor(context, R.color.colorPrimary);
            config.iconTintColor = ContextCompat.getColor(context, R.color.black);
            config.buttonTextColor = ContextCompat.getColor(context, R.color.blue);
            ContextCompat.getColor(context, R.color.gray);
            config.icon = R.drawable.ic_stack_of_coins_1;
            config.title = "You don't have enough Coins!";
            config.content = "You need more Coinss to buy this book!";
            config.isCancelable = true;
            config.isCancelableTouchOutside = true;
            // The positive button gets an ActivityCallback built with code 7 and this listener,
            // and the negative button gets a ResponseHandler with code 4, so each handler can read
            // the book, price and adapter from this listener.
            ActivityCallback callback = new ActivityCallback(7, this);
            config.positiveText = "Buy Coins";
            config.onPositiveListener = callback;
            ResponseHandler handler = new ResponseHandler(4, this);
            config.negativeText = "Earn Coin";
            config.onNegativeListener = handler;

            // Each tap with too few coins replaces whatever dialog the adapter held before.
            this.adapter.pendingDialog = new DroidDialog(config);
        }
    }
}
