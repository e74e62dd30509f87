/* Stand-in for ShareSDK (not served): hands out the platforms the app names; each reports shares as not done and signs in as the test account (see Platform). */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<>();

    static {
        add("Wechat", "com.tencent.mm");
        add("WechatMoments", "com.tencent.mm");
        add("QQ", "com.tencent.mobileqq");
        add("QZone", "com.tencent.mobileqq");
        add("SinaWeibo", "com.sina.weibo");
        add("TencentWeibo", "com.tencent.WBlog");
    }

    private static void add(String name, String clientPackage) {
        PLATFORMS.put(name, new Platform(name, clientPackage));
    }

    public static void initSDK(Context context) {
        com.mob.MobSDK.init(context);
    }

    /** Null for a name that is not one of the platforms above, as the SDK does. */
    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform[] getPlatformList(Context context) {
        return PLATFORMS.values().toArray(new Platform[0]);
    }
}
