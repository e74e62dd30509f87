/*
 * Click handler for WebViewActivity's popup menu. Refresh reloads the current URL, share opens the
 * share menu, and the third item opens the current URL in another app through an ACTION_VIEW
 * intent. Only refresh and share return true.
 */
package com.pelrodex.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.view.R;

class WebMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    WebMenuItemClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            // The failure view from an earlier load is hidden and the web layout shown before
            // reloading, so a successful reload is visible.
            activity.findViewById(R.id.web_layout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.web_failed_load).setVisibility(View.GONE);
            // The cache is bypassed so the reload fetches fresh content.
            activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            activity.webView.loadUrl(activity.currentUrl);
            return true;
        } else if (id == R.id.menu_share_web) {
            activity.showShareMenu();
            return true;
        } else if (id == R.id.menu_third_web) {
            // Any exception while parsing the URL or starting the activity is printed and ignored;
            // the item still returns false.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
                ActivityUtil.startActivity(activity, intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    final WebViewActivity activity;
}
