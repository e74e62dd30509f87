/*
 * Supplies share parameters and share content for the landscape image viewer, and reports results
 * as toasts. getPlatformNames identifies the shared news item. getShareContent either returns the
 * activity's prepared shareContent or builds image content for the currently shown picture. Only
 * the 微博 platform gets a title and url added.
 */
package com.pelrodex.news.detail.view;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.evvenix.share.ShareListener;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ImageDetailShareListener implements ShareListener {
    ImageDetailLandScapeActivity activity;

    ImageDetailShareListener(ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.activity = imageDetailLandScapeActivity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Despite its name, this returns form parameters keyed params[...]. They combine the
        // activity's gameAlias and topicId with the fixed values "news" and "info".
        Map<String, String> postParams = new HashMap<>();
        postParams.put("params[game_alias]", activity.gameAlias);
        postParams.put("params[business]", "news");
        postParams.put("params[id]", activity.topicId);
        postParams.put("params[sub_business]", "info");
        return postParams;
    }

    @Override
    public void onShareStart(String platformName) {
    }

    @Override
    public void onAuthComplete(String platformName, int event, ThirdLoginBean data) {
        // A completed auth callback is reported to the user as a successful share.
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platform) {
        // While the input is visible, the activity's prepared content is shared, typed as a mini
        // program for 微信 and as a web page for every other platform.
        if(activity.inputLayout.getVisibility() == View.VISIBLE){
            if ("微信".equals(platform)) {
                activity.shareContent.setShareType("share_wxminiprogram");
            } else {
                activity.shareContent.setShareType("share_webpage");
            }
            // This returns the activity's own object, so the share type set above stays on it for
            // later calls.
            return activity.shareContent;
        }
        ShareContent shareContent = new ShareContent();
        String currentUrl = activity.getCurrentImageUrl();
        File imageLocalFile = new File(currentUrl);
        // A url that exists as a local file is shared by path. Anything else, such as a remote
        // address, is passed as an image url.
        if (imageLocalFile.exists()) {
            shareContent.setImagePath(currentUrl);
        } else {
            shareContent.setImageUrl(currentUrl);
        }
        if ("微博".equals(platform)) {
            String title;
            // A formation big picture gets a fixed title. Otherwise, shareTitle is wrapped in a
            // fixed prefix, or a generic slogan is used when shareTitle is null or empty.
            if (activity.isFormationBigPic) {
                title = "我在乐玩盒分享了一个部落冲突神阵！快戳进来看看鸭～";
            } else {
                title = TextUtils.isEmpty(activity.shareTitle) ? "游戏资讯，玩家动态，尽在乐玩盒" : "来自乐玩盒图片:[" + activity.shareTitle + "]";
            }
            // An empty shareUrl is replaced with a default address and written back to the
            // activity, so later shares reuse it.
            if (TextUtils.isEmpty(activity.shareUrl)) {activity.shareUrl = "http://www.funbox.example/index-esportsapp.html";}
            shareContent.setTitle(title);
            shareContent.setUrl(activity.shareUrl);
        }
        String shareType = "share_image";
        // The match is case-sensitive. For example, a.gif is shared as share_emoji, while a.GIF or
        // a.png stays share_image.
        if (currentUrl.endsWith(".gif")) {
            shareType = "share_emoji";
        }
        shareContent.setShareType(shareType);
        return shareContent;
    }

    @Override
    public void onCancel(String platformName, int event) {
        // Cancelling only re-initialises ViewUtils with the activity; no toast is shown.
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String platformName, int event, Throwable t) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
