/*
 * Binds each discussion item to a row of three text views. Each bind replaces the row's click
 * listener with one that captures that item. A tap hands the whole discussion, its comment list
 * included, to the comment screen as extras.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CommentReplyActivity;

import java.util.ArrayList;

import app.model.ReplyThread;

/**
 * The discussions of DiscussionActivity, one row each: its question, writer and date. Each item is
 * a ReplyThread whose commentId is the discussion id, comment the question and replies its
 * comments (ReplyThread rows with their replies). A tap opens CommentReplyActivity on it.
 */
public final class DiscussionAdapter extends RecyclerView.Adapter<DiscussionAdapter.Holder> {

    public final Context context;
    public final ArrayList items;

    public DiscussionAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_discussion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReplyThread discussion = (ReplyThread) items.get(position);
        holder.questionView.setText(discussion.comment);
        holder.nameView.setText(discussion.name);
        holder.dateView.setText(discussion.date);
        // Set on every bind because holders are recycled. The lambda captures this position's
        // discussion, so a reused row opens its new item.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommentReplyActivity.class);
            intent.putExtra("discuss_id", discussion.commentId);
            intent.putExtra("name", discussion.name);
            intent.putExtra("date", discussion.date);
            intent.putExtra("question", discussion.comment);
            intent.putExtra("avatar", discussion.avatar);
            // The reply list goes in as a Serializable extra, so every ReplyThread in it must be
            // serializable when the intent is marshalled.
            intent.putExtra("comment_list", discussion.replies);
            context.startActivity(intent);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        public final AppCompatTextView questionView;
        public final AppCompatTextView nameView;
        public final AppCompatTextView dateView;

        /**
         * Views are looked up once per holder here and reused on each bind.
         */
        public Holder(View view) {
            super(view);
            questionView = view.findViewById(R.id.question);
            nameView = view.findViewById(R.id.name);
            dateView = view.findViewById(R.id.date);
        }
    }
}
