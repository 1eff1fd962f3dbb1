/*
 * Exercises the coin wallet and the screens it leads to against the test server: the balance and
 * book shop, the buy choice between the order form, buying coins and the earn page, the invite
 * link, order submission and validation, the coins ledger and the earn page. Each test stores user
 * 4 in the session and also makes that user current on the server. It then clicks views directly
 * and checks the next started intent, the shown texts or the server's data. The after-hook runs
 * the paused main looper forward so no snackbar outlives its test. Failure cases set the
 * app.server property to an address the tests expect to refuse connections, and every screen then
 * shows NO_CONNECTION.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.response.ActivityResponseHandler;
import app.ui.events.CoinBalanceCallback;
import session.SessionManager;

/** The coin wallet and the coin-shop order form, coins history and the how-to-earn page. */
@RunWith(RobolectricTestRunner.class)
public class CoinsWalletActivityTest extends ServerTestBase {

    /**
     * Snackbars show this text as it is, while the order form's toast shows it after an "Error: "
     * prefix (see the offline order below).
     */
    private static final String NO_CONNECTION = "No internet connection. Please connect and try again.";

    /** Ravi (user 4, 70 coins) is logged in and the server knows him as the current user. */
    private void logInRavi() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser("4", "", "Ravi Kumar", "9876543213",
                "ravi@example.com", "RAVI1004", "");
        // Both steps are needed: the session supplies the id and email the screens send and show,
        // and the server's current user decides whose balance, orders and ledger its answers hold,
        // here 70 coins.
        server.setCurrentUser("4");
    }

    /** Lets a shown snackbar time out: their manager is static, and one left showing would hold back the next test's. */
    @After
    public void letSnackbarsTimeOut() {
        // Four seconds of the paused clock runs past the snackbar's display time, so its static
        // manager is free again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static CoinsWalletActivity openWallet() {
        // setup() runs the activity through create, start and resume, which sends the wallet
        // request.
        CoinsWalletActivity wallet = Robolectric.buildActivity(CoinsWalletActivity.class).setup().get();
        // The shop adapter is set only once the answer arrives. A failed request leaves it null,
        // as the offline test checks, so this wait would not end there.
        waitFor(() -> wallet.bookList.getAdapter() != null);
        return wallet;
    }

    /** The buy button of a shop row (the list is laid out tall enough to bind every row). */
    static View buyButton(RecyclerView list, int position) {
        // An exact 480 by 4000 measure plus a layout makes the RecyclerView bind all three rows.
        // findViewHolderForAdapterPosition returns null for an unbound row, and the chained call
        // would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_buy);
    }

    private static void pressDialogButton(int which) {
        // This takes the most recent dialog and casts it to the AppCompat AlertDialog, so the call
        // before it must have shown one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        // Idling runs the work the click posted; the dialog must then be dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void walletShowsTheBalanceAndTheShopAndSendsABuyerToTheFormOrToMoreCoins() throws Exception {
        logInRavi();
        CoinsWalletActivity wallet = openWallet();
        View root = wallet.getWindow().getDecorView();
        assertTrue(shownTexts(root).containsAll(Arrays.asList("Ravi Kumar", "ravi@example.com", "70 Coins")));
        // The seed's shop holds three books: the handbook at 150 coins in row 0 and the vocabulary
        // cards at 20 coins in row 2.
        assertEquals(3, wallet.bookList.getAdapter().getItemCount());
        // The cover is fetched from the server (Picasso hands results over after 200 ms of the paused clock).
        ImageView cover = ((View) buyButton(wallet.bookList, 0).getParent()).findViewById(R.id.cover);
        // Each poll moves the clock 250 ms, so a single pass already clears the 200 ms hand-over
        // delay once the image has loaded.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return cover.getDrawable() != null;
        });

        // 20 coins for the vocabulary cards: the order form opens for this book and buyer.
        buyButton(wallet.bookList, 2).performClick();
        Intent form = nextStarted(wallet);
        assertEquals(BooksBuyDataActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("3", form.getStringExtra("id"));
        assertEquals("4", form.getStringExtra("user_id"));
        assertEquals("ravi@example.com", form.getStringExtra("email"));

        // 150 coins for the handbook: too few; the dialog offers to buy coins for the book's price...
        buyButton(wallet.bookList, 0).performClick();
        assertEquals("Not enough Coins!", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You don't have enough Coins!"));
        // The positive button asks for the full price, 150, not the shortfall of 150 - 70 = 80,
        // and it passes the book id along.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent buy = nextStarted(wallet);
        assertEquals(BuyPointsActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("150", buy.getStringExtra("amount"));
        assertEquals("1", buy.getStringExtra("book_id"));

        // ...or to read how to earn them.
        buyButton(wallet.bookList, 0).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(HowToEarnPointsActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());

        wallet.findViewById(R.id.buy_book_coins).performClick();
        assertEquals(CoinsHistoryActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void theWalletInvitesWithTheUsersLinkOrTheStorePage() {
        logInRavi();
        CoinsWalletActivity wallet = openWallet();
        // Offline the invite link's Dynamic Links task fails: the code's message shows, and the
        // invite names the store page.
        waitFor(() -> shownTexts(wallet.getWindow().getDecorView()).contains("Something went wrong."));
        wallet.findViewById(R.id.buy_coins).performClick();
        assertTrue(nextStarted(wallet).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + wallet.getPackageName()));

        // The task completes as it would online: the link shows and both invite buttons share it.
        Uri link = Uri.parse("https://coachingapp.page.link/ravi");
        // A completed short-link result from ReferAndEarnActivityTest.shortLink is handed to an
        // ActivityResponseHandler wrapping a CoinBalanceCallback on the wallet. The checks after
        // it expect the label and the invite text to take that link.
        new ActivityResponseHandler(9, new CoinBalanceCallback(1, wallet)).onComplete(ReferAndEarnActivityTest.shortLink(link));
        assertEquals(link.toString(), wallet.inviteLinkLabel.getText().toString());
        // Both buttons must start an ACTION_SEND whose text ends with the same link.
        for (int button : new int[]{R.id.buy_coins, R.id.history}) {
            wallet.findViewById(button).performClick();
            Intent invite = nextStarted(wallet);
            assertEquals(Intent.ACTION_SEND, invite.getAction());
            assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("app by using below link\n" + link));
        }
    }

    @Test
    public void orderingABookSpendsTheCoinsAndShowsTheServerMessage() throws Exception {
        logInRavi();
        CoinsWalletActivity wallet = openWallet();
        buyButton(wallet.bookList, 2).performClick();
        // The form is launched from the very intent the wallet started, so it gets the book, user
        // and email extras and fills in the email.
        BooksBuyDataActivity form = launch(nextStarted(wallet));
        assertEquals("ravi@example.com", form.emailInput.getText().toString());
        form.nameInput.setText("Ravi Kumar");
        form.phoneInput.setText("9876543213");
        form.addressInput.setText("12 Station Road, Pune");
        form.buyButton.performClick();
        // The form finishes once the server answers, and the toast carries the server's message
        // with the price spent.
        waitFor(form::isFinishing);
        assertEquals("Your order for Pocket Vocabulary Cards is placed. 20 coins used.", ShadowToast.getTextOfLatestToast());

        // The order is the first row of book_orders. The newest ledger entry is -20, exactly the
        // price of book 3.
        JSONObject order = server.data().getJSONArray("book_orders").getJSONObject(0);
        assertEquals("4", order.getString("user_id"));
        assertEquals("3", order.getString("book_id"));
        assertEquals("12 Station Road, Pune", order.getString("address"));
        JSONArray coins = server.data().getJSONArray("coins");
        assertEquals("-20", coins.getJSONObject(coins.length() - 1).getString("points"));
    }

    @Test
    public void theOrderFormChecksItsFieldsAndShowsARefusalOrAFailure() throws Exception {
        logInRavi();
        // This intent is built by hand for book 2, as the wallet would build it, so the form opens
        // without a trip through the shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksBuyDataActivity.class)
                .putExtra("id", "2").putExtra("user_id", "4").putExtra("email", "ravi@example.com");
        BooksBuyDataActivity form = launch(intent);
        form.nameInput.setText("Ravi Kumar");
        form.addressInput.setText("12 Station Road, Pune");
        // With the phone left empty the form refuses locally with a toast and sends nothing.
        form.buyButton.performClick();
        assertEquals("Please Fill all data", ShadowToast.getTextOfLatestToast());

        // The book costs 300 coins, Ravi has 70: the server refuses and its message shows.
        form.phoneInput.setText("9876543213");
        form.buyButton.performClick();
        waitFor(form::isFinishing);
        assertEquals("Not enough coins: you have 70, the book needs 300.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getJSONArray("book_orders").length());

        // The same intent is launched again with the server address unreachable, so the request
        // itself fails.
        System.setProperty("app.server", "http://127.0.0.1:9");
        BooksBuyDataActivity offline = launch(intent);
        offline.nameInput.setText("Ravi Kumar");
        offline.phoneInput.setText("9876543213");
        offline.addressInput.setText("12 Station Road, Pune");
        offline.buyButton.performClick();
        waitFor(() -> ("Error: " + NO_CONNECTION).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyListsTheLedgerWithItsTotalOrSaysItIsEmpty() {
        logInRavi();
        CoinsHistoryActivity history = Robolectric.buildActivity(CoinsHistoryActivity.class).setup().get();
        waitFor(() -> history.historyList.getAdapter() != null);
        // Laying out 2000 px tall binds both ledger rows. shownTexts then lists the title, the
        // total, and each entry's amount, reason and date in screen order; the total of 70 is the
        // sum of the 50 and 20 entries.
        history.historyList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        history.historyList.layout(0, 0, 480, 2000);
        assertEquals(Arrays.asList("Coins History", "70 Coins", "50 Coins", "Referral bonus", "15-10-2026",
                "20 Coins", "Signup bonus", "01-10-2026"), shownTexts(history.getWindow().getDecorView()));

        // Only the server's current user changes while the session still holds user 4, and the
        // history follows the server. User 3 has no entries, so it shows 0 and the empty label.
        server.setCurrentUser("3");
        CoinsHistoryActivity empty = Robolectric.buildActivity(CoinsHistoryActivity.class).setup().get();
        waitFor(() -> empty.emptyLabel.isShown());
        assertEquals(Arrays.asList("Coins History", "0 Coins", "No coins history yet"),
                shownTexts(empty.getWindow().getDecorView()));
    }

    @Test
    public void howToEarnShowsTheServerPage() {
        HowToEarnPointsActivity page = Robolectric.buildActivity(HowToEarnPointsActivity.class).setup().get();
        // The page arrives as HTML passed to loadDataWithBaseURL, so the test waits for that load
        // and reads its data.
        waitFor(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<h3>How to earn coins</h3>"));
        assertTrue(html.contains("Refer a friend who signs up with your code: 50 coins."));
    }

    @Test
    public void aFailedRequestShowsItsMessageOnEachCoinScreen() {
        logInRavi();
        // With no server reachable, each of the three screens must show the message in its own
        // window, and the wallet never gets a shop adapter.
        System.setProperty("app.server", "http://127.0.0.1:9");
        CoinsWalletActivity wallet = Robolectric.buildActivity(CoinsWalletActivity.class).setup().get();
        waitFor(() -> shownTexts(wallet.getWindow().getDecorView()).contains(NO_CONNECTION));
        assertEquals(null, wallet.bookList.getAdapter());
        CoinsHistoryActivity history = Robolectric.buildActivity(CoinsHistoryActivity.class).setup().get();
        waitFor(() -> shownTexts(history.getWindow().getDecorView()).contains(NO_CONNECTION));
        HowToEarnPointsActivity page = Robolectric.buildActivity(HowToEarnPointsActivity.class).setup().get();
        waitFor(() -> shownTexts(page.getWindow().getDecorView()).contains(NO_CONNECTION));
    }
}
