/*
 * After a successful unblock, closes the loading dialog and clears the blocked flag of the row at
 * the position captured when the request was sent. It then redraws the whole list, with no toast.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class UnblackSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final GrayListActivity activity;
    final int position;

    UnblackSuccessConsumer(GrayListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Result<BooleanBean> booleanResult) throws Exception {
        activity.loadingDialog.dismiss();
        activity.blackList.get(position).setIs_black(false);
        activity.adapter.notifyDataSetChanged();
    }
}
