/*
 * Shows the payable amount and the category count taken from the launching Intent, then runs a
 * course purchase as two network steps around the Checkout payment flow. The pay button's click
 * goes to a ViewClickDispatcher built with this activity. getParams posts the amount to
 * getParamsNew and passes the reply to a MultiCallback. When the payment library reports success,
 * onPaymentSuccess posts the transaction id and the Intent's course extras to saveCourseOrderNew,
 * with an ActivityResponseHandler taking the reply. The fields are public so these helper objects
 * can read and write them, amount and orderId in particular.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.request.RequestParams;

import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import app.response.ActivityResponseHandler;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.utils.ProgressDialogHelper;

import database.CartDatabase;

import android.app.ProgressDialog;
import android.content.ContextParams;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;

/**
 * Implementing PaymentResultListener is what lets the Checkout library call back into
 * onPaymentSuccess or onPaymentError once a payment ends.
 */
public class CourseCheckoutActivity extends BaseActivity implements PaymentResultListener {

    public CourseCheckoutActivity activity;
    public SnackbarHelper utils;
    public CartDatabase sessionManager;
    public ProgressDialog progressDialog;
    public RelativeLayout layout;
    public AppCompatTextView amountText, numCategoriesText;

    /**
     * amount keeps the raw "amount" extra and is sent unchanged in both requests. orderId keeps
     * its empty initial value unless something sets the public field. transactionId is filled only
     * when a payment succeeds.
     */
    public String amount, orderId = "", transactionId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        activity = this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        SharedPreferences.Editor editor = activity.getSharedPreferences("vidhyahub_shared", MODE_PRIVATE).edit();
        editor.apply();
        sessionManager = new CartDatabase(activity);
        utils = new SnackbarHelper(24);

        layout = findViewById(R.id.relative);
        amountText = findViewById(R.id.amount);
        numCategoriesText = findViewById(R.id.totalCun);

        amount = getIntent().getStringExtra("amount");
        numCategoriesText.setText(getIntent().getStringExtra("num_cat"));
        // With an "amount" extra of "499" the label reads "₹ 499". If the extra is missing, string
        // concatenation shows "₹ null".
        amountText.setText("₹ " + amount);

        findViewById(R.id.payNow).setOnClickListener(new ViewClickDispatcher(9, this));
    }

    // Sends the amount to fetch the payment parameters; always returns null
    @Override
    public final ContextParams getParams() {
        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        params.put("totalPayAmount", amount);

        String url = "https://admin.coaching.example/mobileapp/getParamsNew";
        new ApiRequest(activity, url, params, new MultiCallback(18, this)).execute();
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPaymentSuccess(String s) {
        // Cached checkout user data is cleared first on both outcomes, success and error alike.
        Checkout.clearUserData(getApplicationContext());
        transactionId = s;

        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        params.put("orderid", orderId);
        params.put("txnid", transactionId);
        // Total and payable amount are the same value, and the coupon fields are fixed at zero and
        // empty. So with amount "499" the server receives total_amount=499, total_pay_amount=499
        // and coupon_amount=0.
        params.put("total_amount", amount);
        params.put("total_pay_amount", amount);
        params.put("coupon_amount", "0");
        params.put("coupon_code", "");
        // These fields come straight from the launching Intent, and any extra it lacks goes into
        // the map as null.
        params.put("validity", getIntent().getStringExtra("validity"));
        params.put("paid_for", getIntent().getStringExtra("paid_for"));
        params.put("category_id", getIntent().getStringExtra("category_id"));
        params.put("total_category", getIntent().getStringExtra("num_cat"));
        params.put("subcategories", getIntent().getStringExtra("jsonArraySubcat"));

        String url = "https://admin.coaching.example/mobileapp/saveCourseOrderNew";
        new ApiRequest(activity, url, params, new ActivityResponseHandler(11, this)).execute();
    }

    @Override
    public void onPaymentError(int i, String s) {
        Checkout.clearUserData(getApplicationContext());
        utils.showMessage(activity, "Your transaction failed");
        // The error code and message are logged joined by "---". The progress dialog is then
        // dismissed so the screen can be used again.
        Log.e("Razorpay Error ", i + "---" + s);
        progressDialog.dismiss();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, but the item is still passed to super, and super's
        // result is what gets returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
