/*
 * Checks PdfWebActivity, which downloads a PDF, stores a row and the file, and hands the file to
 * the PDF view. The screen is reached from the PDF list, from a notification and from a home
 * banner. download launches the screen and waits for its progress dialog to close, and stored
 * reads back the one row a table must hold in CourseDatabase. assertViewerOpened proves the view
 * received the file through the native-library error it logs. One test replaces the shared server
 * with one seeded from an edited copy of the seed data.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.EbookCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.EbookCategoryActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.HomeFragment;
import app.util.CourseDatabase;
import server.ReplacementServer;

/** Opening and downloading a PDF, and a single PDF from a notification. */
@RunWith(RobolectricTestRunner.class)
public class PdfWebActivityTest extends ServerTestBase {

    /** Waits for the download and returns the screen. */
    static PdfWebActivity download(Intent intent) throws Exception {
        PdfWebActivity pdf = launch(intent);
        // The dialog closes after a failed download as well as a finished one, so both outcomes
        // are checked from the same point.
        waitFor(() -> !pdf.progressDialog.isShowing());
        return pdf;
    }

    /** The downloads of a table: {title, url, path, server id} of each row. */
    static String[] stored(String table) {
        // The columns come back in this order, so the array reads {title, url, path, server id}.
        // Only table names written in the tests are joined into the query.
        try (Cursor row = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT title, image_url, pdf_path, server_id FROM " + table, null)) {
            assertTrue(table + " has a row", row.moveToFirst());
            // Requiring exactly one row also catches a download that was inserted twice.
            assertEquals(1, row.getCount());
            return new String[]{row.getString(0), row.getString(1), row.getString(2), row.getString(3)};
        }
    }

    /** The PDF view was handed the stored file: pdfium (absent on this machine) was asked to open it. */
    private static void assertViewerOpened(String path) {
        assertTrue(Files.exists(Paths.get(path)));
        // The view logs "load pdf error" under the tag PDFView when its native library cannot
        // load. Waiting for that message shows a load was attempted after the file was saved.
        waitFor(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(l -> l.msg.equals("load pdf error")));
        // The first PDFView log must carry an UnsatisfiedLinkError, so the failure came from the
        // missing native library and not from a bad file path.
        Throwable error = ShadowLog.getLogsForTag("PDFView").get(0).throwable;
        assertTrue(String.valueOf(error), error instanceof UnsatisfiedLinkError);
    }

    @Test
    public void aPdfOfTheListIsDownloadedStoredAndShown() throws Exception {
        logIn("1");
        PdfListActivity list = PdfListActivityTest.openList("401", "0", "", "freepdf");
        tap(list.getWindow().getDecorView(), "Open");
        PdfWebActivity pdf = download(shadowOf(list).getNextStartedActivity());
        assertEquals("2023 question paper", pdf.getSupportActionBar().getTitle());
        // A finished download leaves the dialog's progress at 100.
        assertEquals(100, pdf.progressDialog.getProgress());

        String[] row = stored("FREEPDF_PDF");
        assertEquals("2023 question paper", row[0]);
        assertEquals("https://admin.coaching.example/pdf/sample.pdf", row[1]);
        assertEquals("401", row[3]);
        // The saved file must match the server's sample PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/pdf/sample.pdf")), Files.readAllBytes(Paths.get(row[2])));
        assertEquals("PDF added in Downloads", ShadowToast.getTextOfLatestToast());
        assertViewerOpened(row[2]);
    }

    @Test
    public void aFailedDownloadIsNeitherStoredNorOpened() throws Exception {
        logIn("1");
        // No file named lost.pdf is served, so this download fails.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), PdfWebActivity.class)
                .putExtra("title", "Lost paper").putExtra("url", "https://admin.coaching.example/pdf/lost.pdf")
                .putExtra("id", "401").putExtra("pdftype", "freepdf");
        download(missing);
        // On failure there is no success toast and no row in FREEPDF_PDF.
        assertFalse("PDF added in Downloads".equals(ShadowToast.getTextOfLatestToast()));
        try (Cursor rows = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM FREEPDF_PDF", null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void aSinglePdfFromANotificationOpensOrSaysWhyNot() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        // Two PDF notifications with menu "4" are added: id 6 for PDF 6101, which the user may
        // open, and id 7 for PDF 6999, which the server does not have.
        seed.getJSONArray("notifications")
                .put(new JSONObject().put("id", "6").put("menu", "4").put("pdf_id", "6101").put("date", "06-12-2026"))
                .put(new JSONObject().put("id", "7").put("menu", "4").put("pdf_id", "6999").put("date", "07-12-2026"));
        // The temporary directory holds the edited seed and a symbolic link to the stub files, so
        // the new server serves the same PDFs.
        Path dir = Files.createTempDirectory("server");
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes("UTF-8"));
        Files.createSymbolicLink(dir.resolve("files"), Paths.get("stubs/server/files").toAbsolutePath());
        // Port 0 lets the new server take any free port. app.server is then pointed at it so the
        // app talks to this server.
        server.stop();
        server = ReplacementServer.start(0, dir);
        System.setProperty("app.server", server.url());

        logIn("1");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        View screen = notifications.getWindow().getDecorView();
        // A PDF notification shows the PDF's title and its date.
        waitFor(() -> findText(screen, "07-12-2026") != null);
        // Tapping notification 7 by its date gives the "PDF is not available." toast.
        tap(screen, "07-12-2026");
        waitFor(() -> "PDF is not available.".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, "Algebra formula sheet");
        waitFor(() -> "You are not buy this PDF.".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal starts any screen.
        assertNull(shadowOf(notifications).getNextStartedActivity());

        tap(screen, "2023 question paper");
        Intent open = nextStarted(notifications);
        assertEquals(PdfWebActivity.class.getName(), open.getComponent().getClassName());
        download(open);
        String[] row = stored("FREEPDF_PDF");
        assertEquals("2023 question paper", row[0]);
        assertViewerOpened(row[2]);
        // The adapter's store is a progress dialog, and it must be closed once the PDF screen has
        // started.
        assertFalse(((ProgressDialog) notifications.notificationAdapter.store).isShowing());
    }

    @Test
    public void aSinglePdfFromABannerOpensAndIsStored() throws Exception {
        logIn("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> tab.bannerPager.getAdapter() != null);
        // The slider is stopped so it cannot move off page 2 before the click.
        tab.stopSlider();
        tab.bannerPager.setCurrentItem(2, false); // the seed's third banner: PDF 6101
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages as children. Only the child whose left edge equals
        // the scroll offset is the page on screen, so only that one is clicked.
        for (int i = 0; i < tab.bannerPager.getChildCount(); i++) {
            if (tab.bannerPager.getChildAt(i).getLeft() == tab.bannerPager.getScrollX()) {
                tab.bannerPager.getChildAt(i).performClick();
            }
        }
        Intent open = nextStarted(home);
        assertEquals(PdfWebActivity.class.getName(), open.getComponent().getClassName());
        download(open);
        assertEquals("2023 question paper", stored("FREEPDF_PDF")[0]);
    }
}
