/*
 * Splash screen built on an advert base activity. initAll seeds config values, then posts a
 * delayed task that clears the new-user flag, initializes new-tip state and moves to the main
 * screen. initConfig writes default extra-info values through UserManager and registers activity
 * classes with AppEngine's guess and topic helpers. It also rewrites the LolClientApi endpoint
 * statics by replacing InitHelper.REPLACE_DOMAIN with the UCM "f_config_service" host. onDestroy
 * drops the pending task and cancels requests tagged with TAG.
 */
package com.evvenix.lol.core;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.evvenix.advert.activity.BaseAdvertActivity;
import com.evvenix.base.AppEngine;
import com.evvenix.base.InitHelper;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.controller.UserManager;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.ucm.UcmManager;

import java.util.HashMap;

public class AppFlashActivity extends BaseAdvertActivity {

    private String TAG = "AppFlashActivity";
    Handler mFlashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAll() {

        super.initAll();
        // initConfig runs before the task is posted, so its values are in place whenever toMain
        // fires.
        initConfig();
        // Delay in milliseconds for postDelayed, supplied by the base class.
        int time = getFlashTime();
        mFlashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flag is cleared on the first launch, so later launches skip this branch.
                if (GlobalFunction.isNewUser(AppFlashActivity.this)) {
                    GlobalFunction.setNotNewUser(AppFlashActivity.this);
                }
                GlobalFunction.initNewTips();
                toMain();
            }
        }, time);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dropping the callbacks stops toMain from running after the screen is gone; the catch
            // swallows any failure, including a null handler on a repeated destroy.
            mFlashHandler.removeCallbacksAndMessages(null);
            mFlashHandler = null;
            GameApiClient.cancelPost(TAG);
        } catch (Exception e) {

        }
    }

    private void initConfig() {
        AppEngine.getInstance().getGuessHelper().updateExternal(2, MatchDetailActivityNew.class);
        UserManager.setExtraInfo("lol_news_webview_cache_expire_time", "900");
        UserManager.setExtraInfo("lol_player_check_model", "0");
        UserManager.setExtraInfo("hero_skill_video_prefix_url",
                "http://fileoss.app-vendor.example/skill_videos/");
        UserManager.setExtraInfo(GlobalDefine.ConfigParams_lol_greeting_card_url,
                InitHelper.replaceServerDomain("http://webapp.game-portal.example/greeting/mobile/index/gid/100?"));
        UserManager.setExtraInfo(GlobalDefine.CONFIGPARAMS_DIVI_URL,
                InitHelper.replaceServerDomain("http://webapp.game-portal.example/divination/mobile/index?gid=5"));
        String service = UcmManager.getInstance().getConfig("f_config_service");
        if (!TextUtils.isEmpty(service)) {
            LolClientApi.SERVER_NAME = LolClientApi.SERVER_NAME.replace(
                    InitHelper.REPLACE_DOMAIN, service);
            LolClientApi.UMENG_URL = LolClientApi.UMENG_URL.replace(
                    InitHelper.REPLACE_DOMAIN, service);
            LolClientApi.PIC_SERVER_NAME = LolClientApi.PIC_SERVER_NAME.replace(
                    InitHelper.REPLACE_DOMAIN, service);
            LolClientApi.GET_ROLEMAPPING_URL = LolClientApi.GET_ROLEMAPPING_URL.replace(
                    InitHelper.REPLACE_DOMAIN, service);
        }
        // Repeats the same rewrite after UCM finishes loading, for when the value was not yet
        // available at startup.
        UcmManager.getInstance().addLoadUcmFinishListener(new UcmManager.LoadUcmFinishListener() {

            @Override
            public void loadFinish() {
                String service2 = UcmManager.getInstance().getConfig("f_config_service");
                if (!TextUtils.isEmpty(service2)) {
                    LolClientApi.SERVER_NAME = LolClientApi.SERVER_NAME.replace(
                            InitHelper.REPLACE_DOMAIN, service2);
                    LolClientApi.UMENG_URL = LolClientApi.UMENG_URL.replace(
                            InitHelper.REPLACE_DOMAIN, service2);
                    LolClientApi.PIC_SERVER_NAME = LolClientApi.PIC_SERVER_NAME.replace(
                            InitHelper.REPLACE_DOMAIN, service2);
                    LolClientApi.GET_ROLEMAPPING_URL = LolClientApi.GET_ROLEMAPPING_URL.replace(
                            InitHelper.REPLACE_DOMAIN, service2);
                }
            }
        });
        // put replaces any class already stored under keys 24 and 9 in the maps these helpers
        // return.
        HashMap<Integer, Class> externalbase = AppEngine.getInstance().getTopicHelper()
                .getExternalClasses();
        HashMap<Integer, Class> internalbase = AppEngine.getInstance().getTopicHelper()
                .getInternalClasses();
        externalbase.put(24,
                MatchDetailActivityNew.class);
        internalbase.put(9, MainActivity.class);
    }
}
