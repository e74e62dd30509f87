/*
 * Every startScroll ignores the duration it is passed and uses the stored one, 800 ms until
 * setDuration changes it; a 200 ms request still runs 800 ms.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.widget.Scroller;

/**
 * 轮播翻页用的 Scroller：每次翻页用 setDuration 设定的时长
 */
class BannerScroller extends Scroller {

    private int duration = 800;

    BannerScroller(Context context) {
        super(context);
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
