/* Stand-in for ShareSDK (not served): the account store of a platform: the openid and token its showUser() signed in with. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, token;

    void set(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String get(String key) {
        return null;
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
