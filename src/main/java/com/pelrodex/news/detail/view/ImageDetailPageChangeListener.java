/*
 * Keeps the landscape image viewer in sync with the selected page. On selection, it writes the
 * position to the activity, persists the position and that page's image url to preferences, and
 * pushes the 1-based page number to the view model's LiveData.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.base.util.PrefsUtils;

class ImageDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    private ImageDetailLandScapeActivity mActivity = null;

    ImageDetailPageChangeListener(ImageDetailLandScapeActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition is set first because both preference writes read it back from the
        // activity.
        mActivity.currentPosition = position;
        // Position and shared element name are stored together under "image_transition_sp";
        // imageUrls needs an entry for every page, or get throws.
        PrefsUtils.putPreference("image_transition_sp", "current_position", mActivity.currentPosition);
        PrefsUtils.putPreference("image_transition_sp", "sharedElements_name", mActivity.pagerAdapter.imageUrls.get(mActivity.currentPosition));
        // The LiveData receives position + 1, so selecting index 0 shows page 1 and index 4 shows
        // page 5.
        mActivity.newsDetailViewModel.mCurrentPageLiveData.setValue(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
