/*
 * Supplies share parameters, content and feedback for SmartBoardActivity's share flow.
 * getPlatformNames builds request fields from gameAlias and the plan id. getShareContent builds an
 * image share from shareImagePath, and the remaining callbacks each show a short toast.
 * shareImagePath must be set before getShareContent runs; SmartBoardShareImageSuccess sets it
 * before opening the share dialog.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;

import java.util.HashMap;
import java.util.Map;

class SmartBoardShareCallback implements ShareListener {

    final SmartBoardActivity activity;

    SmartBoardShareCallback(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> map = new HashMap<>();
        map.put("params[game_alias]", this.activity.gameAlias);
        map.put("params[business]", "piece_board");
        map.put("params[sub_business]", "");
        // A null plan yields an empty id string instead of a NullPointerException.
        map.put("params[id]", (this.activity.plan == null) ? "" : this.activity.plan.id);
        return map;
    }

    @Override
    public void onShareStart(String name) {
        ToastUtil.showToast(this.activity, "分享中");
    }

    @Override
    public void onAuthComplete(String name, int flag, ThirdLoginBean bean) {
        ToastUtil.showToast(this.activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String name) {
        ShareContent content = new ShareContent();
        content.setShareType("share_image");
        // For the Weibo name, the share carries the saved file path and a formatted title. The
        // first part of the title picks one of two labels by whether gameAlias equals "autochess".
        // The second part is the plan name, or a fallback label when plan is null.
        if ("微博".equals(name)) {
            content.setImagePath(this.activity.shareImagePath.getNormalImagePath());
            String name1 = ("autochess".equals(this.activity.gameAlias)) ? "手游" : "端游";
            String name2 = this.activity.plan == null ? "棋谱" : this.activity.plan.getName();
            content.setTitle(this.activity.getString(R.string.zzq_share_content, name1, name2));
            content.setUrl("http://www.portal.example/index-esportsapp.html");
        } else {
            // Every other platform name gets the in-memory bitmap as data, site fields and the
            // same saved file path.
            content.setData(this.activity.shareImagePath.getBitmap());
            content.setSite("攻略盒子");
            content.setSiteUrl("http://www.portal.example/index-esportsapp.html");
            if ("微信".equals(name)) {
            } else if ("朋友圈".equals(name)) {
            }
            content.setImagePath(this.activity.shareImagePath.getNormalImagePath());
        }
        return content;
    }

    @Override
    public void onCancel(String name, int flag) {
        ToastUtil.showToast(this.activity, "分享取消");
    }

    @Override
    public void onError(String name, int flag, Throwable t) {
        ToastUtil.showToast(this.activity, "分享失败");
    }
}
