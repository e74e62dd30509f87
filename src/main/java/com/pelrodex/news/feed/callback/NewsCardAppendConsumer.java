/*
 * Appends a page of news cards to the presenter's list after recording the server time and passing
 * the page to hasTemplateData and onCardsUpdated, then takes cardCategoryId from the new last card
 * and dispatches load event 11; a null result or empty page calls showError.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.NewsCardBean;

import java.util.List;

/**
 * 追加新闻卡片的消费者
 */
class NewsCardAppendConsumer implements io.reactivex.functions.Consumer<Result<List<NewsCardBean>>> {
    final NewsHomePresenter host;

    NewsCardAppendConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<List<NewsCardBean>> newsCardBeanResult) throws Exception {
        if (newsCardBeanResult == null) {
            if (host.view != null) {
                host.view.showError();
            }
            return;
        }
        host.lastFetchTime = newsCardBeanResult.getServer_time();
        List<NewsCardBean> cards = newsCardBeanResult.getData();
        if (cards != null && !cards.isEmpty()) {
            host.hasTemplateData(cards, false);
            host.onCardsUpdated(cards);
            // host.newsCards must already hold a list here; the new page is added after the
            // earlier pages.
            host.newsCards.addAll(cards);
            NewsCardBean lastCard = host.newsCards.get(host.newsCards.size() - 1);
            // A null last card stops here, before event 11 is dispatched.
            if (lastCard == null) return;
            host.cardCategoryId = String.valueOf(lastCard.getTimeline());
            host.dispatchLoadEvent(11);
        } else {
            if (host.view != null) {
                host.view.showError();
            }
        }
    }
}
