/*
 * Supplies the share framework with the content and parameters for sharing a news detail
 * screenshot. The image at imagePath is watermarked and shared as an image, and Weibo shares also
 * get a title and a link. Each share also records an analytics event chosen by platform name.
 * Outcomes come back through the callbacks: success shows a toast, cancel calls ViewUtils.init,
 * and errors are handed to ShareFailureRunnable on the UI thread.
 */
package com.pelrodex.news.detail.view;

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

class CommonNewsShareListener implements ShareListener {
    final CommonNewsDetailActivity activity;
    final String imagePath;

    CommonNewsShareListener(CommonNewsDetailActivity commonNewsDetailActivity, String str) {
        this.activity = commonNewsDetailActivity;
        this.imagePath = str;
    }

    @Override // com.evvenix.share.ShareListener
    public void onShareStart(String platform) {

    }
    /**
     * Builds the params[...] map that tags this share with game alias, business, sub-business and
     * topic id.
     */
    @Override // com.evvenix.share.ShareListener
    public Map<String, String> getPlatformNames() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("params[game_alias]", this.activity.gameAlias);
        // The business value falls back to "news" when the activity's pendingText is null or
        // empty; any other text is passed through as it is.
        if (TextUtils.isEmpty(this.activity.pendingText)) {
            hashMap.put("params[business]", "news");
        } else {
            hashMap.put("params[business]", this.activity.pendingText);
        }
        hashMap.put("params[sub_business]", "info");
        hashMap.put("params[id]", this.activity.topicId);
        return hashMap;
    }

    @Override // com.evvenix.share.ShareListener
    public void onAuthComplete(String str, int i, ThirdLoginBean thirdLoginBean) {
        ToastUtil.showToast(this.activity, "分享成功");
    }

    @Override // com.evvenix.share.ShareListener
    public ShareContent getShareContent(String str) {
        ShareContent shareContent = new ShareContent();
        // The watermark resource is decoded again on every call and drawn onto the image at
        // imagePath by SystemUtil2.drawWatermark.
        shareContent.setData(SystemUtil2.drawWatermark(this.imagePath, BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.watermark)));
        shareContent.setShareType("share_image");
        // The platform name picks the analytics event: Weibo and WeChat Moments each have their
        // own, and every other platform counts as a generic more-share.
        if ("微博".equals(str)) {
            Analytics.onEvent(this.activity, "a_zx_detail_pages_one_click_sharing_weibo");
        } else if ("朋友圈".equals(str)) {
            Analytics.onEvent(this.activity, "a_zx_detail_pages_one_click_sharing_wechat_moments");
        } else {
            Analytics.onEvent(this.activity, "a_zx_detail_pages_more_share");
        }
        if ("微博".equals(str)) {
            // Only Weibo shares get a title and link. The live data's current value must be
            // non-null here, since getTitle is called on it directly.
            NewsDetailBean value = this.activity.newsDetailViewModel.newsDetailLiveData.getValue();
            // An empty title gives a fixed slogan; otherwise the article title is wrapped inside
            // the screenshot caption.
            if (TextUtils.isEmpty(value.getTitle())) {
                shareContent.setTitle("游戏资讯，玩家动态，尽在星火站");
            } else {
                shareContent.setTitle("来自星火站截屏:[" + value.getTitle() + "]更多游戏资讯尽在星火站");
            }
            shareContent.setUrl("http://www.newsapp.example/index-esportsapp.html");
        }
        return shareContent;
    }

    @Override // com.evvenix.share.ShareListener
    public void onCancel(String str, int i) {
        ViewUtils.init(this.activity);
    }

    @Override // com.evvenix.share.ShareListener
    public void onError(String str, int i, Throwable th) {
        // Posting through runOnUiThread makes the failure handling run on the UI thread whatever
        // thread reports the error.
        this.activity.runOnUiThread(new ShareFailureRunnable(this));
    }
}
