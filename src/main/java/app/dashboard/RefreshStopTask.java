/*
 * Turns off the pull-to-refresh spinner of a fragment passed as a plain Object: action 0 casts it
 * to PdfFragment, any other action to QuizFragment, so a mismatched pair throws
 * ClassCastException.
 */
package app.dashboard;

public final class RefreshStopTask implements Runnable {
    public final int action;
    public final Object target;

    public RefreshStopTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0:

                ((PdfFragment) target).refreshLayout.setRefreshing(false);
                return;
            default:
                ((QuizFragment) target).refreshLayout.setRefreshing(false);
        }
    }
}
