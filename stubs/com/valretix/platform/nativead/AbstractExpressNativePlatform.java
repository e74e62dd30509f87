/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the rendered (express) native adapters. */
package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.base.BasicPlatform;

import java.util.List;

public abstract class AbstractExpressNativePlatform<T> extends BasicPlatform<Activity> {
    protected AdSlot mSlot;
    protected List<T> mNativeADData;

    @Override
    public int getPlatformType() {
        return 11;
    }

    public abstract void loadAd();

    public void setSlot(AdSlot slot) {
        mSlot = slot;
    }

    public void setNativeADData(List<T> data) {
        mNativeADData = data;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
