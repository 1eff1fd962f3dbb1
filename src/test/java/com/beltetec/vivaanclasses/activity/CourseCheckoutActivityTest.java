/*
 * Checks paying for courses on the checkout screen. Pressing pay now records an order on the test
 * server and starts Razorpay's checkout activity. Each test then calls onPaymentSuccess or
 * onPaymentError itself and checks the results: the order marked paid, grants added, the cart
 * emptied and the thank-you screen; or the messages for an unmatched payment, a cancellation and a
 * lost connection, followed by a retry that succeeds. grantsOfUser1 reads the server's grant list
 * so the checks see what was granted, not what the screen shows.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.CourseSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.CartDatabase;

/** Paying for courses: Razorpay never pays here, so each test hands the result back itself. */
@RunWith(RobolectricTestRunner.class)
public class CourseCheckoutActivityTest extends ServerTestBase {

    /**
     * Collects user 1's granted item ids in stored order, separated by spaces, or "" when there
     * are none.
     */
    private String grantsOfUser1() {
        StringBuilder ids = new StringBuilder();
        JSONArray grants = server.data().optJSONArray("grants");
        for (int i = 0; i < grants.length(); i++) {
            JSONObject g = grants.optJSONObject(i);
            if (g.optString("user_id").equals("1")) {
                ids.append(g.optString("item_id")).append(' ');
            }
        }
        return ids.toString().trim();
    }

    @Test
    public void paidCartCoursesAreSavedTheCartEmptiedAndThanksShown() throws Exception {
        logIn(server, "1");
        CourseActivity levels = courseLevels(server);
        click(levels, "₹ 300");
        click(levels, "₹ 400");
        levels.continueButton.performClick();
        CourseCheckoutActivity checkout = launch(nextStarted(levels));
        // Two levels at 300 and 400 give a total of 700.
        assertTrue(shownTexts(root(checkout)).containsAll(List.of("2", "₹ 700")));

        checkout.findViewById(R.id.payNow).performClick();
        assertEquals("com.razorpay.CheckoutActivity", nextStarted(checkout).getComponent().getClassName());
        // The order is saved with the full 700 before any payment result arrives.
        assertEquals("700", server.data().getJSONArray("orders").getJSONObject(0).getString("amount"));
        checkout.onPaymentSuccess("pay_test_1");
        Intent thanks = nextStarted(checkout);
        assertOpens(CourseOrderThankActivity.class, thanks);
        assertEquals("paid", server.data().getJSONArray("orders").getJSONObject(0).getString("status"));
        // Both paid levels, 11 and 12, are granted to user 1.
        assertEquals("11 12", grantsOfUser1());
        assertEquals(0, new CartDatabase(checkout).getCourseCartCount());

        CourseOrderThankActivity thankYou = launch(thanks);
        thankYou.findViewById(R.id.doneBt).performClick();
        assertOpens(HomeActivity.class, nextStarted(thankYou));
    }

    @Test
    public void failedOrRefusedPaymentsShowTheCodesMessagesAndARetryUnlocksTheCourse() throws Exception {
        logIn(server, "1");
        CourseActivity levels = courseLevels(server);
        levels.unlockButton.performClick();
        CourseCheckoutActivity checkout = launch(nextStarted(levels));

        // A payment reported before any order was made is refused, and the screen shows the
        // failure message.
        checkout.onPaymentSuccess("pay_without_order");
        waitFor(() -> shownTexts(root(checkout)).contains("something went wrong."));
        checkout.onPaymentError(0, "Payment cancelled by user");
        waitFor(() -> shownTexts(root(checkout)).contains("Your transaction failed"));

        // The working address is kept so the retry below can reach the server again.
        String running = server.url();
        System.setProperty("app.server", "http://127.0.0.1:9");
        checkout.findViewById(R.id.payNow).performClick();
        String noConnection = checkout.getString(R.string.no_connection_error);
        waitFor(() -> shownTexts(root(checkout)).contains(noConnection));
        // A failed order request starts nothing, so Razorpay is never opened.
        assertNull(shadowOf(checkout).getNextStartedActivity());

        System.setProperty("app.server", running);
        checkout.findViewById(R.id.payNow).performClick();
        // This pay-now press records the order, and the start of Razorpay's activity is taken off
        // the queue so the next check reads the thank-you intent.
        nextStarted(checkout);
        CartDatabase cart = new CartDatabase(checkout);
        // A cart entry is added after checkout opened, to show that paying for the whole course
        // does not empty the cart.
        cart.addToCart("3", "SSC Crash Course", "499", "3");
        checkout.onPaymentSuccess("pay_test_2");
        assertOpens(CourseOrderThankActivity.class, nextStarted(checkout));
        // The whole course, item 1, is the only grant.
        assertEquals("1", grantsOfUser1());
        assertEquals(1, cart.getCourseCartCount()); // a whole course (paid_for "1") leaves the cart alone
    }
}
