/*
 * Static helpers: one checks whether the Weibo package is installed, and the other opens a user's
 * profile in that app by uid.
 */
package com.pelrodex.user.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Looks for the Weibo app and opens a Weibo profile in it.
 */
public class SocialAppChecker {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isWeiboInstalled(Context context) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false; the
            // returned info is not used.
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openWeiboUser(Context context, String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?uid=" + uid));
        // Limited to the Weibo package, so without that app startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(WEIBO_PACKAGE);
        // Lets a context that is not an activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
