/*
 * Shows the quiz count and the amount passed in the intent and takes payment through Checkout.
 * getParams posts the amount to the params endpoint, and its reply goes to the handler built with
 * code 23. onPaymentSuccess then posts the order, including the payment id, to the order endpoint,
 * while onPaymentError tells the user and closes the progress dialog. orderId starts as an empty
 * string and is sent as whatever it holds when payment succeeds.
 */
package com.beltetec.vivaanclasses.activity;

import app.network.ApiRequest;

import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.content.ContextParams;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import com.beltetec.vivaanclasses.R;

import java.util.HashMap;

import app.listeners.ActivityCallback;

import app.response.ActivityResponseHandler;

import app.request.RequestParams;
import app.utils.ProgressDialogHelper;

import database.CartDatabase;

public class QuizCheckoutActivity extends BaseActivity implements PaymentResultListener {

    public QuizCheckoutActivity activity;
    public RelativeLayout containerLayout;
    public ProgressDialog progressDialog;
    public SnackbarHelper helper;
    public CartDatabase paymentHelper;

    /**
     * amount comes unchanged from the "amount" extra and is sent as both the total and the paid
     * amount.
     */
    public String amount, transactionId = "", orderId = "";
    public AppCompatTextView quizCountText, amountText;

    @Override
    public final ContextParams getParams() {
        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        params.put("totalPayAmount", amount);

        ApiRequest request = new ApiRequest(activity, "https://admin.coaching-app.example/mobileapp/getParamsNew", params, new ActivityResponseHandler(23, this));
        request.execute();

        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_checkout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");

        activity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        paymentHelper = new CartDatabase(activity);
        activity.getSharedPreferences("vidhyahub_shared", MODE_PRIVATE).edit().apply();
        helper = new SnackbarHelper(24);
        containerLayout = findViewById(R.id.rootLayout);
        amountText = findViewById(R.id.payAmount);
        quizCountText = findViewById(R.id.quizCountText);

        amount = getIntent().getStringExtra("amount");
        quizCountText.setText(getIntent().getStringExtra("num_quiz"));
        // The amount is shown as passed in, with a rupee sign in front.
        amountText.setText("\u20b9 " + amount);

        findViewById(R.id.payButton).setOnClickListener(new ViewClickDispatcher(23, this));
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // Checkout user data is cleared on success and on error alike. transactionId keeps the
        // payment id for the order request.
        Checkout.clearUserData(getApplicationContext());
        transactionId = paymentId;

        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        params.put("orderid", orderId);
        params.put("txnid", transactionId);
        params.put("total_amount", amount);
        params.put("total_pay_amount", amount);
        // No coupon is applied: its amount is "0" and its code is empty, so the pay amount equals
        // the total.
        params.put("coupon_amount", "0");
        params.put("coupon_code", "");
        // The remaining order fields are copied straight from intent extras, so a missing extra
        // puts null into the map.
        params.put("paid_for", getIntent().getStringExtra("paid_for"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("total_quiz_test", getIntent().getStringExtra("num_quiz"));
        params.put("quiz", getIntent().getStringExtra("jsonArrayQuiz"));
        params.put("category_id", getIntent().getStringExtra("category_id"));

        ApiRequest request = new ApiRequest(activity, "https://admin.coaching-app.example/mobileapp/saveQuizOrder", params, new ActivityCallback(1, this));
        request.execute();
    }

    @Override
    public void onPaymentError(int code, String response) {
        Checkout.clearUserData(getApplicationContext());
        helper.showMessage(activity, "Your transaction is failed");
        // Logs the error code and the response text, then dismisses the progress dialog.
        Log.e("Razorpay Error ", code + "---" + response);
        progressDialog.dismiss();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
