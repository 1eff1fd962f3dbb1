/*
 * Each tick of the java.util.Timer runs on the timer's own background thread, so run only posts
 * the fragment's runnable and does no view work itself.
 */
package app.tasks;

import java.util.TimerTask;

import app.dashboard.HomeFragment;

/**
 * Timer task of the home banner slider: every tick posts the fragment's slide step
 * (BannerSlideTask action 0) on its Handler, so the page changes on the main thread. Kind 1 is
 * the only kind built (HomeFragment.startSlider).
 */
public final class SlideTimerTask extends TimerTask {

    public final int kind;
    public final HomeFragment home;

    public SlideTimerTask(int kind, HomeFragment home) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public void run() {
        home.slideHandler.post(home.slideRunnable);
    }
}
