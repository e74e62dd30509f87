/*
 * If the share source text wraps past one line, replaces it with the zzq_share_plan_source_two
 * string filled with "@" and the current user's nickname.
 */
package com.pelrodex.zzq.plan.activity;

import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.zzq.R;

/**
 * 设置分享来源文字
 */
class LolBoardSourceTextRunnable implements Runnable {

    final LolBoardActivity activity;
    final TextView source;

    LolBoardSourceTextRunnable(LolBoardActivity activity, TextView source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        // getLineCount is 0 until the TextView has a layout, so before layout this check never
        // passes.
        if (source.getLineCount() > 1) {
            source.setText(activity.getString(R.string.zzq_share_plan_source_two, "@" + UserSession.getInstance().getNickname()));
        }
    }
}
