/*
 * Reloads the comment list when a broadcast with action match_send_comment_success arrives, and
 * ignores every other action.
 */
package com.pelrodex.lol.match.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MatchCommentSuccessReceiver extends BroadcastReceiver {
    final MatchCommentFragment fragment;

    MatchCommentSuccessReceiver(MatchCommentFragment matchcommentfragment) {
        fragment = matchcommentfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means an intent with no action fails the check instead of
        // throwing.
        if ("match_send_comment_success".equals(intent.getAction())) {
            // sortCursor is reset to "0" before loadComments runs.
            fragment.sortCursor = "0";
            fragment.loadComments();
        }
    }
}
