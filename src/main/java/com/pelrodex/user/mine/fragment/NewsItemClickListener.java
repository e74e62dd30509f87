/*
 * Adapter callback that opens the news detail for the clicked position through the fragment's
 * openNewsDetail.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.user.mine.adapter.MyNewsAdapter;

class NewsItemClickListener implements MyNewsAdapter.OnNewsItemClickListener {
    final CollectionNewsFragment fragment;

    NewsItemClickListener(CollectionNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsItemClick(int position) {
        fragment.openNewsDetail(position);
    }
}
