/*
 * Click handler shared by the buttons of a quiz result screen, each instance bound to an index
 * that picks its action: open solutions, share or download the captured result, open the
 * leaderboard, or retake the quiz. Each branch either sets a field on the result activity and
 * calls its static capture method, or builds an Intent from that activity's fields and its
 * incoming extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.activity.QuizLeaderboardActivity;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;
import com.beltetec.vivaanclasses.activity.QuizResultActivity;
import com.beltetec.vivaanclasses.activity.QuizSolutionActivity;

import app.model.Question;

public final class QuizResultClickListener implements View.OnClickListener {
    public final int index;
    public final QuizResultActivity activity;

    public QuizResultClickListener(QuizResultActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (index) {
            case 0:
                intent = new Intent(this.activity, QuizSolutionActivity.class);
                // The solutions screen gets the list under the key "questionList", while the
                // retake path uses "questions".
                intent.putExtra("questionList", this.activity.questionList);
                this.activity.startActivity(intent);
                return;
            case 1:
                // The action string is stored on the activity before captureResult is handed that
                // activity, so one capture call serves both share (1) and download (2).
                this.activity.action = "share";
                QuizResultActivity.captureResult(this.activity);
                return;
            case 2:
                this.activity.action = "download";
                QuizResultActivity.captureResult(this.activity);
                return;
            case 3:
                intent = new Intent(this.activity.activity, QuizLeaderboardActivity.class);
                intent.putExtra("quiz_id", this.activity.getIntent().getStringExtra("quiz_id"));
                intent.putExtra("quiz_name", this.activity.quizName);
                intent.putExtra("is_result", this.activity.showRank);
                this.activity.startActivity(intent);
                return;
            default:
                // Reset every answer before retaking the quiz
                for (int i = 0; i < this.activity.questionList.size(); ++i) {
                    // Questions are cleared in place before the list is added to the intent below,
                    // so the retake starts with status and option id at -1 and answer at 0.
                    Question question = (Question) this.activity.questionList.get(i);
                    question.answerStatus = -1;
                    question.userAnswer = 0;
                    question.selectedOptionId = -1;
                }
                intent = new Intent(this.activity.activity, QuizQuestionActivity.class);
                // If this screen was opened with an "is_result" extra, the four result extras are
                // forwarded unchanged; otherwise they come from the activity's own fields.
                if (this.activity.getIntent().hasExtra("is_result")) {
                    intent.putExtra("is_result", this.activity.getIntent().getStringExtra("is_result"));
                    intent.putExtra("result_date", this.activity.getIntent().getStringExtra("result_date"));
                    intent.putExtra("total_user", this.activity.getIntent().getStringExtra("total_user"));
                    intent.putExtra("rank", this.activity.getIntent().getStringExtra("rank"));
                } else {
                    intent.putExtra("is_result", this.activity.unusedText3);
                    intent.putExtra("result_date", this.activity.unusedText4);
                    intent.putExtra("total_user", this.activity.totalUsers);
                    intent.putExtra("rank", this.activity.rank);
                }
                intent.putExtra("questions", this.activity.questionList);
                intent.putExtra("quiz_id", this.activity.getIntent().getStringExtra("quiz_id"));
                intent.putExtra("quiz_name", this.activity.getIntent().getStringExtra("quiz_name"));
                intent.putExtra("negative_mark", this.activity.getIntent().getStringExtra("negative_mark"));
                intent.putExtra("positive_mark", this.activity.getIntent().getStringExtra("positive_mark"));
                // quiz_time is carried as an int and becomes 0 when the incoming intent lacks it.
                intent.putExtra("quiz_time", this.activity.getIntent().getIntExtra("quiz_time", 0));
                intent.putExtra("type", this.activity.getIntent().getStringExtra("type"));
                // The result screen is finished before the quiz screen starts, so going back from
                // the retake does not return here.
                this.activity.finish();
                this.activity.startActivity(intent);
                return;
        }
    }
}
