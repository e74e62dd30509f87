/*
 * Advances the banner pager by one page per message, wrapping from the last page back to the
 * first, then queues message 222 three seconds later so the rotation keeps going.
 */
package com.evvenix.philer.views;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final BannerHelper helper;

    BannerHandler(BannerHelper bannerHelper) {
        this.helper = bannerHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (helper.items.size() > 0) {
            // With 4 pages and the pager on page 3, (3 + 1) % 4 = 0, so the banner returns to the
            // first page.
            helper.pager.setCurrentItem((helper.pager.getCurrentItem() + 1) % helper.pagerAdapter.getCount());

            // Clearing the queue first keeps at most one tick pending; with no items, nothing is
            // re-queued and the rotation stops.
            helper.handler.removeCallbacksAndMessages(null);
            helper.handler.sendEmptyMessageDelayed(222, 3000);
        }
    }
}
