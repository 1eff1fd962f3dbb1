/*
 * Shows a two-column grid of book categories built from a JSON array passed in the "child" intent
 * extra. Each array element becomes a BookCategoryItem, and the list goes to a ContentAdapter
 * along with the "type" and "pdftype" extras. The window is marked secure before the layout is
 * set. The toolbar title comes from the "category" extra.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.ContentAdapter;

import app.model.BookCategoryItem;

public class PdfActivity extends BaseActivity {
    public PdfActivity pdfActivity;
    public RecyclerView recyclerView;
    public ArrayList items;
    /**
     * Starts as an empty string but is overwritten in onCreate, which can leave null if the extra
     * is absent.
     */
    public String pdfType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf);
        pdfType = getIntent().getStringExtra("pdftype");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        pdfActivity = this;
        items = new ArrayList();
        recyclerView = findViewById(R.id.rv_pdf);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        try {
            String fetchedData = getIntent().getStringExtra("child");
            JSONArray array = new JSONArray(fetchedData);
            // Declared outside the loop but assigned on both branches of every iteration, so no
            // element's child array carries over to the next.
            JSONArray childArray;

            for (int i = 0; i < array.length(); i++) {
                JSONObject innerObject = array.getJSONObject(i);

                // "childs" is optional; when it is absent, the BookCategoryItem gets a null child array.
                if (innerObject.has("childs")) {
                    childArray = innerObject.getJSONArray("childs");
                } else {
                    childArray = null;
                }
                // All six keys must be present, because getString throws JSONException on a
                // missing key. That abandons the whole loop, and no adapter gets set. For example,
                // with two elements where the second lacks "price", only the first item is added
                // and the grid stays empty.
                String cId = innerObject.getString("c_id");
                String category = innerObject.getString("category");
                String image = innerObject.getString("image");
                String menu = innerObject.getString("menu");
                String price = innerObject.getString("price");
                String description = innerObject.getString("description");

                items.add(new BookCategoryItem(cId, category, image, price, description, childArray));
            }

            // The adapter is built and attached only after every element has parsed, and the
            // extras "type" and "pdftype" reach it unchanged.
            ContentAdapter bookAdapter = new ContentAdapter(pdfActivity, getIntent().getStringExtra("type"),
                    pdfType);
            bookAdapter.items = items;
            recyclerView.setAdapter(bookAdapter);
        } catch (JSONException e) {
            // A malformed array or missing key is only logged, and the screen shows an empty grid.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to onBackPressed, then to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
