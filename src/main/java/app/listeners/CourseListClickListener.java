/*
 * Routes clicks on the course list screen by action code. Code 0 reloads the courses in place, 1
 * opens the quiz list, 2 opens the PDF list, and every other code opens the video list. Each new
 * screen receives the c_id and category extras this activity was itself started with.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.activity.CourseListActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;

public final class CourseListClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; it selects which of the four branches onClick runs.
     */
    public final int action;
    public final CourseListActivity activity;

    public CourseListClickListener(CourseListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.loadCourses();
                return;
            case 1:
                Intent quizIntent = new Intent(activity.activity, QuizListActivity.class);
                // getStringExtra returns null if the extra was never set, and that null is passed
                // on unchanged.
                quizIntent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                quizIntent.putExtra("category", activity.getIntent().getStringExtra("category"));
                // The quiz and PDF lists both get type and amount fixed at 0. The video list gets
                // neither, only c_id and category.
                quizIntent.putExtra("type", "0");
                quizIntent.putExtra("amount", "0");
                activity.startActivity(quizIntent);
                return;
            case 2:
                Intent pdfIntent = new Intent(activity.activity, PdfListActivity.class);
                pdfIntent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                pdfIntent.putExtra("category", activity.getIntent().getStringExtra("category"));
                pdfIntent.putExtra("type", "0");
                pdfIntent.putExtra("amount", "0");
                pdfIntent.putExtra("pdftype", activity.pdfType);
                activity.startActivity(pdfIntent);
                return;
            default:
                Intent videoIntent = new Intent(activity.activity, VideoListActivity.class);
                videoIntent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                videoIntent.putExtra("category", activity.getIntent().getStringExtra("category"));
                activity.startActivity(videoIntent);
        }
    }
}
