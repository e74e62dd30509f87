/*
 * Tracks the emoji pager's current page for an InputEditEmojiView and redraws its page dots
 * whenever a page is selected.
 */
package com.pelrodex.view.inputedit.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pelrodex.view.R;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final InputEditEmojiView owner;

    EmojiPageChangeListener(InputEditEmojiView inputEditEmojiView) {
        owner = inputEditEmojiView;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Stored first because grid item clicks look up the adapter by currentPage; the loop then
        // gives the selected dot zx_yuandian_p and every other dot zx_yuandian_d.
        owner.currentPage = position;
        for (int i = 0; i < owner.pointLayout.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) owner.pointLayout.getChildAt(i)).setImageResource(R.drawable.zx_yuandian_p);
            } else {
                ((ImageView) owner.pointLayout.getChildAt(i)).setImageResource(R.drawable.zx_yuandian_d);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
