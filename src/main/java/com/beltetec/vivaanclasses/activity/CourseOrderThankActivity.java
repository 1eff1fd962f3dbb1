/*
 * Confirmation screen with a "Confirmation" toolbar. Its done button's click goes to a
 * ViewClickDispatcher built with this activity. Both the back key and the toolbar's up arrow open
 * HomeActivity instead of returning to the previous screen.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

public class CourseOrderThankActivity extends BaseActivity {

    public CourseOrderThankActivity activity;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_order_thank);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Confirmation");
        activity = this;

        findViewById(R.id.doneBt).setOnClickListener(new ViewClickDispatcher(11, this));
    }

    @Override
    public final void onBackPressed() {
        // The Intent is built first and started right after finish(). finish() removes this screen
        // from the back stack, so going back from Home does not return to the confirmation.
        Intent intent = new Intent(activity, HomeActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow calls the overridden onBackPressed, so it also opens HomeActivity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
