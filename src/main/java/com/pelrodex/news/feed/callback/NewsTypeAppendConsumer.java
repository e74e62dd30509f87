/*
 * Appends a page of news types to the presenter's list, records the server time, refreshes the
 * last article id and, with a view attached, dispatches load event 1; a null result or empty page
 * calls showError.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

/**
 * 追加资讯类型的消费者
 */
class NewsTypeAppendConsumer implements io.reactivex.functions.Consumer<Result<List<NewsTypeBean>>> {
    final NewsHomePresenter host;

    NewsTypeAppendConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<List<NewsTypeBean>> newsTypeBeanResult) throws Exception {
        if (newsTypeBeanResult == null) {
            if (host.view != null) {
                host.view.showError();
            }
            return;
        }
        host.lastFetchTime = newsTypeBeanResult.getServer_time();
        List<NewsTypeBean> newsTypes = newsTypeBeanResult.getData();
        if (newsTypes != null && newsTypes.size() != 0) {
            // host.newsTypes must already hold a list; updateLastArticleId runs after the append,
            // so it runs with the new items in place.
            host.newsTypes.addAll(newsTypes);
            host.updateLastArticleId();
            if (host.view == null) return;
            host.dispatchLoadEvent(1);
        } else {
            if (host.view != null) {
                host.view.showError();
            }
        }
    }
}
