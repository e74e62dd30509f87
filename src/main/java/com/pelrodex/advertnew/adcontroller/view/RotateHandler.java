/*
 * Advances the owner's pager by one page per message and schedules the next message, stopping once
 * the owner has no pager.
 */
package com.pelrodex.advertnew.adcontroller.view;

import android.os.Handler;
import android.os.Message;

class RotateHandler extends Handler {
    final Adview owner;

    RotateHandler(Adview adview) {
        owner = adview;
    }

    public final static int MSG_WHAT_AUTOSCROLL = 0x21;
    public final static int MSG_WHAT_RESUMESCROLL = 222;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message code is never checked, so every message does the same thing.
        if(owner.pager == null || owner.beans == null){
            removeCallbacksAndMessages(null);
        }else{
            if (owner.adapter.getCount() != 0) {
                // Wraps at the end, e.g. current page 2 of 3 goes to page 0.
                owner.pager.setCurrentItem((owner.pager.getCurrentItem()+1) % owner.adapter.getCount());
            }
            owner.handler.removeCallbacksAndMessages(null);
            // The next advance comes 5000 ms later.
            owner.handler.sendEmptyMessageDelayed(233,5000);
        }
    }
}
