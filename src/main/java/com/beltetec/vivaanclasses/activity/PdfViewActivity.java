package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.beltetec.vivaanclasses.R;

import e5.c_2;

import java.io.File;

import n2.d_2;

import pdf.PdfLoadListener;

public class PdfViewActivity extends AppCompatActivity {

    public PDFView pdfView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf_view);

        pdfView = findViewById(R.id.pdfView);
        String path = getIntent().getStringExtra("path");

        File file = new File(path);
        // Viewer configuration for the local file, then load it.
        d_2 configurator = new d_2(pdfView, new c_2(20, file));
        configurator.b = 0;
        configurator.c = true;
        configurator.d = new PdfLoadListener(this);
        configurator.e = 10;
        configurator.a();
    }
}
