/*
 * Static helpers shared by the activity tests in this package. They log a user into both the app's
 * session store and the replacement server, rebuild the server from an edited copy of the seed
 * JSON, build grant records, and walk from a course tile through its description to the level
 * screen. They also click views and dialog buttons the way a user would, using ServerTestBase's
 * findText, launch and nextStarted. The app finds its server through the app.server system
 * property. restartWith rewrites that property, so callers must use the server it returns from
 * then on.
 */
package com.beltetec.vivaanclasses.activity;

import static com.beltetec.vivaanclasses.ServerTestBase.findText;
import static com.beltetec.vivaanclasses.ServerTestBase.launch;
import static com.beltetec.vivaanclasses.ServerTestBase.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;
import session.SessionManager;

/** Steps the course tests share (not a test). */
final class CourseSteps {

    /**
     * Edits the parsed seed before restartWith writes it out. It may throw, because JSONObject's
     * put and get throw checked exceptions.
     */
    interface SeedEdit {
        void apply(JSONObject seed) throws Exception;
    }

    /** The user's session in the app; requests without a user id are about this user on the server. */
    static void logIn(ReplacementServer server, String userId) {
        // The session is written through the app's own SessionManager, so screens treat it as a
        // real login. The other fields are fixed sample values.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(userId, "", "Student", "9876543210",
                "student@example.com", "REF", "");
        // The server side is set separately. Without it, requests that carry no user id would not
        // be answered for this user.
        server.setCurrentUser(userId);
    }

    /** A new server on a copy of the seed changed by the edit; the app is pointed at it. */
    static ReplacementServer restartWith(ReplacementServer server, SeedEdit edit) throws Exception {
        // The seed is read fresh from the stubs file on every call, so edits from an earlier
        // restart do not pile up.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        edit.apply(seed);
        // Each call gets its own temp directory, so two restarted servers never share a seed file.
        Path dir = Files.createTempDirectory("server");
        Files.write(dir.resolve("seed.json"), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one starts. Its URL is then published through
        // app.server, which is why callers must switch to the returned instance.
        server.stop();
        ReplacementServer next = ReplacementServer.start(0, dir);
        System.setProperty("app.server", next.url());
        return next;
    }

    static JSONObject grant(String userId, String courseId) throws Exception {
        // Only builds the object. It reaches the server only if a caller puts it into the seed,
        // for example inside a SeedEdit.
        return new JSONObject().put("user_id", userId).put("kind", "course").put("item_id", courseId).put("expiry_date", "");
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares full class names. An intent without an explicit component fails on
        // getComponent() before the comparison is reached.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the row (the nearest clickable view) that shows the text. */
    static void click(Activity activity, String text) {
        // Walks up from the view showing the text to the nearest clickable ancestor. The text must
        // sit inside some clickable view, or the walk runs past the view tree.
        View v = findText(root(activity), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The course screen of a top course, as the server lists it (the extra a notification or banner hands on). */
    static CourseCategoryActivity courseCategory(ReplacementServer server, int index) throws Exception {
        String course;
        // Fetches the course list from the server directly, with a POST, and hands the chosen
        // course's JSON on as the "course" extra the screen reads.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mobileapp/getCourseData").openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // index is a position in the server's course array. A position past its end throws
            // JSONException.
            course = new JSONObject(reply).getJSONArray("course").getJSONObject(index).toString();
        }
        return Robolectric.buildActivity(CourseCategoryActivity.class, new Intent().putExtra("course", course)).setup().get();
    }

    /** Course 1's levels: its tile, its description, "buy now". */
    static CourseActivity courseLevels(ReplacementServer server) throws Exception {
        CourseCategoryActivity category = courseCategory(server, 0);
        // Relies on the first course being titled Banking Exam Complete Course, and on its
        // description's buyNow button starting the level screen.
        click(category, "Banking Exam Complete Course");
        CourseDescriptionActivity description = launch(nextStarted(category));
        description.findViewById(R.id.buyNow).performClick();
        return launch(nextStarted(description));
    }

    /** The message of the dialog shown last, after pressing its button. */
    static String answerDialog(int button) {
        // Takes the dialog Robolectric recorded last. The message is read before the click,
        // because a standard AlertDialog button dismisses the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button's handler posted, so the caller sees its
        // effects on return.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * Short names for the dialog button constants, to pass to answerDialog.
     */
    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
