/*
 * Displays the cob_view CobWebView from its layout and passes it a fixed six-element int array
 * through setAreaData; nothing else is read or stored.
 */
package com.pelrodex.zzq.chess.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.view.widget.CobWebView;
import com.pelrodex.zzq.R;

public class CobActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_cob);
        CobWebView cobWebView = findViewById(R.id.cob_view);
        cobWebView.setAreaData(new int[]{3,0,1,4,2,2});
    }
}
