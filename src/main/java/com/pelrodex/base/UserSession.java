/*
 * Process-wide holder for the signed-in user's profile and session values plus a debug flag, kept
 * only in memory by this class and reached through a lazily created single instance.
 */
package com.pelrodex.base;

import android.text.TextUtils;

public class UserSession {

    private static UserSession instance;


    private boolean debugMode;
    private String nickname;
    private String avatarUrl;
    private String userId;
    private String sessionToken;

    private String cityCode;
    private String phone;
    private String region;
    private String email;
    private String deviceId;


    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance; the inner
     * lock re-checks under the same monitor.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        // Read by NetAD to build the splash advert position, so it should be set before that
        // request.
        this.cityCode = cityCode;
    }

    public void setDebugMode(boolean isDebugMode) {
        this.debugMode = isDebugMode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Stores the value in avatarUrl, so getAvatarUrl returns whatever was last passed here.
     */
    public void setAccountId(String accountId) {
        this.avatarUrl = accountId;
    }

    /**
     * 设置登录用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取所在区域信息
     */
    public String getRegion() {
        return region;
    }

    /**
     * 设置登录用户昵称
     *
     * @param nickName String
     */
    public void setNickname(String nickName) {
        this.nickname = nickName;
    }

    /**
     * 获取登录用户ID，如果为空，返回空字符串
     */
    public String getUserId() {
        // Null and empty both become an empty string, so callers never get null.
        if (TextUtils.isEmpty(userId)) return "";
        return userId;
    }

    /**
     * 设置SessionToken
     *
     * @param sessionToken String
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * 设置用户手机号码
     *
     * @param phone String
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * 设置用户邮箱
     *
     * @param email String
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * 用户是否已登录
     *
     * @return false：未登录，否则已登录
     */
    public boolean isLoggedIn() {
        // An id of 0 counts as logged out: null, empty and 0 return false, while 12345 returns
        // true.
        return (!TextUtils.isEmpty(getUserId()) && !"0".equals(getUserId()));
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

}
