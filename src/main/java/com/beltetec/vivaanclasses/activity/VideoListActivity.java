/*
 * Everything happens in onCreate: the views and session are set up, then a single getVideoList
 * request is sent with the category id and the stored user id. No adapter is set here, and the
 * request is never repeated, so returning to the screen does not reload the list. The reply
 * handler receives this activity together with its public list and message views.
 */
package com.beltetec.vivaanclasses.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.ResponseHandler;
import app.model.VideoItem;
import app.network.ApiRequest;
import app.request.RequestParams;
import app.utils.ProgressDialogHelper;
import base.BaseActivity;
import session.SessionManager;

/**
 * The videos of the category in the "c_id" extra, titled with the "category" extra. The reply
 * (ResponseHandler 2) fills the list, or shows "No Record Found".
 */
public class VideoListActivity extends BaseActivity {

    public VideoListActivity activityRef;
    public ProgressDialog progressDialog;
    public RecyclerView videoRecyclerView;
    public ArrayList<VideoItem> videoList;
    /** The panel that shows an empty-list or error message. */
    public RelativeLayout messageLayout;
    public AppCompatTextView messageText;
    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));

        activityRef = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        // SessionManager supplies the stored user id sent with the request.
        session = new SessionManager(this);
        messageLayout = findViewById(R.id.videoListMessageLayout);
        messageText = findViewById(R.id.videoListMessageText);
        videoList = new ArrayList<>();
        videoRecyclerView = findViewById(R.id.videoListRecyclerView);
        // One video per row, unlike the two-column category grids.
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // createParams starts the parameter map from the progress dialog, and c_id and userid are
        // then added to that same map.
        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        // A missing c_id extra puts null into the map, which HashMap allows.
        params.put("c_id", getIntent().getStringExtra("c_id"));
        params.put("userid", session.getUserDetails().get("userid"));
        new ApiRequest(activityRef, "https://admin.coaching-app.example/mobileapp/getVideoList", params,
                new ResponseHandler(2, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
