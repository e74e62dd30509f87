package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.adapter.MyCommentAdapter;

/**
 * Item的操作
 */
class MyCommentItemClickListener implements MyCommentAdapter.OnCommentActionListener {
    final MyCommentActivity activity;

    MyCommentItemClickListener(final MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Primary action opens the comment detail; secondary opens the image list, both for the same
     * position.
     */
    @Override
    public void onPrimaryAction(int position) {
        activity.openCommentDetail(position);
    }

    @Override
    public void onSecondaryAction(int position) {
        activity.openImageList(position);
    }
}
