package app.listeners;

import com.beltetec.vivaanclasses.activity.YoutubePlayerActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

/**
 * Hands the ready player to the activity and lets the activity's tracker follow it.
 */
public final class YoutubePlayerHolder implements YouTubePlayerCallback {

    public final YoutubePlayerActivity activity;

    public YoutubePlayerHolder(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYouTubePlayer(YouTubePlayer player) {
        activity.youTubePlayer = player;
        player.addListener(activity.playerTracker);
    }
}
