/*
 * Connects the plug interface to the floating checker window. initialize runs once: it registers
 * as a config observer, maps the app mode to an environment label and builds the window from
 * package, app, channel and screen data. The report and post methods pass config ids, config
 * status and per-platform call logs on to static CheckerWindow methods.
 */
package com.valretix.checker.checker;

import android.content.Context;

import com.valretix.checker.CheckerWindow;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.ioc.module.ICheckerPlug;

/**
 * 插接口实现类
 */
public class CheckerPlugImpl implements ICheckerPlug, ValretixAdsConfig.ConfigObserver {
    
    private static final String TAG = "ValretixAds_CheckerPlugImpl";
    private CheckerWindow mCheckerWindow;
    /**
     * Makes initialize return early after its first full run. It is set only after build returns,
     * so an exception during setup leaves it false.
     */
    private boolean allreadyInit;
    
    @Override
    public void initialize(Context context) {
        if (allreadyInit) {
            return;
        }
        ValretixAdsConfig.registerObserver(this);
        // Any app mode other than test or release keeps this unknown-environment label.
        String environment = "未知环境";
        switch ( ValretixAdsConfig.appMode ) {
            case MODE_TEST:
                environment = "测试环境";
                break;
            case MODE_RELEASE:
                environment = "正式环境";
                break;
        }
        mCheckerWindow = new CheckerWindow();
        CheckerWindow.create(context);
        LogUtil.i(TAG, "initialize: 创建验包工具");
        // The window height is half the screen height, so a 1920 px screen gives 960. The check
        // tasks come from the checkTask.json asset.
        new CheckerWindow.Builder(context)
                .setPackageName(context.getPackageName())
                .setSdkVersion("5.7.0.0")
                .setAppName(PackageUtil.getAppName(context))
                .setEnvironment(environment)
                .setHeight(ScreenUtil.getScreenHeight(context) / 2)
                .setChannelId(IdsUtil.getChannel(context))
                .setCheckTasksFromAssets("checkTask.json")
                .build();
        
        allreadyInit = true;
    }
    
    @Override
    public void receiveConfigChanged(short module) {
    
    }
    
    @Override
    public void reportConfigId(String configId) {
        CheckerWindow.reportConfigId(configId);
    }
    
    @Override
    public void postConfigInfo(int status, String message) {
        CheckerWindow.reportConfigInfo(status, message);
    }
    
    @Override
    public void postPlatformMessage(int tag, String thirdName, String message) {
        // The tag, third-party name and message go to the window's call log unchanged.
        CheckerWindow.reportCallLog(tag, thirdName, message);
    }
}
