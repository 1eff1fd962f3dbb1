/*
 * Shows one comment with its replies and a field for writing a new reply. Everything displayed
 * arrives in the intent: name, date, question text, an avatar path and a serializable
 * "comment_list" of replies. The replies are shown through a CommentAdapter in a vertical list.
 * The submit button goes to ViewClickDispatcher with code 8, and the reply field and session
 * manager are kept in public fields.
 */
package com.beltetec.vivaanclasses.activity;

import session.SessionManager;

import app.catalog.CommentAdapter;
import app.network.ApiRequest;
import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;
import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;

import app.utils.ProgressDialogHelper;

public class CommentReplyActivity extends BaseActivity {

    public CommentReplyActivity context;
    public RelativeLayout layout;
    public ProgressDialog progressDialog;

    public SnackbarHelper utils;
    public RecyclerView replyList;
    public ArrayList replyItems;
    public AppCompatEditText replyInput;
    public AppCompatTextView nameLabel, dateLabel, questionLabel;
    public SimpleDraweeView avatarView;

    public CommentAdapter replyAdapter;
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Comment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        layout = findViewById(R.id.layout);
        utils = new SnackbarHelper(24);
        sessionManager = new SessionManager(context);
        replyInput = findViewById(R.id.comment_input);
        nameLabel = findViewById(R.id.name);
        avatarView = findViewById(R.id.avatar);
        dateLabel = findViewById(R.id.date);
        questionLabel = findViewById(R.id.question);
        // The "comment_list" extra is required: without it replyItems is null and the size check
        // below throws NullPointerException.
        replyItems = (ArrayList) getIntent().getSerializableExtra("comment_list");
        replyList = findViewById(R.id.reply_list);
        // Nested scrolling is disabled so the reply list scrolls together with the question header
        // instead of on its own.
        replyList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        replyList.setLayoutManager(linearLayoutManager);

        nameLabel.setText(getIntent().getStringExtra("name"));
        dateLabel.setText(getIntent().getStringExtra("date"));
        questionLabel.setText(getIntent().getStringExtra("question"));

        // The "avatar" extra must be present. An empty string selects the bundled user drawable;
        // any other value is appended to the server's base address and loaded through
        // ApiRequest.url.
        if (getIntent().getStringExtra("avatar").equals("")) {
            avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
        } else {
            avatarView.setImageURI(ApiRequest.url("https://admin.tutorapp.example/" + getIntent().getStringExtra("avatar")));
        }


        // With an empty reply list no adapter is set, so the list simply stays blank.
        if (replyItems.size() > 0) {
            replyAdapter = new CommentAdapter(context, replyItems);
            replyList.setAdapter(replyAdapter);
        }

        findViewById(R.id.submit).setOnClickListener(new ViewClickDispatcher(8, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
