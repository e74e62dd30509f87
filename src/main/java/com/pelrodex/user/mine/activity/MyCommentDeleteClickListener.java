/*
 * Click handler for a comment's delete dialog on MyCommentActivity, carrying that comment's id,
 * type and list position. It asks the activity to delete the comment, closes the dialog, then
 * removes the row from the shown list.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

/**
 * 删除点击事件
 */
class MyCommentDeleteClickListener implements View.OnClickListener {
    final MyCommentActivity activity;
    final AnzoUiDialog1Fragment dialog;
    final String messageId;
    final String messageType;
    final int position;

    MyCommentDeleteClickListener(final MyCommentActivity activity, final AnzoUiDialog1Fragment dialog,
            final String messageId, final String messageType, final int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.messageId = messageId;
        this.messageType = messageType;
        this.position = position;
    }

    /**
     * When NetworkUtil2.checkNetwork returns false, the dialog closes and nothing is deleted or removed.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkUtil2.checkNetwork(activity)) {
            dialog.dismiss();
            return;
        }
        activity.deleteComment(messageId,messageType);
        dialog.dismiss();
        // position is the index captured when the listener was built; if commentList has shrunk
        // since then, remove throws IndexOutOfBoundsException.
        activity.commentList.remove(position);
        // A full-list notify makes the adapter redraw after the removal.
        activity.adapter.notifyDataSetChanged();
    }
}
