/*
 * Keeps the emoji panel's page dots and current page in step with the ViewPager by writing
 * straight into the owning MomentInputEditView's package-visible fields; the scroll callbacks do
 * nothing.
 */
package com.pelrodex.moments.send.inputedit;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pelrodex.view.R;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    EmojiPageChangeListener(MomentInputEditView momentInputEditView) {
        owner = momentInputEditView;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that the owner's grid click handler can look up the adapter for the page now
        // on screen.
        owner.currentPage = position;
        for (int i = 0; i < owner.pointLayout.getChildCount(); i++) {
            ImageView imgView;
            if (i == position) {
                imgView = (ImageView) owner.pointLayout.getChildAt(i);
                imgView.setImageResource(R.drawable.zx_yuandian_p);
            } else {
                imgView = (ImageView) owner.pointLayout.getChildAt(i);
                imgView.setImageResource(R.drawable.zx_yuandian_d);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    final MomentInputEditView owner;
}
