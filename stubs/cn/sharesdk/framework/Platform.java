/* Stand-in for ShareSDK (not served): a platform that shares nothing (share() answers onError) and signs in, reaching no
 * service, as the test account of stubserver/server.properties (third.openid, third.token, third.nickname): showUser()
 * answers onComplete with it. Both answer on the main looper. */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_EMOJI = 9;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True when the platform's own app is installed. */
    public boolean isClientValid() {
        Context context = com.mob.MobSDK.getContext();
        try {
            return context != null && context.getPackageManager().getPackageInfo(clientPackage, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** True once showUser() has signed in. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.set(null, null, null);
    }

    /**
     * The argument is ignored in this stub, whereas ShareSDK uses it to choose whether sign-in may
     * go through the platform's installed client.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /**
     * The account argument is ignored in this stub, so every platform signs in as the same test
     * account, unlike ShareSDK, which asks the platform's service about the named account or the
     * signed-in user.
     */
    public void showUser(String account) {
        final Properties conf = new Properties();
        try (InputStream in = Platform.class.getResourceAsStream("/stubserver/server.properties")) {
            conf.load(in);
        } catch (Exception e) {
            fail(ACTION_USER_INFOR);
            return;
        }
        db.set(conf.getProperty("third.openid"), conf.getProperty("third.token"), conf.getProperty("third.nickname"));
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("nickname", conf.getProperty("third.nickname"));
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, action, new UnsupportedOperationException(name + " is not available"));
                }
            }
        });
    }

    public static class ShareParams {
        public String text, title, titleUrl, url, imagePath, imageUrl, comment, site, siteUrl;
        public Bitmap imageData;
        public int shareType;

        public void setText(String text) { this.text = text; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setComment(String comment) { this.comment = comment; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
