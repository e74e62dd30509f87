/*
 * Runnable that reaches the fragment through the IntroLoadObserver and scrolls its root scroll
 * view back to the top-left.
 */
package com.pelrodex.lol.hero.fragment;

class ScrollToTopRunnable implements Runnable {

    final IntroLoadObserver target;

    ScrollToTopRunnable(final IntroLoadObserver t) {
        this.target = t;
    }

    @Override
    public void run() {
        target.fragment.rootScrollView.scrollTo(0, 0);
    }
}
