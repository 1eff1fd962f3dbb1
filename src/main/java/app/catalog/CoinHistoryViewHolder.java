package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Its fields are filled in by HistoryAdapter.onCreateViewHolder right after construction.
 */
public final class CoinHistoryViewHolder extends ViewHolder {

    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    public AppCompatTextView amountView;

    public CoinHistoryViewHolder(View view) {
        super(view);
    }
}
