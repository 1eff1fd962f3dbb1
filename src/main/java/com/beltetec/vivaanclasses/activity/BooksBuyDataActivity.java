/*
 * Shows an order form for a book, with name, phone, address and email fields and a buy button. The
 * user id, book id and email come in as the intent extras "user_id", "id" and "email". The email
 * also prefills its field, and all of them are kept in public fields. Pressing buy goes to
 * ViewClickDispatcher with code 6.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.beltetec.vivaanclasses.R;

public class BooksBuyDataActivity extends BaseActivity {

    public TextInputEditText nameInput, phoneInput, emailInput, addressInput;
    public Button buyButton;

    public String userId;
    public String bookId;
    public String email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran with the
        // toolbar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Book");

        buyButton = findViewById(R.id.buy);

        nameInput = findViewById(R.id.nameInput);
        phoneInput = findViewById(R.id.phoneInput);
        addressInput = findViewById(R.id.addressInput);
        emailInput = findViewById(R.id.emailInput);
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        userId = intent.getStringExtra("user_id");
        bookId = intent.getStringExtra("id");
        // If the caller sent no "email" extra, getStringExtra returns null and the field is left
        // empty rather than failing.
        emailInput.setText(email);
        buyButton.setOnClickListener(new ViewClickDispatcher(6, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and is routed to onBackPressed; the
        // event is still passed to super afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
