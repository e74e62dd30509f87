/*
 * Reports clicks, shows and show failures of one bound native ad to AdvertReporter, using the bean
 * of the runnable's item and the controller's SDK name.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import com.valretix.openapi.MGNativeAd;
import com.pelrodex.advertnew.loader.AdvertReporter;

class ValretixNativeInteractListener implements MGNativeAd.NativeAdInteractCallback{
    final NativeBindRunnable owner;

    ValretixNativeInteractListener(NativeBindRunnable nativeBindRunnable) {
        owner = nativeBindRunnable;
    }

    @Override
    public void onClick() {
        AdvertReporter.reportClick(owner.entry.bean, owner.holder.getSdkName(), null);
    }

    @Override
    public void onShow() {
        AdvertReporter.reportShow(owner.entry.bean, owner.holder.getSdkName(), null);
    }

    @Override
    public void onShowFailed(int i, String s) {
        // A show failure is reported as a load failure; the error code and message are not used.
        AdvertReporter.reportLoadFail(owner.entry.bean, owner.holder.getSdkName(), null);
    }
}
