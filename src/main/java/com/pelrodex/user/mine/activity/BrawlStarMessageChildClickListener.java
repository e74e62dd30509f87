/*
 * Handles taps on child views inside message rows: a tap on the link view opens that message's
 * target URI through the router, after every '#' is removed.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;

class BrawlStarMessageChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageChildClickListener(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.msg_link) {
            // The position is used as an index into activity.messages, so the adapter must show
            // that same list in the same order.
            String url = activity.messages.get(position).getTarget_uri().replace("#", "");
            RouterUtil.openUri(activity, url);
        }
    }
}
