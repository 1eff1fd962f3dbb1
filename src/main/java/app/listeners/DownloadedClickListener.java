/*
 * Handles navigation on the downloads screen. Code 0 closes the activity, 1 opens downloaded
 * courses, 2 opens downloaded free PDFs, and any other code opens downloaded books. The activity
 * itself serves as the Intent context and stays on the back stack under the screen it opens.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.activity.DownloadedActivity;
import com.beltetec.vivaanclasses.activity.DownloadedBookActivity;
import com.beltetec.vivaanclasses.activity.DownloadedCourseActivity;
import com.beltetec.vivaanclasses.activity.DownloadedFreePdfActivity;

public final class DownloadedClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadedActivity activity;

    public DownloadedClickListener(DownloadedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // finish() goes back to the previous screen on the back stack rather than starting
                // a new one.
                activity.finish();
                return;
            case 1:
                Intent coursesIntent = new Intent(activity, DownloadedCourseActivity.class);
                activity.startActivity(coursesIntent);
                return;
            case 2:
                Intent freePdfIntent = new Intent(activity, DownloadedFreePdfActivity.class);
                activity.startActivity(freePdfIntent);
                return;
            default:
                Intent booksIntent = new Intent(activity, DownloadedBookActivity.class);
                activity.startActivity(booksIntent);
        }
    }
}
