/*
 * Holds one number cell of the question palette and reports which question it stands for from its
 * live adapter position.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Number cell of the question palette (MultiTypeAdapter kind 2). numberText is assigned by the
 * adapter right after construction. A click passes this holder to NavigationClickListener with
 * code 10, which jumps to the question at position().
 */
public final class QuestionNumberHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView numberText;

    public QuestionNumberHolder(View view) {
        super(view);
    }

    /** The adapter position of this cell, i.e. the question index. */
    public int position() {
        // Returns NO_POSITION (-1) while the holder has no laid-out position, for example during a
        // pending update.
        return getAdapterPosition();
    }
}
