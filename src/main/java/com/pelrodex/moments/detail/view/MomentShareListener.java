/*
 * Share callback that shares a watermarked image built from imagePath, under the dynamic business
 * and the info sub-business. Each getShareContent call decodes the watermark and builds a fresh
 * ShareContent, so no share state carries over between calls. For "微博" it also adds a title and a
 * link taken from the detail view model's loaded info. When that info is not loaded yet, it falls
 * back to the share_url resource and an empty nickname.
 */
package com.pelrodex.moments.detail.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.moments.R;

import java.util.HashMap;
import java.util.Map;

class MomentShareListener implements ShareListener {

    final TopicDetaiActivity activity;
    final String imagePath;

    MomentShareListener(TopicDetaiActivity activity, String image) {
        this.activity = activity;
        this.imagePath = image;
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
        params.put("params[business]", "dynamic");
        params.put("params[id]", activity.topicId);
        params.put("params[sub_business]", "info");
        return params;
    }

    @Override
    public ShareContent getShareContent(String s) {
        ShareContent shareContent = new ShareContent();
        // Decoded from resources on every call; SystemUtil2.drawWatermark combines it with the
        // image at imagePath, and the resulting bitmap becomes the share data.
        Bitmap watermark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark);
        Bitmap result = SystemUtil2.drawWatermark(imagePath, watermark);
        shareContent.setData(result);
        shareContent.setShareType("share_image");
        if ("微博".equals(s)) {
            String url = activity.getResources().getString(R.string.share_url);
            String nickName = "";
            if (activity.detailViewModel.mDetailInfoLiveData != null && activity.detailViewModel.mDetailInfoLiveData.getValue() != null) {
                nickName = activity.detailViewModel.mDetailInfoLiveData.getValue().getUser_name();
                // Both the nickname and the URL come from the same loaded detail info, replacing
                // the resource URL default.
                url = activity.detailViewModel.mDetailInfoLiveData.getValue().getShare_url();
            }
            // The nickname fills the moments_topic_screen_sina format string; with no loaded info,
            // an empty string is formatted in.
            shareContent.setTitle(String.format(activity.getResources().getString(R.string.moments_topic_screen_sina), nickName));
            shareContent.setUrl(url);
        }
        return shareContent;
    }

    @Override
    public void onCancel(String platform, int requestCode) {
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String platform, int requestCode, Throwable err) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
