/*
 * Opens the information page with the title and type extras the drawer would pass. It checks that
 * the WebView gets exactly the server's HTML for that type, as text/html, with the title in the
 * action bar, or that a failed request shows the no-connection message and loads nothing.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** About us, terms and privacy: the page of the drawer's type, or the error in a snackbar. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest extends ServerTestBase {

    /**
     * The type picks which entry of the server's info object the page requests; the title only
     * labels the action bar.
     */
    private static CompanyInfoActivity open(String title, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class)
                .putExtra("title", title).putExtra("type", type);
        return Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
    }

    @Test
    public void eachPageShowsTheHtmlOfItsType() throws Exception {
        // Each title is paired with the key its page is stored under in the server's info object.
        String[][] pages = {{"About Us", "about_us"}, {"Terms & Conditions", "terms_condition"},
                {"Privacy Policy", "privacy_policy"}};
        for (String[] page : pages) {
            CompanyInfoActivity info = open(page[0], page[1]);
            ShadowWebView web = shadowOf(info.webView);
            waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
            // The expected HTML is read from the server's own data, so a change to the seed text
            // does not break this check.
            assertEquals(server.data().getJSONObject("info").getString(page[1]), web.getLastLoadDataWithBaseURL().data);
            assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
            assertEquals(page[0], info.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void aFailedRequestShowsItsMessage() {
        System.setProperty("app.server", "http://127.0.0.1:9");
        CompanyInfoActivity info = open("About Us", "about_us");
        String message = info.getString(R.string.no_connection_error);
        // The message is searched for in the window, wherever the snackbar placed it.
        waitFor(() -> findText(info.getWindow().getDecorView(), message) != null);
        assertEquals(null, shadowOf(info.webView).getLastLoadDataWithBaseURL());
    }
}
