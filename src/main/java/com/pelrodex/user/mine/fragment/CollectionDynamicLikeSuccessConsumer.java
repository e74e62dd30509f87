/*
 * Success handler for a like request on one dynamicList entry: when the server reports success, it
 * marks the entry as up, raises its good_count string by one and redraws only that row.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class CollectionDynamicLikeSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {
    final CollectionDynamicFragment fragment;
    final int position;

    CollectionDynamicLikeSuccessConsumer(CollectionDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        if (result.getData().isIs_success()) {
            fragment.dynamicList.get(position).setIs_up(true);
            // good_count is a string, so "12" becomes "13". A null or non-numeric value throws and
            // leaves the count unchanged, but is_up is still set and the row still refreshed.
            try {
                String goodCount = fragment.dynamicList.get(position).getGood_count();
                int count = Integer.valueOf(goodCount) + 1;
                fragment.dynamicList.get(position).setGood_count("" + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
