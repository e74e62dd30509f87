/*
 * Binds a loaded native ad's data to its container and the listed views when run, attaching a
 * ValretixNativeInteractListener. The runnable carries the controller and item so that listener
 * can reach the bean and SDK name for reporting.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import com.valretix.ads.api.NativeData;
import com.valretix.ads.widget.NativeAdContainer;

import java.util.List;

class NativeBindRunnable  implements Runnable {
    final LedouNativeAdController holder;
    final NativeData nativeData;
    final NativeAdContainer container;
    final List views;
    final LedouNativeAdController.LedouAdItem entry;

    NativeBindRunnable(LedouNativeAdController holder, NativeData nativeData, NativeAdContainer viewGroup, List views, LedouNativeAdController.LedouAdItem entry) {
        this.holder = holder;
        this.nativeData = nativeData;
        container = viewGroup;
        this.views = views;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Missing data, container or view list makes the run a no-op, leaving the container
        // unbound.
        if(nativeData == null || container == null)return;
        if(views == null)return;
        // Binding errors are printed and swallowed, so they do not propagate to the thread running
        // this.
        try{
            nativeData.bindAdToView(
                    container,
                    views, null, new ValretixNativeInteractListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
