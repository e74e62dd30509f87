/*
 * Keeps page selection in sync. On each selected page it stores the index and that page's image
 * URL in the image_transition_sp preferences. It then publishes a 1-based page number to the view
 * model's live data.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.base.util.PrefsUtils;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
  final ImageDetailActivity activity;

  ImagePageChangeListener(ImageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The activity's current position is updated first, because both preference writes read it
    // back.
    activity.currentPosition = position;
    PrefsUtils.putPreference("image_transition_sp", "current_position",
        activity.currentPosition);
    // imageUrls needs an entry for every page index, or get throws.
    PrefsUtils.putPreference("image_transition_sp", "sharedElements_name",
        activity.imageAdapter.imageUrls.get(activity.currentPosition));
    // The live data is 1-based: selecting position 0 publishes 1, and position 4 publishes 5.
    activity.newsDetailViewModel.mCurrentPageLiveData.setValue(position + 1);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
