/*
 * Receives the hot-search result from an Rx stream, serializes its data list to JSON with the
 * shared Gson instance and passes the string to NewsHomePresenter.saveHotSearch.
 */
package com.pelrodex.news.feed.callback;

import app.device.GsonProvider;

import com.evvenix.net.Result;
import com.pelrodex.view.search.HotSearchBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Callback that hands the loaded hot searches, as JSON, to the presenter. Implementing
 * {@link Consumer} interface.
 */
class HotSearchCallback implements Consumer<Result<List<HotSearchBean>>> {
    final NewsHomePresenter presenter;

    HotSearchCallback(NewsHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<HotSearchBean>> arg) throws Exception {
        // A null Result is still reported to the presenter, as null instead of a JSON string.
        if (arg == null) {
            this.presenter.saveHotSearch(null);
            return;
        }
        List<HotSearchBean> list = arg.getData();
        String json = GsonProvider.getGson().toJson(list);
        this.presenter.saveHotSearch(json);
    }
}
