/*
 * Applies a successful blacklist removal: it closes the loading dialog and, only when the server
 * reports success, clears is_black and restores the unblocked icon. Follow state and fan count are
 * not touched, and a reported failure shows nothing.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class UserCenterBlacklistRemoveConsumer implements Consumer<Result<BooleanBean>> {
    final UserCenterActivity activity;

    UserCenterBlacklistRemoveConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        activity.loadingDialog.dismiss();

        if(result.getData().isIs_success()) {
            // 取消拉黑成功
            ToastUtil.showToast("已取消拉黑");

            activity.userInfo.setIs_black(false);
            activity.pullBlackImage.setImageResource(R.drawable.my_unshield_ic_new); // 设置为未拉黑图标
        }
    }
}
