/*
 * Checks QuizListActivity: paid rows and the cart, unlock-all with its confirm dialog, the cart's
 * one-category rule, starting a quiz, a past result, and empty or failed loads. listOf builds the
 * list from category id, amount and type, waits for it to load, and returns the controller so a
 * test can drive the lifecycle. openList returns only the activity, and the checkout tests use it
 * too. confirm presses the positive button of the latest AlertDialog.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.DOWN;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.logIn;
import static com.beltetec.vivaanclasses.activity.QuizCategoryActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The quiz list of a category: rows, cart, unlock-all, start and past result. */
@RunWith(RobolectricTestRunner.class)
public class QuizListActivityTest extends ServerTestBase {

    static ActivityController<QuizListActivity> listOf(String cId, String amount, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizListActivity.class).putExtra("c_id", cId)
                .putExtra("category", "Quizzes").putExtra("amount", amount).putExtra("type", type);
        ActivityController<QuizListActivity> controller = Robolectric.buildActivity(QuizListActivity.class, intent).setup();
        // The rows load after setup; waiting for the dialog to close keeps tests from reading an
        // empty list.
        waitFor(() -> !controller.get().progressDialog.isShowing());
        return controller;
    }

    static QuizListActivity openList(String cId, String amount, String type) {
        return listOf(cId, amount, type).get();
    }

    /**
     * It presses whichever dialog was shown last, so it must follow right after the action that
     * shows the dialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPaidQuizGoesToTheCartAndTheCartOrTheCategoryToCheckout() {
        logIn("1");
        ActivityController<QuizListActivity> controller = listOf("1021", "49", "0");
        QuizListActivity list = controller.get();
        View screen = list.getWindow().getDecorView();
        List<String> texts = shownTexts(screen);
        // An unpaid row shows its price, ₹ 29, not "Start Quiz", and the cart button stays hidden
        // while the cart is empty.
        assertTrue(texts.contains("\u20b9 29"));
        assertFalse(texts.contains("Start Quiz"));
        assertEquals("unlock all quiz in \u20b9 49", list.buyButton.getText().toString());
        assertFalse(list.cartButton.isShown());

        tap(screen, "Add to cart");
        list.cartButton.performClick();
        Intent cart = nextStarted(list);
        assertEquals(QuizCheckoutActivity.class.getName(), cart.getComponent().getClassName());
        // The cart's checkout gets paid_for "2", the total of the cart as "29.0" and the quiz ids
        // as a JSON array.
        assertEquals("2", cart.getStringExtra("paid_for"));
        assertEquals("29.0", cart.getStringExtra("amount"));
        assertEquals("[{\"quiz_id\":\"1003\"}]", cart.getStringExtra("jsonArrayQuiz"));

        // Back on the list it loads again; unlocking all with a filled cart asks, then empties it.
        controller.pause().stop().restart().start().resume();
        // The list reloads when it resumes, so the test waits for that load to finish before
        // clicking.
        waitFor(() -> !list.progressDialog.isShowing());
        list.buyButton.performClick();
        confirm();
        Intent all = nextStarted(list);
        assertEquals("1", all.getStringExtra("paid_for"));
        assertEquals("49", all.getStringExtra("amount"));
        assertEquals("1", all.getStringExtra("num_quiz"));
        // Confirming unlock-all empties the cart before checkout starts.
        assertEquals(0, list.cart.getQuizCartCount());
    }

    @Test
    public void theCartKeepsOneCategoryAndARowCanBeTakenOut() {
        logIn("1");
        tap(openList("1021", "49", "0").getWindow().getDecorView(), "Add to cart");
        QuizListActivity mocks = openList("201", "199", "1");
        View screen = mocks.getWindow().getDecorView();
        // The cart already holds a quiz from category 1021. Adding one from 201 asks first, and
        // confirming leaves only the new one.
        tap(screen, "Add to cart");
        confirm();
        assertEquals(1, mocks.cart.getQuizCartCount());
        assertTrue(mocks.cartButton.isShown());
        // The row offers "Remove" only after it has been redrawn.
        waitFor(() -> findText(screen, "Remove") != null);
        tap(screen, "Remove");
        assertEquals(0, mocks.cart.getQuizCartCount());
        assertFalse(mocks.cartButton.isShown());
    }

    @Test
    public void aQuizOpensItsInstructionsAndAFinishedOneItsResult() {
        logIn("4");
        QuizListActivity list = openList("101", "0", "0");
        View screen = list.getWindow().getDecorView();
        // Category 101 is open to user 4, so the buttons for buying are hidden.
        assertFalse(list.buttonLayout.isShown());
        tap(screen, "Start Quiz");
        Intent start = nextStarted(list);
        assertEquals(QuizInstructionActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1002", start.getStringExtra("id"));

        tap(screen, "View Result");
        // The past result opens QuizResultActivity with its mark and its 3 questions as a
        // serialized list.
        Intent result = nextStarted(list);
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("3", result.getStringExtra("is_result"));
        assertEquals("1.5", result.getStringExtra("gain_marks"));
        assertEquals(3, ((List<?>) result.getSerializableExtra("questionList")).size());
        // User 4 already owns mock list 201, so that list hides its buy button.
        assertFalse(openList("201", "199", "1").buyButton.isShown()); // a bought mock list

        System.setProperty("app.server", DOWN);
        // "View Result" loads from the server, so with the server down it shows the no-connection
        // text.
        tap(screen, "View Result");
        waitFor(() -> findText(screen, list.getString(R.string.no_connection_error)) != null);
    }

    @Test
    public void anUnknownCategoryOrAFailedLoadSaysWhy() {
        logIn("1");
        // The server has no category 999, so the list shows "No Record Found".
        QuizListActivity none = openList("999", "", "0");
        assertEquals("No Record Found", none.emptyText.getText().toString());
        assertTrue(none.emptyLayout.isShown());
        System.setProperty("app.server", DOWN);
        QuizListActivity failed = openList("101", "0", "0");
        assertEquals(failed.getString(R.string.no_connection_error), failed.emptyText.getText().toString());
    }
}
