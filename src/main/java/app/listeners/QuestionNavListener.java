/*
 * Handles clicks on the quiz screen's navigation controls, with the index choosing the action: 0
 * steps forward, 1 steps back, 2 and 3 ask to submit, 4 opens a question overview, and any other
 * value toggles the instructions. Stepping reads and writes the parent's currentIndex,
 * currentQuestion and questions, sets which of previous, next and finish are visible, and then
 * calls showQuestion to redraw.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.QuizQuestionFragment;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import java.util.ArrayList;

public final class QuestionNavListener implements View.OnClickListener {
    public final int index;
    public final QuizQuestionActivity parent;

    public QuestionNavListener(QuizQuestionActivity parent, int index) {
        this.index = index;
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                // Visibility is decided from the index after the step. For example, with
                // questionCount 10, moving from 8 to 9 hides nextButton and shows finishButton.
                if (parent.currentIndex + 1 == parent.questionCount - 1) {
                    parent.nextButton.setVisibility(View.GONE);
                    parent.finishButton.setVisibility(View.VISIBLE);
                } else {
                    parent.nextButton.setVisibility(View.VISIBLE);
                    parent.finishButton.setVisibility(View.GONE);
                }
                // After a forward step the index is at least 1, so going back is always possible.
                parent.previousButton.setVisibility(View.VISIBLE);
                // questions.get throws once nextIndex reaches the list size, so this action must
                // not be clickable on the last question.
                int nextIndex = parent.currentIndex + 1;
                parent.currentIndex = nextIndex;
                parent.currentQuestion = parent.questions.get(nextIndex);
                parent.showQuestion();
                break;
            case 1:
                // Stepping back onto index 0 hides previousButton.
                if (parent.currentIndex - 1 == 0) {
                    parent.previousButton.setVisibility(View.GONE);
                } else {
                    parent.previousButton.setVisibility(View.VISIBLE);
                }
                // A backward step can never land on the last question, so next is shown and finish
                // hidden. For example, going from 9 to 8 with questionCount 10 hides finish.
                parent.nextButton.setVisibility(View.VISIBLE);
                parent.finishButton.setVisibility(View.GONE);
                // On index 0 this gives -1 and questions.get throws, which is why previousButton
                // is hidden there.
                int previousIndex = parent.currentIndex - 1;
                parent.currentIndex = previousIndex;
                parent.currentQuestion = parent.questions.get(previousIndex);
                parent.showQuestion();
                break;
            case 2:
                // QuizCountDownTimer writes exactly "00:00:00" when time runs out and shows its
                // own dialog, so the submit dialog is only offered while time remains.
                if (!parent.timerView.getText().equals("00:00:00")) {
                    parent.showSubmitDialog();
                }
                break;
            case 3:
                if (!parent.timerView.getText().equals("00:00:00")) {
                    parent.showSubmitDialog();
                }
                break;
            case 4:
                int questionCount = parent.questionCount;
                ArrayList questionList = parent.questions;
                QuizQuestionFragment questionFragment = new QuizQuestionFragment();
                Bundle args = new Bundle();
                // The fragment gets the count and the whole question list through these two
                // argument keys.
                args.putInt("question_count", questionCount);
                args.putSerializable("questionList", questionList);
                questionFragment.setArguments(args);
                FragmentManager fragmentManager = parent.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, 0);
                // Adds the question overview on top of the activity content
                transaction.add(android.R.id.content, questionFragment, null);
                transaction.commit();
                break;
            default:
                // A true flag means the next click shows the instructions; each click flips the
                // flag, the label and the web view's visibility together.
                if (parent.instructionShown) {
                    parent.instructionShown = false;
                    parent.instructionView.setText("Hide Instruction");
                    parent.instructionWebView.setVisibility(View.VISIBLE);
                } else {
                    parent.instructionShown = true;
                    parent.instructionView.setText("Show Instruction");
                    parent.instructionWebView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
