/*
 * Polls DownloadManager every 500 ms for one download id and turns bytes done over total size into
 * a percentage. Each percentage is posted to the holder's itemView, so the dialog is updated on
 * the UI thread. The loop ends when the status is successful or failed, when the query finds no
 * row, or when the thread is interrupted; the dismiss is always posted after the loop. It must run
 * off the main thread because it sleeps between polls.
 */
package downloads;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.database.Cursor;

import app.catalog.PdfItemHolder;

/**
 * Runs on its own thread after a PDF download is queued: polls the DownloadManager for the
 * download's progress and shows it as "Downloading PDF...N%" in the dialog, on the row's UI
 * thread. The dialog is dismissed once the download has succeeded, failed or is gone.
 */
public final class DownloadProgressTracker implements Runnable {

    public final PdfItemHolder holder;
    public final long downloadId;
    public final DownloadManager downloadManager;
    public final ProgressDialog progressDialog;

    public DownloadProgressTracker(PdfItemHolder holder, long downloadId, DownloadManager downloadManager,
                                   ProgressDialog progressDialog) {
        this.holder = holder;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        boolean downloading = true;
        while (downloading) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // A null cursor or no row means the id matches no download, so polling stops and the
            // dialog is dismissed.
            if (cursor == null || !cursor.moveToFirst()) {
                downloading = false;
            } else {
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    downloading = false;
                }
                // A total that is not positive (size not yet known) shows 0%. For example,
                // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setMessage("Downloading PDF..." + percent + "%");
                    }
                });
            }
            if (cursor != null) {
                cursor.close();
            }
            // It sleeps only when another poll follows, so the dismiss is posted without delay
            // once the download ends.
            if (downloading) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    downloading = false;
                }
            }
        }
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
}
