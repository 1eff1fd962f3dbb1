package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.activity.CourseListActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;

/**
 * Click handler for the course list screen. Action 0 reloads the courses, 1 opens quizzes, 2 opens
 * PDFs, and any other code opens videos.
 */
public final class CourseListClickListener implements View.OnClickListener {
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
                int i = CourseListActivity.defaultLimit;
                activity.loadCourses();
                return;
            case 1:
                // The quiz and PDF lists get type and amount fixed to "0". They receive c_id and
                // category unchanged from this screen's intent.
                Intent intent = new Intent(activity.activity, QuizListActivity.class);
                intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                intent.putExtra("type", "0");
                intent.putExtra("amount", "0");
                activity.startActivity(intent);
                return;
            case 2:
                Intent intent1 = new Intent(activity.activity, PdfListActivity.class);
                intent1.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                intent1.putExtra("category", activity.getIntent().getStringExtra("category"));
                intent1.putExtra("type", "0");
                intent1.putExtra("amount", "0");
                intent1.putExtra("pdftype", activity.pdfType);
                activity.startActivity(intent1);
                return;
            default:
                // The video list gets only c_id and category, with no type, amount or pdftype.
                Intent intent2 = new Intent(activity.activity, VideoListActivity.class);
                intent2.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                intent2.putExtra("category", activity.getIntent().getStringExtra("category"));
                activity.startActivity(intent2);
        }
    }
}
