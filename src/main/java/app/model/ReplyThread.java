/*
 * Comment node that holds its replies in a raw list; it is Serializable, so a thread can be passed
 * between screens.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A comment with its replies. */
public class ReplyThread implements Serializable {

    public String commentId;
    /**
     * Untyped list, so each reply must be cast back to ReplyThread when it is read.
     */
    public ArrayList replies;
    /**
     * What the comments list shows (CommentAdapter): the writer's name and photo path, the text,
     * its date and time. A reply is a ReplyThread too, with an empty replies list. So is a
     * discussion (DiscussionAdapter): its id, writer, question and date, its comments as replies.
     */
    public String name;
    public String comment;
    public String date;
    public String time;
    public String avatar;

    /**
     * Only the id and the replies are set here; callers assign name, comment, date, time and
     * avatar afterwards, as CommentResponseListener does.
     */
    public ReplyThread(String commentId, ArrayList replies) {
        this.commentId = commentId;
        this.replies = replies;
    }
}
