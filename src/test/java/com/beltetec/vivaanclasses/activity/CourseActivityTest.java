/*
 * Checks the course cart on a course's level screen, reached through the CourseSteps helpers. It
 * covers adding two levels, removing one, when the continue button shows, the extras sent to
 * checkout, and the dialogs shown when the cart holds another category's course or the whole
 * course is unlocked. The cart helper reads the course_cart table through the activity's own
 * dataStore, so the checks see what the activity stored.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.CourseSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.CartDatabase;

/** The course cart on a course's levels. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest extends ServerTestBase {

    private static String cart(CourseActivity levels) {
        StringBuilder rows = new StringBuilder();
        // Each row becomes "course_cat_id/course_main_cat", and rows are joined by spaces, so an
        // empty cart reads as "".
        try (Cursor c = levels.dataStore.getReadableDatabase().rawQuery("SELECT course_cat_id, course_main_cat FROM course_cart", null)) {
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append('/').append(c.getString(1)).append(' ');
            }
        }
        return rows.toString().trim();
    }

    @Test
    public void coursesAreAddedCountedAndRemoved() throws Exception {
        logIn(server, "1");
        CourseActivity levels = courseLevels(server);
        assertEquals(View.GONE, levels.continueButton.getVisibility());
        click(levels, "₹ 300");
        click(levels, "₹ 400");
        // The filter keeps only the remove labels and the texts starting "₹ 3", so after both
        // additions the list must be two remove labels followed by "₹ 350".
        waitFor(() -> List.of("Remove from cart", "Remove from cart", "₹ 350").equals(
                shownTexts(root(levels)).stream().filter(t -> t.startsWith("Remove") || t.startsWith("₹ 3")).toList()));
        assertEquals(View.VISIBLE, levels.continueButton.getVisibility());

        // The first remove label belongs to the 300 level, so the cart keeps 12/1. Checkout then
        // gets one level, amount 400 and paid_for 2.
        findText(root(levels), "Remove from cart").performClick();
        waitFor(() -> shownTexts(root(levels)).contains("₹ 300"));
        assertEquals("12/1", cart(levels));
        levels.continueButton.performClick();
        Intent checkout = nextStarted(levels);
        assertOpens(CourseCheckoutActivity.class, checkout);
        assertEquals("1", checkout.getStringExtra("num_cat"));
        assertEquals("400", checkout.getStringExtra("amount"));
        assertEquals("2", checkout.getStringExtra("paid_for"));
        assertEquals("[{\"course_cat_id\":\"12\"}]", checkout.getStringExtra("jsonArraySubcat"));
    }

    @Test
    public void theCartDialogsReplaceOrKeepWhatItHolds() throws Exception {
        logIn(server, "1");
        CourseActivity levels = courseLevels(server);
        // Category 3's course is stored first, so the next level added belongs to another category
        // and the replace dialog appears.
        new CartDatabase(levels).addToCart("3", "SSC Crash Course", "499", "3");

        click(levels, "₹ 300");
        // Answering no keeps 3/3. On the second try yes replaces it with 11/1.
        assertEquals(" You are already add courses of another category. Are you sure remove courses of another category?", answerDialog(NO));
        assertEquals("3/3", cart(levels));
        click(levels, "₹ 300");
        answerDialog(YES);
        assertEquals("11/1", cart(levels));

        levels.unlockButton.performClick();
        // Unlocking empties the cart and sends paid_for 1 with the full price of 999, all 3 levels
        // and category 1.
        assertEquals("Are you sure unlock full course and remove course added in cart?", answerDialog(YES));
        assertEquals("", cart(levels));
        Intent checkout = nextStarted(levels);
        assertEquals("1", checkout.getStringExtra("paid_for"));
        assertEquals("999", checkout.getStringExtra("amount"));
        assertEquals("3", checkout.getStringExtra("num_cat"));
        assertEquals("1", checkout.getStringExtra("category_id"));
    }
}
