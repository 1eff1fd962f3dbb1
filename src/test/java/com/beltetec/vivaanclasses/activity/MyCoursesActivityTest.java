/*
 * Tests MyCoursesActivity, which is reused at every level of a bought course. User 4 sees the
 * course with its expiry shown as dd-MM-yyyy and clicks into its one bought part. The part's own
 * screen starts CourseListActivity with c_id 12 and finishes itself, and that list's PDF downloads
 * into COURSE_PDF. User 1 sees the empty-list text, and an unreachable server shows the connection
 * message.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.activity.CourseSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import java.util.List;

import app.catalog.ExpiryItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's bought courses (opened from the profile with empty extras). */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesActivityTest extends ServerTestBase {

    /**
     * Both extras are present but empty, which is how the top level of the list is opened here.
     */
    private static MyCoursesActivity myCourses() {
        return Robolectric.buildActivity(MyCoursesActivity.class,
                new Intent().putExtra("c_id", "").putExtra("category", "")).setup().get();
    }

    @Test
    public void boughtCoursesShowTheirExpiryAndOpenDownToTheirContent() throws Exception {
        logIn(server, "4"); // bought Reasoning Ability (12) of course 1, until 2099-12-31
        MyCoursesActivity mine = myCourses();
        waitFor(() -> shownTexts(root(mine)).containsAll(List.of("Banking Exam Complete Course", "Expire on 31-12-2099")));

        ExpiryItemViewHolder row = (ExpiryItemViewHolder) mine.recyclerView.findViewHolderForAdapterPosition(0);
        // The thumbnail controller's string form is checked to contain the image URI built from
        // the running server's url, proving the image comes from the course data.
        assertTrue(String.valueOf(row.thumbnail.getController()).contains("uri=" + server.url() + "/images/course.png"));
        click(mine, "Banking Exam Complete Course");
        // Launching each started intent gives the next level of the same activity; the course
        // level lists exactly one part.
        MyCoursesActivity parts = launch(nextStarted(mine));
        waitFor(() -> shownTexts(root(parts)).contains("Reasoning Ability"));
        assertEquals(1, parts.courses.size());
        click(parts, "Reasoning Ability");
        // The leaf screen starts the content list on its own, with no click, and finishes so it is
        // not left on the back stack.
        MyCoursesActivity leaf = launch(nextStarted(parts));
        Intent list = nextStarted(leaf);
        assertOpens(CourseListActivity.class, list);
        assertEquals("12", list.getStringExtra("c_id"));
        assertTrue(leaf.isFinishing());
        // Its PDF is downloaded and stored with the course PDFs.
        CourseListActivity content = launch(list);
        waitFor(() -> shownTexts(root(content)).contains("Reasoning practice set"));
        click(content, "Reasoning practice set");
        // The download helper and stored-row reader come from PdfWebActivityTest; the first stored
        // COURSE_PDF title must be the clicked item.
        PdfWebActivityTest.download(nextStarted(content));
        assertEquals("Reasoning practice set", PdfWebActivityTest.stored("COURSE_PDF")[0]);
    }

    @Test
    public void noCoursesShowTheTextAndAFailedLoadItsMessage() {
        logIn(server, "1");
        MyCoursesActivity none = myCourses();
        waitFor(() -> shownTexts(root(none)).contains("You have not bought a course in this category yet."));

        // Points the app at a local address that the test expects to fail, so a freshly built
        // screen shows the connection message instead of the empty text.
        System.setProperty("app.server", "http://127.0.0.1:9");
        MyCoursesActivity failed = myCourses();
        String noConnection = failed.getString(R.string.no_connection_error);
        waitFor(() -> shownTexts(root(failed)).contains(noConnection));
    }
}
