/*
 * Share callbacks for the match area screen: the request parameters identify the tournament, each
 * share outcome shows a toast, and getShareContent builds an image share for each platform. Weibo
 * gets a link and a title, while other platforms get the screenshot bitmap plus a site name and
 * URL. All platforms read the saved image path from activity.shareImage, so a screenshot must be
 * generated before sharing.
 */
package com.pelrodex.lol.match.activity;

import android.text.TextUtils;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

import java.util.HashMap;
import java.util.Map;

class MatchAreaShareListener implements ShareListener {
    final MatchAreaActivity activity;

    MatchAreaShareListener(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Keys use the params[...] form, and only the id varies, taken from tournamentId.
        HashMap<String, String> names = new HashMap<>();
        names.put("params[game_alias]", "lol");
        names.put("params[business]", "tournament");
        names.put("params[id]", activity.tournamentId);
        names.put("params[sub_business]", "info");
        return names;
    }

    @Override
    public void onShareStart(String platform) {
        ToastUtil.showToast(activity, "分享中");
    }

    /**
     * This completion callback is where the success toast is shown.
     */
    @Override
    public void onAuthComplete(String platform, int i, ThirdLoginBean thirdLoginBean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType("share_image");
        if ("微博".equals(platformName)) {
            shareContent.setUrl("http://www.app.example");
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed default
            // title; otherwise the title is put into the resource format string.
            String title = TextUtils.isEmpty(activity.title) ? "赛事数据"
                    : String.format(activity.getResources().getString(R.string.lol_match_area_share), activity.title);
            shareContent.setTitle(title);
        } else {
            shareContent.setData(activity.shareImage.getBitmap());
            shareContent.setSite("LOL示例助手");
            shareContent.setSiteUrl("http://www.app.example");
            if ("微信".equals(platformName)) {
            }
        }
        // This is set after the branch, so Weibo shares also carry the image path.
        shareContent.setImagePath(activity.shareImage.getNormalImagePath());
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
