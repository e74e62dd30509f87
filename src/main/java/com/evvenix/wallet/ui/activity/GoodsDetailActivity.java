package com.evvenix.wallet.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Goods detail screen of the old shop grid: a plain screen showing the goods and define ids it was started with. */
public class GoodsDetailActivity extends Activity {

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
