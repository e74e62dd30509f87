/*
 * Shows the bind prompt screen. Tapping bind checks login and opens the gaming information home
 * screen for result 102. On return, once a summoner is set, it moves to the Lua match record
 * screen and closes itself. Analytics sessions follow onResume and onPause.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.core.controller.UserAccessController;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;

public class BindGameActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_login);

        setActionBar();
        setTitle("绑定账号");
        findViewById(R.id.bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind:
                requestBind();
                break;
        }
    }

    protected void requestBind() {
        // 1: user is logged in
        if (UserAccessController.requestUserLogin(this) == 1) {
            Intent i = new Intent(this, GamingInformationHomeActivity.class);
            // 102 is the request code that onActivityResult checks.
            startActivityForResult(i, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            // The resultCode is not read. A non-empty summoner is taken as a completed bind;
            // otherwise this screen stays open.
            if (!TextUtils.isEmpty(LolBindInfoManager.getSummoner())) {
                ActivityNavigator.next(this, MatchRecordLuaActivity.class);
                finish();

            }
        }
        // Every result, including other request codes, still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }
}
