/*
 * Plays one video full screen, taking its id, title and category from the launching Intent.
 * onCreate sets the window flags, binds the views and registers two player listeners: an anonymous
 * one that loads the video once the player is ready, and the activity itself, whose only working
 * callback shows a toast on error. The rewind and forward buttons get listeners built with modes 0
 * and 1, and the static seek method moves playback ten seconds using playerTracker and the
 * youTubePlayer field. The player's height follows orientation: it fills the parent in landscape
 * and is width / 1.5 in portrait, and this is applied again on each configuration change. The
 * player view is released in onDestroy.
 */
package com.beltetec.vivaanclasses.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.listeners.YoutubeDoubleClickListener;
import app.listeners.YoutubePlayerHolder;

import com.beltetec.vivaanclasses.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;


/**
 * Implements every YouTubePlayerListener callback itself so the activity can be passed straight to
 * addYouTubePlayerListener.
 */
public class YoutubePlayerActivity extends AppCompatActivity implements YouTubePlayerListener {
    public Button backButton, rewindButton, forwardButton;
    /**
     * The position that seek adds ten seconds to or subtracts ten seconds from is read from here.
     */
    public YouTubePlayerTracker playerTracker;
    public AppCompatTextView titleView, categoryView;
    /**
     * Nothing in this class assigns this field, so seek checks it for null before each use.
     */
    public YouTubePlayer youTubePlayer;
    public YouTubePlayerView playerView;
    public LinearLayout controlsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The screen stays on during playback only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window's content is left out of screenshots and appears blank on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_youtube_player);

        playerView = findViewById(R.id.youtubePlayerView);

        titleView = findViewById(R.id.titleView);
        categoryView = findViewById(R.id.categoryView);
        backButton = findViewById(R.id.backButton);
        rewindButton = findViewById(R.id.rewindButton);
        forwardButton = findViewById(R.id.forwardButton);
        controlsLayout = findViewById(R.id.controlsLayout);

        playerTracker = new YouTubePlayerTracker();

        // once the player is ready it loads the video whose id the caller sent
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                // Starts at second 0; if the Intent has no "videoid" extra, a null id is passed
                // on.
                player.loadVideo(getIntent().getStringExtra("videoid"), 0f);
            }
        });

        // this screen's own listener methods (the error toast) hear the player's events too
        playerView.addYouTubePlayerListener(this);

        YoutubePlayerHolder youtubePlayerHolder = new YoutubePlayerHolder(YoutubePlayerActivity.this);

        // use the player right away if it is ready, otherwise once it becomes ready
        playerView.getYouTubePlayerWhenReady(youtubePlayerHolder);

        titleView.setText(getIntent().getStringExtra("title"));

        // The category view is shown only for a non-empty category; otherwise it keeps the
        // visibility the layout gives it.
        if (!getIntent().getStringExtra("category").equals("")) {
            categoryView.setText(getIntent().getStringExtra("category"));
            categoryView.setVisibility(View.VISIBLE);
        }

        // handle youtube player listeners
        rewindButton.setOnClickListener(new YoutubeDoubleClickListener(YoutubePlayerActivity.this, 0));

        // handle youtube player listeners
        forwardButton.setOnClickListener(new YoutubeDoubleClickListener(YoutubePlayerActivity.this, 1));

        // Removes the default button fills and the controls bar fill.
        backButton.setBackgroundColor(Color.TRANSPARENT);
        controlsLayout.setBackgroundColor(Color.TRANSPARENT);
        forwardButton.setBackgroundColor(Color.TRANSPARENT);
        rewindButton.setBackgroundColor(Color.TRANSPARENT);

        // onConfigurationChanged repeats this same orientation check, so a new layout rule has to
        // be added in both places.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // These are RelativeLayout parameters, so the player view's parent in the layout has
            // to be a RelativeLayout.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params);
        } else {
            applyPortraitLayout();
        }
    }

    /**
     * The target is the current second plus or minus 10, so 42.5 becomes 52.5 or 32.5; nothing here
     * clamps it to zero or to the video length.
     */
    public static void seek(YoutubePlayerActivity activity, int mode) {
        // Taps before the player is ready do nothing.
        if (activity.youTubePlayer == null) {
            return;
        }
        // mode 1 skips ten seconds forward, any other mode ten seconds back
        if (mode == 1) {
            activity.youTubePlayer.seekTo(activity.playerTracker.getCurrentSecond() + 10.0F);
        } else {
            // Logs the position under the tag "Debug" before seeking back; the forward branch logs
            // nothing.
            Log.d("Debug", "Debug: " + activity.playerTracker.getCurrentSecond());
            activity.youTubePlayer.seekTo(activity.playerTracker.getCurrentSecond() - 10.0F);
        }
    }

    /**
     * Uses the full width and a height of display width / 1.5, a 3:2 box; for example, a
     * 1000-pixel-wide display gives 666.67, which is cut down to 666 pixels. The width comes from
     * the display, not from the parent view.
     */
    public void applyPortraitLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        double height = point.x / 1.5;

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) height);
        playerView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same rule as the end of onCreate, so rotating the device resizes the player
        // the same way that starting in that orientation does.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params);
        } else {
            applyPortraitLayout();
        }
    }

    /**
     * Only forwards to the superclass and adds no handling of its own.
     */
    @Deprecated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        // Every kind of player error gets the same generic long toast, and the error value is not
        // read.
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
    }

    /**
     * The remaining listener callbacks are required by the interface and intentionally do nothing.
     */
    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
    }

    @Override
    public void onApiChange(YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float fraction) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and frees the player view's resources; the view is not used
        // after this.
        playerView.release();
    }
}
