/*
 * Merges a banner result and a news card result into one Boolean: false when neither holds data,
 * otherwise true after storing both lists on the presenter, collecting banner assets, recording
 * the card result's server time and deriving cardCategoryId from the last card.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;
import com.pelrodex.news.main.entity.NewsCardBean;

import java.util.List;

/**
 * Banner和新闻卡片合并函数
 */
class BannerCardZipFunction implements io.reactivex.functions.BiFunction<Result<List<BannerBean>>, Result<List<NewsCardBean>>, Boolean> {
    final NewsHomePresenter host;

    BannerCardZipFunction(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public Boolean apply(Result<List<BannerBean>> bannerBeanResult, Result<List<NewsCardBean>> newsCardBeanResult) throws Exception {
        if (bannerBeanResult == null && newsCardBeanResult == null) return false;
        host.banners = bannerBeanResult.getData();
        host.newsCards = newsCardBeanResult.getData();
        if ((host.banners == null || host.banners.isEmpty()) && (host.newsCards == null || host.newsCards.isEmpty())) {
            return false;
        }
        host.collectBannerAssets();
        host.lastFetchTime = newsCardBeanResult.getServer_time();
        // The last card's timeline becomes cardCategoryId, e.g. a final card with timeline 42
        // stores "42"; with no cards the previous value is kept.
        NewsCardBean card = host.newsCards == null || host.newsCards.isEmpty() ? null : host.newsCards.get(host.newsCards.size() - 1);
        if (card != null) {
            host.cardCategoryId = String.valueOf(card.getTimeline());
        }
        return true;
    }
}
