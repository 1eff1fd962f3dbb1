/*
 * Checks how the refer screen builds a referral link with Firebase Dynamic Links and shares it as
 * plain text. Saving a user with a referral code makes the screen request a short link; offline
 * that task fails and its error text shows. The test then hands an already successful task from
 * shortLink to the activity's response handler, which fills the link view and makes both share
 * buttons append the link. Without a saved user no link is requested and Invite shares the store
 * page instead; shared clicks a button and returns the text its send intent carries.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.response.ActivityResponseHandler;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnActivityTest extends ServerTestBase {

    /**
     * Each click fires an ACTION_SEND intent of type text/plain; its EXTRA_TEXT is the message the
     * user would share.
     */
    private static String shared(ReferAndEarnActivity refer, int button) {
        refer.findViewById(button).performClick();
        Intent send = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The Dynamic Links task as it completes online, with this short link. */
    static Task<ShortDynamicLink> shortLink(Uri link) {
        // Tasks.forResult returns a task that has already succeeded, so the handler reads the
        // short link immediately; there is no preview link and there are no warnings.
        return Tasks.forResult(new ShortDynamicLink() {
            public Uri getShortLink() {
                return link;
            }

            public Uri getPreviewLink() {
                return null;
            }

            public List<? extends Warning> getWarnings() {
                return Collections.emptyList();
            }
        });
    }

    @Test
    public void theReferralLinkIsBuiltAndSharedOrItsFailureShown() {
        // The saved user carries the referral code "RAVI1004", which is what makes the screen try
        // to build a link.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("4", "", "Ravi Kumar", "9876543213",
                "ravi@example.com", "RAVI1004", "");
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        // Offline the Dynamic Links task fails and the code's message shows.
        waitFor(() -> shownTexts(refer.getWindow().getDecorView()).contains("Something went wrong."));
        assertFalse(refer.progressDialog.isShowing());

        // The task completes as it would online: the short link shows and both buttons share it.
        Uri link = Uri.parse("https://coachingapp.page.link/ravi");
        // The handler, built with code 27 for this activity, receives the successful task;
        // afterwards the link view and both share texts end with the short link.
        new ActivityResponseHandler(27, refer).onComplete(shortLink(link));
        assertEquals(link.toString(), refer.referTextView.getText().toString());
        assertTrue(shared(refer, R.id.copy_code).endsWith("app by using below link\n" + link));
        assertTrue(shared(refer, R.id.invite_button).endsWith("app by using below link\n" + link));
    }

    @Test
    public void withoutAReferralCodeNoLinkIsBuiltAndTheStorePageIsShared() {
        // No user is saved here, so no code exists: the dialog never shows, the link view stays
        // empty, and Invite shares the store details page for this package.
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        assertFalse(refer.progressDialog.isShowing());
        assertEquals("", refer.referTextView.getText().toString());
        assertTrue(shared(refer, R.id.invite_button).endsWith("details?id=" + refer.getPackageName()));
    }
}
