/*
 * Reacts to emoji pager page changes for a CommentInputView. It redraws the page dots and stores
 * the new position in currentPage, so grid taps read the matching adapter. It then tells the
 * optional PagerListener whether page 0 or another page is now shown.
 */
package com.pelrodex.view.emoji;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentInputView owner;

    PageChangeListener(CommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int state, float offset, int positionOffsetpixels) {
    }

    @Override
    public void onPageSelected(int state) {
        this.owner.showPoints(this.owner.gridAdapters.size(), state);
        this.owner.currentPage = state;
        if (state == 0) {
            if (this.owner.pagerListener != null) {
                this.owner.pagerListener.onFirstPageSelected(this.owner.emojiPager);
            }
        } else if (this.owner.pagerListener != null) {
            this.owner.pagerListener.onOtherPageSelected(this.owner.emojiPager);
        }

    }
}
