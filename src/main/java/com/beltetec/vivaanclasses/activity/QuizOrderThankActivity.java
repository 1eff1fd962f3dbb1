/*
 * Confirmation screen. The continue button goes to a ViewClickDispatcher holding this activity.
 * Leaving by the back key or the toolbar's up arrow opens HomeActivity in place of the default
 * back behavior.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import app.ui.events.ViewClickDispatcher;
import base.BaseActivity;

public class QuizOrderThankActivity extends BaseActivity {

    public QuizOrderThankActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_order_thank);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Confirmation");
        activity = QuizOrderThankActivity.this;
        findViewById(R.id.continueButton).setOnClickListener(new ViewClickDispatcher(25, QuizOrderThankActivity.this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(activity, HomeActivity.class);
        finish();
        startActivity(intent);
    }
}
