/*
 * Holds one quiz list entry, with every value kept as the reply's string.
 */
package app.model;

/** A quiz of a list (id, title, description, image, quiz_time, marks, price, is_paid, is_result, result_date). */
public class QuizItem {

    public String id;
    public String title;
    public String description;
    public String image;
    public String time;
    /**
     * Negative and positive marks are separate strings, and callers parse them when they compute a
     * score.
     */
    public String negativeMark;
    public String positiveMark;
    public String price;
    /**
     * isPaid and isResult are flags kept as text, not booleans.
     */
    public String isPaid;
    public String isResult;
    /**
     * resultDate stays a string and is never parsed into a date here.
     */
    public String resultDate;

    public QuizItem(String id, String title, String description, String image, String time,
                    String negativeMark, String positiveMark, String price, String isPaid,
                    String isResult, String resultDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.time = time;
        this.negativeMark = negativeMark;
        this.positiveMark = positiveMark;
        this.price = price;
        this.isPaid = isPaid;
        this.isResult = isResult;
        this.resultDate = resultDate;
    }
}
