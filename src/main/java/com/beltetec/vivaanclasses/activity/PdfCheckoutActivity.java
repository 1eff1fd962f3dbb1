/*
 * Runs the payment step for a PDF purchase. It shows the PDF count and amount passed in by the
 * launching intent, and it acts as the Razorpay PaymentResultListener. getParams sends the amount
 * to the server, and the reply goes to a MultiCallback bound to this activity. When Razorpay
 * reports success, the payment id and the order details are posted to a second endpoint through an
 * ActivityResponseHandler; on failure the user sees a snackbar message. amount, orderId and
 * transactionId are the state these steps share.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;
import app.network.ApiRequest;

import app.response.ActivityResponseHandler;
import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.content.ContextParams;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.ui.events.ViewClickDispatcher;

import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import database.CartDatabase;

public class PdfCheckoutActivity extends AppCompatActivity implements PaymentResultListener {

    public PdfCheckoutActivity activity;

    public ProgressDialog progressDialog;
    public SnackbarHelper toastHelper;
    public CartDatabase sessionHelper;

    public RelativeLayout rootLayout;
    public AppCompatTextView pdfCountText, amountText;

    public String amount;
    /**
     * orderId is never assigned inside this class, so onPaymentSuccess sends whatever another
     * holder of this public field stored, or the empty string it starts with.
     */
    public String orderId = "", transactionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_checkout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");

        activity = PdfCheckoutActivity.this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        sessionHelper = new CartDatabase(activity);

        SharedPreferences.Editor editor = activity.getSharedPreferences("vidhyahub_shared", MODE_PRIVATE).edit();
        editor.apply();

        toastHelper = new SnackbarHelper(24);

        rootLayout = findViewById(R.id.rootLayout);
        amountText = findViewById(R.id.amountText);
        pdfCountText = findViewById(R.id.pdfCountText);

        // The amount is kept as the raw extra string, so the same text is displayed, sent as
        // totalPayAmount, and later sent as both order totals.
        amount = getIntent().getStringExtra("amount");

        pdfCountText.setText(getIntent().getStringExtra("num_pdf"));

        // For an amount extra of "499" the label reads "₹ 499".
        amountText.setText("₹ " + amount);

        findViewById(R.id.backLayout).setOnClickListener(new ViewClickDispatcher(20, this));
    }

    @Override
    public ContextParams getParams() {
        HashMap<String, String> params = RequestParams.createParams(progressDialog);

        params.put("totalPayAmount", amount);

        // The server reply reaches the MultiCallback built on this activity, not the return value,
        // which is always null.
        ApiRequest request = new ApiRequest(activity, "https://admin.coaching.example/mobileapp/getParamsNew", params, new MultiCallback(27, this));
        request.execute();
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Both outcome callbacks clear Razorpay's stored user data first, so the next checkout
        // starts without details from this one.
        Checkout.clearUserData(getApplicationContext());
        // The string Razorpay passes here is its payment id; it is kept as transactionId and sent
        // as txnid.
        String razorId = s;
        transactionId = razorId;
        HashMap<String, String> params = RequestParams.createParams(progressDialog);

        params.put("orderid", orderId);
        params.put("txnid", transactionId);
        params.put("total_amount", amount);
        params.put("total_pay_amount", amount);
        // No coupon is applied: the coupon amount is zero and the code is empty, which is why
        // total_amount and total_pay_amount carry the same value.
        params.put("coupon_amount", "0");
        params.put("coupon_code", "");
        // The remaining fields are copied unchanged from the intent extras: num_pdf is both the
        // displayed count and total_pdf, and jsonArrayPdf is passed through as the pdf value.
        params.put("paid_for", getIntent().getStringExtra("paid_for"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("total_pdf", getIntent().getStringExtra("num_pdf"));
        params.put("pdf", getIntent().getStringExtra("jsonArrayPdf"));
        params.put("category_id", getIntent().getStringExtra("category_id"));

        ApiRequest request = new ApiRequest(activity, "https://admin.coaching.example/mobileapp/savePdfOrder", params, new ActivityResponseHandler(20, this));
        request.execute();

    }

    @Override
    public void onPaymentError(int i, String s) {
        Checkout.clearUserData(getApplicationContext());
        toastHelper.showMessage(activity, "Your transaction is failed");
        // The Razorpay error code and its description are logged together, joined by "---".
        Log.e("Razorpay Error ", i + "---" + s);
        progressDialog.dismiss();
    }
}
