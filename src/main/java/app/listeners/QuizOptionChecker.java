/*
 * Callback that checks one option button on a quiz question screen, chosen by the index fixed at
 * construction.
 */
package app.listeners;

import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import callbacks.ActionCallback;

public final class QuizOptionChecker implements ActionCallback {
    public final int index;
    public final QuizQuestionActivity activity;

    public QuizOptionChecker(QuizQuestionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void selectOption() {
        // Index 0 checks the second option button, and every other index, including negatives,
        // checks the fourth.
        switch (index) {
            case 0:
                activity.optionButton2.setChecked(true);
                return;
            default:
                activity.optionButton4.setChecked(true);
                return;
        }
    }
}
