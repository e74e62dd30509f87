/*
 * When run, reports an ad click to the callback instance's platform as event 8, with code -1 and
 * an empty message.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressClickEventRunnable implements Runnable {

    final ExpressAdInteractionCallback holder;

    ExpressClickEventRunnable(ExpressAdInteractionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.data.expressAd.callEventToPlatform(8,
                -1,
                "",
                holder.data);
    }
}
