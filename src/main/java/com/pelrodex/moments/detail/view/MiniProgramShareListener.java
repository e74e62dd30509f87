/*
 * Share callback for the topic that reuses the activity's shareContent and switches its share type
 * by platform. getPlatformNames supplies request parameters tagged with the news business, the
 * activity's game alias and its topic id. Success and error each show a toast.
 */
package com.pelrodex.moments.detail.view;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class MiniProgramShareListener implements ShareListener {

    final TopicDetaiActivity activity;

    MiniProgramShareListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareStart(String platform) {

    }

    @Override
    public void onAuthComplete(String platform, int requestCode, ThirdLoginBean bean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", activity.gameAlias);
        params.put("params[business]", "news");
        params.put("params[id]", activity.topicId);
        // sub_business is sent as an empty string rather than left out of the map.
        params.put("params[sub_business]", "");
        return params;
    }

    @Override
    public ShareContent getShareContent(String platform) {
        // Only "微信" switches the type to mini program on the activity's own shareContent; every
        // other platform sets the web page type back.
        if ("微信".equals(platform)) {
            if (activity.shareContent != null) {
                activity.shareContent.setShareType("share_wxminiprogram");
            }
        } else if (activity.shareContent != null) {
            activity.shareContent.setShareType("share_webpage");
        }
        // Returns the activity's own object, which may be null; the type set above stays on it for
        // later calls.
        return activity.shareContent;
    }

    @Override
    public void onCancel(String platform, int requestCode) {
        // Cancel shows no toast; it only calls ViewUtils.init with the activity.
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String platform, int requestCode, Throwable err) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
