/*
 * Applies vote results to the news list. For event 1003 with non-empty param_id and
 * vote_option_id, the data manager updates that item's vote state and returns its position, and
 * only that row is redrawn.
 */
package com.pelrodex.news.main.fragment;

import android.text.TextUtils;

import com.pelrodex.common.listener.EventListener;

import java.util.Map;

class NewsVoteEventListener implements EventListener {
    final NewsListFragment fragment;

    NewsVoteEventListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int eventCode, Map<String, Object> eventBundle) {
        if (1003 == eventCode) {
            if (eventBundle == null) {
                return;
            }
            // Both values are cast to String, so each must be a String or absent.
            String id = (String) eventBundle.get("param_id");
            String optionId = (String) eventBundle.get("vote_option_id");
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(optionId)) {
                return;
            }
            int position = fragment.dataManager.updateVoteState(id, optionId);
            // -1 means no item matched, so nothing is redrawn.
            if (position == -1) {
                return;
            }
            fragment.listAdapter.notifyItemChanged(position);
        }
    }
}
