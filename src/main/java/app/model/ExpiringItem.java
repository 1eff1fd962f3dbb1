/*
 * Holds one bought course as strings and has no constructor, so its fields are set one by one.
 */
package app.model;

/** A bought course with its expiry date (c_id, category, image, expiry_date). */
public class ExpiringItem {

    public String id;
    public String category;
    public String image;
    public String expiryDate;
}
