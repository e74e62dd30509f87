/*
 * Supplies share parameters, status toasts and per-platform content for sharing a team page as an
 * image. getPlatformNames builds form-style parameters keyed by the current team id, and
 * onAuthComplete shows a success toast and calls reportShare on the activity. getShareContent
 * reads the activity's shareImageBean on every path, so that bean must be set before a share
 * starts.
 */
package com.pelrodex.lol.match.activity;

import android.text.TextUtils;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.FilterAreaModel;

import java.util.HashMap;
import java.util.Map;

class MatchTeamShareListener implements ShareListener {
    final MatchTeamActivity activity;

    MatchTeamShareListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Keys use the params[...] bracket form; params[id] is the activity's current teamId, so a
        // null teamId goes in as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("params[game_alias]", "lol");
        map.put("params[business]", "team");
        map.put("params[id]", activity.teamId);
        map.put("params[sub_business]", "info");
        return map;
    }

    @Override
    public void onShareStart(String platform) {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platform, int code, ThirdLoginBean loginBean) {
        ToastUtil.showToast(activity, "分享成功");
        activity.reportShare();
    }

    @Override
    public void onError(String platform, int code, Throwable error) {
        ToastUtil.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(String platform, int code) {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public ShareContent getShareContent(String platform) {
        ShareContent shareContent = new ShareContent();
        // Every platform gets the share_image type; the 微博 branch returns its own content before
        // any bitmap, site or site URL is set.
        shareContent.setShareType("share_image");
        if ("微博".equals(platform)) {
            shareContent.setImagePath(activity.shareImageBean.getNormalImagePath());
            String title;
            // Without a team name the title falls back to 赛事数据; otherwise it is
            // lol_match_team_share formatted with the team name.
            if (TextUtils.isEmpty(activity.teamName)) {
                title = "赛事数据";
            } else {
                // The selected season is read only when the index lies inside seasonList. A season
                // with a non-null name also gets a URL and returns early. A null model, a null
                // name or an out-of-range index all fall through to the same formatted title.
                if (activity.seasonList != null && activity.selectedSeasonIndex >= 0 && activity.selectedSeasonIndex < activity.seasonList.size()) {
                    FilterAreaModel model = activity.seasonList.get(activity.selectedSeasonIndex);
                    if (model == null) {
                        title = String.format(activity.getResources().getString(R.string.lol_match_team_share), activity.teamName);
                    } else if (model.getName() != null) {
                        shareContent.setTitle(String.format(activity.getResources().getString(R.string.lol_match_team_share), activity.teamName));
                        shareContent.setUrl("http://www.gamehelper.example");
                        return shareContent;
                    } else {
                        title = String.format(activity.getResources().getString(R.string.lol_match_team_share), activity.teamName);
                    }
                } else {
                    title = String.format(activity.getResources().getString(R.string.lol_match_team_share), activity.teamName);
                }
            }
            shareContent.setTitle(title);
            return shareContent;
        }
        // Every other platform gets the bitmap as data, the site name and site URL, and the normal
        // image path.
        shareContent.setData(activity.shareImageBean.getBitmap());
        shareContent.setSite("游戏助手");
        shareContent.setSiteUrl("http://www.gamehelper.example");
        if ("微信".equals(platform)) {
            shareContent.setImagePath(activity.shareImageBean.getNormalImagePath());
        } else {
            shareContent.setImagePath(activity.shareImageBean.getNormalImagePath());
        }
        return shareContent;
    }
}
