package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

/**
 * Only connects the retry view to ViewClickDispatcher code 19 and keeps no other state.
 */
public class NoInernetActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        TextView retry = findViewById(R.id.my_downloads);
        retry.setOnClickListener(new ViewClickDispatcher(19, this));
    }
}
