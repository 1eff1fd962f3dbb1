/*
 * Lists the quiz categories passed in the "child" intent extra as a JSON array string, three per
 * row, under a title taken from the "category" extra. Each entry becomes a QuizCategoryItem built
 * from its c_id, category, image, price and description, plus its optional childs array. The list
 * is handed to a CatalogAdapter along with the "type" extra.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.CatalogAdapter;

import app.model.QuizCategoryItem;

public class QuizActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ArrayList items;
    public QuizActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));

        activity = this;
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.quiz_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        try {
            String jsonStr = getIntent().getStringExtra("child");
            JSONArray categories = new JSONArray(jsonStr);

            // Any missing key or malformed JSON jumps to the catch. Items parsed so far stay in
            // the list, but no adapter is set, so the grid shows nothing.
            for (int i = 0; i < categories.length(); i++) {
                JSONObject json = categories.getJSONObject(i);
                // Stays null when the entry has no childs array.
                JSONArray children = null;
                if (json.has("childs")) {
                    children = json.getJSONArray("childs");
                }
                // "menu" is not used, but an entry without it is rejected
                json.getString("menu");
                items.add(new QuizCategoryItem(json.getString("c_id"), json.getString("category"),
                        json.getString("image"), json.getString("price"), json.getString("description"), children));
            }

            CatalogAdapter adapter = new CatalogAdapter(activity, getIntent().getStringExtra("type"));
            // The list is assigned to the adapter's public items field before the adapter is
            // attached to the grid.
            adapter.items = items;
            recyclerView.setAdapter(adapter);

        } catch (JSONException ex) {
            ex.printStackTrace();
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
