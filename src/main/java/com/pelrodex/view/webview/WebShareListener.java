/*
 * Gives the share library the content and callbacks for sharing the page shown in WebViewActivity.
 * getShareContent builds a webpage share from the activity's url and pageTitle, getPlatformNames
 * returns fixed request parameters, and the other callbacks show toasts. Fields are read at call
 * time, so a share reflects the title current at that moment.
 */
package com.pelrodex.view.webview;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;

import java.util.HashMap;
import java.util.Map;

class WebShareListener implements ShareListener {

    WebShareListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;

    /**
     * Builds a new four-entry map on each call; only the business key has a value, "h5", and the
     * other three are empty strings.
     */
    @Override
    public Map<String, String> getPlatformNames() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params[game_alias]", "");
        map.put("params[business]", "h5");
        map.put("params[id]", "");
        map.put("params[sub_business]", "");
        return map;
    }

    @Override
    public void onShareStart(String platform) {
        ToastUtil.showToast(activity, "分享中...");
    }

    @Override
    public void onAuthComplete(String platform, int i, ThirdLoginBean thirdLoginBean) {
        // A completed callback is reported to the user as a successful share.
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platform) {
        ShareContent content = new ShareContent();
        String url = activity.url;
        content.setShareType("share_webpage");
        // An empty or null pageTitle falls back to the app name for the title and to a fixed
        // phrase for the body text.
        content.setTitle(TextUtils.isEmpty(activity.pageTitle) ? activity.getResources().getString(R.string.app_name) : activity.pageTitle);
        content.setText(TextUtils.isEmpty(activity.pageTitle) ? "来自示例应用" : activity.pageTitle);
        content.setSite(activity.getResources().getString(R.string.app_name));
        // The launcher icon is decoded on each call and sent as the share image, and activity.url
        // fills all three URL fields.
        content.setData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        content.setTitleUrl(url);
        content.setSiteUrl(url);
        content.setUrl(url);
        return content;
    }

    @Override
    public void onCancel(String platform, int i) {
        // Cancelling shows no toast; ViewUtils.init is called with the activity instead.
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String platform, int i, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }

}
