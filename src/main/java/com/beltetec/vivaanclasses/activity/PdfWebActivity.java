/*
 * Downloads the PDF at the intent's url extra once write access to storage is settled. onCreate
 * opens a horizontal progress dialog and then takes one of three paths: it starts the download at
 * once, explains the need in a dialog whose buttons go to StoragePermissionListener, or asks the
 * system for the permission. onRequestPermissionsResult resumes the same path after the user
 * answers. startDownload fills url, title and pdfId from the intent and hands this activity and
 * the url to PdfDownloadTask.
 */
package com.beltetec.vivaanclasses.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.beltetec.vivaanclasses.R;

import app.listeners.PdfDownloadTask;
import app.listeners.StoragePermissionListener;

import androidx.appcompat.app.AlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.utils.ProgressDialogHelper;

public class PdfWebActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public PDFView pdfView;

    public String pdfType = "";
    public String url = "";
    public String title = "";
    public String pdfId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is marked secure, so the downloaded pages cannot be captured in screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf_web);

        pdfType = getIntent().getStringExtra("pdftype");

        Log.d("PDF CAT","PDFCAT NAME   :  " + pdfType);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        // The dialog is a bar running from 0 to 100, so progress can be reported as a percentage.
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        pdfView = findViewById(R.id.pdfView);

        // From Android 13 (TIRAMISU) on, WRITE_EXTERNAL_STORAGE is no longer granted to apps, so
        // the check is skipped there and the download starts directly; on older versions the
        // download goes ahead here only if the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permition needed");
            builder.setMessage("For download pdf");
            builder.setPositiveButton("Ok", new StoragePermissionListener(this, 1));
            builder.setNegativeButton("No", new StoragePermissionListener(this, 0));
            builder.create().show();

        } else {
            // Request code 1 used here is handled by the first case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // The resulting URL is not used further.
        if (getIntent().getStringExtra("url").contains("https://drive.google.com")) {
            getIntent().getStringExtra("url");
        } else {
            try {
                URLEncoder.encode(getIntent().getStringExtra("url"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 23 are handled the same way; any other code falls through with no action.
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is interrupted, counts as a denial; a
                // denial dismisses the progress dialog so the screen does not keep waiting for a
                // download that never starts.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();

                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                break;

            case 23:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * The extras are read here rather than in onCreate, so url, title and pdfId stay empty until
     * storage access is settled.
     */
    public void startDownload() {

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        pdfId = getIntent().getStringExtra("id");
        Log.d("pdf id", pdfId + "   " + title);

        // The url is the task's only execute argument; the task also receives this activity in
        // both constructor parameters.
        new PdfDownloadTask(this, this).execute(new String[]{url});
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
