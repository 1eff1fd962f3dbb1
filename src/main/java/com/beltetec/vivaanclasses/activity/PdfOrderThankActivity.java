/*
 * Shows the confirmation screen after a PDF order and sends every way back to HomeActivity. The
 * toolbar up arrow calls onBackPressed, which is overridden to open the home screen instead of
 * returning to the earlier screens.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import app.ui.events.ViewClickDispatcher;

public class PdfOrderThankActivity extends AppCompatActivity {
    public PdfOrderThankActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_order_thank);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Confirmation");

        activity = PdfOrderThankActivity.this;

        findViewById(R.id.gotoAccount).setOnClickListener(new ViewClickDispatcher(21, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Going back from the thank page leads to the home screen.
        Intent intent = new Intent(activity, HomeActivity.class);
        // Finishing first drops this page from the back stack, so pressing Back on the home screen
        // does not bring the confirmation up again.
        finish();
        startActivity(intent);
    }
}
