/*
 * Switches the listener's pager to a page given as a one-based index, so an index of 3 selects
 * item 2.
 */
package com.pelrodex.news.main.adapter;

class ViewPagerSwitchRunnable implements Runnable {
    final NewsCardBigPicHolder.ViewPagerOnPageChangeListener listener;
    final int index;

    ViewPagerSwitchRunnable(NewsCardBigPicHolder.ViewPagerOnPageChangeListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        listener.pager.setCurrentItem(index - 1);
    }
}
