/*
 * Lists the PDFs of one category in a two-column grid and offers buy and cart actions for them.
 * onCreate shows the progress dialog and posts the category id, the type and the session's user id
 * to the list endpoint; a MultiCallback bound to this activity receives the reply. pdfList and
 * pdfArray start empty and the adapter starts unset. pageState and orderState start at "0" and are
 * only read here, by updateButtonVisibility, which uses them together with the cart table's PDF
 * count to decide which actions appear.
 */
package com.beltetec.vivaanclasses.activity;

import session.SessionManager;
import app.network.ApiRequest;

import app.listeners.PdfListCheckoutClickListener;
import app.welrano.callback.MultiCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.ProgressDialogHelper;

import org.json.JSONArray;

import app.catalog.PdfAdapter;

import database.CartDatabase;

public class PdfListActivity extends AppCompatActivity {

    public PdfListActivity activity;

    public ProgressDialog progressDialog;

    public RecyclerView pdfRecyclerView;
    public PdfAdapter pdfAdapter;
    public CartDatabase cartHelper;
    public ArrayList pdfList;
    public SessionManager userSession;

    public RelativeLayout emptyLayout;
    public AppCompatTextView emptyText;
    public LinearLayout statusLayout;
    public AppCompatButton buyButton, cartButton;

    /**
     * "0" hides the whole action bar; any other value shows it.
     */
    public String pageState = "0";
    /**
     * "1" hides the cart button; any other value keeps it visible.
     */
    public String orderState = "0";

    public JSONArray pdfArray;

    public String pdfType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);

        pdfType = getIntent().getStringExtra("pdftype");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));

        activity = PdfListActivity.this;

        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        cartHelper = new CartDatabase(activity);
        userSession = new SessionManager(activity);

        emptyLayout = findViewById(R.id.contentLayout);

        emptyText = findViewById(R.id.emptyText);
        cartButton = findViewById(R.id.cartButton);

        buyButton = findViewById(R.id.buyButton);

        statusLayout = findViewById(R.id.status_layout);


        pdfArray = new JSONArray();
        pdfList = new ArrayList();

        pdfRecyclerView = findViewById(R.id.pdfRecyclerView);
        // The grid shows two PDFs per row.
        pdfRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        progressDialog.show();

        pdfList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", getIntent().getStringExtra("c_id"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("userid", userSession.getUserDetails().get("userid"));
        // The amount key is added, with the value "get", only when the launching intent's amount
        // extra is empty; for an extra of "299" the request carries no amount key at all.
        if (getIntent().getStringExtra("amount").equals(""))
            params.put("amount", "get");

        ApiRequest request = new ApiRequest(activity, "https://admin.coaching.example/mobileapp/getPdfListNew", params, new MultiCallback(28, this));
        request.execute();

        // Both buttons use the same listener class and are told apart by its second argument.
        buyButton.setOnClickListener(new PdfListCheckoutClickListener(this,0));

        cartButton.setOnClickListener(new PdfListCheckoutClickListener(this,1));
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The adapter is set only once the list has loaded.
        if (pdfAdapter != null) {
            pdfAdapter.notifyDataSetChanged();
        }
        // Visibility is recomputed on return from another screen, because the cart count it reads
        // may have changed there.
        updateButtonVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * For example, pageState "1", a cart count of 0 and orderState "0" show the bar with only the
     * cart button; a cart count of 2 with orderState "1" shows only the buy button.
     */
    public void updateButtonVisibility() {
        if (pageState.equals("0")) {
            statusLayout.setVisibility(View.GONE);
            return;
        }

        statusLayout.setVisibility(View.VISIBLE);

        if (cartHelper.getPdfCartCount() == 0)
            buyButton.setVisibility(View.GONE);
        else
            buyButton.setVisibility(View.VISIBLE);

        if (orderState.equals("1"))
            cartButton.setVisibility(View.GONE);
        else
            cartButton.setVisibility(View.VISIBLE);
    }
}
