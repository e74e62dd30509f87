/*
 * Switches the source TextView to the zzq_share_plan_source_two string, formatted with "@" plus
 * the current user's nickname, for example "@Ann". getLineCount reflects the text only after
 * layout, so this check depends on running once the view has been laid out.
 */
package com.pelrodex.zzq.plan.activity;

import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.zzq.R;

class SmartBoardSourceTextRunnable implements Runnable {
    final SmartBoardActivity activity;
    final TextView textView;

    SmartBoardSourceTextRunnable(SmartBoardActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        //来源文字超过一行时改用另一种格式
        if (textView.getLineCount() > 1) {
            textView.setText(activity.getString(R.string.zzq_share_plan_source_two, "@" + UserSession.getInstance().getNickname()));
        }
    }
}
