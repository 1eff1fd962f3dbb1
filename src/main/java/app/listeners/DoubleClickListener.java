package app.listeners;

import android.os.SystemClock;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // Two clicks less than 200 ms apart count as a double click
        if (SystemClock.elapsedRealtime() - lastClickTime < 200L) {
            onDoubleClick(v);
        }
        // This updates on every click, so taps at 0, 150 and 300 ms fire twice. The first click
        // never fires, since lastClickTime starts at 0.
        lastClickTime = SystemClock.elapsedRealtime();
    }

    abstract void onDoubleClick(View v);
}
