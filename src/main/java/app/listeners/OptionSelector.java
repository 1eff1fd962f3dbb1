/*
 * Callback that checks one of the parent's option buttons, picked by index: 0 checks the first
 * button, 1 the third, and any other value the fifth.
 */
package app.listeners;

import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import callbacks.ActionCallback;

public final class OptionSelector implements ActionCallback {
    public final int index;
    public final QuizQuestionActivity parent;

    public OptionSelector(QuizQuestionActivity parent, int index) {
        this.index = index;
        this.parent = parent;
    }

    @Override
    public final void selectOption() {
        switch (this.index) {
            case 0:
                this.parent.optionButton1.setChecked(true);
                break;
            case 1:
                this.parent.optionButton3.setChecked(true);
                break;
            // Reached for index 2 as well as any value other than 0 or 1.
            default:
                this.parent.optionButton5.setChecked(true);
                break;
        }
    }
}
