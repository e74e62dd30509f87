/*
 * A singleton that gives the old screens the signed-in account and a TopicHelper that opens pages
 * by number. The account comes from AppContext. TopicHelper turns a page number into an Intent and
 * starts it: 0 maps to LoginActivity and 2 to WebViewActivity. Any other number builds no intent,
 * so every goto method quietly does nothing for it.
 */
package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvenix.core.AppContext;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.view.webview.WebViewActivity;

/**
 * Old entry to the signed-in user and to the pages opened by number (0 log-in, 2 web page).
 */
public class AppEngine {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppEngine INSTANCE = new AppEngine();
    private final TopicHelper topicHelper = new TopicHelper();

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Returns AppContext's shared Account, whose reads go straight to UserManager.
     */
    public AppContext.Account getUserInfoHelper() {
        return AppContext.getInstance().getAccount();
    }

    public TopicHelper getTopicHelper() {
        return topicHelper;
    }

    public static class TopicHelper {

        /**
         * If intent returns null for an unknown page, nothing starts and no error is raised.
         */
        public void gotoPage(Context context, int page, Bundle extras) {
            Intent intent = intent(context, page, extras);
            if (intent != null) context.startActivity(intent);
        }

        public void gotoExternalPage(Context context, int page, Bundle extras) {
            gotoPage(context, page, extras);
        }

        /**
         * For an unknown page no activity starts, so onActivityResult never fires for this
         * requestCode.
         */
        public void gotoExternalPageForResult(Activity activity, int page, Bundle extras, int requestCode) {
            Intent intent = intent(activity, page, extras);
            if (intent != null) activity.startActivityForResult(intent, requestCode);
        }

        private Intent intent(Context context, int page, Bundle extras) {
            // Example: page 2 gives WebViewActivity, while page 1 gives null and the intent is
            // abandoned.
            Class<?> target = page == 0 ? LoginActivity.class : page == 2 ? WebViewActivity.class : null;
            if (target == null) return null;
            Intent intent = new Intent(context, target);
            if (extras != null) intent.putExtras(extras);
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
