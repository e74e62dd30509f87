/*
 * Supplies share parameters and content for LolBoardActivity and shows a toast at each share
 * stage. The content is an image read from activity.shareImagePath, so that field must be set
 * before a share starts. A 微博 share also gets a title and a link. Every other platform gets the
 * bitmap and site details.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.evvenix.share.ShareListener;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;

import java.util.HashMap;
import java.util.Map;

class BoardShareCallback implements ShareListener {
    final LolBoardActivity activity;

    BoardShareCallback(LolBoardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames()
    {
        // Despite the method name, this returns request parameters that tag the share with the
        // activity's game alias and the piece_board business.
        Map<String, String> data = new HashMap();
        data.put("params[game_alias]", activity.gameAlias);
        data.put("params[business]", "piece_board");
        data.put("params[id]", "");
        data.put("params[sub_business]", "");

        return data;
    }

    @Override
    public void onShareStart(String platform)
    {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platform, int statusCode, ThirdLoginBean shareBean)
    {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platform)
    {
        ShareContent content = new ShareContent();
        content.setShareType("share_image");
        String pName;
        // Only the exact platform string 微博 takes this branch; every other string falls to the
        // else branch.
        if ("微博".equals(platform))
        {
            content.setImagePath(activity.shareImagePath.getNormalImagePath());

            // With no plan loaded, the title uses the fallback name 棋谱 instead of the plan's name.
            if (activity.plan == null) {
                pName = "棋谱";
            } else {
                pName = activity.plan.getName();
            }

            // The plan name is formatted into the zzq_share_content_lol string resource.
            content.setTitle(activity.getString(R.string.zzq_share_content_lol, pName));
            content.setUrl("http://www.esports-app.example/index-esportsapp.html");
        } else {
            content.setData(activity.shareImagePath.getBitmap());
            content.setSite("电竞盒子");
            content.setSiteUrl("http://www.esports-app.example/index-esportsapp.html");
            if (!"微信".equals(platform) && "朋友圈".equals(platform))
            {
                ;
            }

            // Both branches set the image path, so every platform receives the saved file path.
            content.setImagePath(activity.shareImagePath.getNormalImagePath());
        }

        return content;
    }

    @Override
    public void onCancel(String platform, int statusCode)
    {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onError(String platform, int statusCode, Throwable error)
    {
        ToastUtil.showToast(activity, "分享失败");
    }
}
