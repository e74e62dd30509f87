/*
 * Receives the area statistics result and either shows the empty state or sets up the content view
 * and binds the model to it.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchAreaModel;

import io.reactivex.functions.Consumer;

/**
 * 区域数据加载结果
 */
class AreaDataConsumer implements Consumer<Result<MatchAreaModel>> {
    final MatchAreaInfoFragment areaFragment;

    AreaDataConsumer(MatchAreaInfoFragment freAreaInfoFragment) {
        this.areaFragment = freAreaInfoFragment;
    }

    @Override
    public void accept(Result<MatchAreaModel> result) throws Exception {
        // A null result and a result with null data both end in the empty view.
        if (result == null) {
            areaFragment.showEmpty();
            return;
        }
        MatchAreaModel data = result.getData();
        if (data == null) {
            areaFragment.showEmpty();
            return;
        }
        //设置实体类
        areaFragment.initContentView();
        // The content view is set up first and the model is bound after it.
        areaFragment.bindModel(data);
    }
}
