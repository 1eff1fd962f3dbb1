/*
 * The server's reply text reaches onResponse and a failure message reaches onError, and both paths
 * dismiss the wallet's progress dialog. The balance label is written before any branching, so both
 * kinds show the new value before the book list is loaded or rebound. Kind 1 also starts an
 * asynchronous Firebase Dynamic Links request. Its short link arrives later through
 * ActivityResponseHandler 9, after onResponse has already returned.
 */
package app.ui.events;

import android.net.Uri;

import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.VideoCategoryBookAdapter;
import app.response.ActivityResponseHandler;
import app.welrano.callback.SnackbarHelper;
import data.ResultCallback;

/**
 * Reply of getCoins on the wallet screen. The balance is shown as "N Coins" (reply key
 * "total_points", as in getCoinsHistory); CoinsWalletActivity.loadBookList reads that text back.
 * Kind 1 (sent from onCreate) then loads the coin-shop books once; kind 0 (from onPostResume)
 * rebinds the loaded book rows with the new balance, since the book list is appended to, never
 * cleared. Kind 1 also builds the user's invite link (as ReferAndEarnActivity does);
 * ActivityResponseHandler 9 puts it in the wallet's inviteLink, which the invite buttons share.
 */
public final class CoinBalanceCallback implements ResultCallback {
    public final int kind;
    public final CoinsWalletActivity activity;

    public CoinBalanceCallback(int kind, CoinsWalletActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // getString throws JSONException when total_points is missing; the label then keeps
            // its old text and only the dialog is dismissed after the catch.
            activity.balanceLabel.setText(object.getString("total_points") + " Coins");
            activity.progressDialog.dismiss();
            if (kind == 1) {
                CoinsWalletActivity.loadBookList(activity);
                buildInviteLink();
            } else if (activity.bookList.getAdapter() != null) {
                // currentCoins is assigned only on this path, so the new adapter gets the same
                // balance the label shows.
                activity.currentCoins = object.getString("total_points");
                activity.bookList.setAdapter(new VideoCategoryBookAdapter(activity.bookItems, activity, activity.currentCoins));
            }
            // Returning here skips the dismiss after the catch, which therefore serves only the
            // JSONException path.
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    private void buildInviteLink() {
        String code = (String) activity.sessionManager.getUserDetails().get("referal");
        // No link is built for a logged-out user or for one with a null or empty stored referral
        // code, so this path leaves inviteLink untouched.
        if (!activity.sessionManager.isLoggedIn() || code == null || code.equals("")) {
            return;
        }
        // The referral code is appended as is, as the campaign value inside the store page's
        // percent-encoded referrer parameter. The Play install referrer API hands that parameter
        // back after installation.
        String shareUrl = "https://play.google.com/store/apps/details?referrer=utm_source%3Dgoogle-play%26utm_medium=organic%26utm_content%3Dinvitation%26utm_campaign%3D"
                + code + "&id=com.example.coachingapp";
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setDomainUriPrefix("https://coachingapp.page.link")
                .setLink(Uri.parse(shareUrl))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.coachingapp")
                        .setFallbackUrl(Uri.parse(shareUrl))
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new ActivityResponseHandler(9, this));
    }

    @Override
    public final void onError(String message) {
        activity.progressDialog.dismiss();
        SnackbarHelper.showMessage(activity.layout, message);
    }
}
