package app.ui.events;

import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.welrano.callback.SnackbarHelper;
import data.ResultCallback;

/**
 * Reply of getCoins on the wallet screen (the name is shared with the alert dialog builder used
 * elsewhere; this one is a network callback). The balance is shown as "N Coins" (reply key
 * "total_points", as in getCoinsHistory); CoinsWalletActivity.loadBookList reads that text back.
 * Kind 1 (sent from onCreate) then loads the coin-shop books once; kind 0 (from onPostResume)
 * only refreshes the balance, since the book list is appended to, never cleared.
 */
public final class DialogBuilder implements ResultCallback {
    public final int kind;
    public final CoinsWalletActivity activity;

    public DialogBuilder(int kind, CoinsWalletActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            activity.balanceLabel.setText(object.getString("total_points") + " Coins");
            activity.progressDialog.dismiss();
            if (kind == 1) {
                CoinsWalletActivity.loadBookList(activity);
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onError(String message) {
        activity.progressDialog.dismiss();
        SnackbarHelper.showMessage(activity.layout, message);
    }
}
