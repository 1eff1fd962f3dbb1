/*
 * Shows the referral screen and builds a shareable short invite link for the signed-in user.
 * onCreate hands the copy and invite views to ReferClickListener with codes 0 and 1, then shows a
 * progress dialog. It asks Firebase Dynamic Links for a short link only when a logged-in user has
 * a non-empty referral code, and the completion goes to ActivityResponseHandler with code 27. The
 * dialog is dismissed here only when no link is requested; otherwise it stays up while the request
 * runs.
 */
package com.beltetec.vivaanclasses.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.beltetec.vivaanclasses.R;

import app.utils.ProgressDialogHelper;

import app.welrano.callback.SnackbarHelper;

import app.listeners.ReferClickListener;

import app.response.ActivityResponseHandler;

import session.SessionManager;

public class ReferAndEarnActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public AppCompatTextView referTextView;

    /**
     * Holds this same instance and is used as the context for the progress dialog.
     */
    public ReferAndEarnActivity referActivity;
    /**
     * Starts empty, and no code in this class assigns it.
     */
    public String referralCode = "";

    public SessionManager sessionManager;
    public ProgressDialog progressDialog;
    public SnackbarHelper messageHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("Refer & Earn");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        referActivity = this;
        sessionManager = new SessionManager(this);
        progressDialog = ProgressDialogHelper.createProgressDialog(referActivity);
        messageHelper = new SnackbarHelper(24);

        rootLayout = findViewById(R.id.root_layout);
        referTextView = findViewById(R.id.refer_code);

        findViewById(R.id.copy_code).setOnClickListener(
                new ReferClickListener(this, 0)
        );

        findViewById(R.id.invite_button).setOnClickListener(
                new ReferClickListener(this, 1)
        );

        progressDialog.show();

        // The user details map is read only for a logged-in user. A logged-out user or an empty
        // referral code ends with the dialog closed and no link built.
        boolean loggedIn = sessionManager.isLoggedIn();
        String referCode = "";
        if (loggedIn)
            referCode = sessionManager.getUserDetails().get("referal");

        if (!loggedIn || referCode.equals(""))
            progressDialog.dismiss();
        else {
            // The referral code is appended as the value of the URL-encoded campaign parameter,
            // and the package id follows as a separate query parameter. The same URL serves as
            // both the deep link and the Android fallback.
            String shareUrl = "https://play.google.com/store/apps/details?referrer=utm_source%3Dgoogle-play%26utm_medium=organic%26utm_content%3Dinvitation%26utm_campaign%3D";
            shareUrl += sessionManager.getUserDetails().get("referal");
            shareUrl += "&id=com.example.coachingapp";

            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setDomainUriPrefix("https://coachingapp.page.link")
                    .setLink(Uri.parse(shareUrl)
                    )
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.example.coachingapp")
                                    .setFallbackUrl(Uri.parse(shareUrl))
                                    .build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(new ActivityResponseHandler(27, ReferAndEarnActivity.this)
                    );
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to previous activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }
}
