/* Stand-in for ShareSDK (not served): the account store of a platform: the openid, token and nickname its showUser() signed in with. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, token, nickname;

    void set(String userId, String token, String nickname) {
        this.userId = userId;
        this.token = token;
        this.nickname = nickname;
    }

    public String get(String key) {
        return "nickname".equals(key) ? nickname : null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return null;
    }
}
