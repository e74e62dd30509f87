/*
 * Passes the tag detail from a successful response to the activity's header binding.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.net.Result;
import com.pelrodex.moments.main.entity.CircleTagDetailBean;

import io.reactivex.functions.Consumer;

/**
 * 标签详情返回后填充页头；没有数据时页头保持原样
 */
class TagDetailSuccessConsumer implements Consumer<Result<CircleTagDetailBean>> {
    final CircleMainActivity activity;

    TagDetailSuccessConsumer(CircleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CircleTagDetailBean> result) throws Exception {
        // A null result or missing data skips binding, leaving whatever the header already shows.
        if (result != null && result.getData() != null) {
            activity.bindTagDetail(result.getData());
        }
    }
}
