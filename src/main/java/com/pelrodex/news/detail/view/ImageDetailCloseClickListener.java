/*
 * Click handler on the image detail fragment that toggles full screen on whichever of the two
 * image detail activities hosts it.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

class ImageDetailCloseClickListener implements View.OnClickListener {
  final ImageDetailFragment fragment;

  ImageDetailCloseClickListener(ImageDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Without an activity, or with a host of any other type, the click does nothing.
    if (fragment.getActivity() != null) {
      if (fragment.getActivity() instanceof ImageDetailActivity) {
        ((ImageDetailActivity) fragment.getActivity()).toggleFullScreen();
      } else if (fragment.getActivity() instanceof ImageDetailLandScapeActivity) {
        ((ImageDetailLandScapeActivity) fragment.getActivity()).toggleFullScreen();
      }
    }
  }
}
