/*
 * Share listener for the rune screen that always shares the captured image held in the activity's
 * shareImagePath. Its parameter map carries an empty id value. The other callbacks show toasts for
 * start, success, cancel and failure.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class MatchRuneShareListener implements ShareListener {

    final MatchRuneDetailActivity activity;

    MatchRuneShareListener(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map params = new HashMap<String, String>();
        params.put("params[game_alias]", "lol");
        params.put("params[business]", "match");
        // Unlike the match detail listener, the id here is a fixed empty string rather than a
        // match id.
        params.put("params[id]", "");
        params.put("params[sub_business]", "info");
        return params;
    }

    @Override
    public void onShareStart(String platformName) {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platformName, int srcType, ThirdLoginBean bean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent shareBean = new ShareContent();
        shareBean.setShareType("share_image");
        // For "微博", the title, URL and title URL are set to empty strings and no bitmap is
        // attached. Every other platform gets the bitmap and the site fields.
        if ("微博".equals(platformName)) {
            shareBean.setTitle("");
            shareBean.setUrl("");
            shareBean.setTitleUrl("");
        } else {
            shareBean.setData(activity.shareImagePath.getBitmap());
            shareBean.setSite("LOL助手");
            shareBean.setSiteUrl("http://www.game-portal.example");
            if ("微信".equals(platformName)) {
            }
        }
        // Every platform gets the saved image path, so shareImagePath must be set before the share
        // dialog opens, as MatchRuneShareImageConsumer does.
        shareBean.setImagePath(activity.shareImagePath.getNormalImagePath());
        return shareBean;
    }

    @Override
    public void onCancel(String platformName, int srcType) {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onError(String platformName, int srcType, Throwable t) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
