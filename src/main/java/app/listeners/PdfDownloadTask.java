/*
 * Downloads a file over HTTP on a background thread into the app's internal files directory and
 * shows the percent done in the PDF screen's progress dialog. On the main thread it then records
 * the saved file in one of three SQLite tables, chosen by the screen's pdfType, and opens it in
 * the screen's PDFView. The background step returns either the saved path or an error text, and
 * the main-thread step tells them apart by checking whether the string names an existing file. The
 * raw AsyncTask overrides cast their arguments and forward to the typed methods below.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.model.CommentItem;
import app.pdfload.PdfLoadListener;
import app.network.ApiRequest;
import app.util.CourseDatabase;
import com.github.barteksc.pdfviewer.PDFView;
import com.beltetec.vivaanclasses.activity.PdfWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;

public final class PdfDownloadTask extends AsyncTask {
    /**
     * The screen supplies the url, title, pdfId, pdfType, progress dialog and PDF view that the
     * main-thread steps read.
     */
    public final PdfWebActivity activity;

    /**
     * The files directory of this context is where each download is written.
     */
    public final Context context;

    public PdfDownloadTask(PdfWebActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.doInBackground((String[]) params);
    }

    @Override
    public final void onPostExecute(Object result) {
        this.onPostExecute((String) result);
    }


    /**
     * Only urls[0] is used, and any further arguments are ignored.
     */
    protected String doInBackground(String... urls) {
        String url = urls[0];
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The local file name is guessed from the raw URL with its extension. A file already saved
        // under the same name is overwritten, because FileOutputStream truncates by default.
        String fileName = URLUtil.guessFileName(url, null, extension);
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // The connection opens the address returned by ApiRequest.url, while the file name
            // above comes from the raw argument.
            URL serverUrl = new URL(ApiRequest.url(urls[0]));
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.connect();
            // Any status other than 200 returns a message such as "Server returned HTTP 404 Not
            // Found" instead of a path. onPostExecute then treats it as a failure, because no such
            // file exists.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " +
                        connection.getResponseCode() + " " + connection.getResponseMessage();
            }
            // This is -1 when the server sends no length, and then no progress is published at
            // all.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(context.getFilesDir() + "/" + fileName);
            Log.d("doInBackground ", "doInBackground exe  " + context.getFilesDir() + "/" + fileName);
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Cancelling stops the copy between chunks. AsyncTask then calls onCancelled
                // instead of onPostExecute, so the null returned here is never stored or loaded.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0)
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a read error, is returned as its text and
            // reaches the same failure branch as a bad status code.
            return e.toString();
        } finally {
            // Errors while closing the streams are swallowed, so the connection below is still
            // disconnected.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
        // This is the same path the stream wrote to, and it is what onPostExecute checks with
        // isFile.
        return context.getFilesDir() + "/" + fileName;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // The values come from publishProgress above as an Integer array, so the cast holds and
        // progress[0] is a percent from 0 to 100.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        Log.d("ptg", "onProgressUpdate: " + progress[0]);
        activity.progressDialog.setProgress(progress[0]);
    }

    /**
     * Runs on the main thread. A saved file is stored as pdf_path, and duplicates are detected by
     * activity.url; an error text is neither stored nor loaded. With a null pdfType nothing is
     * recorded or loaded, and the progress dialog stays up.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Error texts from doInBackground fail this check, so the dialog is dismissed, a short
        // toast is shown, and nothing is recorded or loaded.
        if (!new File(result).isFile()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The download URL is stored in the image_url column, the saved path in pdf_path, and the
        // screen's pdfId as text in server_id.
        CommentItem download = new CommentItem(activity.url, activity.title, result, activity.pdfId.toString());
        SQLiteOpenHelper helper = CourseDatabase.getInstance(activity);
        String pdfType = activity.pdfType;
        if (pdfType != null) {
            // Each PDF type is stored in its own table; a PDF is only added when its URL is not stored yet
            switch (pdfType) {
                case "course":
                    String coursePdfUrl = activity.url;
                    SQLiteDatabase courseDb = helper.getReadableDatabase();

                    boolean isNewCoursePdf = true;

                    // Every row is read. The descending order does not change the outcome, because
                    // the loop checks all rows before deciding.
                    Cursor courseCursor = courseDb.rawQuery(" SELECT * FROM COURSE_PDF ORDER BY id DESC  ", null);

                    // An empty table makes moveToFirst false, and the outer else below inserts the
                    // row directly.
                    if (courseCursor.moveToFirst()) {
                        if (courseCursor.getCount() != 0) {
                            while (courseCursor.isAfterLast() == false) {
                                // Columns are read by position, and only position 2, the stored
                                // URL, takes part in the duplicate test.
                                int status = courseCursor.getInt(1);
                                String imageUrl = courseCursor.getString(2);
                                String title = courseCursor.getString(3);
                                String pdfPath = courseCursor.getString(4);
                                String updatedOn = courseCursor.getString(5);

                                try {
                                    // The parsed date is discarded. Parse failures and null dates
                                    // are caught so that one bad row does not end the scan.
                                    CourseDatabase.dateFormat.parse(updatedOn);
                                } catch (ParseException e1) {
                                } catch (NullPointerException e2) {
                                }

                                // A match on any row marks the PDF as known, but the loop keeps
                                // going to the last row.
                                if (imageUrl.equals(coursePdfUrl)) {
                                    isNewCoursePdf = false;
                                }
                                courseCursor.moveToNext();
                            }

                            // An insert and its toast happen only when no row held this URL. A
                            // duplicate is still opened below, just without a new row or toast.
                            if (isNewCoursePdf) {

                                Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                                SQLiteDatabase writableDb = helper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("image_url", download.imageUrl);
                                contentValues.put("title", download.title);
                                contentValues.put("pdf_path", download.pdfPath);
                                // New rows start with an empty deleted value.
                                contentValues.put("deleted", "");
                                contentValues.put("server_id", download.serverId);
                                writableDb.insert("COURSE_PDF", null, contentValues);
                            }
                        } else {
                            Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                            SQLiteDatabase writableDb = helper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("image_url", download.imageUrl);
                            contentValues.put("title", download.title);
                            contentValues.put("pdf_path", download.pdfPath);
                            contentValues.put("deleted", "");
                            contentValues.put("server_id", download.serverId);
                            writableDb.insert("COURSE_PDF", null, contentValues);
                        }
                    } else {
                        Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                        SQLiteDatabase writableDb = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("image_url", download.imageUrl);
                        contentValues.put("title", download.title);
                        contentValues.put("pdf_path", download.pdfPath);
                        contentValues.put("deleted", "");
                        contentValues.put("server_id", download.serverId);
                        writableDb.insert("COURSE_PDF", null, contentValues);


                    }
                    // The cursor is closed only after the scan and any insert are done.
                    courseCursor.close();
                    break;
                case "freepdf":
                    String freePdfUrl = activity.url;
                    SQLiteDatabase freePdfDb = helper.getReadableDatabase();
                    boolean isNewFreePdf = true;
                    // This is the same duplicate scan as the course branch, run against
                    // FREEPDF_PDF.
                    Cursor freePdfCursor = freePdfDb.rawQuery(" SELECT * FROM FREEPDF_PDF ORDER BY id DESC  ", null);

                    if (freePdfCursor.moveToFirst()) {
                        if (freePdfCursor.getCount() != 0) {
                            while (freePdfCursor.isAfterLast() == false) {

                                int status = freePdfCursor.getInt(1);
                                String imageUrl = freePdfCursor.getString(2);
                                String title = freePdfCursor.getString(3);
                                String pdfPath = freePdfCursor.getString(4);
                                String updatedOn = freePdfCursor.getString(5);

                                try {
                                    CourseDatabase.dateFormat.parse(updatedOn);
                                } catch (ParseException e1) {
                                } catch (NullPointerException e2) {
                                }

                                // Position 2 holds the stored URL here too, so the same URL may
                                // exist once in each table but only once within FREEPDF_PDF.
                                if (imageUrl.equals(freePdfUrl)) {
                                    isNewFreePdf = false;
                                }
                                freePdfCursor.moveToNext();
                            }

                            if (isNewFreePdf) {

                                Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                                SQLiteDatabase writableDb = helper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("image_url", download.imageUrl);
                                contentValues.put("title", download.title);
                                contentValues.put("pdf_path", download.pdfPath);
                                contentValues.put("deleted", "");
                                contentValues.put("server_id", download.serverId);
                                // The insert happens only when the scan found no matching URL.
                                writableDb.insert("FREEPDF_PDF", null, contentValues);
                            }
                        } else {
                            Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                            SQLiteDatabase writableDb = helper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("image_url", download.imageUrl);
                            contentValues.put("title", download.title);
                            contentValues.put("pdf_path", download.pdfPath);
                            contentValues.put("deleted", "");
                            contentValues.put("server_id", download.serverId);
                            writableDb.insert("FREEPDF_PDF", null, contentValues);


                        }
                    } else {
                        Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                        SQLiteDatabase writableDb = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("image_url", download.imageUrl);
                        contentValues.put("title", download.title);
                        contentValues.put("pdf_path", download.pdfPath);
                        contentValues.put("deleted", "");
                        contentValues.put("server_id", download.serverId);
                        writableDb.insert("FREEPDF_PDF", null, contentValues);


                    }
                    freePdfCursor.close();
                    break;
                default:
                    // Any pdfType other than "course" or "freepdf", including unrecognised
                    // strings, is stored in BOOK_PDF.
                    String bookPdfUrl = activity.url;
                    SQLiteDatabase bookDb = helper.getReadableDatabase();
                    boolean isNewBookPdf = true;
                    // This is the same full-table scan, on BOOK_PDF.
                    Cursor bookCursor = bookDb.rawQuery(" SELECT * FROM BOOK_PDF ORDER BY id DESC  ", null);

                    if (bookCursor.moveToFirst()) {
                        if (bookCursor.getCount() != 0) {
                            while (bookCursor.isAfterLast() == false) {
                                int status = bookCursor.getInt(1);
                                String imageUrl = bookCursor.getString(2);
                                String title = bookCursor.getString(3);
                                String pdfPath = bookCursor.getString(4);
                                String updatedOn = bookCursor.getString(5);

                                try {
                                    CourseDatabase.dateFormat.parse(updatedOn);
                                } catch (ParseException e1) {
                                } catch (NullPointerException e2) {
                                }
                                if (imageUrl.equals(bookPdfUrl)) {
                                    isNewBookPdf = false;
                                }
                                bookCursor.moveToNext();
                            }
                            // As in the other branches, an insert happens only when no row matched
                            // the URL.
                            if (isNewBookPdf) {
                                Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                                SQLiteDatabase writableDb = helper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("image_url", download.imageUrl);
                                contentValues.put("title", download.title);
                                contentValues.put("pdf_path", download.pdfPath);
                                contentValues.put("deleted", "");
                                contentValues.put("server_id", download.serverId);
                                writableDb.insert("BOOK_PDF", null, contentValues);
                            }

                        } else {
                            Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                            SQLiteDatabase writableDb = helper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("image_url", download.imageUrl);
                            contentValues.put("title", download.title);
                            contentValues.put("pdf_path", download.pdfPath);
                            contentValues.put("deleted", "");
                            contentValues.put("server_id", download.serverId);
                            writableDb.insert("BOOK_PDF", null, contentValues);


                        }
                    } else {
                        Toast.makeText(activity, "PDF added in Downloads", Toast.LENGTH_SHORT).show();
                        SQLiteDatabase writableDb = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("image_url", download.imageUrl);
                        contentValues.put("title", download.title);
                        contentValues.put("pdf_path", download.pdfPath);
                        contentValues.put("deleted", "");
                        contentValues.put("server_id", download.serverId);
                        writableDb.insert("BOOK_PDF", null, contentValues);


                    }
                    bookCursor.close();
            }
            // The view loads the saved file, after the database step, for every type.
            PDFView pdfView = activity.pdfView;
            File file = new File(result);
            // The viewer opens at the first page with swiping on and a spacing of 10 between
            // pages. A PdfLoadListener bound to the screen receives the load callback.
            pdfView.fromFile(file).defaultPage(0).enableSwipe(true).onLoad(new PdfLoadListener(activity)).spacing(10).load();
            // The progress dialog is dismissed only on this success path and on the failure branch
            // at the top.
            activity.progressDialog.dismiss();
        }
    }

}
