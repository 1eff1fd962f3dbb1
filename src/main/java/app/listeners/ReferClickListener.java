/*
 * Shares an invitation text through the system share sheet on click. Index 0 and every other index
 * run the same steps. A non-empty referral code gives a message with the app name from resources
 * and the code on its own line. An empty code gives a message ending in a store link built from
 * this package name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.ReferAndEarnActivity;

public final class ReferClickListener implements View.OnClickListener {
    public final int index;
    public final ReferAndEarnActivity activity;

    public ReferClickListener(ReferAndEarnActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                String text;
                Intent intent;
                // referralCode must be non-null because equals is called on it, and only the exact
                // empty string selects the store-link message.
                if (!activity.referralCode.equals("")) {
                    text = "I'm Using StudyPal App to prepare for my exams and it is great! You should download and signup in " + activity.getResources().getString(R.string.app_name) + " app by using below link\n" + this.activity.referralCode;
                    // ACTION_SEND with type text/plain lets the user pick any app that accepts
                    // plain text, and the message goes in EXTRA_TEXT.
                    intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                    return;
                }
                // The package name is appended to the store details address, so the link points at
                // whatever package this app runs as.
                text = "I'm Using StudyPal App to prepare for my exams and it is great! You should download it -: https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
                intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", text);
                intent.setType("text/plain");
                activity.startActivity(intent);
                return;
            default:
                // Same check and messages as index 0.
                if (!activity.referralCode.equals("")) {
                    text = "I'm Using StudyPal App to prepare for my exams and it is great! You should download and signup in " + activity.getResources().getString(R.string.app_name) + " app by using below link\n" + this.activity.referralCode;
                    intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                    return;
                }
                text = "I'm Using StudyPal App to prepare for my exams and it is great! You should download it -: https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
                intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", text);
                intent.setType("text/plain");
                activity.startActivity(intent);
                return;
        }
    }
}
