/*
 * Connects the share helper to HeroTabHostActivity by supplying request parameters and
 * per-platform content, and turns each share outcome into a toast. A completed share also calls
 * reportShare on the activity.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class ShareCallbackAdapter implements ShareListener {
    final HeroTabHostActivity activity;

    ShareCallbackAdapter(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    /**
     * Fixed parameters for the game alias, business, an empty id and the sub-business; a new map
     * is built on each call.
     */
    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> map = new HashMap<>();
        map.put("params[game_alias]", "lol");
        map.put("params[business]", "champion");
        map.put("params[id]", "");
        map.put("params[sub_business]", "info");
        return map;
    }

    @Override
    public void onShareStart(String platformName) {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platformName, int status, ThirdLoginBean bean) {
        ToastUtil.showToast(activity, "分享成功");
        activity.reportShare();
    }

    /**
     * Needs activity.heroHead, which showHeroHead sets. One specific platform name gets a title
     * built from the hero nickname plus a link, and every other platform gets the captured bitmap
     * and site details. The saved image path is set in both cases.
     */
    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType("share_image");
        if ("微博".equals(platformName)) {
            shareContent.setTitle(activity.heroHead.getNickname() + "的玩法数据，更多详细数据尽在示例助手");
            shareContent.setUrl("http://www.app.example");
        } else {
            shareContent.setData(activity.shareImage.getBitmap());
            shareContent.setSite("LOL示例助手");
            shareContent.setSiteUrl("http://www.app.example");
            if ("微信".equals(platformName)) {
            }
        }
        shareContent.setImagePath(activity.shareImage.getNormalImagePath());
        return shareContent;
    }

    @Override
    public void onCancel(String platformName, int status) {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onError(String platformName, int status, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
