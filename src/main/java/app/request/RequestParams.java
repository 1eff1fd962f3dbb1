/*
 * Pairs showing a request's progress dialog with creating its parameter map, so the dialog is
 * already visible while the parameters are filled and the request is sent.
 */
package app.request;

import android.app.ProgressDialog;

import java.util.HashMap;

/** Starts a request: shows its progress dialog and gives an empty parameter map. */
public class RequestParams {

    public static HashMap<String, String> createParams(ProgressDialog progressDialog) {
        progressDialog.show();
        return new HashMap<>();
    }
}
