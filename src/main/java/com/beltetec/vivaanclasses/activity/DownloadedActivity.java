package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import app.listeners.DownloadedClickListener;

public class DownloadedActivity extends BaseActivity {
    public LinearLayout bookLayout, courseLayout, freePdfLayout;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        backButton = findViewById(R.id.backImage);
        bookLayout = findViewById(R.id.book);
        courseLayout = findViewById(R.id.course);
        freePdfLayout = findViewById(R.id.freepdf);

        backButton.setOnClickListener(new DownloadedClickListener(this, 0));
        bookLayout.setOnClickListener(new DownloadedClickListener(this, 1));
        courseLayout.setOnClickListener(new DownloadedClickListener(this, 2));
        freePdfLayout.setOnClickListener(new DownloadedClickListener(this, 3));
    }
}
