/*
 * When run, scrolls the activity's scrollView back to its top-left corner, x 0 and y 0.
 */
package com.pelrodex.zzq.plan.activity;

class LolBoardScrollReset implements Runnable {

    final LolBoardActivity activity;

    LolBoardScrollReset(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollView.scrollTo(0,0);
    }
}
