/*
 * Shows the coin-earning page: onCreate sets up a toolbar with an up arrow and a WebView, then
 * requests the coin page with type "how_to_earn". The response goes to a MultiCallback with code
 * 23. The up arrow routes to onBackPressed.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.request.RequestParams;

import app.welrano.callback.MultiCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.HashMap;

import app.utils.ProgressDialogHelper;

public class HowToEarnPointsActivity extends BaseActivity {
    public HowToEarnPointsActivity howToEarnActivity;
    public String pageType;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_earn_points);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Earn Coin");
        howToEarnActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        rootLayout = findViewById(R.id.rootLayout);
        webView = findViewById(R.id.webView);
        pageType = "how_to_earn";

        // The parameter map comes from RequestParams.createParams with the progress dialog, and
        // the page type is added on top, so the request carries both.
        HashMap<String, String> data = RequestParams.createParams(progressDialog);
        data.put("type", pageType);

        new ApiRequest(howToEarnActivity, "https://admin.tutoring.example/mobileapp/getCoinPage", data,
                new MultiCallback(23, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed to onBackPressed, but the call still falls through to super, whose return
        // value is passed back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
