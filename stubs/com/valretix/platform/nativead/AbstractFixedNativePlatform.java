/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the self-rendered native adapters. */
package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.base.BasicPlatform;

import java.util.List;

public abstract class AbstractFixedNativePlatform extends BasicPlatform<Activity> {
    protected AdSlot mSlot;
    protected List mNativeADData;

    @Override
    public int getPlatformType() {
        return 10;
    }

    public abstract void loadAd();

    public void setAdSlot(AdSlot slot) {
        mSlot = slot;
    }

    public void setNativeADData(List data) {
        mNativeADData = data;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
