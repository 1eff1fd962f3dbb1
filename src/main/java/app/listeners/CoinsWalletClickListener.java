/*
 * Handles clicks on the coins wallet screen, with one listener instance per button chosen by the
 * action code. Code 0 opens the coin history screen. Every other code builds a plain-text
 * ACTION_SEND share. That share carries the activity's invite link when the link is non-empty, and
 * otherwise a store link built from this app's package name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CoinsHistoryActivity;
import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;

public final class CoinsWalletClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. It is fixed at construction, so each instance serves exactly
     * one button.
     */
    public final int action;
    /**
     * The owning screen, which supplies the context, the invite link and the startActivity calls
     * used here.
     */
    public final CoinsWalletActivity activity;

    public CoinsWalletClickListener(CoinsWalletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity.context, CoinsHistoryActivity.class));
                return;
            case 1:
                // inviteLink must not be null, since equals is called on it. A non-empty value is
                // appended after the invite text. An empty one falls back to a store link built
                // from this app's package name.
                if (!activity.inviteLink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "I'm Using Learnova App to prepare for my exams and it is great! You should download and signup in "+activity.getResources().getString(R.string.app_name)+" app by using below link\n" + activity.inviteLink);
                    // text/plain lets the system offer any app that accepts a plain text share. No
                    // chooser is wrapped around the intent, so if no app can handle it,
                    // startActivity throws ActivityNotFoundException.
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "I'm Using Learnova App to prepare for my exams and it is great! You should download it -: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                }
                return;
            // Any code other than 0 and 1 repeats the share from case 1 exactly. For example, code
            // 2 also shares the invite text.
            default:
                if (!activity.inviteLink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "I'm Using Learnova App to prepare for my exams and it is great! You should download and signup in "+activity.getResources().getString(R.string.app_name)+" app by using below link\n" + activity.inviteLink);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "I'm Using Learnova App to prepare for my exams and it is great! You should download it -: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                }
                return;
        }
    }
}
