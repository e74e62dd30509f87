/*
 * Success handler for the pinned-topic request that passes the result's data list unchanged to
 * topsAdapter.setTops, so empty or null data reaches the adapter as is.
 */
package com.pelrodex.moments.main.fragment;

import com.evvenix.net.Result;
import com.pelrodex.view.dynamic.entity.DynamicTopBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class TopTopicConsumer implements Consumer<Result<List<DynamicTopBean>>> {
    final DynamicListFragment fragment;

    TopTopicConsumer(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<DynamicTopBean>> listResult) throws Exception {
        fragment.topsAdapter.setTops(listResult.getData());

    }
}
