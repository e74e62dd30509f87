/*
 * Click handler that opens the comment input dialog of the ChessCommentFragment it was built with.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final ChessCommentFragment fragment;

    CommentClickListener(ChessCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showInputDialog();
    }
}
