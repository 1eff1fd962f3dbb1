/*
 * Holder for one reply row in the comment thread. CommentAdapter's onCreateViewHolder looks up the
 * name, date, message and avatar views and stores them here.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Its public fields are null until whoever creates the holder assigns them.
 */
public final class ReplyViewHolder extends ChildViewHolder {

    public AppCompatTextView nameView;
    public AppCompatTextView dateView;
    public AppCompatTextView messageView;
    public SimpleDraweeView avatar;

    public ReplyViewHolder(View view) {
        super(view);
    }
}
