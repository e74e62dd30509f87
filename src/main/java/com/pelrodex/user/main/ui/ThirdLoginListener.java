/*
 * Handles callbacks from a third-party authorization that is used for login, not sharing. A start
 * shows an authorizing toast, success switches to the UI thread to run ThirdLoginSuccessRunnable
 * with the returned account, and an error or a cancel both show the same failure toast.
 */
package com.pelrodex.user.main.ui;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.Map;

class ThirdLoginListener implements ShareListener {

    final MineFragment fragment;

    ThirdLoginListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareStart(String s) {
        ToastUtil.showToast(fragment.getActivity(), "正在授权...");
    }

    @Override
    public void onAuthComplete(String loginType, int errorCode, final ThirdLoginBean thirdLoginBean) {
        // loginType and errorCode are ignored. getActivity must be non-null here, or posting
        // throws.
        fragment.getActivity().runOnUiThread(new ThirdLoginSuccessRunnable(this, thirdLoginBean));
    }

    @Override
    public void onError(String s, int i, Throwable throwable) {
        ToastUtil.showToast(fragment.getActivity(), "授权失败");
    }

    @Override
    public void onCancel(String s, int i) {
        ToastUtil.showToast(fragment.getActivity(), "授权失败");
    }

    @Override
    public ShareContent getShareContent(String s) {
        // No share content and no platform names are supplied; both methods return null.
        return null;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        return null;
    }
}
