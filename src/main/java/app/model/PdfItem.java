/*
 * Holds one PDF list entry as strings.
 */
package app.model;

/** A PDF of a list: id, title, file URL, price and purchase status ("null" = not bought). */
public class PdfItem {

    public String id;
    public String title;
    public String url;
    public String price;
    /**
     * status is compared as text, so the literal "null" marks an unbought PDF, not a Java null.
     */
    public String status;

    public PdfItem(String id, String title, String url, String price, String status) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.price = price;
        this.status = status;
    }
}
