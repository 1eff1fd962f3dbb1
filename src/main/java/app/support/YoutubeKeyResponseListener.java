/*
 * Receives the key reply and turns it into a player launch. Because the adapter field is untyped,
 * context() and progressDialog() use kind to read it: for 27 as a CatalogAdapter, and for any
 * other value as a ContentAdapter. Both helpers are called again on each use rather than cached.
 */
package app.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.YoutubePlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.CatalogAdapter;
import app.catalog.ContentAdapter;
import data.ResultCallback;

/**
 * Reply handler of getInfo(type=dev_key), asked before a YouTube video opens. Kind 27 serves a
 * notification row (adapter is the CatalogAdapter, whose store holds the ProgressDialog), kind 28
 * a video row of a list (adapter is the ContentAdapter, whose pdfType holds the ProgressDialog).
 * The reply {"data": "<key>"} opens YoutubePlayerActivity with the video id, title and key; the
 * dialog shown by the click is dismissed on every path.
 */
public class YoutubeKeyResponseListener implements ResultCallback {

    public final int kind;
    public final Object adapter;
    public final String videoId;
    public final String title;

    public YoutubeKeyResponseListener(Object adapter, String videoId, String title, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.videoId = videoId;
        this.title = title;
    }

    private Context context() {
        // Any kind other than 27 is read as a ContentAdapter, so an adapter of another type throws
        // ClassCastException.
        return kind == 27 ? ((CatalogAdapter) adapter).context : ((ContentAdapter) adapter).context;
    }

    private ProgressDialog progressDialog() {
        // The cast relies on that adapter field holding the dialog the click showed.
        return (ProgressDialog) (kind == 27 ? ((CatalogAdapter) adapter).store : ((ContentAdapter) adapter).pdfType);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            Intent intent = new Intent(context(), YoutubePlayerActivity.class);
            intent.putExtra("videoid", videoId);
            // getString throws when data is missing, so no player opens, but the dialog is still
            // dismissed below.
            intent.putExtra("dev_key", object.getString("data"));
            intent.putExtra("title", title);
            // A notification has no category; a list row passes the list's category, as the
            // other players of that row do.
            intent.putExtra("category", kind == 27 ? "" : ((ContentAdapter) adapter).type);
            context().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the dialog closes both when a player started and when the JSON
        // failed.
        progressDialog().dismiss();
    }

    @Override
    public void onError(String message) {
        progressDialog().dismiss();
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }
}
