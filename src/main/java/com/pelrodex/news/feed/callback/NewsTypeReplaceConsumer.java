/*
 * Replaces the presenter's news types with a fresh result and records its server time; a non-empty
 * list refreshes the last article id and dispatches load event 1, while a null result or empty
 * list calls setLoadMore(false).
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

/**
 * 替换资讯类型数据的消费者
 */
class NewsTypeReplaceConsumer implements io.reactivex.functions.Consumer<Result<List<NewsTypeBean>>> {
    final NewsHomePresenter host;

    NewsTypeReplaceConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<List<NewsTypeBean>> newsTypeBeanResult) throws Exception {
        if (newsTypeBeanResult == null) {
            if (host.view == null) return;
            host.view.setLoadMore(false);
            return;
        }
        host.lastFetchTime = newsTypeBeanResult.getServer_time();
        // Assigned before the emptiness check, so a null or empty response also discards the
        // previous types.
        host.newsTypes = newsTypeBeanResult.getData();
        if (host.newsTypes == null || host.newsTypes.size() == 0) {
            if (host.view == null) return;
            host.view.setLoadMore(false);
        } else {
            host.updateLastArticleId();
            if (host.view == null) return;
            host.dispatchLoadEvent(1);
        }
    }
}
