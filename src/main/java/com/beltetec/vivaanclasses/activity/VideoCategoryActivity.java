/*
 * onCreate wires the views and two reload triggers, then calls loadCategories, the one method that
 * sends getVideoData. The first load, the retry button and the pull gesture all go through that
 * method. The reply handler is given this activity, whose public fields hold the list, the grid,
 * the error panel and the refresh layout.
 */
package com.beltetec.vivaanclasses.activity;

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

import app.listeners.ActivityCallback;
import app.listeners.ResponseHandler;
import app.model.VideoCategoryItem;
import app.network.ApiRequest;
import app.ui.events.ViewClickDispatcher;
import app.utils.ProgressDialogHelper;
import base.BaseActivity;

/**
 * Video categories from getVideoData in a two-column grid (ActivityCallback 6 fills it). Pull to
 * refresh (ResponseHandler 1) and the retry button (ViewClickDispatcher 27) load them again; a tap on
 * a category opens its sub-categories or its videos (NavigationClickListener 12).
 */
public class VideoCategoryActivity extends BaseActivity {

    public VideoCategoryActivity activityRef;
    public ProgressDialog progressDialog;
    public RecyclerView categoryRecyclerView;
    public ArrayList<VideoCategoryItem> categoryItems;
    /** The panel that shows an error message and the retry button. */
    public RelativeLayout errorLayout;
    public AppCompatTextView errorText;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Video");

        activityRef = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        errorLayout = findViewById(R.id.videoMessageLayout);
        errorText = findViewById(R.id.videoMessageText);
        swipeRefreshLayout = findViewById(R.id.videoSwipeRefresh);
        categoryItems = new ArrayList<>();
        categoryRecyclerView = findViewById(R.id.videoCategoryRecyclerView);
        // Two columns, matching the sub-category screen's grid.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        findViewById(R.id.videoRetryButton).setOnClickListener(new ViewClickDispatcher(27, this));
        // ResponseHandler kind 1 serves as the refresh listener. SwipeRefreshLayout is already
        // showing its spinner when a pull calls it.
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(1, this));

        loadCategories();
    }

    /**
     * Shows the progress dialog and asks for the categories. The list is emptied only for a pull
     * to refresh; the first load starts from the empty list made in onCreate.
     */
    public final void loadCategories() {
        // This screen shows the dialog itself before the request, unlike the screens that pass it
        // to RequestParams.createParams.
        progressDialog.show();
        // isRefreshing is true only while the pull spinner is active. A retry-button call or the
        // first load therefore leaves the list as it is here.
        if (swipeRefreshLayout.isRefreshing()) {
            categoryItems.clear();
        }
        // The request carries an empty map, so no parameters are sent.
        HashMap<String, String> params = new HashMap<>();
        // ActivityCallback kind 6 receives this activity, so the reply goes into the same
        // categoryItems list that a pull cleared above.
        new ApiRequest(activityRef, "https://admin.coaching-app.example/mobileapp/getVideoData", params,
                new ActivityCallback(6, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
