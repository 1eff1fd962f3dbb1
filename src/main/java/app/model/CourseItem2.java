package app.model;

/**
 * A notification. type is its "menu": "0" a link (link), "1" a video (url, labelOne), "3" a quiz
 * (quizId, labelThree), "4" a PDF (pdfId, labelFour), "8" a course (courseCid, labelEight).
 * heading is its date; the reply has no price, so price stays empty.
 */
public class CourseItem2 {

    public String labelOne;
    public String url;
    public String labelFour;
    public String pdfId;
    public String labelThree;
    public String quizId;
    public String labelEight;
    public String courseCid;
    public String title;
    public String detail;
    public String imageUrl;
    public String link;
    public String type;
    public String heading;
    public String price = "";

    public CourseItem2(String videoTitle, String videoLink, String pdfTitle, String pdfId,
                       String quizTitle, String quizId, String courseTitle, String courseCid,
                       String title, String message, String image, String url, String menu,
                       String date) {
        this.labelOne = videoTitle;
        this.url = videoLink;
        this.labelFour = pdfTitle;
        this.pdfId = pdfId;
        this.labelThree = quizTitle;
        this.quizId = quizId;
        this.labelEight = courseTitle;
        this.courseCid = courseCid;
        this.title = title;
        this.detail = message;
        this.imageUrl = image;
        this.link = url;
        this.type = menu;
        this.heading = date;
    }
}
