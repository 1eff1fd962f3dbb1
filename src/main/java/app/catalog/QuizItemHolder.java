/*
 * Finds a quiz row's views once and wires its two cart buttons at construction. Each button gets a
 * listener holding this holder and a kind: 0 removes and 1 adds.
 */
package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder for QuizListAdapter. The start button opens the quiz (or its past result); the add
 * and remove buttons put a paid quiz into quiz_cart or take it out (QuizCartClickListener).
 */
public final class QuizItemHolder extends RecyclerView.ViewHolder {

    public final QuizListAdapter owner;
    public final SimpleDraweeView image;
    public final AppCompatTextView titleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView startButton;
    public final RelativeLayout addButton;
    public final AppCompatTextView priceText;
    public final AppCompatTextView removeButton;

    public QuizItemHolder(QuizListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.image = view.findViewById(R.id.quiz_image);
        this.titleText = view.findViewById(R.id.quiz_title);
        this.detailText = view.findViewById(R.id.quiz_detail);
        this.startButton = view.findViewById(R.id.quiz_start);
        this.addButton = view.findViewById(R.id.quiz_add);
        this.priceText = view.findViewById(R.id.quiz_price);
        this.removeButton = view.findViewById(R.id.quiz_remove);
        // These listeners are attached once per holder and look up the quiz by adapter position
        // when clicked, so a rebind never has to replace them. The start button is the exception:
        // the adapter sets its listener on each bind.
        this.removeButton.setOnClickListener(new QuizCartClickListener(this, 0));
        this.addButton.setOnClickListener(new QuizCartClickListener(this, 1));
    }
}
