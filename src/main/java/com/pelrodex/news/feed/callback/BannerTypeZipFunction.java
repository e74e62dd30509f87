/*
 * Merges a banner result and a news type result into one Boolean, storing both lists on the
 * presenter. When neither holds data it reports setHasContent(false) to the view and returns
 * false; otherwise it collects banner assets, refreshes the last article id when types arrived,
 * and returns true.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

/**
 * Banner和资讯类型合并函数
 */
class BannerTypeZipFunction implements io.reactivex.functions.BiFunction<Result<List<BannerBean>>, Result<List<NewsTypeBean>>, Boolean> {
    final NewsHomePresenter host;

    BannerTypeZipFunction(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public Boolean apply(Result<List<BannerBean>> bannerBeanResult, Result<List<NewsTypeBean>> newsTypeBeanResult) throws Exception {
        if (bannerBeanResult == null && newsTypeBeanResult == null) {
            if (host.view != null) {
                host.view.setHasContent(false);
            }
            return false;
        }
        host.banners = bannerBeanResult.getData();
        host.newsTypes = newsTypeBeanResult.getData();
        if ((host.banners == null || host.banners.isEmpty()) && (host.newsTypes == null || host.newsTypes.isEmpty())) {
            if (host.view != null) {
                host.view.setHasContent(false);
            }
            return false;
        }
        host.collectBannerAssets();
        // updateLastArticleId runs whenever a type list exists, even an empty one, since only null
        // is checked here.
        if (host.newsTypes != null) {
            host.updateLastArticleId();
        }
        return true;
    }
}
