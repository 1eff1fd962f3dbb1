/*
 * Holder for a downloaded PDF row. It has public slots for the title text and the row container,
 * which the adapter that creates it fills and then reads.
 */
package app.catalog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * The constructor assigns neither field. Both stay null until set by the code that creates the
 * holder.
 */
public final class DownloadedPdfViewHolder extends ViewHolder {
    public AppCompatTextView titleText;

    public LinearLayout container;


    public DownloadedPdfViewHolder(View view) {
        super(view);
    }
}
