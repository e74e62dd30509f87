/*
 * Sets the owner idle once two checks 80 ms apart see the same scrollY with no finger down;
 * otherwise it stores the position and schedules another check.
 */
package com.pelrodex.view.scrollview;

import android.os.Handler;
import android.os.Message;

/**
 * Nested ScrollView Scroll Check Callback.
 *
 */

class ScrollCheckCallback implements Handler.Callback {
    private int lastScrollY;
    final ObservableNestedScrollView owner;

    ScrollCheckCallback(ObservableNestedScrollView owner) {
        this.owner = owner;
        // MIN_VALUE means no earlier sample, so the first check only stores; e.g. y=500 is stored,
        // then y=500 again gives idle and resets.
        lastScrollY = Integer.MIN_VALUE;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                final int y = owner.getScrollY();
                owner.log("handleMessage, lastY = " + lastScrollY + ", y = " + y);
                // 用上lastScrollY参数，来保证NSV已经没有在滑动中。
                if(!owner.touched && lastScrollY == y) {
                    lastScrollY = Integer.MIN_VALUE;
                    owner.setScrollState(0);
                }else {
                    lastScrollY = y;
                    owner.scheduleScrollCheck();
                }

                return true;
        }

        return false;
    }
}
