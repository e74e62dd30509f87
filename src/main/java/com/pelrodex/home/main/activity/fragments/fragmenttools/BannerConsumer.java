/*
 * Success handler for the banner request. It takes the list out of the result and hands it to the
 * presenter's fragment, whose showBanners clears the loading view and updates the banner adapter.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.BannerBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class BannerConsumer implements Consumer<Result<List<BannerBean>>> {

    final ToolsPresenter presenter;

    BannerConsumer(ToolsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<BannerBean>> listResult) throws Exception {
        List<BannerBean> banners = listResult.getData();
        presenter.fragmentTools.showBanners(banners);
    }
}
