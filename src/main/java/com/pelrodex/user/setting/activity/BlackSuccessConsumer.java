/*
 * Handles a successful block request from the block-list screen. It closes the loading dialog,
 * marks the row at the position captured at click time as blocked, redraws the list and shows a
 * success toast.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class BlackSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final GrayListActivity activity;
    final int position;

    BlackSuccessConsumer(GrayListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result<BooleanBean> booleanResult) throws Exception {
        activity.loadingDialog.dismiss();
        activity.blackList.get(position).setIs_black(true);
        activity.adapter.notifyDataSetChanged();
        ToastUtil.showToast("拉黑成功");
    }
}
