package app.catalog;

import android.app.ProgressDialog;
import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import util.ImageLoader;

/**
 * Holds the context, progress dialog and list shared with the callbacks that handle its requests.
 */
public final class ContentLoader extends x0.a_2 {

    public Context context;
    public ProgressDialog progressDialog;
    public ImageLoader apiClient;
    public ArrayList items;


    // Takes the id after "youtu.be/", or else the value of the "v" query parameter.
    public static String extractYoutubeId(ContentLoader loader, String url) {
        String videoId = null;
        if (url.contains("youtu.be/")) {
            videoId = url.split("youtu.be/")[1];
        } else {
            try {
                URL url1 = new URL(url);
                String query = url1.getQuery();
                if (query != null) {
                    String[] split = query.split("&");
                    for (String string : split) {
                        String[] split2 = string.split("=");
                        // The last "v" parameter wins if several appear.
                        if (split2[0].equals("v")) {
                            videoId = split2[1];
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Null when no id is found or the URL cannot be parsed.
        return videoId;
    }
}
