/*
 * Supplies the content and callbacks for sharing a screenshot from the news detail screen.
 * getPlatformNames builds tracking parameters from the activity's gameAlias, business and topicId.
 * getShareContent watermarks the image at imagePath, logs an analytics event for the chosen
 * platform and, for Weibo only, adds a title built from the current news detail and a link. Errors
 * are shown through a ShareFailedToast posted to the UI thread, and auth completion shows a
 * success toast.
 */
package com.pelrodex.news.detail.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.device.Analytics;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.entity.NewsDetailBean;

import java.util.HashMap;
import java.util.Map;

class NewsDetailShareListener implements ShareListener {

    final NewsDetailActivity activity;
    final String imagePath;

    NewsDetailShareListener(NewsDetailActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> names = new HashMap<>();
        names.put("params[game_alias]", activity.gameAlias);
        // TextUtils.isEmpty covers both null and "", so either falls back to the "news" business.
        names.put("params[business]", TextUtils.isEmpty(activity.business) ? "news" : activity.business);
        names.put("params[id]", activity.topicId);
        names.put("params[sub_business]", "info");
        return names;
    }

    @Override
    public void onShareStart(String platformName) {

    }

    @Override
    public void onCancel(String platForm, int type) {
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String platform, int type, Throwable t) {
        // runOnUiThread makes sure the failure toast is shown on the UI thread, whichever thread
        // reports the error.
        activity.runOnUiThread(new ShareFailedToast(this));
    }

    @Override
    public void onAuthComplete(String platform, int type, ThirdLoginBean bean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent shareContent = new ShareContent();
        // The watermark resource is decoded again on every call and drawn onto the image at
        // imagePath; the result becomes the share payload.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark);
        shareContent.setData(SystemUtil2.drawWatermark(imagePath, bitmap));
        shareContent.setShareType("share_image");
        // Platforms are matched by their display labels. Any other label, including null, logs the
        // generic "more share" event.
        if ("微博".equals(platformName)) {
            Analytics.onEvent(activity, "a_zx_detail_pages_one_click_sharing_weibo");
        } else if ("朋友圈".equals(platformName)) {
            Analytics.onEvent(activity, "a_zx_detail_pages_one_click_sharing_wechat_moments");
        } else {
            Analytics.onEvent(activity, "a_zx_detail_pages_more_share");
        }

        if ("微博".equals(platformName)) {
            // Precondition: newsDetailLiveData must already hold a bean when Weibo is chosen,
            // because getTitle is called on the value without a check.
            NewsDetailBean originBean = activity.detailViewModel.newsDetailLiveData.getValue();
            String title = originBean.getTitle();
            // An empty title uses the fixed slogan. Otherwise the title is wrapped, so a title "X"
            // becomes "来自乐玩盒截屏:[X]更多游戏资讯尽在乐玩盒".
            if (TextUtils.isEmpty(title)) {
                title = "游戏资讯，玩家动态，尽在乐玩盒";
            } else {
                title = "来自乐玩盒截屏:[" + title + "]" + "更多游戏资讯尽在乐玩盒";
            }
            shareContent.setTitle(title);
            // Only Weibo shares get a title and link; every other platform receives the
            // watermarked image alone.
            shareContent.setUrl("http://www.app.example/index-esportsapp.html");
        }
        return shareContent;
    }
}
