/*
 * A singleton facade over UserManager. Its seven getters all return the same Account object.
 * Account holds no state: each method reads or writes the live user through UserManager.
 */
package com.evvenix.core;

import app.device.GsonProvider;

import com.evvenix.bean.UserBean;
import com.pelrodex.user.account.UserManager;

/**
 * Old entry to the signed-in user; every accessor answers from the live UserManager.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();
    private final Account account = new Account();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return account;
    }

    public Account getData() {
        return account;
    }

    public Account getUser() {
        return account;
    }

    public Account getUserInfo() {
        return account;
    }

    public Account getUserManager() {
        return account;
    }

    public Account getUserSession() {
        return account;
    }

    public Account getSession() {
        return account;
    }

    public static class Account {

        public com.pelrodex.router.entity.UserBean getUser() {
            return UserManager.getInstance().getUser();
        }

        public com.pelrodex.router.entity.UserBean getUserInfo() {
            return getUser();
        }

        /**
         * Gson serializes the live user and re-parses it as the subclass, giving a separate copy;
         * changing the copy does not reach UserManager. A null user becomes the JSON null, which
         * parses back to null.
         */
        public UserBean.UserMasterBean getUserMaster() {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(getUser()), UserBean.UserMasterBean.class);
        }

        public void saveUser(com.pelrodex.router.entity.UserBean user) {
            UserManager.getInstance().login(user);
        }

        public void saveUserInfo(com.pelrodex.router.entity.UserBean user) {
            saveUser(user);
        }

        /**
         * Calls getUser without a null check, so callers should check isLogin first. The same
         * holds for getToken.
         */
        public String getUserId() {
            return getUser().getUser_id();
        }

        public String getId() {
            return getUserId();
        }

        public String getToken() {
            return getUser().getToken();
        }

        /**
         * Login state comes from UserManager alone, not from whether getUser returns an object.
         */
        public boolean isLogin() {
            return UserManager.getInstance().isLoggedIn();
        }

        public boolean isLoggedIn() {
            return isLogin();
        }
    }
}
