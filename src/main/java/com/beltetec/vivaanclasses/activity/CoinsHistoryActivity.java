/*
 * Shows the user's coin history. onCreate sets up the toolbar, the labels and a list with nested
 * scrolling turned off, creates a HistoryAdapter, and immediately requests the history from the
 * server. The reply is handed to MultiCallback with code 16. historyItems, historyAdapter and the
 * labels are public fields, and nothing in this class fills them after onCreate.
 */
package com.beltetec.vivaanclasses.activity;

import app.catalog.HistoryAdapter;
import base.BaseActivity;
import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.request.RequestParams;

import app.network.ApiRequest;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

public class CoinsHistoryActivity extends BaseActivity {

    public CoinsHistoryActivity context;
    public RelativeLayout layout;
    public ProgressDialog progressDialog;

    public RecyclerView historyList;
    public SnackbarHelper utils;
    public ArrayList historyItems;
    public HistoryAdapter historyAdapter;
    public AppCompatTextView balanceLabel, emptyLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Coins History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        utils = new SnackbarHelper(24);
        layout = findViewById(R.id.layout);
        balanceLabel = findViewById(R.id.balance);
        emptyLabel = findViewById(R.id.coins_total);
        historyItems = new ArrayList();
        historyList = findViewById(R.id.history_list);
        // Nested scrolling is off so the list scrolls with its parent layout instead of separately
        // inside it.
        historyList.setNestedScrollingEnabled(false);

        historyAdapter = new HistoryAdapter(context);

        // No keys are added, so the request carries only what createParams puts in the map.
        HashMap params = RequestParams.createParams(progressDialog);
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/getCoinsHistory", params, new MultiCallback(16, this));
        apiRequest.execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow maps to back navigation, then the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
