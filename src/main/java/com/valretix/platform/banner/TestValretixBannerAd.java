/*
 * Banner platform reporting "Valretix" as its DSP name and a fixed version string. The constructor
 * passes ad unit id, app key and placement name unchanged to BaseBannerPlatform.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * Valretix Banner
 */
public class TestValretixBannerAd extends BaseBannerPlatform {

    public TestValretixBannerAd(String adUnitId, String appKey, String placementName) {
        super(adUnitId, appKey, placementName);
    }

    @Override
    public void load(@NonNull Activity activity) {

    }

    @Override
    public void show(@NonNull ViewGroup viewGroup, @NonNull Activity activity) {

    }

    @Override
    public String getDspName() {
        return "Valretix";
    }

    @Override
    public String getDspVersion() {
        return "4.5.2.2";
    }
}
