/*
 * Lists the child courses of one category in a two-column grid, building CourseItem objects from
 * the JSON array passed as the "child" extra. At level "1" it also shows a payment bar. The
 * intent's price goes on the unlock button and each child's id is collected into cartItems. The
 * unlock button hides once any child is paid, and continue shows only while CartDatabase reports
 * course-cart entries. onRestart repeats that check and redraws the grid. Both buttons go to
 * CourseCheckoutClickListener, index 0 for continue and 1 for unlock.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CourseAdapter;
import app.listeners.CourseCheckoutClickListener;
import base.BaseActivity;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;

import app.utils.ProgressDialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CourseItem;

import database.CartDatabase;

public class CourseActivity extends BaseActivity {

    public CourseActivity context;

    public ArrayList courseItems;
    public RecyclerView courseList;
    /**
     * paidStatus changes from "0" to "1" as soon as one child is paid; price stays "0" unless the
     * level is "1".
     */
    public String paidStatus = "0", price = "0";
    public LinearLayout buttonLayout;

    public CartDatabase dataStore;
    public AppCompatButton unlockButton, continueButton;
    public JSONArray cartItems;
    public CourseAdapter courseAdapter;

    public String pdfType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        pdfType = getIntent().getStringExtra("pdftype");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        context = this;
        ProgressDialogHelper.createProgressDialog(this);
        context.getSharedPreferences("vidhyahub_shared", MODE_PRIVATE).edit().apply();
        dataStore = new CartDatabase(context);
        courseItems = new ArrayList();
        courseList = findViewById(R.id.course_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        courseList.setLayoutManager(gridLayoutManager);
        cartItems = new JSONArray();
        buttonLayout = findViewById(R.id.button_layout);
        unlockButton = findViewById(R.id.payment_button);
        continueButton = findViewById(R.id.continue_button);
        try {
            // A malformed array or any missing key below throws JSONException, which skips the
            // rest of this block, including creating and attaching the adapter.
            JSONArray childArray = new JSONArray(getIntent().getStringExtra("child"));

            // Only level "1" screens carry a price for unlocking the whole course.
            if (getIntent().getStringExtra("level").equals("1")) {
                price = getIntent().getStringExtra("price");
                unlockButton.setText("Unlock full course in ₹ " + price);
            }

            for (int i = 0; i < childArray.length(); i++) {
                JSONObject childObject = childArray.getJSONObject(i);
                if (getIntent().getStringExtra("level").equals("1")) {
                    // Each entry is a one-key object, so children "12" and "15" give
                    // [{"course_cat_id":"12"},{"course_cat_id":"15"}].
                    cartItems.put(new JSONObject().put("course_cat_id", childObject.getString("c_id")));
                }
                // org.json's getString turns a JSON null into the string "null", so any other
                // value, even "0", counts as paid. For example, children with is_paid null, null
                // and "1" set paidStatus to "1".
                if (!childObject.getString("is_paid").equals("null")) {
                    paidStatus = "1";
                }
                JSONArray childObjectArray = null;
                // "childs" is optional; without it the CourseItem gets null for its children.
                if (childObject.has("childs")) {
                    childObjectArray = childObject.getJSONArray("childs");
                }

                // "menu" is required but not stored
                childObject.getString("menu");
                courseItems.add(new CourseItem(childObject.getString("c_id"),
                        childObject.getString("category"),
                        childObject.getString("image"),
                        childObject.getString("price"),
                        childObject.getString("validity"),
                        childObject.getString("description"),
                        childObject.getString("is_paid"),
                        childObjectArray));
            }

            courseAdapter = new CourseAdapter(context, getIntent().getStringExtra("level"),
                    getIntent().getStringExtra("category"),
                    getIntent().getStringExtra("category_name"),
                    getIntent().getStringExtra("price"),
                    getIntent().getStringExtra("validity"),
                    getIntent().getStringExtra("description"),
                    getIntent().getStringExtra("is_paid"),
                    pdfType
            );
            // items is assigned directly rather than passed to the constructor, so the adapter and
            // this activity share the same list.
            courseAdapter.items = courseItems;
            courseList.setAdapter(courseAdapter);
            // Button visibility is managed only at level "1"; at other levels the button layout
            // keeps whatever visibility the layout file gives it.
            if (getIntent().getStringExtra("level").equals("1")) {
                updateButtonVisibility();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        continueButton.setOnClickListener(new CourseCheckoutClickListener(this,0));

        unlockButton.setOnClickListener(new CourseCheckoutClickListener(this,1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // hasExtra guards the level lookup, and the refresh is limited to level "1" to match what
        // onCreate set up.
        if (getIntent().hasExtra("level")) {
            if (getIntent().getStringExtra("level").equals("1")) {
                // The grid is redrawn from the same courseItems list; no new data is parsed or
                // loaded.
                courseAdapter.notifyDataSetChanged();
                updateButtonVisibility();
            }
        }
    }

    /**
     * Always shows the bar, then toggles the two buttons independently. With 2 cart entries and
     * paidStatus "0" both buttons show. With 0 entries and paidStatus "1" the bar is visible but
     * both buttons are gone.
     */
    public final void updateButtonVisibility() {

        buttonLayout.setVisibility(View.VISIBLE);
        if (dataStore.getCourseCartCount() == 0) {
            continueButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
        }

        if (paidStatus.equals("1")) {
            unlockButton.setVisibility(View.GONE);
        } else {
            unlockButton.setVisibility(View.VISIBLE);
        }

    }

}
