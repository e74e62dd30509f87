package com.evvenix.component.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Offline-video folder screen of the old video pages: a plain screen showing the extras it was started with. */
public class VideoDownloadManagerFolderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) text.append(key + ": " + extras.get(key) + "\n");
        }
        setContentView(text);
    }
}
