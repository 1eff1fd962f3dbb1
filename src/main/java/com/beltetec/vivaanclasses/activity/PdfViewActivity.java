/*
 * Displays a PDF stored on the device, taking the file path from the intent's path extra and
 * rendering it with PDFView from the first page, with swipe paging.
 */
package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.beltetec.vivaanclasses.R;


import java.io.File;


import app.pdfload.PdfLoadListener;

public class PdfViewActivity extends AppCompatActivity {

    public PDFView pdfView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the layout, so the pages cannot be captured in screenshots or
        // shown on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf_view);

        pdfView = findViewById(R.id.pdfView);
        String path = getIntent().getStringExtra("path");

        File file = new File(path);
        // Viewer configuration for the local file, then load it.
        pdfView.fromFile(file).defaultPage(0).enableSwipe(true).onLoad(new PdfLoadListener(this)).spacing(10).load();
    }
}
