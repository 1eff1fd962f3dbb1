/*
 * Handles the solution screen's Next (index 0), Previous (1) and instruction toggle (any other
 * index). The navigation branches set button visibility from the current index before moving it,
 * then step currentIndex and show that question.
 */
package app.listeners;

import android.view.View;

import com.beltetec.vivaanclasses.activity.QuizSolutionActivity;

public final class QuizSolutionClickListener implements View.OnClickListener {
    public final int index;
    public final QuizSolutionActivity activity;

    public QuizSolutionClickListener(QuizSolutionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // This hides Next when the question about to be shown is the last one. For
                // example, with questionCount 5 and currentIndex 3, question 4 is shown and Next
                // goes.
                if (activity.currentIndex + 1 == activity.questionCount - 1) {
                    activity.nextButton.setVisibility(View.GONE);
                } else {
                    activity.nextButton.setVisibility(View.VISIBLE);
                }
                activity.prevButton.setVisibility(View.VISIBLE);
                // The pre-increment stores the new index on the activity before showQuestion uses
                // it, while the check above used the old value.
                activity.showQuestion(++activity.currentIndex);
                return;
            case 1:
                // Moving back to index 0 hides Previous; for example, currentIndex 1 shows
                // question 0 with no Previous.
                if (activity.currentIndex - 1 == 0) {
                    activity.prevButton.setVisibility(View.GONE);
                } else {
                    activity.prevButton.setVisibility(View.VISIBLE);
                }
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.showQuestion(--activity.currentIndex);
                return;
            default:
                // When the flag is true, this click shows the web view, labels the button Hide and
                // clears the flag; otherwise it hides the view and sets the flag.
                if (activity.instructionVisible) {
                    activity.instructionVisible = false;
                    activity.showInstructionView.setText("Hide Instruction");
                    activity.instructionWebView.setVisibility(View.VISIBLE);
                } else {
                    activity.instructionVisible = true;
                    activity.showInstructionView.setText("Show Instruction");
                    activity.instructionWebView.setVisibility(View.GONE);
                }
                return;
        }
    }
}
