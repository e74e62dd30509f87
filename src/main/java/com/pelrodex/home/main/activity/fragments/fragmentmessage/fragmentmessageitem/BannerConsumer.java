/*
 * Receives the news banner response on the main thread and passes a non-empty list to the
 * fixed-title adapter; a null or empty list leaves the current banners as they are.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.List;

class BannerConsumer implements io.reactivex.functions.Consumer<Result<List<BannerBean>>> {
    final FragmentMessageItem fragment;

    BannerConsumer(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<BannerBean>> listResult) throws Exception {
        List<BannerBean> banner = listResult.getData();
        if (banner != null && banner.size() != 0) {
            fragment.fixedTitleAdapter.setBanners(banner);
        }
    }
}
