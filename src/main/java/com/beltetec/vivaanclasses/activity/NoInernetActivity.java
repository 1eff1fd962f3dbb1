package com.beltetec.vivaanclasses.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.beltetec.vivaanclasses.R;

import base.BaseActivity;
import app.ui.events.ViewClickDispatcher;

/**
 * Only connects the downloads view to ViewClickDispatcher code 19 and keeps no other state.
 */
public class NoInernetActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        TextView downloadsButton = findViewById(R.id.my_downloads);
        downloadsButton.setOnClickListener(new ViewClickDispatcher(19, this));
    }
}
