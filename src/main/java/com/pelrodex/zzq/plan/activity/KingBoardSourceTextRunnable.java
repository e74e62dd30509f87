/*
 * Replaces a TextView's text with a second source string made of "@" plus the user's nickname, but
 * only when the current text wraps past one line.
 */
package com.pelrodex.zzq.plan.activity;

import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.zzq.R;

class KingBoardSourceTextRunnable implements Runnable {

    final KingBoardActivity activity;
    final TextView textView;

    KingBoardSourceTextRunnable(KingBoardActivity activity, TextView tv) {
        this.activity = activity;
        this.textView = tv;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before layout, so this check only works once the view has been
        // laid out.
        if (textView.getLineCount() > 1) {
            textView.setText(activity.getString(R.string.zzq_share_plan_source_two, "@" + UserSession.getInstance().getNickname()));
        }
    }
}
