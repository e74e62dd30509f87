/*
 * Replaces the presenter's news types only when a non-empty list arrives, then refreshes the last
 * article id and dispatches load event 1; a null result or empty list calls setLoadMore(true). The
 * server time is recorded whenever the result is non-null.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

/**
 * 资讯类型替换消费者，数据为空时以 true 通知视图
 */
class NewsTypeReplaceWithFlagConsumer implements io.reactivex.functions.Consumer<Result<List<NewsTypeBean>>> {
    final NewsHomePresenter host;

    NewsTypeReplaceWithFlagConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<List<NewsTypeBean>> newsTypeBeanResult) throws Exception {
        if (newsTypeBeanResult == null) {
            if (host.view == null) return;
            host.view.setLoadMore(true);
            return;
        }
        host.lastFetchTime = newsTypeBeanResult.getServer_time();
        List<NewsTypeBean> newsTypes = newsTypeBeanResult.getData();
        if (newsTypes == null || newsTypes.size() == 0) {
            if (host.view == null) return;
            // Passes true to setLoadMore, where the plain replace consumer passes false.
            host.view.setLoadMore(true);
        } else {
            // Assigned only here, so an empty response keeps the previous types, unlike the plain
            // replace consumer.
            host.newsTypes = newsTypes;
            host.updateLastArticleId();
            if (host.view == null) return;
            host.dispatchLoadEvent(1);
        }
    }
}
