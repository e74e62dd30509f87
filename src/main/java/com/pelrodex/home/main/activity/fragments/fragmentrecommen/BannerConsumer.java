/*
 * Receives the banner list result on the main thread and hands it to the fragment's fixed-title
 * adapter, which sits at the top of the recommendation list.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class BannerConsumer implements Consumer<Result<List<BannerBean>>> {

    final FragmentRecommen fragment;

    BannerConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<BannerBean>> listResult) throws Exception {
        List<BannerBean> banners = listResult.getData();
        // Only a non-empty list replaces the banners, so an empty or null result keeps the
        // previous banners on screen.
        if (banners != null && banners.size() != 0) {
            fragment.fixedTitleAdapter.setBanners(banners);
        }
    }
}
