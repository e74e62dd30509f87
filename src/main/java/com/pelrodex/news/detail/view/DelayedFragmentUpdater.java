/*
 * A Runnable that calls the image detail fragment's loadImage when run, so image loading can be
 * deferred.
 */
package com.pelrodex.news.detail.view;

class DelayedFragmentUpdater implements Runnable {
  final ImageDetailFragment fragment;

  DelayedFragmentUpdater(ImageDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadImage();
  }
}
