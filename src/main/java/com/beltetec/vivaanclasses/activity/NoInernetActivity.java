package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

/**
 * Only connects the retry view to ViewClickDispatcher code 19 and keeps no other state.
 */
public class NoInernetActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);
        TextView retry = findViewById(2131296784);
        retry.setOnClickListener(new ViewClickDispatcher(19, this));
    }
}
