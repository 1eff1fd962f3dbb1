/*
 * Handles the buttons of the quiz screen's dialogs. Index 1 only closes the dialog, while index 0
 * and every other value stop the countdown if one exists, close the dialog and open the result
 * screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

public final class QuizDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final QuizQuestionActivity parent;

    public QuizDialogListener(QuizQuestionActivity parent, int index) {
        this.index = index;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0:
                // The timer may be null, for instance in a quiz without a countdown, so it is
                // checked before cancel.
                if (parent.timer != null) {
                    parent.timer.cancel();
                }
                dialog.cancel();
                QuizQuestionActivity.openResult(this.parent);
                break;
            case 1:
                dialog.cancel();
                break;
            // Behaves like index 0, so it also covers any index other than 0 or 1.
            default:
                if (parent.timer != null) {
                    parent.timer.cancel();
                }
                dialog.cancel();
                QuizQuestionActivity.openResult(this.parent);
                break;
        }
    }
}
