/*
 * One-shot pre-draw hook that resumes a postponed activity enter transition once the fragment's
 * image view is about to draw.
 */
package com.pelrodex.news.detail.view;

import android.view.ViewTreeObserver;

class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ImageDetailFragment fragment;

  FragmentPreDrawListener(ImageDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreDraw() {
    // Removing itself first makes the hook fire only on the first frame.
    fragment.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
    // A detached fragment has no activity, so the transition is then left alone.
    if (fragment.getActivity() != null) {
      fragment.getActivity().supportStartPostponedEnterTransition();
    }
    // Returning true lets this frame draw.
    return true;
  }
}
