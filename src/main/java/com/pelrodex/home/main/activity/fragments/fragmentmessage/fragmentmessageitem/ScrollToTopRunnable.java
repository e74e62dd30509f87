/*
 * Smoothly scrolls the list down by 100 dp; handleResult posts it 777 ms after appending a page.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import app.ui.ScreenUtils;

class ScrollToTopRunnable implements Runnable {
    final FragmentMessageItem fragment;

    ScrollToTopRunnable(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.smoothScrollBy(0, ScreenUtils.dpToPx(100));
    }
}
