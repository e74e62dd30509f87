/*
 * Any scroll of the ScrollTabLayout makes the fragment re-check red dot visibility; the scroll
 * values are ignored.
 */
package com.pelrodex.news.main.fragment;

import com.pelrodex.news.main.view.ScrollTabLayout;

class NewsTabScrollListener implements ScrollTabLayout.ScrollListener {
    final NewsTabFragment fragment;

    NewsTabScrollListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int dx, int left, int oldl, int oldt) {
        fragment.updateRedDotVisibility();
    }

}
