/*
 * Holds one notification from the server. Only the fields that match type carry meaning, and the
 * others hold whatever the caller passed.
 */
package app.model;

/**
 * A notification. type is its "menu": "0" a link (link), "1" a video (videoLink, videoTitle), "3" a
 * quiz (quizId, quizTitle), "4" a PDF (pdfId, pdfTitle), "8" a course (courseCid, courseTitle).
 * The reply has no price, so price stays empty.
 */
public class NotificationItem {

    public String videoTitle;
    public String videoLink;
    public String pdfTitle;
    public String pdfId;
    public String quizTitle;
    public String quizId;
    public String courseTitle;
    public String courseCid;
    public String title;
    public String detail;
    public String imageUrl;
    public String link;
    public String type;
    public String date;
    public String price = "";

    /**
     * Arguments follow the reply's order and names: message is stored as detail, image as
     * imageUrl, url as link and menu as type. All fourteen are strings, so callers must keep this
     * order, because the compiler cannot catch a swap.
     */
    public NotificationItem(String videoTitle, String videoLink, String pdfTitle, String pdfId,
                            String quizTitle, String quizId, String courseTitle, String courseCid,
                            String title, String message, String image, String url, String menu,
                            String date) {
        this.videoTitle = videoTitle;
        this.videoLink = videoLink;
        this.pdfTitle = pdfTitle;
        this.pdfId = pdfId;
        this.quizTitle = quizTitle;
        this.quizId = quizId;
        this.courseTitle = courseTitle;
        this.courseCid = courseCid;
        this.title = title;
        this.detail = message;
        this.imageUrl = image;
        this.link = url;
        this.type = menu;
        this.date = date;
    }
}
