/*
 * Holder for one leaderboard row. It has public slots for the user's name, rank, time, score and
 * photo, which the creating adapter fills once and then sets on every bind.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * The constructor looks up no views. Every field stays null until it is assigned from outside.
 */
public final class LeaderboardViewHolder
extends ViewHolder {
    public AppCompatTextView nameText;
    public AppCompatTextView rankText;
    public AppCompatTextView timeText;
    public AppCompatTextView scoreText;
    public SimpleDraweeView photoView;

    public LeaderboardViewHolder(View view) {
        super(view);
    }
}
