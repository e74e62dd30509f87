package com.pelrodex.view.webview.js;

import android.text.TextUtils;

import com.pelrodex.view.webview.js.entity.JsUserBean;

import java.io.Serializable;

import app.device.GsonProvider;
import app.device.PreferenceStore;

public class JsUserInfo implements Serializable {

    private JsUserBean mUserInfo;

    private static class InstanceHolder {
        private static volatile JsUserInfo INSTANCE = new JsUserInfo();
    }

    public static JsUserInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JsUserInfo() {
        if (null == mUserInfo) {
            initUserInfo();
        }
    }

    private void getUserInfoData() {

        String str = PreferenceStore.getString3("user_save_info");

        if (TextUtils.isEmpty(str)) {
            return;
        }

        mUserInfo = GsonProvider.getGson().fromJson(str, JsUserBean.class);

    }

    public void clearUserData() {
        mUserInfo = null;
    }

    public JsUserBean getUserInfo() {
        return null == mUserInfo ? new JsUserBean() : mUserInfo;
    }

    public synchronized void initUserInfo() {
        getUserInfoData();
    }

    public boolean isUserLogin() {
        if (mUserInfo == null) {
            return false;
        }
        String userId = mUserInfo.getUser_id();
        if (null == userId || userId.trim().length() == 0) {
            return false;
        }
        String userToken = mUserInfo.getToken();
        return null != userToken && userToken.trim().length() != 0;
    }

}
