/*
 * When run, reports an ad show to the callback instance's platform as event 4, with code -1 and an
 * empty message.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressShowEventRunnable implements Runnable {

    final ExpressAdInteractionCallback holder;

    ExpressShowEventRunnable(ExpressAdInteractionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.data.expressAd.callEventToPlatform(4,
                -1,
                "",
                holder.data);
    }
}
