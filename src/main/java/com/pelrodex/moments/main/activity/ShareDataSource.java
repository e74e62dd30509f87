/*
 * Share callbacks for the video being watched: the report parameters name the game, the "circle"
 * business and the current video's id, and the content is whatever the activity last stored in
 * shareContent.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享当前视频：内容由 showShareMenu 每次打开前填好，上报的业务是圈子动态
 */
class ShareDataSource implements ShareListener {
    final VideoListPlayActivity activity;

    ShareDataSource(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", activity.gameAlias);
        params.put("params[business]", "circle");
        // Read at call time, so the id follows currentPosition at the moment the share library
        // asks.
        params.put("params[id]", activity.videos.get(activity.currentPosition).getId());
        params.put("params[sub_business]", "");
        return params;
    }

    @Override
    public void onAuthComplete(String platformName, int i, ThirdLoginBean bean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        // Not built here; the activity's field is returned as it stands, null included.
        return activity.shareContent;
    }

    @Override
    public void onCancel(String platformName, int i) {
    }

    @Override
    public void onError(String platformName, int i, Throwable error) {
        ToastUtil.showToast(activity, "分享失败");
    }

    @Override
    public void onShareStart(String platformName) {
    }
}
