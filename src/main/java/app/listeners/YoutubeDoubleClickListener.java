/*
 * Handles a double tap on the player screen. clickType 0 calls YoutubePlayerActivity.seek with 1,
 * and any other clickType calls it with 0, each after a debug log. Both taps must land within the
 * parent class's 200 ms window.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.beltetec.vivaanclasses.activity.YoutubePlayerActivity;

public final class YoutubeDoubleClickListener extends DoubleClickListener {

    public final int clickType;
    public final YoutubePlayerActivity activity;

    public YoutubeDoubleClickListener(YoutubePlayerActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    void onDoubleClick(View view) {
        switch (clickType) {
            case 0:
                Log.d("Debug", "PositiveDouble");
                YoutubePlayerActivity.seek(activity, 1);
                break;
            default:
                Log.d("Debug", "NegativeDouble");
                YoutubePlayerActivity.seek(activity, 0);
                break;
        }
    }
}
