/*
 * Drives an auto-rotating banner. It sets the adapter to select mode 1 with clicks off and listens
 * for page changes and touches on the pager. BannerHandler keeps a delayed message that advances
 * the page every three seconds. refreshData fills the adapter with one index string per item and
 * starts that timer. Page selection maps the pager position onto an item index and selects that
 * adapter item. The public paused flag stops scheduleNext from queuing a tick.
 */
package com.evvenix.philer.views;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.evvenix.philer.adapter.AdapterBase;

import java.util.ArrayList;
import java.util.List;

public class BannerHelper implements ViewPager.OnPageChangeListener {
    ViewPager pager;
    PagerAdapter pagerAdapter;
    AdapterBase adapter;
    List items;
    /**
     * Built in the field initializer with this, so the handler reads pager, pagerAdapter, items
     * and handler through package access.
     */
    Handler handler = new BannerHandler(this);
    public boolean paused;

    public BannerHelper(ViewPager pager, PagerAdapter pagerAdapter, AdapterBase adapterBase, List items) {
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        this.adapter = adapterBase;
        this.items = items;
        // Runs after every field is assigned, because setup uses both adapter and pager.
        setup();
    }

    private void setup() {
        adapter.setSelectMode(1);
        adapter.clickable = false;
        pager.addOnPageChangeListener(this);
        pager.setOnTouchListener(new BannerTouchListener(this));
    }

    public void refreshData() {
        // The adapter receives index labels rather than the items, e.g. three items give "0", "1",
        // "2".
        List ll = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            ll.add("" + i);
        }
        // Any exception is printed and swallowed; if setItems throws, scheduleNext is skipped and
        // no rotation starts.
        try {
            adapter.setItems(ll);

            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleNext() {
        // While paused, no new tick is queued, but a tick that is already queued is left in place.
        if (paused) {
        } else {
            // Removing first keeps repeated calls from stacking extra ticks.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(222, 3000);
        }
    }

    public void cancelNext() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returning early on an empty list avoids a modulo by zero below.
        if (items.size() == 0) {
            return;
        }
        // Wraps pager positions past the item count, e.g. position 7 with 5 items selects index 2.
        int index = position % items.size();
        adapter.selectItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
