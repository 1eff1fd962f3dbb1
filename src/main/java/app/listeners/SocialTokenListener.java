/*
 * Stores a completed task's string result as the activity's tokenId; on failure it logs the
 * exception and leaves tokenId unchanged.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;

import com.google.android.gms.tasks.OnCompleteListener;

public final class SocialTokenListener implements OnCompleteListener<String> {
    public final SocialLoginActivity activity;

    public SocialTokenListener(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.e("Token Error", "getInstanceId failed", task.getException());
            return;
        }
        // The cast is unchecked against the raw Task, so a non-String result would throw
        // ClassCastException.
        activity.tokenId = (String) task.getResult();
    }
}
