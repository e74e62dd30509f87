/*
 * Receives the result of starting a third-party platform for one owner. On error it posts AdEvent
 * 4101 with code 4800 through the theater and drops the owner from the pool for the script's ad
 * type. On success it prepares the platform and, if the platform's check passes, announces event
 * 128 on AdBus and starts the preload.
 */
package com.valretix.core.crew;

import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.platform.base.BasicPlatform;

/**
 * 第三方平台初始化之后的回调
 */
class PlatformInitCallback implements InitCallback {

    final Theater theater;
    final PlatformOwner owner;
    final Deploy deploy;
    final BasicPlatform platform;

    PlatformInitCallback(Theater theater, PlatformOwner owner, Deploy deploy, BasicPlatform platform) {
        this.theater = theater;
        this.owner = owner;
        this.deploy = deploy;
        this.platform = platform;
    }

    @Override
    public void onError(int i, String s) {
        AdEvent adEvent = AdEvent.obtain(platform, 4101);
        adEvent.setMsg(i + " " + s).setCode(4800);
        theater.callToBus(adEvent);
        PlatformPool.getInstance(theater.mScript.getADType()).remove(owner);
    }

    @Override
    public void onSuccess() {
        // 执行预加载逻辑
        theater.setEnvBeforePreload(owner.getPlatform(), deploy, owner);
        if (platform.checkBeforePreload()) {
            platform.setCallShow(false);
            AdEvent adEvent = AdEvent.obtain(platform, 128);
            adEvent.setPlatform(owner.getPlatform());
            AdBus.getInstance().onEvent(adEvent);

            // 开始预加载
            owner.getPlatform().resetRequestTime();
            theater.onPreload(owner.getPlatform(), deploy, owner);
        }
    }
}
