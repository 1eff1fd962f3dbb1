/*
 * onCreate does all the work: it titles the toolbar from the "category" extra, parses the "child"
 * array into VideoCategoryItem objects and gives them to a VideoCategoryBookAdapter built with the
 * one-argument constructor. Nothing is fetched from the network, and the entries come only through
 * the intent.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.VideoCategoryBookAdapter;
import app.model.VideoCategoryItem;
import base.BaseActivity;

/**
 * The sub-categories of a video category, passed as a JSON string in the "child" extra, in the
 * same two-column grid as the categories; a tap opens a deeper level or the videos.
 */
public class VideoActivity extends BaseActivity {

    public VideoActivity activity;
    public RecyclerView recyclerView;
    public ArrayList<VideoCategoryItem> items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));

        activity = this;
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.videoRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Each entry is read as the category list reads it: c_id, category, image and menu are
        // required, "childs" is optional.
        try {
            JSONArray children = new JSONArray(getIntent().getStringExtra("child"));
            // A JSONException on any entry ends the loop and skips the adapter, so the grid stays
            // empty even if earlier entries parsed correctly.
            for (int i = 0; i < children.length(); i++) {
                JSONObject json = children.getJSONObject(i);
                // childs stays null when the key is absent, and the item is then built with that
                // null.
                JSONArray childs = json.has("childs") ? json.getJSONArray("childs") : null;
                json.getString("menu");
                items.add(new VideoCategoryItem(json.getString("c_id"), json.getString("category"),
                        json.getString("image"), childs));
            }
            VideoCategoryBookAdapter adapter = new VideoCategoryBookAdapter(activity);
            // items is assigned to the adapter's field after construction and before setAdapter,
            // so the first layout already sees the full list.
            adapter.items = items;
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
