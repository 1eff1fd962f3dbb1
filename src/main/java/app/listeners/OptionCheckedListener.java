/*
 * Makes five compound buttons on a QuizQuestionActivity act as one single-choice group. One
 * listener instance is made per button, and its index says which button it serves. When a button
 * becomes checked, the listener unchecks the other four, highlights its own row and reports the
 * choice through selectOption. Each of those unchecks fires the other buttons' listeners with
 * isChecked false, which turns their rows gray.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 to 3 stand for options 1 to 4; any other value, including a negative one, is treated as
     * option 5.
     */
    public final int index;
    public final QuizQuestionActivity parent;

    public OptionCheckedListener(QuizQuestionActivity parent, int index) {
        this.index = index;
        this.parent = parent;
    }

    /**
     * CompoundButton only calls this when the checked state really changes, so unchecking a button
     * that is already unchecked triggers nothing.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.index) {
            case 0:
                if (isChecked) {
                    // The other buttons are cleared before this row is highlighted and the choice
                    // is reported, so at most one row keeps the selected background.
                    parent.optionButton2.setChecked(false);
                    parent.optionButton3.setChecked(false);
                    parent.optionButton4.setChecked(false);
                    parent.optionButton5.setChecked(false);
                    parent.optionLayout1.setBackground(parent.getResources().getDrawable(R.drawable.selected_option_bg));
                    // The layout id of the chosen button is passed on, not the index.
                    parent.selectOption(R.id.optionButton1);
                } else {
                    // Covers both a direct uncheck and an uncheck caused by another option being
                    // picked.
                    parent.optionLayout1.setBackground(parent.getResources().getDrawable(R.drawable.gray_option_bg));
                }
                break;
            case 1:
                if (isChecked) {
                    parent.optionButton1.setChecked(false);
                    parent.optionButton3.setChecked(false);
                    parent.optionButton4.setChecked(false);
                    parent.optionButton5.setChecked(false);
                    parent.optionLayout2.setBackground(parent.getResources().getDrawable(R.drawable.selected_option_bg));
                    parent.selectOption(R.id.optionButton2);
                } else {
                    parent.optionLayout2.setBackground(parent.getResources().getDrawable(R.drawable.gray_option_bg));
                }
                break;
            case 2:
                if (isChecked) {
                    parent.optionButton1.setChecked(false);
                    parent.optionButton2.setChecked(false);
                    parent.optionButton4.setChecked(false);
                    parent.optionButton5.setChecked(false);
                    parent.optionLayout3.setBackground(parent.getResources().getDrawable(R.drawable.selected_option_bg));
                    parent.selectOption(R.id.optionButton3);
                } else {
                    parent.optionLayout3.setBackground(parent.getResources().getDrawable(R.drawable.gray_option_bg));
                }
                break;
            case 3:
                if (isChecked) {
                    parent.optionButton1.setChecked(false);
                    parent.optionButton2.setChecked(false);
                    parent.optionButton3.setChecked(false);
                    parent.optionButton5.setChecked(false);
                    parent.optionLayout4.setBackground(parent.getResources().getDrawable(R.drawable.selected_option_bg));
                    parent.selectOption(R.id.optionButton4);
                } else {
                    parent.optionLayout4.setBackground(parent.getResources().getDrawable(R.drawable.gray_option_bg));
                }
                break;
            // Also reached for index 4 and any out-of-range index, which all map to option 5.
            default:
                if (isChecked) {
                    parent.optionButton1.setChecked(false);
                    parent.optionButton2.setChecked(false);
                    parent.optionButton3.setChecked(false);
                    parent.optionButton4.setChecked(false);
                    parent.optionLayout5.setBackground(parent.getResources().getDrawable(R.drawable.selected_option_bg));
                    parent.selectOption(R.id.optionButton5);
                } else {
                    parent.optionLayout5.setBackground(parent.getResources().getDrawable(R.drawable.gray_option_bg));
                }
                break;
        }
    }
}
