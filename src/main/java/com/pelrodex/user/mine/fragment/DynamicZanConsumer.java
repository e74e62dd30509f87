/*
 * Handles the reply to a like request for the entry at a fixed position in
 * MyDynamicFragment.dynamicList. It marks that entry liked and redraws only its row.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class DynamicZanConsumer implements Consumer<Result<CommitSuccessBean>> {

    DynamicZanConsumer(MyDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    final MyDynamicFragment fragment;
    final int position;


    @Override
    public void accept(Result<CommitSuccessBean> data) throws Exception {
        // Nothing changes unless the server reports success.
        if (data.getData().isIs_success()) {
            fragment.dynamicList.get(position).setIs_up(true);
            // The good count is stored as a string; for example "12" becomes "13". A missing or
            // non-numeric count is left as it was, but the entry is still marked liked and
            // redrawn.
            try {
                String goodCount = fragment.dynamicList.get(position).getGood_count();
                int count = Integer.valueOf(goodCount);
                fragment.dynamicList.get(position).setGood_count(count + 1 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
