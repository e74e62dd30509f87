/*
 * Forwards the two actions of a comment row to the activity: the primary action opens the image
 * list and the secondary action opens the comment detail, both for the tapped position.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.adapter.MyCommentAdapter;

class CommentRemindAdapterListener implements MyCommentAdapter.OnCommentActionListener {
    final CommentRemindListActivity activity;

    CommentRemindAdapterListener(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryAction(int position) {
        activity.openImageList(position);
    }

    @Override
    public void onSecondaryAction(int position) {
        activity.openCommentDetail(position);
    }
}
