/*
 * Handles taps on a PdfAdapter row, reading the row's PdfItem from the owner's items at the
 * holder's current position. Kinds 0 and 1 (the open button and the image, as wired by
 * PdfItemHolder) open PdfWebActivity with the title, url, pdf type and category id. Kind 2 (the
 * download icon) first checks storage permissions on older Android. It then shows a spinner,
 * enqueues a DownloadManager request, and starts a DownloadProgressTracker on a new thread with
 * the download id, the manager and the spinner.
 */
package app.catalog;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.beltetec.vivaanclasses.activity.PdfWebActivity;

import androidx.core.content.ContextCompat;

import downloads.DownloadProgressTracker;

import app.model.PdfItem;

import app.network.ApiRequest;

import androidx.core.app.ActivityCompat;

public final class PdfActionListener
implements View.OnClickListener {

    /**
     * Which tapped view this listener serves; 0 and 1 run the same steps, and any other value
     * downloads.
     */
    public final int kind;
    public final PdfItemHolder holder;

    public PdfActionListener(PdfItemHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PdfItemHolder pdfItemHolder = this.holder;
        switch (this.kind) {
            case 0: {
                PdfItem pdfItem = (PdfItem)pdfItemHolder.owner.items.get(pdfItemHolder.getPosition());
                // startsWith("http") already matches https urls, so only urls without an http
                // prefix take the relative branch. For example, "files/a.pdf" is prefixed with the
                // host, while an https url is passed unchanged.
                boolean isHttp = pdfItem.url.startsWith("http");
                String title = pdfItem.title;
                String url = pdfItem.url;
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                // relative paths are resolved against the admin host
                if (!isHttp && !url.startsWith("https")) {
                    Intent intent = new Intent(pdfAdapter.context, PdfWebActivity.class);
                    intent.putExtra("title", title);
                    // Unlike the absolute-url branch below, this intent carries no type extra.
                    intent.putExtra("url", "https://admin.coaching.example/".concat(url));
                    intent.putExtra("pdftype", pdfAdapter.pdfType);
                    intent.putExtra("id", pdfAdapter.categoryId);
                    pdfAdapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(pdfAdapter.context, PdfWebActivity.class);
                    intent.putExtra("type", pdfAdapter.type);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("pdftype", pdfAdapter.pdfType);
                    intent.putExtra("id", pdfAdapter.categoryId);
                    pdfAdapter.context.startActivity(intent);
                }
                return;
            }
            // Same steps as kind 0, for the image view.
            case 1: {
                PdfItem pdfItem = (PdfItem)pdfItemHolder.owner.items.get(pdfItemHolder.getPosition());
                boolean isHttp = pdfItem.url.startsWith("http");
                String title = pdfItem.title;
                String url = pdfItem.url;
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                if (!isHttp && !url.startsWith("https")) {
                    Intent intent = new Intent(pdfAdapter.context, PdfWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", "https://admin.coaching.example/".concat(url));
                    intent.putExtra("pdftype", pdfAdapter.pdfType);
                    intent.putExtra("id", pdfAdapter.categoryId);
                    pdfAdapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(pdfAdapter.context, PdfWebActivity.class);
                    intent.putExtra("type", pdfAdapter.type);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("pdftype", pdfAdapter.pdfType);
                    intent.putExtra("id", pdfAdapter.categoryId);
                    pdfAdapter.context.startActivity(intent);
                }
                return;
            }
            default: {
                // Below Android 12 (S), both read and write storage permissions must be granted
                // before a download starts.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    PdfAdapter pdfAdapter = pdfItemHolder.owner;
                    if (ContextCompat.checkSelfPermission(pdfAdapter.context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(pdfAdapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The owner's context must be a PdfWebActivity for this cast. The request
                        // uses code 100, and the tap ends here, so after granting the user taps
                        // again to download.
                        ActivityCompat.requestPermissions((PdfWebActivity)pdfItemHolder.owner.context,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                        return;
                    }
                }
                PdfAdapter pdfAdapter = pdfItemHolder.owner;
                PdfItem pdfItem = (PdfItem)pdfAdapter.items.get(pdfItemHolder.getPosition());
                Context context = pdfAdapter.context;
                // The spinner cannot be cancelled by the user; it is handed to the tracker thread
                // below.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Downloading PDF...0%");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The item url always gets the host prefix in this branch, unlike the open
                // branches, and is then passed through ApiRequest.url before parsing.
                Uri uri = Uri.parse(ApiRequest.url("https://admin.coaching.example/" + pdfItem.url));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDescription("Study Point App");
                String title = pdfItem.title;
                request.setTitle(title);
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file name is the current time in milliseconds, a dash and the title, so
                // repeated downloads of one title get distinct names. For example, title Notes at
                // time 123 gives 123-Notes.pdf in the public Downloads folder.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        System.currentTimeMillis() + "-" + title + ".pdf");
                DownloadManager downloadManager = (DownloadManager)context.getSystemService("download");
                // enqueue returns at once with an id. The id and the manager go to the tracker so
                // it can look up this download.
                long downloadId = downloadManager.enqueue(request);
                new Thread(new DownloadProgressTracker(pdfItemHolder, downloadId, downloadManager, progressDialog)).start();
                // The add and remove cart buttons get their listeners again here (the holder has
                // set them already).
                pdfItemHolder.removeButton.setOnClickListener(new PdfCartClickListener(pdfItemHolder, 0));
                pdfItemHolder.addButton.setOnClickListener(new PdfCartClickListener(pdfItemHolder, 1));
                return;
            }
        }
    }
}
