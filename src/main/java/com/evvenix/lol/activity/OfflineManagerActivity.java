package com.evvenix.lol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Offline video list screen: shows the extras it was opened with. */
public class OfflineManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
    }
}
