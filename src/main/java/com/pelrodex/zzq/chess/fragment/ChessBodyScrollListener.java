/*
 * Compares the previous vertical offset with a threshold to toggle whether the scroll view's
 * ancestors may intercept touch events. fragment.loaded records the current mode, so each change
 * is applied only once per crossing.
 */
package com.pelrodex.zzq.chess.fragment;

import android.support.v4.widget.NestedScrollView;

class ChessBodyScrollListener implements NestedScrollView.OnScrollChangeListener {

    final ChessBodyFragment fragment;
    final int threshold;

    ChessBodyScrollListener(ChessBodyFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With a threshold of 200, an old offset of 150 sets loaded false and allows interception;
        // 250 sets it true and disallows it.
        if (oldScrollY < threshold) {
            // 小于阈值可以上下滑动
            if (!fragment.loaded) {
                return;
            }
            fragment.loaded = false;
            fragment.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            if (fragment.loaded) {
                return;
            }
            // 大于阈值之后不能滑动
            fragment.loaded = true;
            fragment.scrollView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
