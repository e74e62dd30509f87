package com.pelrodex.lol.hero.fragment;

/**
 * When run, scrolls the target owner's scroll view back to its origin.
 */
class ScrollToTopRunnable implements Runnable {

    final ScrollHost target;

    ScrollToTopRunnable(final ScrollHost t) {
        this.target = t;
    }

    @Override
    public void run() {
        target.owner.scrollView.scrollTo(0, 0);
    }
}
