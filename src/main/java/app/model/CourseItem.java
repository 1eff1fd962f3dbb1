/*
 * Holds one course category from a server reply, with every scalar kept as a string and the nested
 * childs array kept as raw JSON.
 */
package app.model;

import org.json.JSONArray;

/** A course category (c_id, category, image, price, validity, description, is_paid, childs). */
public class CourseItem {

    public String id;
    public String category;
    public String image;
    public String price;
    public String validity;
    public String description;
    /**
     * is_paid stays the reply's string and is not turned into a boolean here.
     */
    public String paid;
    /**
     * Raw childs array, kept unparsed for the caller to walk.
     */
    public JSONArray child;

    public CourseItem(String id, String category, String image, String price, String validity,
                      String description, String paid, JSONArray child) {
        this.id = id;
        this.category = category;
        this.image = image;
        this.price = price;
        this.validity = validity;
        this.description = description;
        this.paid = paid;
        this.child = child;
    }
}
