/*
 * Load-complete callback of the PDF viewer. It only logs the activity's class name with the page
 * count, for example "PdfViewActivity pages: 12".
 */
package app.pdfload;

import android.app.Activity;
import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Load-complete listener of the PDF screens (PdfWebActivity through PdfDownloadTask, and
 * PdfViewActivity): the document is open and shown from its first page; the page count is logged.
 */
public final class PdfLoadListener implements OnLoadCompleteListener {
    /**
     * Used only for its class name in the log line.
     */
    public final Activity activity;

    public PdfLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadComplete(int nbPages) {
        Log.d("PdfLoad", activity.getClass().getSimpleName() + " pages: " + nbPages);
    }
}
