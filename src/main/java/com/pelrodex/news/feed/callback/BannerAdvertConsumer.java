/*
 * Stores a banner result's list on the presenter, splices in at most one pending advert at the
 * position it is keyed by, then sets bannerLoading when banners exist, collects banner assets and
 * calls showLoading on the view; a null result only calls showLoading.
 */
package com.pelrodex.news.feed.callback;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.List;

/**
 * Banner广告结果消费者
 */
class BannerAdvertConsumer implements io.reactivex.functions.Consumer<Result<List<BannerBean>>> {
    final NewsHomePresenter host;

    BannerAdvertConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Result<List<BannerBean>> bannerBeanResult) throws Exception {
        if (bannerBeanResult == null) {
            if (host.view != null) {
                host.view.showLoading();
            }
            return;
        }
        host.banners = bannerBeanResult.getData();
        if (host.banners != null && !host.banners.isEmpty() && host.advertByPosition != null && host.advertByPosition.size() > 0) {
            // 将第一个广告按其位置插入到 Banner 列表中
            int pos = host.advertByPosition.keyAt(0);
            // E.g. with three banners, key 1 inserts at index 1, key 3 appends, and key 5 fails
            // this test, leaving the advert pending and unbuilt.
            if (pos == host.banners.size() - 1 || host.banners.size() >= pos) {
                BannerBean advertBanner = host.buildAdvertBanner(host.advertByPosition.get(pos));
                // Every pending advert is dropped, not only the one used; a null build then
                // returns early, skipping bannerLoading, collectBannerAssets and showLoading.
                host.advertByPosition.clear();
                if (advertBanner == null) return;
                if (pos == host.banners.size() || pos == -1) {
                    host.banners.add(advertBanner);
                } else if (host.banners.size() > pos) {
                    host.banners.add(pos, advertBanner);
                }
            }
        }
        if (host.banners != null && !host.banners.isEmpty()) {
            host.bannerLoading = true;
        }
        host.collectBannerAssets();
        if (host.view != null) {
            host.view.showLoading();
        }
    }
}
