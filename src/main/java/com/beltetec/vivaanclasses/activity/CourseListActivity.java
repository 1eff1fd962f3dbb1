/*
 * Lists the courses of one category in three vertical RecyclerViews, backed by the quizzes, pdfs
 * and videos lists, under a toolbar titled with the "category" extra. loadCourses empties the
 * lists, shows the progress dialog and posts the "c_id" extra to getCourseList. The reply goes to
 * an ActivityResponseHandler that holds this activity. The load runs on create and again on every
 * restart. Swipe-to-refresh goes to a MultiCallback, and four buttons each get a
 * CourseListClickListener with their own index.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.welrano.callback.MultiCallback;

import app.listeners.CourseListClickListener;

import app.response.ActivityResponseHandler;

import base.BaseActivity;

import app.utils.ProgressDialogHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseListActivity extends BaseActivity {

    public CourseListActivity activity;
    public RecyclerView quizRecycler, pdfRecycler, videoRecycler;

    public AppCompatTextView titleText;
    public RelativeLayout emptyLayout;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * These are raw ArrayLists that are filled outside this class. They are emptied at the start
     * of every load, so repeated loads begin from empty lists.
     */
    public ArrayList quizzes;
    public ArrayList pdfs;
    public ArrayList videos;

    public ProgressDialog progressDialog;

    public LinearLayout contentLayout;

    /**
     * Holds the "pdftype" extra; the "" default is overwritten with null when the Intent lacks it.
     */
    public String pdfType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        pdfType = getIntent().getStringExtra("pdftype");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        activity = this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);

        emptyLayout = findViewById(R.id.layoutNoData);
        titleText = findViewById(R.id.title);
        contentLayout = findViewById(R.id.content);

        swipeRefresh = findViewById(R.id.swipe);

        quizzes = new ArrayList<>();
        pdfs = new ArrayList<>();
        videos = new ArrayList<>();
        quizRecycler = findViewById(R.id.couseList);
        pdfRecycler = findViewById(R.id.dataList);
        videoRecycler = findViewById(R.id.testSeriesList);
        // Nested scrolling is turned off for all three lists, so none of them coordinates its own
        // scrolling with a scrolling parent.
        quizRecycler.setNestedScrollingEnabled(false);
        pdfRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setNestedScrollingEnabled(false);
        quizRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        pdfRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        videoRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        swipeRefresh.setOnRefreshListener(new MultiCallback(19, this));
        // Indexes 0 to 3 go, in order, to the btnBack, coursePending, coursePurchased and
        // viewOldCourse views, each with this activity.
        findViewById(R.id.btnBack).setOnClickListener(new CourseListClickListener(this, 0));
        findViewById(R.id.coursePending).setOnClickListener(new CourseListClickListener(this, 1));
        findViewById(R.id.coursePurchased).setOnClickListener(new CourseListClickListener(this, 2));

        findViewById(R.id.viewOldCourse).setOnClickListener(new CourseListClickListener(this, 3));

        loadCourses();
    }

    public final void loadCourses() {
        progressDialog.show();
        // The lists are cleared before the request is sent, so the reply lands in empty lists on
        // the first load and on every reload.
        quizzes.clear();
        pdfs.clear();
        videos.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("c_id", getIntent().getStringExtra("c_id"));
        String url = "https://admin.coaching.example/mobileapp/getCourseList";
        new ApiRequest(activity, url, params, new ActivityResponseHandler(12, this)).execute();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadCourses();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow triggers back, and super still supplies the returned value.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
