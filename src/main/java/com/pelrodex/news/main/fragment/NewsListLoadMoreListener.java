/*
 * Loads the next page when the list is pulled up. Tab "0" refreshes its tab with the default
 * news-card load count and reloads cards; any other tab reports its type-list size as channel,
 * with the game alias, then loads more news.
 */
package com.pelrodex.news.main.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

class NewsListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final NewsListFragment fragment;

    NewsListLoadMoreListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without a network, finishLoadMore ends the footer's loading state and no request is
        // made.
        if (!NetworkUtil2.isNetworkAvailable(fragment.activity)) {
            fragment.refreshLayout.finishLoadMore();
            return;
        }
        boolean isFirst = "0".equals(fragment.tabId);
        if (isFirst) {
            fragment.dataManager.refreshTab(AdvertConstant.NEWS_CARD_DEAFAULT_LOAD, false);
            fragment.dataManager.reloadCards();
        } else {
            List<NewsTypeBean> types = fragment.dataManager.buildTypeList();
            // A null type list counts as channel 0.
            int channel = types != null ? types.size() : 0;
            fragment.dataManager.onDataChanged(channel, fragment.gameAlias);
            fragment.dataManager.loadMoreNews();
        }
    }
}
