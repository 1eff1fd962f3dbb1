/*
 * Shows e-books in a two-column grid under an "E-Book" toolbar. loadEbooks shows the progress
 * dialog and posts to getEbookData, passing the reply to an ActivityResponseHandler that holds
 * this activity. It runs once from onCreate. Pull-to-refresh goes to a MultiCallback and the back
 * button to a ViewClickDispatcher, both built with this activity.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.welrano.callback.MultiCallback;

import app.response.ActivityResponseHandler;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.utils.ProgressDialogHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EbookCategoryActivity extends BaseActivity {

    public EbookCategoryActivity activity;
    /**
     * Raw ArrayList that backs the grid and is filled outside this class.
     */
    public ArrayList ebooks;
    public ProgressDialog progressDialog;

    public RecyclerView ebookRecycler;

    public SwipeRefreshLayout swipeRefresh;

    public AppCompatTextView titleText;
    public RelativeLayout emptyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("E-Book");
        activity = this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);

        emptyLayout = findViewById(R.id.layoutNoData);
        titleText = findViewById(R.id.title);

        swipeRefresh = findViewById(R.id.swipe);

        ebooks = new ArrayList<>();
        ebookRecycler = findViewById(R.id.dataList);
        ebookRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        swipeRefresh.setOnRefreshListener(new MultiCallback(20, this));
        findViewById(R.id.btnBack).setOnClickListener(new ViewClickDispatcher(15, this));

        loadEbooks();
    }

    public final void loadEbooks() {
        progressDialog.show();

        // The list is emptied only while a pull-to-refresh is in progress. On the first load from
        // onCreate the list is new and already empty. A call made at any other time keeps the
        // current entries.
        if (swipeRefresh.isRefreshing()) {
            ebooks.clear();
        }

        // The request carries an empty parameter map, so every call to getEbookData sends the same
        // thing.
        HashMap<String, String> params = new HashMap<>();
        String url = "https://admin.coaching.example/mobileapp/getEbookData";
        new ApiRequest(activity, url, params, new ActivityResponseHandler(13, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow triggers back, and the item still goes to super for the return value.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
