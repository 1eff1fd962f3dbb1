/*
 * Holds one home banner slide as strings, set field by field.
 */
package app.model;

/** A home banner slide (image, category_id, menu, menu_id, link). */
public class SliderItem {

    public String image;
    public String categoryId;
    public String menu;
    public String menuId;
    public String link;
}
