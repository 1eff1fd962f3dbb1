/*
 * Shows the free PDFs saved in the local FREEPDF_PDF table as a two-column grid. onCreate reads
 * every row through CourseDatabase into the static CommentItem.downloadedItems list and gives that
 * same list to a HistoryAdapter. The back image's click goes to a ViewClickDispatcher.
 */
package com.beltetec.vivaanclasses.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.catalog.HistoryAdapter;

import java.util.ArrayList;

import app.model.CommentItem;

import app.util.CourseDatabase;

public class DownloadedFreePdfActivity extends BaseActivity {

    public DownloadedFreePdfActivity activity;

    public RecyclerView pdfList;
    public ArrayList<CommentItem> pdfs;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_free_pdf);
        activity = this;

        findViewById(R.id.backImage).setOnClickListener(new ViewClickDispatcher(14, this));

        pdfList = findViewById(R.id.downloadList);
        pdfList.setLayoutManager(new GridLayoutManager(this, 2));


        CourseDatabase db = CourseDatabase.getInstance(this);
        // Refill the shared list with the downloaded free PDFs, newest first
        CommentItem.downloadedItems.clear();
        // Columns 2, 3, 4 and 6 are read by position and passed in that order to the CommentItem
        // constructor, the same layout the book screen uses for BOOK_PDF.
        Cursor cursor = db.getReadableDatabase().rawQuery(" SELECT * FROM FREEPDF_PDF ORDER BY id DESC  ", null);
        // For an empty table moveToFirst returns false, so the loop is skipped and the grid shows
        // nothing.
        if (cursor.moveToFirst() && cursor.getCount() != 0) {
            while (!cursor.isAfterLast()) {
                String imageUrl = cursor.getString(2);
                String title = cursor.getString(3);
                String pdfPath = cursor.getString(4);
                String serverId = cursor.getString(6);
                CommentItem item = new CommentItem(imageUrl, title, pdfPath, serverId);
                CommentItem.downloadedItems.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // pdfs is the shared static list itself. If another downloaded screen later refills
        // CommentItem.downloadedItems, this adapter's contents change with it.
        pdfs = CommentItem.downloadedItems;


        Log.d("Downloded size", "size   " + pdfs.size());
        HistoryAdapter adapter = new HistoryAdapter(activity, pdfs);
        pdfList.setAdapter(adapter);
    }
}
