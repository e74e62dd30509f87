/*
 * Wraps IUpdateService as an enum singleton and fills in the fixed api value for each call, so
 * callers pass only the version and the channel.
 */
package com.evvenix.net.update.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.evvenix.net.update.entity.AppUpgradeApkBean;
import com.evvenix.net.update.entity.ReleaseNoteEntity;

import io.reactivex.Flowable;

import java.util.List;

public enum UpdateNetHelper {

    INSTANCE;

    IUpdateService updateService;

    /**
     * Runs once, when INSTANCE is first touched, so ApiClient's Retrofit must already be usable
     * then; a failure here stops the enum from initialising.
     */
    UpdateNetHelper() {
        updateService = ApiClient.getInstance().getRetrofit().create(IUpdateService.class);
    }

    public Flowable<Result<AppUpgradeApkBean>> checkVersion(String version, String channel) {
        return updateService.checkVersion("pkgupgrade.getallpkginfo", version, channel);
    }

    public Flowable<Result<List<ReleaseNoteEntity>>> checkReleasrNote() {
        return updateService.checkReleasrNote("common.aboutus");
    }
}
