/*
 * Shows an e-book's HTML description from the launching Intent in a JavaScript-enabled WebView
 * under a "Description" toolbar. The buy button's click goes to a ViewClickDispatcher built with
 * this activity, and the toolbar's up arrow behaves like back.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.utils.ProgressDialogHelper;

public class EbookDescriptionActivity extends BaseActivity {

    public EbookDescriptionActivity activity;

    public WebView webView;

    /**
     * Unlike the course description screen, this field has no "" default, so it is null when the
     * Intent lacks "pdftype".
     */
    public String pdfType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_description);

        pdfType = getIntent().getStringExtra("pdftype");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Description");
        activity = this;

        ProgressDialogHelper.createProgressDialog(this);
        activity.getSharedPreferences("vidhyahub_shared", MODE_PRIVATE).edit().apply();

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Images are scaled to the full view width with proportional height, and text is black
        // with 25px line spacing. A missing "description" extra is inserted as the word null.
        String styleSheet = "<html><head> <style>img{display: inline;height: auto !important;width: 100%;max-width: 100%;}</style> </head><body style='color:#000000; line-height:25px;'>";
        String webViewData = styleSheet + getIntent().getStringExtra("description") + "</body></html>";

        // A null base URL loads the page as about:blank, so relative image or link paths in the
        // description will not resolve.
        webView.loadDataWithBaseURL(null, webViewData, "text/html", "utf-8", null);

        findViewById(R.id.buyNow).setOnClickListener(new ViewClickDispatcher(16, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow triggers back, and super still decides the return value.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
