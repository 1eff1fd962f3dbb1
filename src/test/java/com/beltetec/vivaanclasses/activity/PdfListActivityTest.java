/*
 * Drives PdfListActivity and PdfCheckoutActivity under Robolectric against the test server from
 * ServerTestBase. The tests check the PDF rows, the cart, a free download, the empty and failed
 * loads, and the orders and grants the server records after checkout. openList builds the list
 * from the same extras the description screen sends and waits until it has loaded. started and
 * payNow carry a test from the list into checkout and past the order request. cartCount reads the
 * cart database directly, so the tests check the stored cart as well as what the screen shows.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.EbookCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.EbookCategoryActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import database.CartDatabase;

/** The PDF list of a category, its cart, checkout and order. */
@RunWith(RobolectricTestRunner.class)
public class PdfListActivityTest extends ServerTestBase {

    /** The list as EbookDescriptionActivity opens it. */
    static PdfListActivity openList(String cId, String type, String amount, String pdfType) {
        // The amount extra sets the unlock-all label: "149" gives "unlock all pdf in ₹ 149". When
        // the extra is empty, as for category 402, the list still shows the server's price of 99.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfListActivity.class)
                .putExtra("c_id", cId).putExtra("category", "").putExtra("type", type)
                .putExtra("amount", amount).putExtra("description", "").putExtra("pdftype", pdfType);
        PdfListActivity list = Robolectric.buildActivity(PdfListActivity.class, intent).setup().get();
        // The rows arrive over the network after setup, so returning before the progress dialog
        // closes would let a test look for rows that are not there yet.
        waitFor(() -> !list.progressDialog.isShowing());
        return list;
    }

    /** The next screen of this class the activity starts (Razorpay's own screens are passed over). */
    static Intent started(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and drops it unless its component names the
        // wanted class. Intents for other screens started first, or intents with no component, are
        // used up and skipped.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    private static int cartCount() {
        // The helper is closed after each count, so repeated polls inside waitFor leave no
        // database open.
        try (CartDatabase cart = new CartDatabase(RuntimeEnvironment.getApplication())) {
            return cart.getPdfCartCount();
        }
    }

    private static PdfCheckoutActivity payNow(Intent checkout) throws Exception {
        PdfCheckoutActivity pay = launch(checkout);
        // The click on backLayout sends the order request. The wait then holds until the server
        // returns an order id, which onPaymentSuccess needs: a checkout without one is refused in
        // the last test.
        pay.findViewById(R.id.backLayout).performClick();
        waitFor(() -> !pay.orderId.isEmpty());
        return pay;
    }

    @Test
    public void anEbookListShowsItsPdfsTheUnlockPriceAndItsCart() {
        logIn("1");
        // Type "1" with amount "149" gives a list that shows per-PDF prices such as "₹ 79" and an
        // unlock-all button.
        PdfListActivity list = openList("502", "1", "149", "book");
        View screen = list.getWindow().getDecorView();
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Banking exam guide", "SSC exam guide", "\u20b9 79")));
        assertEquals("unlock all pdf in \u20b9 149", list.cartButton.getText().toString());
        assertEquals(View.GONE, list.buyButton.getVisibility());

        // Tapping a price adds that PDF to the cart. Its row then offers "Remove from cart", the
        // database counts 1 and the buy button appears; removing it reverses all three.
        tap(screen, "\u20b9 79");
        waitFor(() -> findText(screen, "Remove from cart") != null);
        assertEquals(1, cartCount());
        assertEquals(View.VISIBLE, list.buyButton.getVisibility());
        tap(screen, "Remove from cart");
        waitFor(() -> findText(screen, "Remove from cart") == null);
        assertEquals(0, cartCount());
        assertEquals(View.GONE, list.buyButton.getVisibility());
    }

