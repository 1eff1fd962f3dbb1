/*
 * Lists notifications in a vertical RecyclerView. onCreate builds the views and a CatalogAdapter,
 * routes pull-to-refresh to a MultiCallback with code 26, and calls loadNotifications.
 * loadNotifications posts a NotificationRefreshRunnable with code 0 to the refresh layout and
 * sends a request whose parameters come from RequestParams.createParams. Its response goes to an
 * ActivityResponseHandler with code 19.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.request.RequestParams;

import session.SessionManager;

import app.welrano.callback.MultiCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import app.listeners.NotificationRefreshRunnable;

import app.catalog.CatalogAdapter;

import app.response.ActivityResponseHandler;

public class NotificationActivity extends BaseActivity {
    public NotificationActivity notificationActivity;
    /**
     * Created once in onCreate with this activity and kept here.
     */
    public CatalogAdapter notificationAdapter;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorText, emptyText;
    public ArrayList notifications;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notification");
        notificationActivity = this;

        session = new SessionManager(notificationActivity);
        progressDialog = ProgressDialogHelper.createProgressDialog(notificationActivity);

        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        errorText = findViewById(R.id.error_message);
        emptyText = findViewById(R.id.no_notification);
        notifications = new ArrayList();
        recyclerView = findViewById(R.id.rv_notification);
        // Nested scrolling is turned off, so the list does not pass scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        notificationAdapter = new CatalogAdapter(notificationActivity);

        swipeRefreshLayout.setOnRefreshListener(new MultiCallback(26, this));
        loadNotifications();
    }

    public final void loadNotifications() {
        // post queues the runnable on the view's message queue, so it runs after the current call
        // returns instead of inline.
        swipeRefreshLayout.post(new NotificationRefreshRunnable(this, 0));
        // Built from the progress dialog with no further keys added.
        HashMap<String, String> data = RequestParams.createParams(progressDialog);

        new ApiRequest(notificationActivity, "https://admin.tutoring.example/mobileapp/getNotifications", data,
                new ActivityResponseHandler(19, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
