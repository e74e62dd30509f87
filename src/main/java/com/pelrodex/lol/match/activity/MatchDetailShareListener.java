/*
 * Supplies share content and share feedback for the match detail screen to the share library.
 * getPlatformNames returns fixed request parameters tagged with the current match id.
 * getShareContent builds one of two shares, chosen by shareFromVote: an image share from the
 * captured screenshot, or a webpage share from the match's share info. The other callbacks each
 * show a toast for start, success, cancel or failure.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.BitmapFactory;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

import java.util.HashMap;
import java.util.Map;

class MatchDetailShareListener implements ShareListener {

    final MatchDetailActivity activity;

    MatchDetailShareListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Raw Map type. The keys use the bracketed params[...] form, and every value except the id
        // is a fixed literal.
        Map params = new HashMap<String, String>();
        params.put("params[game_alias]", "lol");
        params.put("params[business]", "match");
        // matchId is read each time this method runs, so the map holds whatever id the activity
        // has at that moment, null included.
        params.put("params[id]", activity.matchId);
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
        // Image shares read shareImagePath, and link shares read matchDetail.getShare(). The branch
        // taken needs its source to be non-null.
        if (activity.shareFromVote) {//按图片分享
            shareBean.setShareType("share_image");
            // The "微博" platform gets the image path plus the match's description, title and URL.
            // Every other platform gets the bitmap, the site fields and the image path, but no
            // text or title.
            if ("微博".equals(platformName)) {
                shareBean.setImagePath(activity.shareImagePath.getNormalImagePath());
                shareBean.setText(activity.matchDetail.getShare().getDesc());
                shareBean.setTitle(activity.matchDetail.getShare().getTitle());
                shareBean.setUrl(activity.matchDetail.getShare().getUrl());
            } else {
                // Both getBitmap and getNormalImagePath come from the same ShareImagePathBean, so
                // the bitmap and the file describe the same capture.
                shareBean.setData(activity.shareImagePath.getBitmap());
                shareBean.setSite("LOL助手");
                shareBean.setSiteUrl("http://www.game-portal.example");
                if ("微信".equals(platformName) || "朋友圈".equals(platformName)) {
                }
                shareBean.setImagePath(activity.shareImagePath.getNormalImagePath());
            }
        } else {//按链接分享
            BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            // The webpage share always carries the match's description, title, URL and picture
            // URL, whichever platform is chosen.
            shareBean.setShareType("share_webpage");
            shareBean.setText(activity.matchDetail.getShare().getDesc());
            shareBean.setTitle(activity.matchDetail.getShare().getTitle());
            shareBean.setUrl(activity.matchDetail.getShare().getUrl());
            shareBean.setImageUrl(activity.matchDetail.getShare().getPic());
            // Only platforms other than "微信" and "朋友圈" also get the title URL and the site fields.
            // The image URL is set again here with the same value.
            if (!"微信".equals(platformName) && !"朋友圈".equals(platformName)) {
                shareBean.setTitleUrl(activity.matchDetail.getShare().getUrl());
                shareBean.setImageUrl(activity.matchDetail.getShare().getPic());
                shareBean.setSite("LOL助手");
                shareBean.setSiteUrl("http://www.game-portal.example");
            }
        }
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
