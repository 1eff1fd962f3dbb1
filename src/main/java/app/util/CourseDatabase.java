/*
 * A single SQLiteOpenHelper per application context creates three identical tables on first open.
 * On any version increase it drops and recreates them, losing all stored rows. getInstance hands
 * out the shared helper. open and clearAll work on the writable database, while
 * loadDownloadedCourses reads COURSE_PDF into the static list CommentItem.downloadedItems.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.model.CommentItem;

/**
 * The downloaded PDFs, one table per kind: COURSE_PDF, FREEPDF_PDF and BOOK_PDF. Every table has
 * the columns id, status, image_url, title, pdf_path, updated_on, server_id, deleted (readers use
 * the column indexes 1..6).
 */
public class CourseDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "downloads.db";
    private static final int DATABASE_VERSION = 1;
    private static final String[] TABLES = {"COURSE_PDF", "FREEPDF_PDF", "BOOK_PDF"};

    /** The format of updated_on (SQLite's CURRENT_TIMESTAMP). */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * instance and instanceContext are read and written only inside the synchronized getInstance,
     * so two threads cannot build two helpers at the same moment.
     */
    private static CourseDatabase instance;
    private static Context instanceContext;

    private CourseDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The one instance for the application (a new one if the application object changed). */
    public static synchronized CourseDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keying on the application context rather than the caller keeps an activity out of the
        // static field. A different application object gets a fresh helper.
        if (instance == null || instanceContext != app) {
            instance = new CourseDatabase(app);
            instanceContext = app;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // AUTOINCREMENT keeps ids rising even after deletes, which is what makes ORDER BY id
            // DESC return the newest rows first. status defaults to 0 and updated_on to the insert
            // time.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "status INTEGER DEFAULT 0, image_url TEXT, title TEXT, pdf_path TEXT, "
                    + "updated_on TEXT DEFAULT CURRENT_TIMESTAMP, server_id TEXT, deleted TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // Dropping all three tables before onCreate discards every download record on an
            // upgrade; this code does not touch the PDF files themselves.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** Opens the database for writing. */
    public SQLiteDatabase open() {
        return getWritableDatabase();
    }

    /** Deletes every downloaded-PDF record. */
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLES) {
            // A null selection deletes every row, but only the records go: the files named in
            // pdf_path are not deleted here.
            db.delete(table, null, null);
        }
    }

    /** Refills {@link CommentItem#downloadedItems} with the course PDFs, newest first. */
    public void loadDownloadedCourses() {
        // The list is cleared first, so calling this a second time replaces the list instead of
        // appending to it.
        CommentItem.downloadedItems.clear();
        Cursor cursor = getReadableDatabase().rawQuery(" SELECT * FROM COURSE_PDF ORDER BY id DESC  ", null);
        // On an empty table moveToFirst returns false and the list stays empty.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Indexes follow the column order of onCreate: 2 image_url, 3 title, 4 pdf_path, 6
                // server_id; status and updated_on are not read. For example, row (7, 0, img,
                // Maths, m.pdf, time, 55) becomes CommentItem(img, Maths, m.pdf, 55).
                CommentItem.downloadedItems.add(new CommentItem(cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(6)));
                cursor.moveToNext();
            }
        }
        cursor.close();
    }
}
