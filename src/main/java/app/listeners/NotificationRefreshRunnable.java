package app.listeners;

import android.view.View;

import com.beltetec.vivaanclasses.activity.NotificationActivity;

/**
 * Changes the refresh spinner. Because it touches views, it must run on the main thread. Action 0
 * hides the error message and starts the spinner, and any other code stops it.
 */
public final class NotificationRefreshRunnable implements Runnable {

    public final int action;
    public final NotificationActivity activity;

    public NotificationRefreshRunnable(NotificationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.errorText.setVisibility(View.GONE);
                activity.swipeRefreshLayout.setRefreshing(true);
                break;
            default:
                activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

}
