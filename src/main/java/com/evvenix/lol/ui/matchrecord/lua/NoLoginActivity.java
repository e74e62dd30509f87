/*
 * Shows a bind-account screen. Its bind button opens GamingInformationHomeActivity for a result,
 * but only when BindStatus reports state 1. When that screen returns, the summoner stored in
 * LolBindInfoManager decides whether to move on to MatchRecordLuaActivity and close this screen.
 * The back button simply finishes, and onResume/onPause report the page to PageTracker.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvenix.lol.BindStatus;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;

public class NoLoginActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_login);
        ((TextView) findViewById(R.id.banner_title)).setText("绑定账号");
        findViewById(R.id.banner_back).setOnClickListener(this);
        findViewById(R.id.bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.banner_back:
            finish();
            break;
        case R.id.bind:
            requestBind();
            break;
        }
    }

    protected void requestBind() {
        // Only a state of 1 allows opening the summoner bind screen
        if (BindStatus.getState(this) == 1) {
            // onActivityResult branches only on the result code, so this request code of 102 is
            // never compared there.
            startActivityForResult(new Intent(this, GamingInformationHomeActivity.class), 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With result 100 and no summoner yet, requestBind runs again and reopens the bind screen
        // for another try, as long as the state is still 1; otherwise it moves on.
        if (resultCode == 100) {
            if (TextUtils.isEmpty(LolBindInfoManager.getSummoner())) {
                requestBind();
            } else {
                ActivityUtils.startActivity(this, MatchRecordLuaActivity.class);
                // Finishing here keeps this screen from sitting under the match record screen.
                finish();
            }
        } else if (resultCode == 200) {
            // With result 200, it moves on only if a summoner is already stored; otherwise this
            // screen stays open and waits for another tap.
            if (!TextUtils.isEmpty(LolBindInfoManager.getSummoner())) {
                ActivityUtils.startActivity(this, MatchRecordLuaActivity.class);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
