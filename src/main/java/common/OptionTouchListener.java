/*
 * Wraps a GestureDetector so that a single tap on the view this listener is attached to calls the
 * callback's selectOption. Every event is still passed on, because onTouch always returns false
 * after feeding the detector.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import callbacks.ActionCallback;

/**
 * Turns a single tap on a quiz option's web view into a selection of that option. Other touches
 * (scrolling the option's text) are left to the web view.
 */
public final class OptionTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final ActionCallback callback;

    public OptionTouchListener(Context context, ActionCallback callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                OptionTouchListener.this.callback.selectOption();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves each event unconsumed, so the view keeps its own scrolling; the
        // detector only watches the stream.
        return false;
    }
}
