/*
 * Shows a single course in a two-column grid. The "course" intent extra is parsed as one JSON
 * object, turned into one CourseItem and handed to a CourseAdapter. That adapter is built with
 * level "0", empty category details and "course" as the pdf type. No network request is made, and
 * a JSON error just leaves the grid without an adapter.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CourseAdapter;
import base.BaseActivity;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;

import app.utils.ProgressDialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CourseItem;

public class CourseCategoryActivity extends BaseActivity {

    public CourseCategoryActivity context;
    public ArrayList courses;
    public RecyclerView courseList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Course");

        context = this;
        ProgressDialogHelper.createProgressDialog(this);

        courses = new ArrayList();
        courseList = findViewById(R.id.course_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        courseList.setLayoutManager(gridLayoutManager);
        try {
            // The "course" extra must be a JSON object string; each required key below throws
            // JSONException when missing, caught at the end.
            JSONObject object = new JSONObject(getIntent().getStringExtra("course"));
            JSONArray childObjectArray = null;
            // "childs" is optional; without it the item is built with null children.
            if (object.has("childs")) {
                childObjectArray = object.getJSONArray("childs");
            }

            // "menu" is required but not stored
            object.getString("menu");
            courses.add(new CourseItem(object.getString("c_id"), object.getString("category"),
                    object.getString("image"),
                    object.getString("price"),
                    object.getString("validity"),
                    object.getString("description"),
                    object.getString("is_paid"),
                    childObjectArray));

            // The empty strings sit where CourseActivity passes category, category name, price,
            // validity, description and paid flag from its intent; here only the item list carries
            // course data.
            CourseAdapter courseAdapter = new CourseAdapter(context, "0", "", "", "", "", "", "", "course");
            // items is set directly after construction, as in CourseActivity, before the adapter
            // is attached.
            courseAdapter.items = courses;
            courseList.setAdapter(courseAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes back, and the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
