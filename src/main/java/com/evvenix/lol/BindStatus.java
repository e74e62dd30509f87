/*
 * Gate checks that return 1 when the caller may go on. Otherwise they start LoginActivity or the
 * gaming information page for a result and return 0. checkBound tests login first, so a logged-out
 * user sees only the log-in page, even if a summoner is stored.
 */
package com.evvenix.lol;

import android.app.Activity;
import android.content.Intent;

import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;

/**
 * Log-in and summoner-bind checks: 1 when the user may go on, else the log-in or bind page opens and 0 is returned.
 */
public class BindStatus {

    public static int getLoginStatus(Activity activity) {
        return UserManager.getInstance().isLoggedIn() ? 1 : 0;
    }

    /**
     * On 0 the log-in page is already started, so the caller should stop and wait for
     * onActivityResult with requestCode.
     */
    public static int checkLogin(Activity activity, int requestCode) {
        if (getLoginStatus(activity) == 1) return 1;
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        return 0;
    }

    /**
     * Uses request code 0, so the log-in result arrives under 0.
     */
    public static int getState(Activity activity) {
        return checkLogin(activity, 0);
    }

    public static int getBindState(Activity activity) {
        return getState(activity);
    }

    public static int checkBound(Activity activity) {
        return checkBound(activity, 0);
    }

    public static int checkBound(Activity activity, int requestCode) {
        // If login fails, checkLogin has already started LoginActivity, so no bind page is opened
        // on top of it.
        if (checkLogin(activity, requestCode) == 0) return 0;
        // The bind state comes from the local lol_bind preferences, not from the server.
        if (LolBindInfoManager.isBind()) return 1;
        activity.startActivityForResult(new Intent(activity, GamingInformationHomeActivity.class), requestCode);
        return 0;
    }
}
