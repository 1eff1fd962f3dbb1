/*
 * Record of one stored download, plus a static list that every screen reading the downloads
 * shares.
 */
package app.model;

import java.util.ArrayList;

/** A downloaded PDF: its cover image URL, title, local file path and the server id it came from. */
public class CommentItem {

    /** The records of the downloads screen being shown (filled from CourseDatabase). */
    public static ArrayList<CommentItem> downloadedItems = new ArrayList<>();

    public String imageUrl;
    public String title;
    /**
     * A file path on the device, unlike imageUrl, which points at the server.
     */
    public String pdfPath;
    public String serverId;

    public CommentItem(String imageUrl, String title, String pdfPath, String serverId) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.pdfPath = pdfPath;
        this.serverId = serverId;
    }
}
