/*
 * Sends the comment when the keyboard's send action fires: it hides the keyboard from the
 * fragment's comment box, calls sendComment and returns true to consume the action. Any other
 * action returns false, so default handling continues.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class ChessCommentEditorListener implements TextView.OnEditorActionListener {
    final ChessCommentFragment fragment;

    ChessCommentEditorListener(ChessCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent e) {
        if (id == EditorInfo.IME_ACTION_SEND) {
            KeyboardUtil.hideKeyboard(fragment.commentEdit);
            fragment.sendComment();
            return true;
        }
        return false;
    }
}