    @Test
    public void aFreePdfOpensAndDownloads() {
        logIn("1");
        PdfListActivity list = openList("501", "1", "0", "book");
        // With amount "0" the list hides statusLayout.
        assertEquals(View.GONE, list.statusLayout.getVisibility());
        tap(list.getWindow().getDecorView(), "Open");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PdfWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Short stories", open.getStringExtra("title"));
        assertEquals("book", open.getStringExtra("pdftype"));
        assertEquals("501", open.getStringExtra("id"));

        // The click queues the file with the system download manager and shows a progress dialog
        // until that download reports it is finished.
        list.findViewById(R.id.img_download).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DownloadManager downloads = (DownloadManager) list.getSystemService(Activity.DOWNLOAD_SERVICE);
        DownloadManager.Request request;
        // The unfiltered query returns only the download queued here, so its first row gives the
        // id of that request.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            queued.moveToFirst();
            request = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        assertEquals(server.url() + "/pdf/sample.pdf", shadowOf(request).getUri().toString());
        // The system's download manager fetches the file; here the test finishes it.
        shadowOf(request).setTotalSize(100);
        shadowOf(request).setBytesSoFar(100);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The dialog closes only after the download reports STATUS_SUCCESSFUL with all 100 of 100
        // bytes, so the activity must be watching the download's status.
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void aCategoryWithoutPdfsOrAFailedLoadShowsTheMessage() {
        logIn("1");
        // On the test server, category 403 has no PDFs, so the list shows "No Record Found".
        PdfListActivity empty = openList("403", "0", "", "freepdf");
        assertEquals("No Record Found", empty.emptyText.getText().toString());
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());

        // Nothing answers on port 9 of the loopback address, so this load and every later one in
        // this test fail and show the no-connection message.
        System.setProperty("app.server", "http://127.0.0.1:9");
        PdfListActivity failed = openList("401", "0", "", "freepdf");
        assertEquals("No internet connection. Please connect and try again.", failed.emptyText.getText().toString());
        // The user leaves the failed list and comes back to it.
        ActivityController<PdfListActivity> screen = Robolectric.buildActivity(PdfListActivity.class, failed.getIntent()).setup();
        waitFor(() -> !screen.get().progressDialog.isShowing());
        screen.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, screen.get().emptyText.getVisibility());
    }

    @Test
    public void aCartCheckoutPaysSavesTheOrderAndEmptiesTheCart() throws Exception {
        logIn("1");
        PdfListActivity list = openList("402", "0", "", "freepdf");
        // The amount extra is empty, so the ₹ 99 in the label comes from the server's data for
        // category 402.
        assertEquals("unlock all pdf in \u20b9 99", list.cartButton.getText().toString());
        // findViewById returns the first row's add view, which puts PDF 6103 in the cart.
        list.findViewById(R.id.row_add).performClick();
        waitFor(() -> cartCount() == 1);
        list.buyButton.performClick();
        PdfCheckoutActivity pay = payNow(started(list, PdfCheckoutActivity.class));
        // Checkout shows one PDF and its price of 39 as a float, "₹ 39.0".
        assertEquals("1", pay.pdfCountText.getText().toString());
        assertEquals("\u20b9 39.0", pay.amountText.getText().toString());
        // The success callback is called directly, as the payment library would call it. It saves
        // the order, empties the cart and opens the thank-you screen.
        pay.onPaymentSuccess("pay_test_1");
        started(pay, PdfOrderThankActivity.class);
        assertEquals(0, cartCount());
        JSONObject order = server.data().getJSONArray("orders").getJSONObject(0);
        assertEquals("paid", order.getString("status"));
        assertEquals("6103", order.getJSONArray("items").getString(0));

        // After the purchase the same category hides its unlock-all button.
        PdfListActivity again = openList("402", "0", "", "freepdf");
        assertEquals(View.GONE, again.cartButton.getVisibility()); // a bought PDF ends "unlock all"
    }

    @Test
    public void unlockingAllAsksToEmptyTheCartAndAFailedPaymentOrOrderShowsTheMessage() throws Exception {
        logIn("1");
        PdfListActivity list = openList("402", "0", "", "freepdf");
        list.findViewById(R.id.row_add).performClick();
        waitFor(() -> cartCount() == 1);
        // With a full cart, "unlock all" first asks in an AlertDialog. Its positive button empties
        // the cart and starts checkout with paid_for "1" and the category amount of "99".
        list.cartButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent checkout = started(list, PdfCheckoutActivity.class);
        assertEquals(0, cartCount());
        assertEquals("1", checkout.getStringExtra("paid_for"));
        assertEquals("99", checkout.getStringExtra("amount"));

        PdfCheckoutActivity pay = payNow(checkout);
        // A payment error shows the failure text and leaves this checkout, with its order id, able
        // to pay again.
        pay.onPaymentError(0, "cancelled");
        waitFor(() -> findText(pay.getWindow().getDecorView(), "Your transaction is failed") != null);
        // A payment that comes back with no order made first is refused by the server.
        PdfCheckoutActivity noOrder = launch(checkout);
        noOrder.onPaymentSuccess("pay_test_2");
        waitFor(() -> findText(noOrder.getWindow().getDecorView(), "Some error found.") != null);
        assertFalse(noOrder.isFinishing());

        // pay still holds the order id from payNow, so its later success is saved and the
        // thank-you screen opens.
        pay.onPaymentSuccess("pay_test_3");
        started(pay, PdfOrderThankActivity.class);
        // The category purchase is recorded as the third entry in the server's grants, with kind
        // "pdf_category" for category 402.
        JSONObject grant = server.data().getJSONArray("grants").getJSONObject(2);
        assertEquals("pdf_category", grant.getString("kind"));
        assertEquals("402", grant.getString("item_id"));
    }
}
