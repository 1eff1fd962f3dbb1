/*
 * Holds one quiz category from a reply, with the category name stored as title and the nested
 * entries kept as raw JSON.
 */
package app.model;

import org.json.JSONArray;

/** A quiz or mock-test category (c_id, category, image, price, description, childs). */
public class QuizCategoryItem {

    public String id;
    public String title;
    public String imagePath;
    public String amount;
    public String description;
    /**
     * Raw childs array, kept unparsed.
     */
    public JSONArray children;

    public QuizCategoryItem(String id, String title, String imagePath, String amount, String description,
                      JSONArray children) {
        this.id = id;
        this.title = title;
        this.imagePath = imagePath;
        this.amount = amount;
        this.description = description;
        this.children = children;
    }
}
