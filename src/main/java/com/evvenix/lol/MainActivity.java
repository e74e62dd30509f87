/*
 * Launch activity that, when startMainActivity is called, opens TabHostActivity with the given
 * extras and finishes. On creation it queues a delayed main-thread message for season setup,
 * copies bundled images on a background thread, and starts push, the Lua download service and the
 * video parser check, ignoring any failure in those three.
 */
package com.evvenix.lol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.androlua.LuaDownloadService;
import com.androlua.LuaHelper;
import com.androlua.VideoParserManage;
import com.evvenix.advert.activity.SplashAdvertActivity;
import com.evvenix.common.PathConfig;
import com.evvenix.lol.service.GetuiReceiver;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.matchrecord.lua.LuaUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

public class MainActivity extends SplashAdvertActivity {

    /**
     * The same tag is passed to the parser check and used in onDestroy to cancel pending requests.
     */
    private String tag = "MainActivity";

    /**
     * Created on the main thread as a field initializer, so its messages run there; it ignores the
     * message contents and, 500 ms after onCreate, runs season setup if needed, refreshes it, and
     * clears notification id 0.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SeasonUtil.needsSetup(MainActivity.this)) {
                SeasonUtil.setup(MainActivity.this);
            }
            SeasonUtil.refresh();
            if (GetuiReceiver.notificationManager != null) {
                GetuiReceiver.notificationManager.cancel(0);
            }
        }
    };

    @Override
    public void startMainActivity(Bundle extras) {
        ActivityNavigator.start(MainActivity.this, TabHostActivity.class, extras);
        // finish keeps the splash screen out of the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler.sendEmptyMessageDelayed(0, 500);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                SeasonUtil.copyAssets(MainActivity.this, "info/pic", PathConfig.infoPicPath);
            }
        });
        t.start();
        try {
            PushManager.getInstance().initialize(this.getApplicationContext());
            initLuaService();
            VideoParserManage.getInstance(this).checkLuaVideoParser(tag);
        } catch (Throwable e) {

        }
    }

    private void initLuaService() {
        LuaHelper.getInstance().init(this);
        HashMap<String, String> requestParams = LuaUtils.getLuaRequestParams(null);
        Intent intent = new Intent(getApplicationContext(), LuaDownloadService.class);
        // A HashMap is Serializable, so it can travel as the "param" extra.
        intent.putExtra("param", requestParams);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            GameApiClient.cancelRequests(tag);
        } catch (Exception e) {
        }

    }
}
