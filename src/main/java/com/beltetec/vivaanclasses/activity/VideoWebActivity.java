/*
 * onCreate wraps the link extra in a small HTML page and loads it as data, and the WebView then
 * follows the activity's pause, resume and destroy. The title, the category line and the window
 * flags are handled the same way as in the direct-video player. The two screens differ only in how
 * the video is rendered.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

/**
 * Shows a video whose "link" extra is not an http address (an embed code, i.e. HTML) in a WebView,
 * under its "title" (and the "category", when one is sent).
 */
public class VideoWebActivity extends BaseActivity {

    public WebView webView;
    public AppCompatTextView titleView, categoryView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.videoWebView);
        titleView = findViewById(R.id.videoTitleView);
        categoryView = findViewById(R.id.videoCategoryView);

        titleView.setText(getIntent().getStringExtra("title"));
        String category = getIntent().getStringExtra("category");
        if (category != null && !category.equals("")) {
            categoryView.setText(category);
            categoryView.setVisibility(View.VISIBLE);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so that scripts inside the embed code can run.
        settings.setJavaScriptEnabled(true);
        // This lets embedded media start without a tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The link is inserted unescaped into the body, so any markup in it is parsed as HTML. The
        // style removes the body margin and gives iframes and videos full width; for example, an
        // iframe tag passed as the link becomes the page's only content.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;}iframe,video{width:100%;}</style></head><body>"
                + getIntent().getStringExtra("link") + "</body></html>";
        // With a null base URL the page gets about:blank as its origin; the history URL is null as
        // well.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause makes a best-effort pause of the page's processing while the screen is
        // hidden, and onResume below undoes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // destroy runs before super.onDestroy and frees the WebView's internal resources; the
        // WebView must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
