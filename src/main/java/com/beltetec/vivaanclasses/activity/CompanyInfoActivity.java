/*
 * Shows a piece of company information chosen by the caller. The intent's "title" becomes the
 * toolbar title, and its "type" is posted to the server's getInfo endpoint. The reply goes to
 * ActivityResponseHandler with code 10. The WebView is looked up here but is not filled anywhere
 * in this class.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import app.network.ApiRequest;

import app.response.ActivityResponseHandler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import base.BaseActivity;

public class CompanyInfoActivity extends BaseActivity {

    public CompanyInfoActivity context;
    public RelativeLayout layout;
    public ProgressDialog progressDialog;
    public WebView webView;
    public String infoType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        context = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        layout = findViewById(R.id.layout);
        webView = findViewById(R.id.info_webview);
        infoType = getIntent().getStringExtra("type");

        HashMap params = RequestParams.createParams(progressDialog);
        // If the "type" extra is missing, put stores null under "type", which a HashMap accepts.
        params.put("type", infoType);
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/getInfo", params, new ActivityResponseHandler(10, this));
        apiRequest.execute();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow performs back navigation, and the item still reaches super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
