/*
 * Lists mock-test categories in a three-column grid. onCreate wires pull-to-refresh to
 * ActivityResponseHandler code 17 and the back button to ViewClickDispatcher code 18, then calls
 * loadMockData. loadMockData shows the progress dialog and requests the mock data with an empty
 * parameter map, with the response going to a MultiCallback with code 25.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.welrano.callback.MultiCallback;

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

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import app.response.ActivityResponseHandler;

public class MockCategoryActivity extends BaseActivity {
    public MockCategoryActivity mockCategoryActivity;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public AppCompatTextView errorText;
    /**
     * Raw list shared with the response handling; it is cleared only in loadMockData.
     */
    public ArrayList mockItems;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mock Test");
        mockCategoryActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        errorLayout = findViewById(R.id.rl_error);
        errorText = findViewById(R.id.error_message);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        mockItems = new ArrayList();
        recyclerView = findViewById(R.id.rv_test);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        swipeRefreshLayout.setOnRefreshListener(new ActivityResponseHandler(17, this));

        findViewById(R.id.btnBack).setOnClickListener(new ViewClickDispatcher(18, this));
        loadMockData();
    }

    public final void loadMockData() {
        progressDialog.show();

        // The list is cleared only during a pull-to-refresh; on the first call from onCreate it is
        // still the empty list created there.
        if (swipeRefreshLayout.isRefreshing()){
            mockItems.clear();
        }

        // Unlike the other screens, this map is not built by RequestParams.createParams, so it is
        // sent empty.
        HashMap<String, String> data = new HashMap<>();
        new ApiRequest(mockCategoryActivity, "https://admin.tutoring.example/mobileapp/getMockData", data,
                new MultiCallback(25, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
