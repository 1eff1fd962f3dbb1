/*
 * onCreate builds the views, the progress dialog and an adapter over an empty list. onResume runs
 * right after onCreate and again on every return, and it sends the request whose reply handler
 * receives this activity. The toolbar's back arrow just acts as the back key.
 */
package com.beltetec.vivaanclasses.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.catalog.DiscussionAdapter;
import app.network.ApiRequest;
import app.request.RequestParams;
import app.response.ActivityResponseHandler;
import app.utils.ProgressDialogHelper;
import base.BaseActivity;

/**
 * The discussions from getDiscussions (reply to ActivityResponseHandler kind 29), each opening
 * CommentReplyActivity. The list is loaded each time the screen shows, so comments and replies
 * posted there show when a discussion is opened again.
 */
public class DiscussionActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    /**
     * titleText is bound to the error_message view and emptyText to no_discussion.
     */
    public AppCompatTextView titleText, emptyText;
    public ArrayList discussions;
    public DiscussionAdapter discussionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Discussion");
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        titleText = findViewById(R.id.error_message);
        emptyText = findViewById(R.id.no_discussion);
        discussions = new ArrayList();
        // The adapter is given the same list object that the discussions field holds.
        discussionAdapter = new DiscussionAdapter(this, discussions);
        RecyclerView recyclerView = findViewById(R.id.discussion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(discussionAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The progress dialog goes into the request parameters through RequestParams.createParams;
        // no other fields are added here.
        HashMap<String, String> data = RequestParams.createParams(progressDialog);
        new ApiRequest(this, "https://admin.tutoring.example/mobileapp/getDiscussions", data,
                new ActivityResponseHandler(29, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is the toolbar's up arrow, enabled in onCreate, and it closes the screen the same
        // way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
