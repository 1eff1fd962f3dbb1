/*
 * Counts down from the given number of milliseconds, ticking once a second. Each tick stores the
 * remaining time in the parent and writes it as HH:MM:SS into timerView. When time runs out, it
 * sets the exact "00:00:00" text that QuestionNavListener checks, then replaces any open dialog
 * with the time-over dialog.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class QuizCountDownTimer extends CountDownTimer {
    public final QuizQuestionActivity parent;

    public QuizCountDownTimer(QuizQuestionActivity parent, long time) {
        super(time, 1000);
        this.parent = parent;
    }

    @Override
    public final void onFinish() {
        parent.remainingTime = 0;
        parent.timerView.setText("00:00:00");
        if (parent.alertDialog != null && parent.alertDialog.isShowing()) {
            // The open dialog is dismissed before the time-over dialog is shown, so two dialogs
            // are never left on screen together.
            parent.alertDialog.dismiss();
        }
        parent.showTimeOverDialog();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        parent.remainingTime = millisUntilFinished;
        TextView textView = parent.timerView;
        Locale locale = Locale.ENGLISH;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Whole hours and minutes are subtracted out. For example, 3,725,000 ms gives 1 hour, 62 -
        // 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05".
        long minutesRemaining = timeUnit.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(timeUnit.toHours(millisUntilFinished));
        long secondsRemaining = timeUnit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millisUntilFinished));
        textView.setText(String.format(locale, "%02d:%02d:%02d",
                new Object[]{Long.valueOf(timeUnit.toHours(millisUntilFinished)),
                        Long.valueOf(minutesRemaining), Long.valueOf(secondsRemaining)}));
    }
}
