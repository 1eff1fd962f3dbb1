/*
 * Shows a quiz leaderboard screen. onCreate sets up the toolbar with an up arrow and reads the
 * signed-in user's id from the session. It prepares a vertical RecyclerView and the header views,
 * and puts the quiz name from the launching intent into the header. It then sends the quiz id and
 * user id to the leaderboard endpoint, handing the request an ActivityCallback that holds this
 * activity. The list, the header views and formatTime are public, so objects given this activity
 * can reach them; nothing here fills them beyond the quiz name.
 */
package com.beltetec.vivaanclasses.activity;

import app.request.RequestParams;

import session.SessionManager;

import app.welrano.callback.SnackbarHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import app.network.ApiRequest;

import app.listeners.ActivityCallback;

import app.model.LeaderboardEntry;

public class QuizLeaderboardActivity extends BaseActivity {

    public QuizLeaderboardActivity activity;
    public SessionManager session;
    public SnackbarHelper messageHelper;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public String userId;
    /**
     * Starts empty in onCreate; no code here adds entries or attaches an adapter to the
     * RecyclerView.
     */
    public ArrayList<LeaderboardEntry> leaderboardList;
    public RecyclerView recyclerView;
    public AppCompatTextView quizNameView;
    public AppCompatTextView nameView;
    public AppCompatTextView rankView;
    public AppCompatTextView elapsedTimeView;
    public AppCompatTextView correctCountView;
    public SimpleDraweeView avatarView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_leaderboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which installs the toolbar as the bar that
        // getSupportActionBar returns.
        getSupportActionBar().setTitle("Leaderboard");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = QuizLeaderboardActivity.this;
        progressDialog = ProgressDialogHelper.createProgressDialog(activity);
        messageHelper = new SnackbarHelper(24);
        session = new SessionManager(activity);
        rootLayout = findViewById(R.id.rootLayout);
        HashMap<String, String> user = session.getUserDetails();
        // HashMap.get yields null when the session map has no userid key, and that null would then
        // be sent as the userid parameter.
        userId = user.get("userid");

        leaderboardList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        quizNameView = findViewById(R.id.quizNameView);
        nameView = findViewById(R.id.nameView);
        rankView = findViewById(R.id.rankView);
        avatarView = findViewById(R.id.avatarView);
        elapsedTimeView = findViewById(R.id.scoreView);
        correctCountView = findViewById(R.id.timeView);

        // A missing quiz_name extra gives null here, which the TextView shows as empty text.
        quizNameView.setText(getIntent().getStringExtra("quiz_name"));
        HashMap<String, String> params = RequestParams.createParams(progressDialog);
        // The quiz id is read straight from the launching intent, so this screen needs a quiz_id
        // extra to ask for a specific board.
        params.put("quiz_id", getIntent().getStringExtra("quiz_id"));
        params.put("userid", userId);
        ApiRequest request = new ApiRequest(activity, "https://portal.coaching.example/mobileapp/getQuizLeaderboardNew",
                params,
                new ActivityCallback(2, QuizLeaderboardActivity.this));
        // The request is made once per onCreate; nothing in this activity reloads it when the
        // screen comes back into view.
        request.execute();
    }

    /**
     * Turns a count of seconds into m:ss, or h:mm:ss from one hour up. For example, 125 gives
     * minutes 2 and seconds 5, and 3725 gives hours 1, minutes 2 and seconds 5. Only parts below
     * 10 get a leading "0". Hours, and minutes under an hour, are never padded.
     */
    public final String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int hours = 0;
        int minutes = totalSeconds / 60;
        // Exactly one hour is the switch point: 3600 gives 60 minutes, so hours 1, minutes 0 and
        // the result 1:00:00, while 3599 stays in the short form as 59:59.
        if(minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
            return hours + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            return minutes + ":" + (seconds < 10 ? "0" + seconds : seconds);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like the back key, and the call still falls through to the superclass
        // afterward.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
