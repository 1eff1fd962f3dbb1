/*
 * Holds one video category; its image is a relative path, which VideoCategoryBookAdapter prefixes
 * with the host before loading.
 */
package app.model;

import org.json.JSONArray;

/** A video category (c_id, category, image, childs). */
public class VideoCategoryItem {

    public String id;
    public String category;
    public String image;
    /**
     * Raw childs array, kept unparsed.
     */
    public JSONArray children;

    public VideoCategoryItem(String id, String category, String image, JSONArray children) {
        this.id = id;
        this.category = category;
        this.image = image;
        this.children = children;
    }
}
