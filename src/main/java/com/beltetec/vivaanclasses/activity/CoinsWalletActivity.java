/*
 * Shows the user's coin wallet: name and email from the session, and a balance fetched from the
 * server. On first launch the balance is requested twice, once from onCreate with
 * CoinBalanceCallback code 1 and again from onPostResume with code 0. Every later return to the
 * screen fetches it again. Three buttons are routed to CoinsWalletClickListener with indices 0, 1
 * and 2. The static loadBookList reads the displayed balance before fetching the book list into
 * MultiCallback with code 17.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import session.SessionManager;

import app.network.ApiRequest;

import app.listeners.CoinsWalletClickListener;
import base.BaseActivity;
import app.ui.events.CoinBalanceCallback;
import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import app.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CoinsWalletActivity extends BaseActivity {

    public CoinsWalletActivity context;
    public RelativeLayout layout;
    public ProgressDialog progressDialog;

    public RecyclerView bookList;
    public SnackbarHelper utils;
    public ArrayList bookItems;
    public AppCompatTextView nameLabel, emailLabel, balanceLabel, inviteLinkLabel;
    public SessionManager sessionManager;
    /**
     * currentCoins holds the first word of the balance label as loadBookList last read it;
     * inviteLink starts as an empty string.
     */
    public String currentCoins, inviteLink = "";

    public static void loadBookList(CoinsWalletActivity activity) {
        // The progress dialog is shown explicitly here, since the request below uses a bare
        // HashMap and no dialog is passed to it.
        activity.progressDialog.show();
        // The balance label must hold at least two space-separated words. For "120 coins",
        // currentCoins becomes "120" and the log reads "coins" at index 1. A label with no space
        // throws ArrayIndexOutOfBoundsException on the next line.
        activity.currentCoins = activity.balanceLabel.getText().toString().split(" ")[0];
        Log.d("Debug", "Current cc: " + activity.currentCoins + " Other:" + activity.balanceLabel.getText().toString().split(" ")[1]);
        HashMap params = new HashMap();
        ApiRequest apiRequest = new ApiRequest(activity.context, "https://admin.tutorapp.example/mobileapp/getBookList", params, new MultiCallback(17, activity));
        apiRequest.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_wallet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Wallet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        utils = new SnackbarHelper(24);
        sessionManager = new SessionManager(context);
        layout = findViewById(R.id.layout);
        nameLabel = findViewById(R.id.name);
        emailLabel = findViewById(R.id.email);
        balanceLabel = findViewById(R.id.balance);
        inviteLinkLabel = findViewById(R.id.coins);
        bookList = findViewById(R.id.book_list);
        bookItems = new ArrayList();

        // The session values are cast to CharSequence; a missing key yields null, which leaves the
        // label empty.
        nameLabel.setText((CharSequence) sessionManager.getUserDetails().get("name"));
        emailLabel.setText((CharSequence) sessionManager.getUserDetails().get("email"));

        HashMap params = RequestParams.createParams(progressDialog);
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/getCoins", params, new CoinBalanceCallback(1, this));
        apiRequest.execute();

        // The three listeners share one class and differ only in the index passed with the
        // activity.
        findViewById(R.id.buy_book_coins).setOnClickListener(new CoinsWalletClickListener(this, 0));

        findViewById(R.id.buy_coins).setOnClickListener(new CoinsWalletClickListener(this, 1));

        findViewById(R.id.history).setOnClickListener(new CoinsWalletClickListener(this, 2));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        HashMap params = RequestParams.createParams(progressDialog);
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/getCoins", params, new CoinBalanceCallback(0, this));
        apiRequest.execute();
    }
}
