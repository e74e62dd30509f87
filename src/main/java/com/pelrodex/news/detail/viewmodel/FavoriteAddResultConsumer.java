/*
 * RxJava consumer of a Result wrapping a FavoriteResultBean, bound to a NewsDetailViewModel;
 * accept returns without reading the result or updating the view model.
 */
package com.pelrodex.news.detail.viewmodel;

import com.evvenix.net.Result;
import com.pelrodex.news.detail.entity.FavoriteResultBean;

import io.reactivex.functions.Consumer;

class FavoriteAddResultConsumer implements Consumer<Result<FavoriteResultBean>> {

    final NewsDetailViewModel viewModel;

    FavoriteAddResultConsumer(NewsDetailViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Result<FavoriteResultBean> res) throws Exception {
    }
}
