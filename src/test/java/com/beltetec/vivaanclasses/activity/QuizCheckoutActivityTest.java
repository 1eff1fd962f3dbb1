/*
 * Checks QuizCheckoutActivity from a cart built on the quiz list, through the order request and
 * the payment callbacks, to the grant the server records and the thank-you screen. cartCheckout
 * puts quiz 1003 in user 1's cart from category 1021 and launches the checkout that the cart
 * button starts. Payment results are given by calling onPaymentSuccess and onPaymentError
 * directly.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.DOWN;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.tap;
import static com.beltetec.vivaanclasses.activity.QuizListActivityTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying for quizzes: order, Razorpay's result, saved order, thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizCheckoutActivityTest extends ServerTestBase {

    /** The checkout of a cart holding Algebra Test (29), reached from its list. */
    private static QuizCheckoutActivity cartCheckout() throws Exception {
        logIn("1");
        QuizListActivity list = openList("1021", "49", "0");
        tap(list.getWindow().getDecorView(), "Add to cart");
        list.cartButton.performClick();
        // The cart button starts the checkout, and launch builds that checkout from the started
        // intent.
        return launch(nextStarted(list));
    }

    @Test
    public void aPaidCartIsSavedEmptiedAndThanked() throws Exception {
        QuizCheckoutActivity checkout = cartCheckout();
        assertEquals("\u20b9 29.0", checkout.amountText.getText().toString());
        assertEquals("1", checkout.quizCountText.getText().toString());
        // payButton sends the order request, and the wait holds until the order id arrives, which
        // the success call needs.
        checkout.findViewById(R.id.payButton).performClick();
        waitFor(() -> !checkout.orderId.isEmpty());
        checkout.onPaymentSuccess("pay_test_1");
        Intent next;
        do { // past Razorpay's own screen, which Checkout.open started
            next = nextStarted(checkout);
        } while (next.getComponent().getClassName().startsWith("com.razorpay"));
        QuizOrderThankActivity thank = launch(next);
        // A saved order empties the quiz cart.
        assertEquals(0, checkout.paymentHelper.getQuizCartCount());
        JSONArray grants = server.data().getJSONArray("grants");
        // The newest grant is the last entry, and it must give user 1 quiz 1003.
        JSONObject grant = grants.getJSONObject(grants.length() - 1);
        // The three fields are joined into one string, so a failed check shows all of them at
        // once.
        assertEquals("1 quiz 1003", grant.get("user_id") + " " + grant.get("kind") + " " + grant.get("item_id"));
        thank.findViewById(R.id.continueButton).performClick();
        // Continue on the thank-you screen goes to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(thank).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPaymentOrARefusedOrderSaysSoAndKeepsTheCart() throws Exception {
        QuizCheckoutActivity checkout = cartCheckout();
        View screen = checkout.getWindow().getDecorView();
        checkout.onPaymentError(0, "cancelled");
        waitFor(() -> findText(screen, "Your transaction is failed") != null);
        // The checkout never sent its order request, so it has no order id.
        checkout.onPaymentSuccess("pay_test_2"); // no order was made: the server refuses it
        waitFor(() -> findText(screen, "Some error found.") != null);
        // After the refusal no screen starts and the cart still holds its one quiz.
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertEquals(1, checkout.paymentHelper.getQuizCartCount());
        // With the server down, the order request fails and shows the no-connection text.
        System.setProperty("app.server", DOWN);
        checkout.findViewById(R.id.payButton).performClick();
        waitFor(() -> findText(screen, checkout.getString(R.string.no_connection_error)) != null);
    }
}
