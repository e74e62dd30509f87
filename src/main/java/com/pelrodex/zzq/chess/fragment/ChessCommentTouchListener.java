/*
 * Hides the soft keyboard whenever the comment list is touched, then returns false so the touch
 * still reaches the list and scrolling works as usual.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class ChessCommentTouchListener implements View.OnTouchListener {
    final ChessCommentFragment fragment;

    ChessCommentTouchListener(ChessCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        KeyboardUtil.hideKeyboard(fragment.commentRecyclerView);
        return false;
    }
}
