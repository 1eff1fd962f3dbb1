/*
 * Shows quizzes in a three-column grid, loaded from the server when the screen opens. loadQuizzes
 * shows the progress dialog and posts an empty parameter map to the quiz data endpoint. The reply
 * goes to an ActivityCallback built with code 0 and this activity. onCreate must assign
 * progressDialog, swipeRefresh and quizList before its first call to loadQuizzes, which uses all
 * three.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.ActivityCallback;

import app.response.ActivityResponseHandler;

import app.utils.ProgressDialogHelper;

public class QuizCategoryActivity extends BaseActivity {

    public AppCompatTextView messageText;
    public ArrayList quizList;
    public ProgressDialog progressDialog;
    public QuizCategoryActivity activity;
    public RecyclerView recyclerView;
    public RelativeLayout containerLayout;
    public SwipeRefreshLayout swipeRefresh;

    public final void loadQuizzes() {
        progressDialog.show();
        // The list is cleared only during a pull-to-refresh, so a refresh replaces the old
        // entries. The first load starts from the empty list created in onCreate.
        if (swipeRefresh.isRefreshing()) {
            quizList.clear();
        }
        HashMap<String, String> params = new HashMap();
        ApiRequest request = new ApiRequest(activity, "https://admin.coaching-app.example/mobileapp/getQuizData", params, new ActivityCallback(0, this));
        request.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Quiz");

        activity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        containerLayout = findViewById(R.id.containerLayout);
        messageText = findViewById(R.id.messageText);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        quizList = new ArrayList();
        recyclerView = findViewById(R.id.quiz_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        // The deselect view and the refresh gesture each get a handler built with code 22 and this
        // activity.
        findViewById(R.id.au_all_deselect).setOnClickListener(new ViewClickDispatcher(22, this));
        swipeRefresh.setOnRefreshListener(new ActivityResponseHandler(22, this));

        loadQuizzes();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
