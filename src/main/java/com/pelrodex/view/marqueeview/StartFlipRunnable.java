/*
 * Carries a marquee and its in and out animation resources, and calls startMarquee with them when
 * run; MarqueeView posts it to delay the start.
 */
package com.pelrodex.view.marqueeview;

class StartFlipRunnable implements Runnable {
    final MarqueeView marqueeView;
    final int inAnimRes;
    final int outAnimRes;

    StartFlipRunnable(MarqueeView marqueeView, int in, int out) {
        this.marqueeView = marqueeView;
        inAnimRes = in;
        outAnimRes = out;
    }

    @Override
    public void run() {
        marqueeView.startMarquee(inAnimRes, outAnimRes);
    }
}
