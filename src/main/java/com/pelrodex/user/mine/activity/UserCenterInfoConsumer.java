/*
 * Applies the fetched user profile to UserCenterActivity and starts the follow-up loads that
 * depend on it.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.router.entity.UserBean;

import io.reactivex.functions.Consumer;

class UserCenterInfoConsumer implements Consumer<Result<UserBean>> {

    final UserCenterActivity activity;

    UserCenterInfoConsumer(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        activity.statusView.removeStateViews();
        UserBean user = result.getData();
        if (user != null) {
            // userInfo is set first; UserTagAdapter reads it when it draws certification tags.
            activity.userInfo = user;
            activity.bindUserInfo();
            activity.bindTabLayout();
            activity.loadDynamicNum();

            // Game cards are fetched only when AppStateUtil.isFlagOneEnabled() is true.
            if (AppStateUtil.isFlagOneEnabled()) {
                activity.loadGameCards();
            }
            activity.checkReplyStatus();
        } else {
            // A response without data is treated like a failed request.
            activity.statusView.showFailedDefault();
        }
    }
}
