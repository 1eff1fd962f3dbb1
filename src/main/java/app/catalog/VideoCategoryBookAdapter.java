/*
 * Backs a RecyclerView with either course category rows or book rows, the form being fixed by
 * whichever constructor ran and read through kind in every adapter callback. onCreateViewHolder
 * builds the holder for that form, onBindViewHolder casts the holder and the list entry to the
 * matching types and fills them, and getItemCount returns the list size in both forms. The untyped
 * items and source fields are shared by all callbacks, so the objects put in them must match the
 * form, or the casts throw ClassCastException. In the book form each row gets a
 * BookBuyClickListener carrying the parsed coin balance, the parsed price and the book.
 */
package app.catalog;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import data.BookItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.VideoCategoryItem;
import app.network.ApiRequest;

import session.SessionManager;

import java.util.ArrayList;

/**
 * Runs in one of two fixed forms picked by the constructor: 0 shows courses (VideoCategoryItem)
 * and 1 shows books (BookItem). Every row in an instance uses the same form.
 */
public final class VideoCategoryBookAdapter extends RecyclerView.Adapter {

    /**
     * Raw list that holds VideoCategoryItem entries in the course form and BookItem entries in the
     * book form; the course constructor starts it empty and the book constructor keeps the
     * caller's list.
     */
    public ArrayList items;
    public final Context context;
    public final Object source;
    public Object pendingDialog;
    /**
     * 0 for the course form and 1 for the book form; it is set once in each constructor and never
     * changed, so every switch on it takes the same branch for the whole life of the adapter.
     */
    public final int kind;


    public VideoCategoryBookAdapter(Context context) {
        this.kind = 0;
        this.items = new ArrayList();
        this.context = context;
        // In the course form, source holds a LayoutInflater. In the book form it holds the coin
        // balance as a string. The casts in onBindViewHolder and onCreateViewHolder depend on this.
        this.source = LayoutInflater.from(context);
        // The course form keeps a SessionManager for this context in pendingDialog.
        this.pendingDialog = new SessionManager(context);
    }

    @Override
    public int getItemCount() {
        // Both forms count the same list, so an empty list shows no rows in either form.
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                // The holder came from onCreateViewHolder for the same kind, so this cast matches
                // the form.
                CourseViewHolder courseHolder = (CourseViewHolder) holder;
                VideoCategoryItem item = (VideoCategoryItem) this.items.get(position);
                // Course image paths are relative and get the host prefix.
                courseHolder.image.setImageURI(Uri.parse(ApiRequest.url("https://app.example/" + item.image)));
                courseHolder.title.setText(item.category);
                break;
            default:
                BookViewHolder bookHolder = (BookViewHolder) holder;
                BookItem book = (BookItem) this.items.get(position);
                // Both the balance and book.price must be integer strings, or binding throws
                // NumberFormatException.
                int coins = Integer.parseInt((String)this.source);
                int bookPrice = Integer.parseInt(book.price);
                bookHolder.titleView.setText(book.name);
                bookHolder.buyButton.setText(book.price);
                Log.d("Debug", "URL: https://app.example/" + book.cover);
                Picasso imageLoader = Picasso.get();
                String coverUrl = ApiRequest.url("https://app.example/" + book.cover);
                RequestCreator request;
                // Picasso is given a null Uri when the rewritten URL is null, while a non-null but
                // blank URL throws IllegalArgumentException instead of loading anything.
                if (coverUrl == null) {
                    request = imageLoader.load((Uri) null);
                } else {
                    if (coverUrl.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    request = imageLoader.load(Uri.parse(coverUrl));
                }
                // Picasso loads the image asynchronously and places it into this row's cover view
                // when it arrives.
                request.into(bookHolder.cover);
                // The button is gray when the balance is below the price. For example, 40 coins
                // against a price of 50 is gray, and 50 against 50 is purple. The click listener
                // is attached either way.
                bookHolder.buyButton.setBackgroundResource(coins < bookPrice ? R.drawable.ic_buy_gray : R.drawable.ic_buy_purple);
                // The listener carries the values parsed for this row, so rebinding a recycled
                // holder replaces it with one for the new book.
                bookHolder.buyButton.setOnClickListener(new BookBuyClickListener(this, coins, bookPrice, book));
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                // The parent is passed for layout parameters, but false keeps the row unattached,
                // because RecyclerView attaches it itself.
                View itemView = ((LayoutInflater) this.source).inflate(R.layout.item_video_course, parent, false);
                return new CourseViewHolder(this, itemView);
            default:
                // The book form stores no inflater, so it inflates from the parent's context.
                View bookItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
                BookViewHolder bookViewHolder = new BookViewHolder(bookItemView);
                // The views are looked up once here and kept in the holder, so binding never calls
                // findViewById.
                bookViewHolder.cover = bookItemView.findViewById(R.id.cover);
                bookViewHolder.titleView = bookItemView.findViewById(R.id.book_title);
                bookViewHolder.buyButton = bookItemView.findViewById(R.id.btn_buy);
                return bookViewHolder;
        }
    }

    /**
     * In this form pendingDialog stays null until a purchase attempt fails for lack of coins.
     */
    public VideoCategoryBookAdapter(ArrayList items, CoinsWalletActivity context, String source) {
        this.kind = 1;
        // The caller's list is kept as is, not copied, so later changes to it show up after a
        // notify call.
        this.items = items;
        this.context = context;
        this.source = source;
    }
}
