/*
 * Holds one coin history row as strings and has no constructor, so its fields are set one by one.
 */
package app.model;

/** A coin history row (points, reason, date). */
public class CoinHistoryItem {

    public String points;
    public String reason;
    public String date;
}
