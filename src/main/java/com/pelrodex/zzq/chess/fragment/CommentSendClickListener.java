/*
 * Click handler for sending a comment. It acts only when the clicked view has the id
 * chess_comment_send; it then hides the soft keyboard for the fragment's comment field and sends
 * the comment.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.zzq.R;

class CommentSendClickListener implements View.OnClickListener {

    final ChessCommentFragment fragment;

    CommentSendClickListener(ChessCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chess_comment_send) {
            KeyboardUtil.hideSoftInput(fragment.commentEdit);
            fragment.sendComment();
        }
    }
}
