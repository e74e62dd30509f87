/*
 * Carries a render failure to the platform when run, as event 4099 with code 2600. The message
 * joins the SDK code and message with a space, so 107 and "bad" give "107 bad".
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressRenderFailEventRunnable implements Runnable {

    final ExpressAdInteractionCallback owner;
    final int code;
    final String message;

    ExpressRenderFailEventRunnable(ExpressAdInteractionCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        owner.data.expressAd.callEventToPlatform(4099,
                2600,
                code + " " + message,
                owner.data);
    }
}
