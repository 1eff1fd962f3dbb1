package app.listeners;

import com.beltetec.vivaanclasses.activity.YoutubePlayerActivity;

/**
 * Carries only the player activity reference and has no behavior of its own.
 */
public final class YoutubePlayerHolder {

    public final YoutubePlayerActivity activity;

    public YoutubePlayerHolder(YoutubePlayerActivity activity) {
        this.activity = activity;
    }
}
