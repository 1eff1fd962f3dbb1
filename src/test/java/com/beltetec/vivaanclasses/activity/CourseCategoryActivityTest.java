/*
 * Checks the course catalogue through the CourseSteps helpers, from a category's tiles through a
 * course's levels to its description and content. A tile opens the description with the level,
 * price and child levels when logged in, and the login screen otherwise. Some tests restart the
 * server with extra grants or notifications added to its seed. Those then check that owned levels
 * open, unowned ones ask to be bought, and notifications for a granted, ungranted or unknown
 * course open it or give a toast.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.CourseSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.catalog.CourseItemViewHolder;
import session.SessionManager;

/** Course categories, their levels and descriptions, and a course opened from a notification. */
@RunWith(RobolectricTestRunner.class)
public class CourseCategoryActivityTest extends ServerTestBase {

    @Test
    public void aCourseTileOpensItsDescriptionOrTheLoginWhenLoggedOut() throws Exception {
        logIn(server, "1");
        CourseCategoryActivity category = courseCategory(server, 0);
        CourseItemViewHolder tile = (CourseItemViewHolder) category.courseList.findViewHolderForAdapterPosition(0);
        // The tile's image controller is rendered as a string that must name the server's course
        // image path.
        assertTrue(String.valueOf(tile.thumbnail.getController()).contains("uri=" + server.url() + "/images/course.png"));
        click(category, "Banking Exam Complete Course");
        Intent description = nextStarted(category);
        assertOpens(CourseDescriptionActivity.class, description);
        assertEquals("1", description.getStringExtra("level"));
        assertEquals("999", description.getStringExtra("price"));
        // The child extra is a JSON array of the course's three levels.
        assertEquals(3, new JSONArray(description.getStringExtra("child")).length());

        // Logging out with the category still open is enough: the next tap sends the user to
        // SocialLoginActivity with menu "nav".
        new SessionManager(RuntimeEnvironment.getApplication()).logout();
        click(category, "Banking Exam Complete Course");
        Intent login = nextStarted(category);
        assertOpens(SocialLoginActivity.class, login);
        assertEquals("nav", login.getStringExtra("menu"));
    }

    @Test
    public void buyNowOpensTheLevelsOrTheCourseContent() throws Exception {
        logIn(server, "1");
        CourseActivity levels = courseLevels(server);
        List<String> shown = shownTexts(root(levels));
        assertTrue(shown.contains("Unlock full course in ₹ 999"));
        assertTrue(shown.containsAll(List.of("Quantitative Aptitude", "Reasoning Ability", "English Language")));

        // The second category holds a free course, whose buy-now button opens the content list for
        // course 2 instead of a checkout.
        CourseCategoryActivity free = courseCategory(server, 1);
        click(free, "Current Affairs (Free)");
        CourseDescriptionActivity description = launch(nextStarted(free));
        description.findViewById(R.id.buyNow).performClick();
        Intent list = nextStarted(description);
        assertOpens(CourseListActivity.class, list);
        assertEquals("2", list.getStringExtra("c_id"));
    }

    @Test
    public void levelsOpenWhatTheUserBoughtAndAskToBuyTheRest() throws Exception {
        // restartWith gives a fresh server whose seed gains a grant of item 13 for user 4. With
        // the seed's own grant of 12, user 4 then holds 12 and 13.
        server = restartWith(server, seed -> seed.getJSONArray("grants").put(grant("4", "13")));
        logIn(server, "4"); // bought 12 (seed) and 13
        CourseActivity levels = courseLevels(server);
        assertEquals(View.GONE, levels.unlockButton.getVisibility());

        // A level the user does not hold only toasts and starts nothing.
        click(levels, "Quantitative Aptitude");
        assertEquals("Buy Now Course", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());

        click(levels, "Reasoning Ability");
        Intent description = nextStarted(levels);
        assertOpens(CourseDescriptionActivity.class, description);
        assertEquals("12", description.getStringExtra("c_id"));

        click(levels, "English Language");
        // This level opens another level screen with level 2, and its Vocabulary entry opens
        // course 132.
        CourseActivity subLevel = launch(nextStarted(levels));
        assertEquals("2", subLevel.getIntent().getStringExtra("level"));
        click(subLevel, "Vocabulary");
        assertEquals("132", nextStarted(subLevel).getStringExtra("c_id"));
    }

    @Test
    public void aCourseNotificationOpensTheCourseOrSaysWhyNot() throws Exception {
        server = restartWith(server, seed -> {
            seed.getJSONArray("grants").put(grant("1", "1"));
            JSONArray notifications = seed.getJSONArray("notifications");
            // Each new notification copies notification 4 through its string form, so the copy
            // gets its own id, course and date without changing the seed entry. One points at
            // course 3, the other at course 99.
            notifications.put(new JSONObject(notifications.getJSONObject(4).toString()).put("id", "6").put("course_cid", "3").put("date", "06-12-2026"));
            notifications.put(new JSONObject(notifications.getJSONObject(4).toString()).put("id", "7").put("course_cid", "99").put("date", "07-12-2026"));
        });
        logIn(server, "1");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The later added notification's date showing means the list has loaded with both
        // additions.
        waitFor(() -> shownTexts(root(notifications)).contains("07-12-2026"));

        // User 1 was granted course 1, so its notification opens the category screen.
        click(notifications, "Banking Exam Complete Course");
        CourseCategoryActivity course = launch(nextStarted(notifications));
        assertTrue(shownTexts(root(course)).contains("Banking Exam Complete Course"));

        click(notifications, "SSC Crash Course");
        waitFor(() -> "You are not buy this course.".equals(ShadowToast.getTextOfLatestToast()));
        // Course 99's notification is tapped by its date. It gets the not-available toast, and
        // neither failed case starts an activity.
        click(notifications, "07-12-2026");
        waitFor(() -> "Course is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(notifications).getNextStartedActivity());
    }
}
