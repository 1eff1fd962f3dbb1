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

import data.BookItem;

/**
 * The coin balance and price are captured when the row is bound. A later balance change is not
 * seen until the row is bound again.
 */
public final class BookBuyClickListener implements View.OnClickListener {

    public final ContentAdapter2 adapter;
    public final int coins;
    public final int price;
    public final BookItem book;

    public BookBuyClickListener(ContentAdapter2 adapter, int coins, int price, BookItem book) {
        this.adapter = adapter;
        this.coins = coins;
        this.price = price;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        Log.d("Debug", "Cu: " + this.coins + " Book: " + this.price);
        // An equal balance is enough: 50 coins buys a book priced 50.
        if (this.coins >= this.price) {
            Intent intent = new Intent(this.adapter.context, BooksBuyDataActivity.class);
            intent.putExtra("id", this.book.id);
            intent.putExtra("email", this.book.email);
            intent.putExtra("user_id", this.book.userId);
            this.adapter.context.startActivity(intent);
        } else {
            Toast.makeText(this.adapter.context, "Not enough Coins!", Toast.LENGTH_LONG).show();

            Context context = this.adapter.context;
            // The first block fills in defaults. The later assignments overwrite most of them, so
            // the later values are what the dialog receives.
            S0.b_2 config = new S0.b_2();
            config.b = 0;
            config.c = "Title";
            config.d = "Content Description";
            config.e = true;
            config.f = false;
            config.g = "";
            config.h = new i1.d_2();
            config.i = "";
            config.j = new e5.c_2(0x10, config);
            config.k = new i1.d_2();
            config.l = 0;
            config.m = 0;
            config.n = 0;
            config.a = context;
            config.l = ContextCompat.getColor(context, R.color.colorPrimary);
            config.m = ContextCompat.getColor(context, R.color.black);
            config.n = ContextCompat.getColor(context, R.color.blue);
            ContextCompat.getColor(context, R.color.gray);
            config.b = R.drawable.ic_stack_of_coins_1;
            config.c = "You don't have enough Coins!";
            config.d = "You need more Coinss to buy this book!";
            config.e = true;
            config.f = true;
            ActivityCallback callback = new ActivityCallback(7, this);
            config.g = "Buy Coins";
            config.h = callback;
            ResponseHandler handler = new ResponseHandler(4, this);
            config.i = "Earn Coin";
            config.j = handler;

            // The built object replaces whatever the adapter held in pendingDialog.
            this.adapter.pendingDialog = new e5.c_2(config);
        }
    }
}
