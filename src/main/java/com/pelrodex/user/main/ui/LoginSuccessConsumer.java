package com.pelrodex.user.main.ui;

import com.evvenix.net.Result;
import com.evvenix.share.entity.ThirdLoginBean;

/**
 * True keeps the loading dialog up and goes on to requestThirdLogin. False dismisses it and opens
 * registration with the third-party account.
 */
class LoginSuccessConsumer implements io.reactivex.functions.Consumer<Result<Boolean>> {

    final MineFragment fragment;
    final ThirdLoginBean bean;

    LoginSuccessConsumer(MineFragment fragment, ThirdLoginBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void accept(Result<Boolean> b) throws Exception {
        // Null data throws when unboxed.
        if (b.getData()) {
            fragment.requestThirdLogin(bean);
        } else {
            fragment.loadingDialog.dismiss();
            fragment.openRegisterPage(bean);
        }
    }
}
