/*
 * Handler that applies UI updates to WebViewActivity by message code: 1 replaces the web layout
 * with the load-failure view, 3 puts msg.obj into the title view, and 2 or any other code does
 * nothing.
 */
package com.pelrodex.view.webview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.view.R;

class ActivityMessageHandler extends Handler{
    ActivityMessageHandler(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // page failed to load
                activity.findViewById(R.id.web_layout).setVisibility(View.GONE);
                activity.findViewById(R.id.web_failed_load).setVisibility(View.VISIBLE);
                break;
            case 2:
                break;
            case 3: // new page title
                TextView t = activity.titleView;
                if (null != t && !activity.lockTitle) {
                    // msg.obj is cast to CharSequence, so senders of code 3 must put text there;
                    // the text is skipped while the title is locked or the view is missing.
                    t.setText((CharSequence) msg.obj);
                }
                break;
        }
    }
}
