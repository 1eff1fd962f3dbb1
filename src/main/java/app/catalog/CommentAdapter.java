/*
 * Shows comments in a flat list and puts each expanded comment's replies right after it, so one
 * RecyclerView holds a two-level thread. Every position question (count, view type, binding) is
 * answered by walking items and adding each comment's shown reply count, so the expanded set is
 * the one piece of state they all share. toggle and notifyChildInserted change expanded first and
 * only then send the matching insert or remove notice, so the count RecyclerView reads back
 * already agrees with it.
 */
package app.catalog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;

import app.model.ReplyThread;
import app.network.ApiRequest;

/**
 * The comments of a discussion (CommentReplyActivity), each with its replies below it: the
 * expandable list of the expandable-list library, written out. A comment row (CommentViewHolder)
 * toggles its replies (ReplyViewHolder rows) when tapped, and its add_note button opens the reply
 * dialog (NavigationClickListener code 2), which keeps its input in replyInput and itself in
 * dialog. items holds ReplyThread comments; each one's replies are ReplyThread rows too.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.PositionMapper {

    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;

    /**
     * ReplyThread comments in display order; every read casts the element, so any other type fails
     * with a ClassCastException.
     */
    public ArrayList items;
    public Context context;
    /** The same screen as context (ReplySubmitListener reads it under this name). */
    public Activity activity;
    public AppCompatEditText replyInput;
    public AlertDialog dialog;
    /** The comments whose replies are shown. */
    public final HashSet<ReplyThread> expanded = new HashSet<>();

    public CommentAdapter(Context context, ArrayList items) {
        this.context = context;
        // The cast needs the context to be an Activity; any other context makes the constructor
        // throw.
        this.activity = (Activity) context;
        this.items = items;
    }

    /**
     * Replies shown under a comment: its whole reply list when expanded, else 0. A null list
     * counts as 0 even when expanded.
     */
    private int replyCount(ReplyThread comment) {
        return expanded.contains(comment) && comment.replies != null ? comment.replies.size() : 0;
    }

    /** The comment index and reply index (-1 for the comment row) of an adapter position. */
    private int[] locate(int adapterPosition) {
        // row is the position of the current comment's own row. Example: A expanded with 2 replies
        // and B collapsed give rows 0 A, 1 and 2 A's replies, 3 B. So locate(2) returns {0, 1} and
        // locate(3) returns {1, -1}.
        int row = 0;
        for (int i = 0; i < items.size(); i++) {
            ReplyThread comment = (ReplyThread) items.get(i);
            if (adapterPosition == row) {
                return new int[]{i, -1};
            }
            int replies = replyCount(comment);
            if (adapterPosition <= row + replies) {
                return new int[]{i, adapterPosition - row - 1};
            }
            row += 1 + replies;
        }
        // A position past the last row gives {-1, -1}.
        return new int[]{-1, -1};
    }

    /** The adapter position of a comment's own row. */
    private int positionOf(int commentIndex) {
        // Adds 1 plus the shown replies for each earlier comment. With the example in locate,
        // positionOf(1) is 3.
        int row = 0;
        for (int i = 0; i < commentIndex; i++) {
            row += 1 + replyCount((ReplyThread) items.get(i));
        }
        return row;
    }

    @Override
    public int toItemIndex(int adapterPosition) {
        return locate(adapterPosition)[0];
    }

    @Override
    public void toggle(ParentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // count is the whole reply list, which is exactly what replyCount adds or drops for this
        // comment when its state flips.
        ReplyThread comment = (ReplyThread) items.get(toItemIndex(position));
        int count = comment.replies == null ? 0 : comment.replies.size();
        // remove returns true only if the comment was expanded, so one call both tests and
        // collapses it. The set changes before the notify so getItemCount already matches.
        if (expanded.remove(comment)) {
            // mExpanded is kept in step with the set, so the holder reports the state just
            // applied.
            holder.mExpanded = false;
            notifyItemRangeRemoved(position + 1, count);
        } else {
            expanded.add(comment);
            holder.mExpanded = true;
            notifyItemRangeInserted(position + 1, count);
        }
    }

    /** A reply was added to the comment at commentIndex: its replies are shown, the new one last. */
    public void notifyChildInserted(int commentIndex) {
        ReplyThread comment = (ReplyThread) items.get(commentIndex);
        // add returns true when the comment was collapsed. All its replies, the new one included,
        // then appear below its row at once.
        if (expanded.add(comment)) {
            notifyItemRangeInserted(positionOf(commentIndex) + 1, comment.replies.size());
        } else {
            // Already expanded: only the new last reply is added, at positionOf plus the reply
            // count. With the comment at row 3 and now 2 replies, it lands at row 5.
            notifyItemInserted(positionOf(commentIndex) + comment.replies.size());
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Object comment : items) {
            count += 1 + replyCount((ReplyThread) comment);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_COMMENT : TYPE_REPLY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_COMMENT) {
            // The comment holder sends taps back through positionMapper, that is this adapter's
            // toggle and toItemIndex.
            CommentViewHolder holder = new CommentViewHolder(this, inflater.inflate(R.layout.item_comment, parent, false));
            holder.positionMapper = this;
            return holder;
        }
        View view = inflater.inflate(R.layout.item_reply, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(view);
        // ReplyViewHolder looks up no views itself, so its fields are filled here.
        holder.nameView = view.findViewById(R.id.reply_name);
        holder.dateView = view.findViewById(R.id.reply_date);
        holder.messageView = view.findViewById(R.id.reply_message);
        holder.avatar = view.findViewById(R.id.reply_avatar);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int[] at = locate(position);
        ReplyThread comment = (ReplyThread) items.get(at[0]);
        if (at[1] == -1) {
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            // Holders are recycled, so the expanded flag comes from the set on every bind and is
            // never carried over from an earlier row.
            holder.mExpanded = expanded.contains(comment);
            holder.nameView.setText(comment.name);
            holder.dateView.setText(comment.date);
            holder.commentView.setText(comment.comment);
            holder.timeView.setText(comment.time);
            showAvatar(holder.avatar, comment.avatar);
        } else {
            ReplyThread reply = (ReplyThread) comment.replies.get(at[1]);
            ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
            holder.nameView.setText(reply.name);
            holder.dateView.setText(reply.date);
            holder.messageView.setText(reply.comment);
            showAvatar(holder.avatar, reply.avatar);
        }
    }

    /** A user photo is a relative path on the admin host; none shows the default user image. */
    private void showAvatar(SimpleDraweeView avatar, String path) {
        if (path == null || path.equals("")) {
            avatar.setImageResource(R.drawable.user);
        } else {
            // A value that already starts with http is used as is. Anything else is joined to the
            // host prefix first.
            avatar.setImageURI(ApiRequest.url(path.startsWith("http") ? path : "https://admin.tutorapp.example/" + path));
        }
    }
}
