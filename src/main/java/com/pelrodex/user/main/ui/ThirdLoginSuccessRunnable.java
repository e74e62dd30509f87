/*
 * Runs on the UI thread after authorization succeeds. It shows a success toast, then hands the
 * returned account to the fragment's verifyThirdLogin to go on with the login.
 */
package com.pelrodex.user.main.ui;

import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

class ThirdLoginSuccessRunnable implements Runnable {

    final ThirdLoginListener listener;
    final ThirdLoginBean bean;

    ThirdLoginSuccessRunnable(ThirdLoginListener listener, ThirdLoginBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void run() {
        ToastUtil.showToast(listener.fragment.getActivity(), "授权成功");
        listener.fragment.verifyThirdLogin(bean);
    }
}
