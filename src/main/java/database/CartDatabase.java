/*
 * Keeps three SQLite cart tables in cart.db through SQLiteOpenHelper: onCreate builds them,
 * onUpgrade drops and rebuilds them, each insert method appends one row to its table, and each
 * count method returns that table's row count. Every row gets its own autoincrement id, so adding
 * the same item twice stores two rows and counts it twice. Each call opens the database through
 * the helper and does not close it.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local carts: course_cart (course_cat_id, course_cat_name, course_cat_price, course_main_cat),
 * pdf_cart (pdf_id, pdf_title, pdf_price, pdf_category, pdf_subject) and quiz_cart (quiz_id,
 * quiz_title, quiz_price, quiz_category, quiz_subject). Prices are kept as text.
 */
public class CartDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and that empties every cart.
     */
    private static final int DATABASE_VERSION = 1;

    public CartDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course_cart (id INTEGER PRIMARY KEY AUTOINCREMENT, course_cat_id TEXT, "
                + "course_cat_name TEXT, course_cat_price TEXT, course_main_cat TEXT)");
        db.execSQL("CREATE TABLE pdf_cart (id INTEGER PRIMARY KEY AUTOINCREMENT, pdf_id TEXT, "
                + "pdf_title TEXT, pdf_price TEXT, pdf_category TEXT, pdf_subject TEXT)");
        db.execSQL("CREATE TABLE quiz_cart (id INTEGER PRIMARY KEY AUTOINCREMENT, quiz_id TEXT, "
                + "quiz_title TEXT, quiz_price TEXT, quiz_category TEXT, quiz_subject TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: all cart rows are lost whenever the version rises, whatever
        // oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS course_cart");
        db.execSQL("DROP TABLE IF EXISTS pdf_cart");
        db.execSQL("DROP TABLE IF EXISTS quiz_cart");
        onCreate(db);
    }

    /** Adds a course category to the course cart. */
    public void addToCart(String id, String name, String price, String mainCategory) {
        ContentValues values = new ContentValues();
        values.put("course_cat_id", id);
        values.put("course_cat_name", name);
        values.put("course_cat_price", price);
        values.put("course_main_cat", mainCategory);
        // No duplicate check is made; the same course id added twice yields two rows.
        getWritableDatabase().insert("course_cart", null, values);
    }

    /**
     * Category and subject ids are stored as text, like the price.
     */
    public void insertPdf(String id, String title, String price, String categoryId, String subjectId) {
        ContentValues values = new ContentValues();
        values.put("pdf_id", id);
        values.put("pdf_title", title);
        values.put("pdf_price", price);
        values.put("pdf_category", categoryId);
        values.put("pdf_subject", subjectId);
        getWritableDatabase().insert("pdf_cart", null, values);
    }

    public void insertQuiz(String id, String title, String price, String categoryId, String subjectId) {
        ContentValues values = new ContentValues();
        values.put("quiz_id", id);
        values.put("quiz_title", title);
        values.put("quiz_price", price);
        values.put("quiz_category", categoryId);
        values.put("quiz_subject", subjectId);
        getWritableDatabase().insert("quiz_cart", null, values);
    }

    public int getCourseCartCount() {
        // queryNumEntries returns a long, which is cast to int; it counts every row in the table
        // with no filter by user or item.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "course_cart");
    }

    public int getPdfCartCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "pdf_cart");
    }

    public int getQuizCartCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "quiz_cart");
    }
}
