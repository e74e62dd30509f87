/*
 * When run, reports event 16, with code -1 and an empty message, to the platform of the ad
 * instance held by an ExpressDislikeCallback.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressRenderEventRunnable implements Runnable {

    final ExpressDislikeCallback holder;

    ExpressRenderEventRunnable(ExpressDislikeCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adInstance.expressAd.callEventToPlatform(16,
                -1,
                "", holder.adInstance);
    }
}
