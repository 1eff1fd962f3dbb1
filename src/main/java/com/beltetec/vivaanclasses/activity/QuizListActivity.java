/*
 * Lists the quizzes in a category and offers cart and buy buttons at the bottom. onCreate binds
 * the views, opens the cart database and calls loadQuizList. That method clears the current data
 * and posts the category, user id and type from the launching intent to the quiz list endpoint,
 * with an ActivityResponseHandler holding this activity. updateVisibility decides from amountFlag,
 * typeFlag and the stored cart count which bottom buttons show. onRestart repeats the load each
 * time the screen comes back.
 */
package com.beltetec.vivaanclasses.activity;

import session.SessionManager;

import app.network.ApiRequest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import app.utils.ProgressDialogHelper;

import app.listeners.QuizCartClickListener;

import app.catalog.QuizListAdapter;

import database.CartDatabase;

import app.response.ActivityResponseHandler;

public class QuizListActivity extends BaseActivity {

    public QuizListActivity activity;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public RelativeLayout emptyLayout;
    public AppCompatTextView emptyText;
    public RecyclerView recyclerView;
    /**
     * Raw list that loadQuizList empties, together with a fresh quizArray, before each request, so
     * a reload starts from nothing rather than adding to earlier results.
     */
    public ArrayList quizList;
    public QuizListAdapter adapter;
    public JSONArray quizArray;
    public LinearLayout buttonLayout;
    /**
     * Both fields are compared as strings. While they keep their "0" defaults the bottom layout
     * stays hidden.
     */
    public String amountFlag = "0";
    public String typeFlag = "0";
    public AppCompatButton buyButton;
    public AppCompatButton cartButton;
    /**
     * Read by updateVisibility for the number of quizzes in the cart; the count is queried on
     * every call, so the cart button follows the stored cart at that moment.
     */
    public CartDatabase cart;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = QuizListActivity.this;
        progressDialog = ProgressDialogHelper.createProgressDialog(activity);
        cart = new CartDatabase(activity);
        session = new SessionManager(activity);
        emptyLayout = findViewById(R.id.courseLayout);
        emptyText = findViewById(R.id.titleView);
        quizArray = new JSONArray();
        buyButton = findViewById(R.id.buyButton);
        cartButton = findViewById(R.id.cartButton);
        buttonLayout = findViewById(R.id.noDataLayout);

        quizList = new ArrayList<>();
        recyclerView = findViewById(R.id.quizListRecyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load runs before the button listeners are set. Both listeners get this
        // activity and differ only in the number passed: 0 for the cart button and 1 for the buy
        // button.
        loadQuizList();
        cartButton.setOnClickListener(new QuizCartClickListener(QuizListActivity.this, 0));
        buyButton.setOnClickListener(new QuizCartClickListener(QuizListActivity.this, 1));
    }

    // Shows the bottom layout and its cart/buy buttons according to the current flags
    public final void updateVisibility() {
        if(amountFlag.equals("0")) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            // Worked case: with amountFlag "1", an empty cart and typeFlag "1", the layout is
            // shown but both buttons inside it are hidden.
            if(cart.getQuizCartCount() == 0) {
                cartButton.setVisibility(View.GONE);
            } else {
                cartButton.setVisibility(View.VISIBLE);
            }
            if(typeFlag.equals("1")) {
                buyButton.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadQuizList() {
        progressDialog.show();
        quizList.clear();
        quizArray = new JSONArray();
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", getIntent().getStringExtra("c_id"));
        HashMap<String, String> user = session.getUserDetails();
        String userId = user.get("userid");
        params.put("userid", userId);
        params.put("type", getIntent().getStringExtra("type"));

        // Needs an amount extra, because getStringExtra returns null when it is missing and
        // calling equals on null throws. Only an empty amount adds amount=get; any other value
        // sends no amount parameter.
        if(getIntent().getStringExtra("amount").equals("")) {
            params.put("amount", "get");
        }
        ApiRequest request = new ApiRequest(activity, "https://portal.coaching.example/mobileapp/getQuizListNew",
                params,
                new ActivityResponseHandler(25, QuizListActivity.this));
        request.execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadQuizList();
    }
}
