/*
 * Keeps the one current advert config. It loads the config from a preferences cache, refreshes it
 * from the network and derives the splash display time from it. The eager instance runs loadCache
 * during class initialization, so a cached config is already set and posted on EventBus before
 * getInstance returns. getAdvInfo returns null until a cache load or request succeeds.
 */
package com.pelrodex.advertnew;

import app.ui.LogUtils;
import app.device.PreferenceStore;

import com.evvenix.net.Result;
import com.google.gson.Gson;
import com.pelrodex.advertnew.net.NetAD;
import com.pelrodex.base.BaseApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AdConfigManager {

    private BeanADConfig.LolBean.AdvInfoBean advInfo;


    private AdConfigManager() {
        loadCache();
    }

    private static final AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return instance;
    }

    private void loadCache() {
        try {
            // A parse failure is caught and printed, leaving advInfo as it was. A null result also
            // leaves it unchanged and posts nothing.
            String adConfig = PreferenceStore.getString("adConfig", "adConfig");
            Gson gson = new Gson();
            BeanADConfig.LolBean.AdvInfoBean advInfoBean = gson.fromJson(adConfig, BeanADConfig.LolBean.AdvInfoBean.class);
            if(advInfoBean != null){
                advInfo = advInfoBean;
                EventBus.getDefault().post(advInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveCache() {
        Gson gson = new Gson();
        String s = gson.toJson(advInfo);
        PreferenceStore.putString("adConfig", "adConfig",s);
    }

    public void requestConfig() {
        loadCache();
        // The request runs on the io scheduler and the callback runs on the Android main thread,
        // so advInfo is replaced there. A null getLol keeps the old config and skips saving.
        NetAD.INSTANCE.getAdConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Result<BeanADConfig>>) result -> {
            if (result.getData().getLol() != null) {
                advInfo = result.getData().getLol().getAdv_info();
                saveCache();
            }
        }, e -> {
            e.printStackTrace();
            LogUtils.logError("广告配置请求失败");
        });

    }

    public BeanADConfig.LolBean.AdvInfoBean getAdvInfo() {
        return advInfo;
    }

    public int getSplashDisplayTime() {
        // Returns 3 when there is no config (the resulting NullPointerException is caught), when
        // there is no splash bean, or when display_time is 0. A configured 5 returns 5.
        int displayTime = 3;
        try {
            BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean xinxiliu_config = getAdvInfo().getF_advert_splash();
            if (xinxiliu_config != null) {
                displayTime = xinxiliu_config.getDisplay_time();
                if (displayTime == 0) {
                    displayTime = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayTime;
    }

}
