/*
 * Adds banner helpers on top of BaseActivity: one wires the back button to onBackPressed and one
 * sets the banner title, and each does nothing when its view is missing from the layout.
 */
package com.evvenix.lol.ui;

import android.view.View;
import android.widget.TextView;

import com.evvenix.lol.R;

/**
 * Activity基类
 */
public abstract class LoLActivity extends BaseActivity {

    protected void bindBackButton() {
        View btnBack = findViewById(R.id.banner_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes through onBackPressed, so a subclass that overrides it also changes
                    // what this button does.
                    onBackPressed();
                }
            });
        }
    }

    protected void setBannerTitle(String s) {
        TextView title = (TextView) findViewById(R.id.banner_title);
        if (title != null) {
            title.setText(s);
        }
    }
}
