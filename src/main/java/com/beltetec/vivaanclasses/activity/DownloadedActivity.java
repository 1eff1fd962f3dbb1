/*
 * Menu screen for downloaded content: a back image and three layouts each get a
 * DownloadedClickListener built with this activity and their own index.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import app.listeners.DownloadedClickListener;

public class DownloadedActivity extends BaseActivity {
    public LinearLayout coursesLayout, freePdfsLayout, booksLayout;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        backButton = findViewById(R.id.backImage);
        coursesLayout = findViewById(R.id.book);
        freePdfsLayout = findViewById(R.id.course);
        booksLayout = findViewById(R.id.freepdf);

        // The indexes follow the view ids: 0 is backImage, 1 is book, 2 is course and 3 is
        // freepdf.
        backButton.setOnClickListener(new DownloadedClickListener(this, 0));
        coursesLayout.setOnClickListener(new DownloadedClickListener(this, 1));
        freePdfsLayout.setOnClickListener(new DownloadedClickListener(this, 2));
        booksLayout.setOnClickListener(new DownloadedClickListener(this, 3));
    }
}
