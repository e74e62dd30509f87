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
     * Primary action opens the image list; secondary opens the comment detail, both for the same
     * position.
     */
    @Override
    public void onPrimaryAction(int position) {
        activity.openImageList(position);
    }

    @Override
    public void onSecondaryAction(int position) {
        activity.openCommentDetail(position);
    }
}
