/*
 * Splash screen that moves to TabHostActivity after 500 ms. onCreate checks the clock, logs the
 * app signature in debug builds, and schedules the delayed handler message. It then copies bundled
 * pictures on a background thread and starts push and Lua setup. Failures in push or Lua setup are
 * swallowed, so they never stop the move to the main screen.
 */
package com.evvenix.lol.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.androlua.LuaDownloadService;
import com.androlua.LuaHelper;
import com.androlua.VideoParserManage;
import com.evvenix.lol.BuildConfig;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.service.GetuiReceiver;
import com.evvenix.lol.toolbox.AppSigning;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.matchrecord.lua.LuaUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.dao.CheckClockManager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
    private String TAG = "MainActivity";

    private static final int GO_MAIN_MESSAGE = 0;

    public void next() {
        ActivityUtil.next(this, TabHostActivity.class);
        finish();
    }

    /**
     * On the delayed message, the handler marks the first launch as seen, refreshes the
     * new-feature tips, clears notification 0 when the receiver has a manager, and then calls
     * next().
     */
    Handler mFlashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isNew = GlobalFunction.isNewUser(MainActivity.this);
            if (isNew) {
                GlobalFunction.setNotNewUser(MainActivity.this);
            }
            GlobalFunction.initNewTips();
            if (GetuiReceiver.mManager != null) {
                GetuiReceiver.mManager.cancel(0);
            }

            next();
        }
    };

    // 打印应用签名信息
    private void log() {
        ArrayList<String> sigInfos = AppSigning.getSingInfo(MainActivity.this, this.getPackageName(), "MD5");
        Log.i(TAG, "应用签名信息:" + sigInfos.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkClock();
        if (BuildConfig.DEBUG) {
            log();
        }

        // Sent before the setup below, so the 500 ms countdown starts first; the setup runs on the
        // UI thread, though, and can delay when the message is handled.
        mFlashHandler.sendEmptyMessageDelayed(GO_MAIN_MESSAGE, 500);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlobalFunction.CopyAssets(MainActivity.this, "info/pic", GlobalDefine.IMAGE_DIR);
            }
        }).start();

        try {
            PushManager.getInstance().initialize(this.getApplicationContext());
            initLuaEnv();
            // 检查视频解析脚本
            VideoParserManage.getInstance(this).checkLuaVideoParser(TAG);
        } catch (Throwable e) {}
    }

    private void checkClock() {
        CheckClockManager checkClockManager = new CheckClockManager(this);
        checkClockManager.init();
        checkClockManager.checkClock();
    }

    private void initLuaEnv() {
        // 初始化 Lua 环境并启动脚本下载服务
        LuaHelper.getInstance().init(this);
        // The Lua request parameters are passed to the download service as the "param" extra.
        HashMap<String, String> heros = LuaUtils.getLuaRequestParams(null);
        Intent intent = new Intent(getApplicationContext(), LuaDownloadService.class);
        intent.putExtra("param", heros);
        startService(intent);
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
            // Cancels pending requests tagged with this activity's TAG; any exception from the
            // cancel is ignored.
            GameApiClient.cancelPost(TAG);
        } catch (Exception e) {
        }
    }
}
