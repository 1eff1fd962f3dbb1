/*
 * Runs a book-points payment through Razorpay Checkout. onCreate reads "amount" and "book_id" from
 * the intent, shows the amount, and sends the pay button to ViewClickDispatcher with code 7.
 * getParams posts the amount, the book and the session user id to the server, leaving the reply to
 * MultiCallback with code 15. Razorpay reports back through PaymentResultListener. On success the
 * payment is saved with the user's session details and a confirmation dialog appears; on error the
 * checkout user data is cleared and a failure message is shown.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import session.SessionManager;

import app.network.ApiRequest;

import app.listeners.DialogButtonListener;
import app.response.ActivityResponseHandler;
import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;
import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextParams;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.utils.ProgressDialogHelper;

import database.CartDatabase;

import java.util.HashMap;

public class BuyPointsActivity extends BaseActivity implements PaymentResultListener {

    public BuyPointsActivity context;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;

    public SnackbarHelper utils;
    public AppCompatTextView titleLabel, amountLabel;
    /**
     * orderId starts as an empty string; onPaymentSuccess sends whatever value it holds at that
     * moment.
     */
    public String amount, orderId = "" , bookId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_points);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        context = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        sessionManager = new SessionManager(context);
        new CartDatabase(context);
        utils = new SnackbarHelper(24);
        RelativeLayout layout = findViewById(R.id.layout);
        amountLabel = findViewById(R.id.amount);
        titleLabel = findViewById(R.id.title);
        amount = getIntent().getStringExtra("amount");
        bookId = getIntent().getStringExtra("book_id");
        titleLabel.setText("Points");
        // The amount string is shown as-is after the rupee sign, so "499" from the intent displays
        // as "₹ 499"; a missing extra concatenates as "₹ null".
        amountLabel.setText("₹ " + amount);
        findViewById(R.id.buy_points).setOnClickListener(new ViewClickDispatcher(7, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     ** Get parameters for payment
     */
    @Override
    public final ContextParams getParams() {

        // The request map comes from RequestParams.createParams, which is handed the progress
        // dialog; only the three keys below are added here.
        HashMap params = RequestParams.createParams(progressDialog);
        params.put("totalPayAmount", amount);
        params.put("book_id", bookId);
        // The user id is read from the session details map under "userid" and cast to String.
        params.put("user_id", (String) sessionManager.getUserDetails().get("userid"));
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/getParamsBookNew", params, new MultiCallback(15, this));
        apiRequest.execute();
        // The parameters travel through the request and its MultiCallback, not through the return
        // value, which is always null.
        return null;
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.d("Debug", "Payment Suc");
        // The save request repeats amount, book and user id, and adds the order id plus the name,
        // email and mobile stored in the session.
        HashMap params = RequestParams.createParams(progressDialog);
        params.put("total_amount", amount);
        params.put("book_id", bookId);
        params.put("order_id", orderId);
        params.put("user_id", (String) sessionManager.getUserDetails().get("userid"));
        params.put("name", (String) sessionManager.getUserDetails().get("name"));
        params.put("email", (String) sessionManager.getUserDetails().get("email"));
        params.put("phone", (String) sessionManager.getUserDetails().get("mobile"));
        // The dialog below is shown right after execute() is called; the server's reply to the
        // save is handled separately by ActivityResponseHandler with code 8.
        ApiRequest apiRequest = new ApiRequest(context, "https://admin.tutorapp.example/mobileapp/saveBookPayment", params, new ActivityResponseHandler(8, this));
        apiRequest.execute();

        AlertDialog.Builder builder = new AlertDialog.Builder(BuyPointsActivity.this);
        builder.setMessage("Coins Added to your wallet ... You can buy books now")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogButtonListener(0, this));
        AlertDialog alert = builder.create();
        alert.setTitle("Congratulation!");
        alert.show();
    }

    @Override
    public void onPaymentError(int i, String response) {
        // Clears the user data Razorpay Checkout keeps on the device before telling the user the
        // transaction failed; the code and response are logged for diagnosis.
        Checkout.clearUserData(getApplicationContext());
        utils.showMessage(context, "Your transaction failed");
        Log.e("Razorpay Error ", i + "---" + response);
        // The progress dialog is dismissed here because no further request follows a failed
        // payment.
        progressDialog.dismiss();
    }
}
