/*
 * Supplies share parameters and content for the news detail screen and reacts to share outcomes.
 * getPlatformNames builds request parameters from the activity's game alias, business and topic
 * id. getShareContent fills in and returns the content object held by the activity. The start,
 * auth, cancel and error callbacks lead to nothing, toasts or a ViewUtils.init call.
 */
package com.pelrodex.news.detail.view;

import android.text.TextUtils;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载新闻详情页分享动作的回调
 */
class ShareCallback implements ShareListener {
    final NewsDetailActivity activity;

    /**
     * @param activity 新闻详情页实例
     */
    ShareCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    // ShareListener回调
    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> shareParams = new HashMap<>();
        shareParams.put("params[game_alias]", activity.gameAlias);
        // A null or empty business on the activity is sent as news.
        shareParams.put("params[business]", TextUtils.isEmpty(activity.business) ? "news" : activity.business);
        shareParams.put("params[id]", activity.topicId);
        shareParams.put("params[sub_business]", "info");
        return shareParams;
    }

    @Override
    public void onShareStart(String platform) {
    }

    /**
     * 授权完成回调
     */
    @Override
    public void onAuthComplete(String platform, int code, ThirdLoginBean loginBean) {
        ToastUtil.showToast(activity, "");
    }

    /**
     * 分享内容回调
     */
    @Override
    public ShareContent getShareContent(String platform) {
        // Without prepared content, a new ShareContent is returned and the activity's field stays
        // null.
        if (activity.shareContent == null) {
            return new ShareContent();
        }
        if ("".equals(platform)) {
            activity.shareContent.setShareType(activity.getShareType());
        }

        // The default text and the URLs are written onto activity.shareContent itself, so they
        // persist for later shares. All three URL fields get the same getShareUrl() value.
        if (TextUtils.isEmpty(activity.shareContent.getText())) {
            activity.shareContent.setText("趣玩盒，只为你玩得更好");
        }
        String shareUrl = activity.getShareUrl();
        activity.shareContent.setUrl(shareUrl);
        activity.shareContent.setTitleUrl(shareUrl);
        activity.shareContent.setSiteUrl(shareUrl);
        return activity.shareContent;
    }

    /**
     * 取消分享回调
     */
    @Override
    public void onCancel(String platform, int code) {
        ViewUtils.init(activity);
    }

    /**
     * 分享失败回调
     */
    @Override
    public void onError(String platform, int code, Throwable throwable) {
        // runOnUiThread shows the toast on the main thread, whichever thread reports the error.
        activity.runOnUiThread(new ShowToastRunnable(this));
    }
}
