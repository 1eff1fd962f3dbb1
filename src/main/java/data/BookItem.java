/*
 * A plain holder of public, mutable fields with no logic; every value, including point and price,
 * is a string.
 */
package data;

/** A book of the coin shop (id, name, image, point, price; image is kept as cover) and the buyer's email and user id. */
public class BookItem {

    public String id;
    public String name;
    public String cover;
    public String point;
    public String price;
    public String email;
    public String userId;
}
