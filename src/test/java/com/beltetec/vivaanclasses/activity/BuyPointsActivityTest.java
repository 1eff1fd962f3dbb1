/*
 * Tests the coin purchase flow against the replacement server, with user 4 logged in both in the
 * app's session and on the server. The main test goes from the wallet's shop row through the
 * buy-coins dialog to BuyPointsActivity and checks the order the server records. It then calls
 * onPaymentSuccess directly in place of the checkout and follows the new balance back to the
 * wallet. The other two tests use an unknown order id and an unreachable server, and check the
 * message each one produces.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;

/** Buying coins through Razorpay (which never pays here: the test hands the result back itself). */
@RunWith(RobolectricTestRunner.class)
public class BuyPointsActivityTest extends ServerTestBase {

    /**
     * Both are set so that the app's stored session and the server's current user agree on user 4.
     */
    private void logInRavi() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("4", "", "Ravi Kumar", "9876543213",
                "ravi@example.com", "RAVI1004", "");
        server.setCurrentUser("4");
    }

    @Test
    public void paidCoinsAreSavedAndTheWalletBalanceGrows() throws Exception {
        logInRavi();
        ActivityController<CoinsWalletActivity> walletScreen = Robolectric.buildActivity(CoinsWalletActivity.class).setup();
        CoinsWalletActivity wallet = walletScreen.get();
        waitFor(() -> wallet.bookList.getAdapter() != null);
        // The handbook costs 150 coins, Ravi has 70: the dialog's Buy Coins opens the payment for 150.
        CoinsWalletActivityTest.buyButton(wallet.bookList, 0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BuyPointsActivity pay = launch(nextStarted(wallet));
        assertTrue(shownTexts(pay.getWindow().getDecorView()).contains("₹ 150"));

        pay.findViewById(R.id.buy_points).performClick();
        Intent checkout = nextStarted(pay);
        // Razorpay's checkout is only started, never run; the test checks its class name and then
        // reports the result itself.
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject order = server.data().getJSONArray("orders").getJSONObject(0);
        // The first order the server records must be the one the activity holds, for the amount
        // shown on screen.
        assertEquals(order.getString("orderid"), pay.orderId);
        assertEquals("150", order.getString("amount"));

        pay.onPaymentSuccess("pay_test_1");
        waitFor(() -> "Coins Added Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        order = server.data().getJSONArray("orders").getJSONObject(0);
        assertEquals("paid", order.getString("status"));
        assertEquals("150", order.getString("coins"));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(done.getWindow().getDecorView()).contains("Congratulation!"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());

        // Back on the wallet, its balance is asked again.
        walletScreen.pause().resume();
        // The 70 coins Ravi had plus the 150 bought give the 220 that the wallet must show after
        // resume asks for the balance again.
        waitFor(() -> shownTexts(wallet.getWindow().getDecorView()).contains("220 Coins"));
        // The shop's rows decide with that balance: the handbook's order form opens.
        CoinsWalletActivityTest.buyButton(wallet.bookList, 0).performClick();
        // With 220 coins against the 150-coin price, the same button now opens the order form
        // instead of the buy-coins dialog.
        assertEquals(BooksBuyDataActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void aPaymentTheServerDoesNotFindAddsNoCoins() {
        logInRavi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyPointsActivity.class)
                .putExtra("amount", "150").putExtra("book_id", "1");
        BuyPointsActivity pay = Robolectric.buildActivity(BuyPointsActivity.class, intent).setup().get();
        // The order step is skipped and an id the server never issued is set, so the success is
        // reported for an order that does not exist.
        pay.orderId = "order_never_made";
        pay.onPaymentSuccess("pay_test_2");
        waitFor(() -> "Payment not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedOrderOrPaymentShowsItsMessage() {
        logInRavi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyPointsActivity.class)
                .putExtra("amount", "150").putExtra("book_id", "1");
        // Requests are pointed at a local port where no replacement server listens, so the order
        // request fails; the @After method clears the property afterwards.
        System.setProperty("app.server", "http://127.0.0.1:9");
        BuyPointsActivity pay = Robolectric.buildActivity(BuyPointsActivity.class, intent).setup().get();
        pay.findViewById(R.id.buy_points).performClick();
        waitFor(() -> shownTexts(pay.getWindow().getDecorView())
                .contains("No internet connection. Please connect and try again."));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // onPaymentError is called directly, like onPaymentSuccess; the test checks the screen's
        // failure text, not the message it passes in.
        pay.onPaymentError(0, "Payment cancelled by user");
        waitFor(() -> shownTexts(pay.getWindow().getDecorView()).contains("Your transaction failed"));
    }
}
