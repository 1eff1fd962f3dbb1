package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import j0.g0_2;

/**
 * Its fields are filled in by HistoryAdapter.g right after construction.
 */
public final class CoinHistoryViewHolder extends g0_2 {

    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    public AppCompatTextView amountView;

    public CoinHistoryViewHolder(View view) {
        super(view);
    }
}
