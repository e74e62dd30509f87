/* Stand-in for ShareSDK (not served): the account store of a platform; nothing is ever authorised, so it is empty. */
package cn.sharesdk.framework;

public class PlatformDb {
    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
