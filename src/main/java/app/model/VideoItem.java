/*
 * Pairs a video's title with its link.
 */
package app.model;

/** A video: title and link (url). */
public class VideoItem {

    public String title;
    public String url;

    public VideoItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
