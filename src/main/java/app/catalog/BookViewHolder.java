/*
 * Holds the cover image, title text and buy button for one book row in a RecyclerView; the
 * constructor only hands the row view to the base holder.
 */
package app.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Its fields are null until VideoCategoryBookAdapter.onCreateViewHolder assigns them after construction.
 */
public final class BookViewHolder extends ViewHolder {

    public ImageView cover;
    public TextView titleView;
    public AppCompatButton buyButton;

    public BookViewHolder(View view) {
        super(view);
    }
}
