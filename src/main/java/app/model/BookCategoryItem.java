/*
 * Plain holder of one book category from a server reply, with the nested entries kept as raw JSON
 * for the caller to walk.
 */
package app.model;

import org.json.JSONArray;

/** An e-book or PDF category (c_id, category, image, price, description, childs). */
public class BookCategoryItem {

    public String id;
    public String category;
    public String image;
    /**
     * The category's price, kept as the reply's string and not parsed.
     */
    public String amount;
    public String description;
    /**
     * Raw childs array, kept unparsed.
     */
    public JSONArray children;

    public BookCategoryItem(String id, String category, String image, String amount, String description,
                    JSONArray children) {
        this.id = id;
        this.category = category;
        this.image = image;
        this.amount = amount;
        this.description = description;
        this.children = children;
    }
}
