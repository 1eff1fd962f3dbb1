/*
 * Shows the instruction page for one quiz or mock test and fetches its questions as soon as the
 * page opens. The "type" extra picks the wording: "0" means quiz, and any other value means mock
 * test. The questions request sends the "id" extra as quiz_id, and its reply goes to an
 * ActivityResponseHandler built with code 24. The start button gets a ViewClickDispatcher with the
 * same code. In this class, questions starts empty and quizTime starts at 0.
 */
package com.beltetec.vivaanclasses.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import app.network.ApiRequest;

import app.response.ActivityResponseHandler;

import app.request.RequestParams;

public class QuizInstructionActivity extends BaseActivity {

    public WebView instructionsView;
    public QuizInstructionActivity activity;
    public AppCompatButton startButton;
    public ProgressDialog progressDialog;
    public ArrayList questions;
    public AppCompatTextView subtitleText, messageText;
    public int quizTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_instructions);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is the same check as for the button text below: only the exact string "0" selects
        // the quiz wording.
        if (getIntent().getStringExtra("type").equals("0")) {
            getSupportActionBar().setTitle("Quiz Instruction");
        } else {
            getSupportActionBar().setTitle("Mock Test Instruction");
        }


        activity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);

        messageText = findViewById(R.id.messageText);
        subtitleText = findViewById(R.id.subtitleText);
        instructionsView = findViewById(R.id.quizInstructions);
        startButton = findViewById(R.id.startQuizButton);

        questions = new ArrayList();

        if (getIntent().getStringExtra("type").equals("0")) {
            startButton.setText("Start Quiz");
        } else {
            startButton.setText("Start Mock Test");
        }

        startButton.setOnClickListener(new ViewClickDispatcher(24, this));

        // The parameter map is built by RequestParams.createParams from the progress dialog, as on
        // the checkout screen, and quiz_id is then added to it.
        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        params.put("quiz_id", getIntent().getStringExtra("id"));
        ApiRequest request = new ApiRequest(activity, "https://admin.coaching-app.example/mobileapp/getQuizQuestion", params, new ActivityResponseHandler(24, this));
        request.execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
