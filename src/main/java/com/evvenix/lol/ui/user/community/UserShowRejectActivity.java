/*
 * Displays a fixed rules page from its layout, sets the banner title in code, and closes itself
 * when the banner back view is clicked. onResume and onPause report the page to PageTracker.
 */
package com.evvenix.lol.ui.user.community;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.ui.BaseActivity;

public class UserShowRejectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_show_reject);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.banner_title);
        title.setText("真人秀审核规则");
        View backBtn = findViewById(R.id.banner_back);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish() directly, ending this activity without going through
                // onBackPressed.
                finish();
            }
        });
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	PageTracker.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	PageTracker.onResume(this);
    }
}
