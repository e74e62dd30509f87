/*
 * Handles child-view clicks in the tribe message list. A click on msg_link opens that item's
 * target URI through RouterUtil, and clicks on other child views are ignored.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;

/**
 * Item的操作
 */
class TribeMessageItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final TribeMessageActivity activity;

    TribeMessageItemClickListener(final TribeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.msg_link) {
            // position indexes activity.notices directly.
            RouterUtil.openUri(activity, activity.notices.get(position).getTarget_uri());
        }

    }
}
