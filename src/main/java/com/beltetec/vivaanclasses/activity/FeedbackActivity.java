/*
 * Feedback form with name, mobile, email and message fields under a "Feedback" toolbar. For a user
 * whom SessionManager reports as logged in, the first three fields are prefilled from the stored
 * user details. The submit button's click goes to a ViewClickDispatcher built with this activity.
 * The four regex fields hold the rules for the form's inputs.
 */
package com.beltetec.vivaanclasses.activity;

import session.SessionManager;

import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import app.utils.ProgressDialogHelper;

public class FeedbackActivity extends BaseActivity {

    public FeedbackActivity activity;

    public AppCompatEditText nameInput, mobileInput, emailInput, feedbackInput;

    public String name, mobile, email, feedback;

    public RelativeLayout layout;

    public SessionManager sessionManager;

    public SnackbarHelper utils;

    public ProgressDialog progressDialog;

    /**
     * The name pattern allows only letters and spaces, so a hyphen or apostrophe fails. The
     * feedback pattern adds digits but no punctuation, so a message ending in a full stop does not
     * match.
     */
    public final String namePattern = "^[a-zA-Z ]+$";
    public final String feedbackPattern = "^[a-zA-Z0-9 ]+$";
    /**
     * Accepts ten digits starting with 6, 7, 8 or 9. The digits may be preceded by a single 0, or
     * by +91 followed by an optional hyphen or space. So "+91 9" plus nine more digits matches,
     * while a ten-digit number starting with 5 does not.
     */
    public final String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    public final String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback");
        activity = this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        utils = new SnackbarHelper(24);

        layout = findViewById(R.id.relative);
        sessionManager = new SessionManager(activity);

        nameInput = findViewById(R.id.name);
        mobileInput = findViewById(R.id.mobile);
        emailInput = findViewById(R.id.email);
        feedbackInput = findViewById(R.id.message);

        // Prefill the contact fields for a logged-in user
        if (sessionManager.isLoggedIn()) {
            // Each value from the user-details map is cast to CharSequence. When no user is logged
            // in, the three fields start empty.
            nameInput.setText((CharSequence) sessionManager.getUserDetails().get("name"));
            mobileInput.setText((CharSequence) sessionManager.getUserDetails().get("mobile"));
            emailInput.setText((CharSequence) sessionManager.getUserDetails().get("email"));
        }

        findViewById(R.id.submit).setOnClickListener(new ViewClickDispatcher(17, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow triggers back, and the item still goes to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
