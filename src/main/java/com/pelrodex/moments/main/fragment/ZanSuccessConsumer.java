/*
 * When the server reports success, marks the item at the position captured with the request as
 * liked, adds one to its count and redraws that row.
 */
package com.pelrodex.moments.main.fragment;

import com.evvenix.net.Result;
import com.pelrodex.moments.main.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class ZanSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {
    final DynamicListFragment fragment;
    final int position;

    ZanSuccessConsumer(DynamicListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        if (result.getData().isIs_success()) {
            fragment.dynamicList.get(position).setIs_up(true);
            try {
                // good_count is held as a string, so "12" becomes "13". A non-numeric value keeps
                // the old count, while is_up stays true.
                String zanCount = fragment.dynamicList.get(position).getGood_count();
                fragment.dynamicList.get(position).setGood_count((Integer.valueOf(zanCount) + 1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.dynamicAdapter.notifyItemChanged(position);
        }
    }
}
