/*
 * Shows the user's courses in a two-column grid. onCreate reads the "c_id" intent extra, puts it
 * into a parameter map from RequestParams.createParams, and sends the course request, with the
 * response going to an ActivityResponseHandler with code 18. Views such as noCourseText and the
 * SnackbarHelper are kept in public fields.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.request.RequestParams;

import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import app.response.ActivityResponseHandler;

public class MyCoursesActivity extends BaseActivity {
    public MyCoursesActivity myCoursesActivity;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public RelativeLayout rootLayout;
    public SnackbarHelper messageHelper;
    public AppCompatTextView noCourseText;
    public ArrayList courses;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Course");
        myCoursesActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        // Same SnackbarHelper code, 24, as the login screen.
        messageHelper = new SnackbarHelper(24);
        rootLayout = findViewById(R.id.rootLayout);
        noCourseText = findViewById(R.id.tv_no_course);
        courses = new ArrayList();
        recyclerView = findViewById(R.id.rv_courses);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        HashMap<String, String> data = RequestParams.createParams(progressDialog);
        // If the intent has no "c_id" extra, getStringExtra returns null and the map stores a null
        // value under that key.
        data.put("c_id", getIntent().getStringExtra("c_id"));

        new ApiRequest(myCoursesActivity, "https://admin.tutoring.example/mobileapp/getMyCourses", data,
                new ActivityResponseHandler(18, this)).execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Up goes to onBackPressed before the default handling runs.
        return super.onOptionsItemSelected(item);
    }
}
