/*
 * Holds the signed-in user's profile and hands it to the JS bridge as a lazily created singleton.
 * The profile is parsed with Gson from the user_save_info preference entry.
 */
package com.pelrodex.view.webview.js;

import android.text.TextUtils;

import com.pelrodex.router.entity.UserBean;

import java.io.Serializable;

import app.device.GsonProvider;
import app.device.PreferenceStore;

public class JsUserInfo implements Serializable {

    private UserBean mUserInfo;

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; class initialization guarantees this happens
         * once.
         */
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

    /**
     * An empty stored string leaves mUserInfo unchanged instead of clearing it.
     */
    private void getUserInfoData() {

        String str = PreferenceStore.getString("user_save_info");

        if (TextUtils.isEmpty(str)) {
            return;
        }

        mUserInfo = GsonProvider.getGson().fromJson(str, UserBean.class);

    }

    public void clearUserData() {
        mUserInfo = null;
    }

    /**
     * Never returns null. When nothing is loaded it returns a new empty bean on each call, so
     * changes made to that bean are not kept.
     */
    public UserBean getUserInfo() {
        return null == mUserInfo ? new UserBean() : mUserInfo;
    }

    public synchronized void initUserInfo() {
        getUserInfoData();
    }

    /**
     * True only when both the user id and the token are non-blank.
     */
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
