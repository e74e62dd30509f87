/*
 * Forwards MyPostAdapter actions to MyPostFragment by adapter position: a comment tap opens the
 * comment detail and a content tap opens the topic detail.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.user.mine.adapter.MyPostAdapter;

class MyPostAdapterListener implements MyPostAdapter.OnPostActionListener {
    final MyPostFragment fragment;

    MyPostAdapterListener(MyPostFragment fragment) {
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
