/* Stand-in for the H5 game SDK's signed-in user store (not served): no user signs in here, so it holds none. */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    private final CopyOnWriteArrayList<LoginListener> listeners = new CopyOnWriteArrayList<>();

    public static UserInfoManager getInstance() { return instance; }

    public GameUserInfo getUserInfo(String gameId) { return null; }
    public GameUserInfo getGameAuthInfo(String gameId) { return null; }
    public GameUserInfo getUserInfoByOpenId(String openId) { return null; }
    public GameUserInfo getCachedUserInfo(String uin) { return null; }
    public String getQbId(String uin) { return ""; }
    public void saveUserInfo(String uin, GameUserInfo info) {}
    public void saveQbInfo(String qbId, String qbOpenId, String nickName) {}
    public void removeUserInfo(String appId) {}
    public void setLoggedIn(boolean loggedIn) {}
    public void setLoginState(boolean loggedIn) {}
    public void clear() {}

    /** Tells the listeners the current account; nulls mean signed out. */
    public void updateUserInfo(String accountType, String qbOpenId, String nickName) {
        for (LoginListener listener : listeners) {
            listener.onLogin(accountType, qbOpenId, nickName);
        }
    }

    public void registerListener(LoginListener listener) { listeners.addIfAbsent(listener); }
    public void unregisterListener(LoginListener listener) { listeners.remove(listener); }

    public interface LoginListener {
        void onLogin(String accountType, String qbOpenId, String nickName);
    }
}
