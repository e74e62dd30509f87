/*
 * Handles child-view clicks in the submission notice list. Only the msg_link view acts, opening
 * the notice's target URI through RouterUtil.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

/**
 * Item的操作
 */
class SubmissionNoticeItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SubmissionNoticeActivity activity;

    SubmissionNoticeItemClickListener(final SubmissionNoticeActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.msg_link) {
            // A notice opens only when its game alias equals AppStateUtil's signature; otherwise a
            // toast is shown and nothing opens. position indexes activity.notices, so that list
            // must match the adapter's data.
            if (!AppStateUtil.getSignature().equals(activity.notices.get(position).getGame_alias())) {
                ToastUtil.showToast("非" + AppStateUtil.getToken() + "的创作文章，请通过新版掌游宝或创作中心访问");
                return;
            }
            RouterUtil.openUri(activity, activity.notices.get(position).getTarget_uri());
        }

    }
}
