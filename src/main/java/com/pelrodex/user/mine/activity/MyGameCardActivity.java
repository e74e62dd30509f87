/*
 * Hosts a game card fragment chosen by a game alias, read from the intent extra or, failing that,
 * from the intent data URI query. Only "blzz" is handled: the IBLCTService found in RouterRegister
 * under its simple class name supplies the fragment, which receives this intent's extras as
 * arguments. An empty alias or any other alias shows a toast and finishes the activity.
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.component.IBLCTService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.user.R;

/**
 * 游戏名片
 **/
public class MyGameCardActivity extends BaseActivity {

    /**
     * Stays null when the intent carries the alias neither as an extra nor in its URI.
     */
    private String gameAlias;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_game_card);
        parseGameAlias();
        loadGameCardFragment();
    }

    /**
     * The alias must already be parsed, which onCreate does by calling parseGameAlias first.
     */
    private void loadGameCardFragment() {
        boolean isError = false;
        if (TextUtils.isEmpty(gameAlias)) {
            isError = true;
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (gameAlias) {
                case "blzz":
                    Object object = RouterRegister.getInstance().getService(IBLCTService.class.getSimpleName());
                    if (object != null) {
                        try {
                            IBLCTService blctService = (IBLCTService) object;
                            Fragment fragment = blctService.getGameCardFragment();
                            // The fragment gets the same extras this activity was started with,
                            // including game_alias when it came as an extra.
                            fragment.setArguments(this.getIntent().getExtras());
                            transaction.add(R.id.game_card_container, fragment);
                            // commitAllowingStateLoss lets the commit go through even after state
                            // has been saved, at the cost that the transaction may not be
                            // restored.
                            transaction.commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    isError = true;
                    break;
            }
        }
        if (isError) {
            ToastUtil.showToast(this, "功能正在努力完善中，请关注哟");
            ActivityUtil.finishActivity(this);
        }
    }

    /**
     * The extra takes priority over the URI. For example, an intent with no game_alias extra whose
     * data URI query holds game_alias=blzz yields "blzz".
     */
    private void parseGameAlias() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // 尝试获取游戏代称
        gameAlias = intent.getStringExtra("game_alias");
        if (!TextUtils.isEmpty(gameAlias)) {
            return;
        }
        // 若Extra中没有，尝试从Uri获取
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        gameAlias = uri.getQueryParameter("game_alias");
    }
}
