/*
 * Shows downloaded courses in a two-column grid. CourseDatabase.loadDownloadedCourses fills the
 * static CommentItem.downloadedItems list, and that list is handed to a HistoryAdapter. The back
 * image's click goes to a ViewClickDispatcher built with this activity.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.catalog.HistoryAdapter;

import java.util.ArrayList;

import app.model.CommentItem;

import app.util.CourseDatabase;

public class DownloadedCourseActivity extends BaseActivity {


    public DownloadedCourseActivity activity;

    public RecyclerView courseList;
    public ArrayList<CommentItem> courses;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_course);
        activity = this;

        findViewById(R.id.backImage).setOnClickListener(new ViewClickDispatcher(13, this));

        courseList = findViewById(R.id.downloadList);
        courseList.setLayoutManager(new GridLayoutManager(this, 2));


        CourseDatabase db = CourseDatabase.getInstance(this);
        // Fills the shared list with the downloaded courses
        db.loadDownloadedCourses();
        // courses refers to the shared static list rather than a copy. Other screens that clear
        // and refill it, such as the book and free-PDF screens, change this adapter's data too.
        courses = CommentItem.downloadedItems;

        Log.d("Downloded size", "size   " + courses.size());
        HistoryAdapter adapter = new HistoryAdapter(activity, courses);
        courseList.setAdapter(adapter);
    }
}
