/*
 * Replaces the presenter's news cards with a fresh page, recording the server time, sending it to
 * hasTemplateData, taking cardCategoryId from its last card, dispatching load event 11 and then
 * calling onCardsUpdated.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.NewsCardBean;

import java.util.List;

/**
 * 替换新闻卡片的消费者
 */
class NewsCardReplaceConsumer implements io.reactivex.functions.Consumer<Result<List<NewsCardBean>>> {
    final NewsHomePresenter host;
    final boolean refresh;

    NewsCardReplaceConsumer(NewsHomePresenter host, boolean refresh) {
        this.host = host;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<NewsCardBean>> newsCardBeanResult) throws Exception {
        // The refresh flag from construction goes to setLoadMore for both null and empty results.
        if (newsCardBeanResult == null) {
            if (host.view == null) return;
            host.view.setLoadMore(refresh);
            return;
        }
        host.lastFetchTime = newsCardBeanResult.getServer_time();
        List<NewsCardBean> cards = newsCardBeanResult.getData();
        if (cards == null || cards.isEmpty()) {
            if (host.view == null) return;
            host.view.setLoadMore(refresh);
        } else {
            host.hasTemplateData(cards, false);
            // The incoming list itself becomes host.newsCards, so later appends add to it; unlike
            // the append consumer, onCardsUpdated runs after event 11.
            host.newsCards = cards;
            NewsCardBean lastCard = host.newsCards.get(host.newsCards.size() - 1);
            // A null last card returns before both event 11 and onCardsUpdated.
            if (lastCard == null) return;
            host.cardCategoryId = String.valueOf(lastCard.getTimeline());
            host.dispatchLoadEvent(11);
            host.onCardsUpdated(cards);
        }
    }
}
