package com.pelrodex.news.main.fragment;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.games.activity.EditGamesActivity;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.news.search.view.NewsSearchActivity;

import app.device.Analytics;

class NewsTabClickListener implements View.OnClickListener {
    final NewsTabFragment fragment;

    NewsTabClickListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The more-layout opens game editing. Search logs an event and, when a tab exists at
        // currentPosition, opens search scoped to that tab's id and game aliases.
        if (R.id.news_tab_more_layout == viewId) {
            Analytics.onEvent(fragment.activity, fragment.getResources().getString(R.string.news_edit_game));
            ActivityUtil.startActivity(fragment.activity, EditGamesActivity.class);
        } else if (R.id.search_action == viewId) {
            Analytics.onEvent(fragment.activity, fragment.activity.getResources().getString(R.string.news_search_action));
            // currentPosition must be within tabs; only a null entry falls back to unscoped
            // search.
            NewsTabBean tabBean = fragment.tabs.get(fragment.currentPosition);
            if (tabBean != null) {
                NewsSearchActivity.start(fragment.getActivity(), tabBean.getId(), tabBean.getGame_aliases());
            } else {
                ActivityUtil.startActivity(fragment.activity, NewsSearchActivity.class);
            }
        }
    }
}
