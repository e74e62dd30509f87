/*
 * Share callbacks for the player detail screen: the request parameters identify the player by
 * playerId, each outcome shows a toast, and getShareContent builds an image share. Weibo receives
 * a title built from playerName plus a link, while other platforms get the screenshot bitmap with
 * a site name and URL. Every platform reads the saved image path from activity.shareImagePath,
 * which must hold a generated screenshot before sharing.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class PlayerShareListener implements ShareListener {
    final MatchPlayerDetailActivity activity;

    PlayerShareListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Same key layout as the tournament share, with business set to player and the id taken
        // from playerId.
        HashMap<String, String> names = new HashMap<>();
        names.put("params[game_alias]", "lol");
        names.put("params[business]", "player");
        names.put("params[id]", activity.playerId);
        names.put("params[sub_business]", "info");
        return names;
    }

    @Override
    public void onShareStart(String platform) {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platform, int i, ThirdLoginBean thirdLoginBean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType("share_image");
        if ("微博".equals(platformName)) {
            shareContent.setTitle(activity.playerName + "的赛事数据，更多详细数据尽在示例助手");
            shareContent.setUrl("http://www.app.example");
        } else {
            shareContent.setData(activity.shareImagePath.getBitmap());
            shareContent.setSite("LOL示例助手");
            shareContent.setSiteUrl("http://www.app.example");
            if ("微信".equals(platformName)) {
            }
        }
        // This is set after the branch, so Weibo shares also carry the image file path.
        shareContent.setImagePath(activity.shareImagePath.getNormalImagePath());
        return shareContent;
    }

    @Override
    public void onCancel(String s, int i) {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onError(String s, int i, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
