/*
 * Handles child-view taps in the board reminder list: only a tap on the msg_link view acts,
 * opening the notice's target_uri through RouterUtil, and other child views are ignored.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

class MessageBoardChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    final MessageBoardRemindActivity activity;

    MessageBoardChildClickListener(MessageBoardRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.msg_link) {
            // The adapter position indexes activity.notices directly, so that list must hold the
            // same rows in the same order as the adapter.
            RouterUtil.openUri(activity, activity.notices.get(position).getTarget_uri());
        }
    }
}
