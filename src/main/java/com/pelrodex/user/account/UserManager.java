/*
 * Process-wide holder of the logged-in user: it keeps one UserBean in memory, persists it as JSON
 * under user_save_info, and mirrors its id, token, nickname and VIP flag into UserSession. login
 * saves then syncs, logout clears memory, storage and session, and restoreSession reloads the
 * saved copy before syncing. Reads made while no user is held return null, an empty UserBean or
 * false instead of throwing. Extra key/value pairs live in a separate USER_TAG preference group.
 */
package com.pelrodex.user.account;

import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.pelrodex.base.UserSession;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.view.webview.js.JsUserInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class UserManager {

    /**
     * Current user, null when logged out; package-private so UserInfoLoader can assign it while
     * restoring.
     */
    UserBean user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    private void clearStoredUser() {
        PreferenceStore.remove("user_save_info");
    }

    private void loadStoredUser() {
        // Runs on the calling thread, so the cached user is in place before restoreSession syncs.
        Flowable.create(new UserInfoLoader(this), BackpressureStrategy.BUFFER)
                .subscribe(ignored -> { }, error -> { });
    }

    /**
     * Writes the whole current user as JSON, then calls JsUserInfo.initUserInfo; callers assign
     * user first so the new data is what gets stored.
     */
    private void saveUser() {
        PreferenceStore.putString("user_save_info", GsonProvider.getGson().toJson(user));
        JsUserInfo.getInstance().initUserInfo();
    }

    /**
     * Copies the held user into UserSession, or blanks every session field when none is held; the
     * VIP flag goes into the session's debug-mode slot.
     */
    final void syncUserToBase() {
        if (user == null) {
            UserSession.getInstance().setUserId(null);
            UserSession.getInstance().setSessionToken(null);
            UserSession.getInstance().setNickname(null);
            UserSession.getInstance().setDebugMode(false);
        } else {
            UserSession.getInstance().setUserId(user.getUser_id());
            UserSession.getInstance().setSessionToken(user.getToken());
            UserSession.getInstance().setNickname(user.getNickname());
            UserSession.getInstance().setDebugMode(user.is_vip());
        }
    }

    public void logout() {
        user = null;
        clearStoredUser();
        syncUserToBase();
    }

    /**
     * If a user with a non-empty token is already held, that token overwrites whatever token the
     * new bean carries: held abc plus incoming xyz stores abc.
     */
    public void login(UserBean user) {
        if (this.user != null && !TextUtils.isEmpty(this.user.getToken())) {
            user.setToken(this.user.getToken());
        }
        this.user = user;
        saveUser();
        syncUserToBase();
    }

    public String getPhone() {
        if (user == null) {
            return null;
        }
        return user.getPhone();
    }

    /**
     * Never returns null: when logged out it returns a fresh empty UserBean each call, so changes
     * made to it are not kept.
     */
    public UserBean getUser() {
        if (user == null) {
            return new UserBean();
        }
        return user;
    }

    /**
     * After loading, the extra sync is what clears the session when no saved entry exists.
     */
    public synchronized void restoreSession() {
        loadStoredUser();
        syncUserToBase();
    }

    /**
     * Logged in only when a user is held and both its id and token contain non-whitespace text: id
     * 42 with token "  " counts as logged out.
     */
    public boolean isLoggedIn() {
        if (user == null) {
            return false;
        }

        String userId = user.getUser_id();
        if (userId == null || userId.trim().length() == 0) {
            return false;
        }

        String userToken = user.getToken();
        if (userToken == null || userToken.trim().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Reads a value from the USER_TAG preference group, independent of the held user and untouched
     * by logout.
     */
    public static String getExtraInfo(String key) {
        return PreferenceStore.getString("USER_TAG", key);
    }

    public static void setExtraInfo(String key, String value) {
        PreferenceStore.putString("USER_TAG", key, value);
    }

    /**
     * Holder class: the single instance is created when getInstance first touches it.
     */
    private static class SingletonHolder {
        private volatile static UserManager instance = new UserManager();
    }
}
