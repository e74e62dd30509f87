/*
 * Drives image sharing of the board. It supplies request parameters that identify the board
 * business and the game, and builds the share content from the image prepared in
 * activity.shareImagePath. It reports share start, success, cancel and failure with toasts.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;

import java.util.HashMap;
import java.util.Map;

class KingBoardShareListener implements ShareListener {
    final KingBoardActivity activity;
    KingBoardShareListener(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", activity.gameAlias);
        params.put("params[business]", "piece_board");
        params.put("params[id]", "");
        params.put("params[sub_business]", "");
        return params;
    }

    @Override
    public void onShareStart(String platform) {
        ToastUtil.showToast(activity, "分享中");
    }

    @Override
    public void onAuthComplete(String platform, int status, ThirdLoginBean info) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platform) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType("share_image");
        // For "微博" the image is shared by file path with a title and a link. The title uses "手游"
        // when gameAlias is "autochess", else "端游", plus the plan name, or "棋谱" when no plan is
        // loaded.
        if ("微博".equals(platform)) {
            shareContent.setImagePath(activity.shareImagePath.getNormalImagePath());
            String gameTile = "autochess".equals(activity.gameAlias) ? "手游" : "端游";
            String planTitle = activity.plan == null ? "棋谱" : activity.plan.getName();
            shareContent.setTitle(activity.getString(R.string.zzq_share_content, gameTile, planTitle));
            shareContent.setUrl("http://www.gamebox.example/index-esportsapp.html");
        } else {
            // Every other platform gets the bitmap itself plus a fixed site name and link, and the
            // image path as well.
            shareContent.setData(activity.shareImagePath.getBitmap());
            shareContent.setSite("玩家盒子");
            shareContent.setSiteUrl("http://www.gamebox.example/index-esportsapp.html");
            if ("微信".equals(platform)) {

            } else if ("朋友圈".equals(platform)) {

            }
            shareContent.setImagePath(activity.shareImagePath.getNormalImagePath());
        }
        return shareContent;
    }

    @Override
    public void onCancel(String platform, int errorCode) {
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onError(String platform, int errorCode, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
