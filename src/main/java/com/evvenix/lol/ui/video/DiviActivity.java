/*
 * Adds a one-time tip to the web player screen. The share_tips_layout view is shown until the user
 * taps it; the tap hides the view and saves a true flag in preferences, so later launches hide the
 * tip straight away.
 */
package com.evvenix.lol.ui.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.evvenix.lol.R;

public class DiviActivity extends WebPlayActivity {

    public static final String PREF_NAME = "divination_sp";
    public static final String PREF_KEY = "divination_key";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        final View tipsView = findViewById(R.id.share_tips_layout);
        // The layout may lack the tip view, so all tip handling is skipped when the view is
        // absent.
        if(tipsView != null) {
            SharedPreferences preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            boolean showTips = preferences.getBoolean(PREF_KEY, false);
            if(showTips) {
                tipsView.setVisibility(View.GONE);
            }else {
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipsView != null && !isFinishing()) {
                            tipsView.setVisibility(View.GONE);
                            // commit writes synchronously, so the flag is saved before the
                            // activity can finish.
                            getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY, true).commit();
                        }
                    }
                });
                tipsView.setVisibility(View.VISIBLE);
            }
        }
    }
}
