/*
 * Finishes a login from the user-info result. The loading dialog always closes first; then only
 * non-null user data is stored through UserManager and followed by a login event, so null data
 * ends with no message.
 */
package com.pelrodex.user.main.ui;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

class UserInfoConsumer implements io.reactivex.functions.Consumer<Result<UserBean>> {

    final MineFragment fragment;

    UserInfoConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        fragment.loadingDialog.dismiss();

        UserBean bean = result.getData();
        if (bean != null) {
            UserManager.getInstance().login(bean);
            fragment.postLoginEvent();
        }
    }
}
