/*
 * Serves as the parent row of an expandable comment list. The constructor looks up the name, date,
 * comment, time and avatar views once and keeps them in final fields for the adapter to fill. It
 * also wires the add_note view to a NavigationClickListener that carries this holder, code 2 and
 * the owning CommentAdapter, so the listener can act on both.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetec.vivaanclasses.R;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import ui.clicks.NavigationClickListener;

public final class CommentViewHolder extends ParentViewHolder {

    public final CommentAdapter adapter;
    public final AppCompatTextView nameView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView commentView;
    public final AppCompatTextView timeView;
    public final SimpleDraweeView avatar;

    public CommentViewHolder(CommentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // mExpanded is set to false before the child views are looked up.
        this.mExpanded = false;
        this.nameView = view.findViewById(R.id.name);
        this.dateView = view.findViewById(R.id.date);
        this.commentView = view.findViewById(R.id.comment);
        this.timeView = view.findViewById(R.id.time);
        this.avatar = view.findViewById(R.id.avatar);
        view.findViewById(R.id.add_note).setOnClickListener(new NavigationClickListener(this, 2, adapter));
    }
}
