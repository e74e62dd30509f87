/*
 * Applies a successful like to one feed entry: it marks the entry as liked, raises its like count
 * by one and redraws only that row.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class MyDynamicLikeConsumer implements Consumer<Result<CommitSuccessBean>> {
    final MyDynamicActivity activity;
    final int position;

    MyDynamicLikeConsumer(MyDynamicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        // When the server reports no success, the entry and the row stay untouched.
        if (result.getData().isIs_success()) {
            activity.dynamicList.get(position).setIs_up(true);

            // 修改点赞数据
            try {
                // good_count is a string, so "12" becomes "13". If it doesn't parse, the catch
                // keeps the old count, but is_up stays true and the row still refreshes.
                String count = activity.dynamicList.get(position).getGood_count();
                activity.dynamicList.get(position).setGood_count(
                        (Integer.valueOf(count) + 1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.adapter.notifyItemChanged(position);
        }
    }
}
