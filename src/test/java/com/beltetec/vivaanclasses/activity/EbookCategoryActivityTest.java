/*
 * Covers the e-book and free-PDF category screens and the path from a category to its description
 * and PDF list, checking the intents each tap starts and the extras passed along. logIn here
 * writes only the app session, so it switches the screens' logged-in branches without setting a
 * current user on the server. The tap and pull helpers are shared, and DownloadedActivityTest
 * imports tap. The failure test points app.server at an address that refuses connections, then
 * restores it and reloads twice: once with the retry button and once with a pull.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionManager;

/** PDF and e-book categories, their sub-levels and the e-book description. */
@RunWith(RobolectricTestRunner.class)
public class EbookCategoryActivityTest extends ServerTestBase {

    /**
     * Unlike CourseSteps.logIn, this sets no current user on the server. It is enough wherever
     * only the app checks for a session.
     */
    static void logIn(String userId) {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(userId, "", "Student", "9876543210",
                "student@example.com", "REF", "");
    }

    private static EbookCategoryActivity startEbooks() {
        // Once the progress dialog hides, the first load has ended, whether it succeeded or
        // failed. Every test here reads the screen only after that.
        EbookCategoryActivity ebooks = Robolectric.buildActivity(EbookCategoryActivity.class).setup().get();
        waitFor(() -> !ebooks.progressDialog.isShowing());
        return ebooks;
    }

    /** A user's pull on the refresh layout: the spinner shows, then the layout's listener runs. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in a private field, so reflection reaches it and onRefresh runs
        // without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the row showing the text: the touch lands on the row's clickable layout. */
    static void tap(View screen, String text) {
        // Walks up to the first ancestor with a click listener. This differs from
        // CourseSteps.click, which stops at the first clickable view even if no listener is set.
        View v = findText(screen, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void anEbookOpensItsDescriptionThenItsPdfList() throws Exception {
        logIn("1");
        EbookCategoryActivity ebooks = startEbooks();
        View screen = ebooks.getWindow().getDecorView();
        assertTrue(shownTexts(screen).contains("Reading Corner"));
        tap(screen, "Exam Guides");
        Intent description = nextStarted(ebooks);
        assertEquals(EbookDescriptionActivity.class.getName(), description.getComponent().getClassName());
        // The three extras are joined into one string, so a single assertion reports all of them
        // at once: course id, amount and PDF type.
        assertEquals("502 149 book", description.getStringExtra("c_id") + " " + description.getStringExtra("amount")
                + " " + description.getStringExtra("pdftype"));

        EbookDescriptionActivity page = launch(description);
        // Buying finishes the description screen. The PDF list it starts gets the same id, amount
        // and type, plus a type extra of 1.
        page.findViewById(R.id.buyNow).performClick();
        Intent list = nextStarted(page);
        assertTrue(page.isFinishing());
        assertEquals(PdfListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("502 1 149 book", list.getStringExtra("c_id") + " " + list.getStringExtra("type") + " "
                + list.getStringExtra("amount") + " " + list.getStringExtra("pdftype"));
    }

    @Test
    public void aPdfCategoryWithSubLevelsOpensThemAndLoggedOutALeafOpensTheLogin() throws Exception {
        // Notification permission is granted before HomeActivity starts, as every HomeActivity
        // start in these tests does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The ebook navigation item shows the PDF categories. Notes is a category with sub-levels
        // there, and its pdftype is freepdf.
        home.findViewById(R.id.navigation_ebook).performClick();
        waitFor(() -> findText(home.getWindow().getDecorView(), "Notes") != null);
        tap(home.getWindow().getDecorView(), "Notes");
        Intent sub = nextStarted(home);
        assertEquals(PdfActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("freepdf", sub.getStringExtra("pdftype"));

        PdfActivity notes = launch(sub);
        waitFor(() -> findText(notes.getWindow().getDecorView(), "History Notes") != null);
        tap(notes.getWindow().getDecorView(), "History Notes");
        // With no session saved, the leaf starts the social login screen, passing a menu extra of
        // 4 and the leaf's c_id.
        Intent login = nextStarted(notes);
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("4", login.getStringExtra("menu"));
        assertEquals("4031", login.getStringExtra("c_id"));

        // The same tap on the same open screen now starts the description instead. So the session
        // is read when the row is tapped, not when the list loaded.
        logIn("1");
        tap(notes.getWindow().getDecorView(), "History Notes");
        Intent description = nextStarted(notes);
        assertEquals(EbookDescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals("0", description.getStringExtra("type"));
        assertEquals("49", description.getStringExtra("amount"));
    }

    @Test
    public void aFailedLoadShowsTheMessageAndRetryAndPullDownLoadAgain() throws Exception {
        String running = server.url();
        // This address refuses connections, so the first load fails. The running URL was saved
        // just before so it can be put back.
        System.setProperty("app.server", "http://127.0.0.1:9");
        EbookCategoryActivity ebooks = startEbooks();
        View screen = ebooks.getWindow().getDecorView();
        assertEquals(View.VISIBLE, ebooks.emptyLayout.getVisibility());
        // On failure, the empty layout's title shows the connection message and no category is
        // listed.
        assertEquals("No internet connection. Please connect and try again.", ebooks.titleText.getText().toString());
        assertNull(findText(screen, "Reading Corner"));

        System.setProperty("app.server", running);
        // On the empty layout, btnBack acts as a retry: it reloads rather than leaving the screen.
        ebooks.findViewById(R.id.btnBack).performClick();
        waitFor(() -> findText(screen, "Reading Corner") != null);
        assertEquals(View.GONE, ebooks.emptyLayout.getVisibility());
        assertEquals(2, ebooks.ebooks.size());

        // The pull clears ebooks at once, before the reload finishes, which the assertion right
        // after checks. The wait then needs both the spinner and the progress dialog to finish.
        pull(ebooks.swipeRefresh);
        assertTrue(ebooks.ebooks.isEmpty());
        waitFor(() -> !ebooks.swipeRefresh.isRefreshing() && !ebooks.progressDialog.isShowing());
        assertEquals(2, ebooks.ebooks.size());
        // The adapter's count matches the refilled list, so the two stay in step after a refresh.
        assertEquals(2, ebooks.ebookRecycler.getAdapter().getItemCount());
    }
}
