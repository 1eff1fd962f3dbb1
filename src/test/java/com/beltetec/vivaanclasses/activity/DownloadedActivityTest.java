/*
 * Seeds the app's CourseDatabase directly with download rows in three tables, then opens
 * DownloadedActivity and taps each folder. It checks that each list shows only its own table's
 * titles, that e-books come newest first, and that tapping a title starts PdfViewActivity with the
 * stored file path. The viewer is launched only as far as its PDF library failing to load
 * natively, which the test reads from the log. Finally, the back buttons of the list and of the
 * hub must finish their screens.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.EbookCategoryActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.util.CourseDatabase;

/** The downloads hub, its three lists and opening a downloaded PDF. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest extends ServerTestBase {

    /** A row as PdfDownloadTask records a download, with its file in app storage. */
    private static String record(SQLiteDatabase db, String table, String title) throws Exception {
        // Each row points at a real copy of the sample PDF in the app's files directory, named
        // after the title, so the stored path exists. A second call with the same title throws,
        // because Files.copy does not overwrite an existing file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".pdf");
        Files.copy(Paths.get("stubs/server/files/pdf/sample.pdf"), file.toPath());
        ContentValues row = new ContentValues();
        row.put("image_url", "https://admin.coaching.example/pdf/sample.pdf");
        row.put("title", title);
        row.put("pdf_path", file.getPath());
        row.put("deleted", "");
        row.put("server_id", "1");
        db.insert(table, null, row);
        // The path is returned so a test can compare it with the path the viewer receives.
        return file.getPath();
    }

    /** Opens one list from the hub. */
    private static Activity open(DownloadedActivity hub, String folder, Class<?> list) throws Exception {
        // Uses the listener-seeking tap from EbookCategoryActivityTest. The started intent is then
        // launched so the list's own view tree can be read.
        tap(hub.getWindow().getDecorView(), folder);
        Activity shown = launch(shadowOf(hub).getNextStartedActivity());
        assertEquals(list, shown.getClass());
        return shown;
    }

    private static List<String> texts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void theThreeListsShowTheirDownloadsAndAnItemOpensInTheViewer() throws Exception {
        // Rows are inserted through the same singleton database the list screens read, so they
        // show up without any download taking place.
        SQLiteDatabase db = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        record(db, "COURSE_PDF", "Aptitude chapter notes");
        record(db, "FREEPDF_PDF", "2023 question paper");
        record(db, "BOOK_PDF", "Banking exam guide");
        // The last row inserted into BOOK_PDF counts as the newest, and its file path is what the
        // viewer should receive.
        String newest = record(db, "BOOK_PDF", "SSC exam guide");

        DownloadedActivity hub = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        List<String> courses = texts(open(hub, "Course PDFs", DownloadedCourseActivity.class));
        assertTrue(courses.contains("Aptitude chapter notes"));
        // The negative checks show each list reads only its own table: the free-PDF title is
        // absent from the course list, and an e-book title is absent from the free list.
        assertFalse(courses.contains("2023 question paper"));
        List<String> free = texts(open(hub, "Free PDFs", DownloadedFreePdfActivity.class));
        assertTrue(free.contains("2023 question paper"));
        assertFalse(free.contains("SSC exam guide"));
        Activity bookList = open(hub, "E-Books", DownloadedBookActivity.class);
        List<String> books = texts(bookList);
        assertTrue(books.indexOf("SSC exam guide") < books.indexOf("Banking exam guide")); // newest first
        tap(bookList.getWindow().getDecorView(), "SSC exam guide");
        Intent view = shadowOf(bookList).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(newest, view.getStringExtra("path"));
        // Launching the viewer lets it try to open the file. The failure is read from the log
        // instead of the screen.
        launch(view);
        // The viewer hands the file to pdfium, whose native library this machine lacks.
        waitFor(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> l.msg.equals("load pdf error")));
        // The first PDFView log entry carries the link error as its throwable.
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);

        // Each back image finishes only its own screen: first the book list, then the hub.
        bookList.findViewById(R.id.backImage).performClick();
        assertTrue(bookList.isFinishing());
        hub.findViewById(R.id.backImage).performClick();
        assertTrue(hub.isFinishing());
    }
}
