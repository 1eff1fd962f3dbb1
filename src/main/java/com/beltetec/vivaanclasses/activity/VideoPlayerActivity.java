/*
 * onCreate sets the window flags before setContentView, fills in the title and the optional
 * category line, then builds one SimpleExoPlayer, attaches it to the PlayerView and starts it on
 * the link. onPause only pauses playback, and onDestroy detaches and releases the player, so the
 * player lives exactly as long as the activity.
 */
package com.beltetec.vivaanclasses.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.network.ApiRequest;
import base.BaseActivity;

/**
 * Plays a direct (non-YouTube) http video from the "link" extra with ExoPlayer, under its "title"
 * (and the "category", when one is sent). Like the YouTube player it keeps the screen on and sets
 * FLAG_SECURE.
 */
public class VideoPlayerActivity extends BaseActivity {

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public AppCompatTextView titleView, categoryView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        playerView = findViewById(R.id.videoPlayerView);
        titleView = findViewById(R.id.videoTitleView);
        categoryView = findViewById(R.id.videoCategoryView);

        titleView.setText(getIntent().getStringExtra("title"));
        String category = getIntent().getStringExtra("category");
        // An absent or empty category leaves the view at whatever visibility the layout gives it.
        if (category != null && !category.equals("")) {
            categoryView.setText(category);
            categoryView.setVisibility(View.VISIBLE);
        }

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The link passes through ApiRequest.url before it is parsed, and prepare then starts
        // loading that media.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(ApiRequest.url(getIntent().getStringExtra("link")))));
        player.prepare();
        // With playWhenReady set to true, playback starts as soon as enough has been buffered.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This only pauses. onResume is not overridden, so playback stays paused when the screen
        // comes back.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        // Releasing the player stops playback and frees its decoders when the screen closes.
        super.onDestroy();
        // The view is detached before release so that it no longer points at a released player.
        playerView.setPlayer(null);
        player.release();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
