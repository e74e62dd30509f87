/*
 * Drives the automatic carousel. Each message advances the holder's pager by one page, wrapping at
 * the end, and queues the next step 2000 ms later on the holder's handler.
 */
package com.pelrodex.news.main.adapter;

import android.os.Handler;
import android.os.Message;

class LunboAutoScrollHandler extends Handler {
    final NewsListThreeAdvertLunboHolder holder;

    LunboAutoScrollHandler(NewsListThreeAdvertLunboHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Clearing every pending callback and message on the holder's handler first keeps repeated
        // messages from stacking up.
        holder.handler.removeCallbacksAndMessages(null);
        if (holder.pagerAdapter != null) {
            try {
                // Move to the next page (wrapping around) and schedule the next step
                int curItem = holder.viewPager.getCurrentItem();
                int totalCount = holder.pagerAdapter.getCount();
                // With 4 pages, item 3 moves to (3+1)%4 = 0. An empty adapter makes the modulo
                // throw, which the catch absorbs, and then no further step is queued.
                holder.viewPager.setCurrentItem((curItem + 1) % totalCount);
                holder.handler.sendEmptyMessageDelayed(233, 2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
