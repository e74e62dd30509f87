/*
 * Forwards MyPostAdapter actions to UserArticleFragment by adapter position: comment taps open the
 * comment detail and content taps open the topic detail, as MyPostAdapterListener does for its
 * fragment.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.user.mine.adapter.MyPostAdapter;

class UserArticleAdapterListener implements MyPostAdapter.OnPostActionListener {
    final UserArticleFragment fragment;

    UserArticleAdapterListener(UserArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentClick(int position) {
        fragment.openCommentDetail(position);
    }

    @Override
    public void onContentClick(int position) {
        fragment.openTopicDetail(position);
    }
}
