/*
 * Applies a successful blacklist add on the user center screen: it closes the loading dialog,
 * marks the user as blacklisted and swaps the icon. If the viewer was following, it also drops the
 * follow and lowers the fan count by one.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class UserCenterBlacklistAddConsumer implements Consumer<Result<BooleanBean>> {
    final UserCenterActivity activity;
    /**
     * The follow flag is captured at construction and decides whether the follow state is undone.
     */
    final boolean follow;

    UserCenterBlacklistAddConsumer(UserCenterActivity activity, boolean follow) {
        this.activity = activity;
        this.follow = follow;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        activity.loadingDialog.dismiss();

        if(result.getData().isIs_success()) {
            // 拉黑成功
            ToastUtil.showToast("已拉黑该用户，可在设置中管理黑名单");

            activity.userInfo.setIs_black(true);
            activity.pullBlackImage.setImageResource(R.drawable.my_shield_ic_new); // 设置为已拉黑图标

            if(follow) {
                // 如果关注状态改成取消关注
                activity.userInfo.setAttented_user("0");
                activity.setFollowIcon(false);
                // For example, fans "10" is shown and stored as "9", and a non-numeric value
                // throws before either update.
                int fans = Integer.valueOf(activity.userInfo.getFans());
                activity.fansNumText.setText((fans - 1) + "");
                activity.userInfo.setFans((fans - 1) + "");
            }
        }
    }
}
