/*
 * Screen that asks for a mobile number, with a send-OTP button and a login button. Each button
 * gets a ForgotClickListener built with this activity, index 0 for sendOtp and 1 for login. The
 * views, the "menu" extra and the mobile pattern are public fields for those listeners to use.
 */
package com.beltetec.vivaanclasses.activity;

import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import app.utils.ProgressDialogHelper;

import app.listeners.ForgotClickListener;

public class ForgotActivity extends BaseActivity{

    public ForgotActivity activity;
    public SnackbarHelper utils;
    public AppCompatEditText mobileField;
    /**
     * Both layouts are looked up in onCreate and kept public, so code outside this class can show,
     * hide or read them.
     */
    public LinearLayout sendOtpLayout,loginLayout;

    public String mobile;

    public RelativeLayout layout;

    /**
     * Holds the "menu" extra from the launching Intent, or null if it is absent.
     */
    public String menu;

    /**
     * Same mobile rule as the feedback form: ten digits starting with 6 to 9, with an optional
     * leading 0 or a +91 prefix followed by an optional hyphen or space.
     */
    public final String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        activity = this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        utils = new SnackbarHelper(24);

        layout = findViewById(R.id.relative);

        menu = getIntent().getStringExtra("menu");

        sendOtpLayout = findViewById(R.id.sendOtpLayout);
        loginLayout = findViewById(R.id.loginLayout);
        mobileField = findViewById(R.id.mobile);

        findViewById(R.id.sendOtp).setOnClickListener(new ForgotClickListener(this, 0));
        findViewById(R.id.login).setOnClickListener(new ForgotClickListener(this, 1));
    }
}
