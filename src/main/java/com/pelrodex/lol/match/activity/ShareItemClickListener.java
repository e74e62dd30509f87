/*
 * Handles the tap on the screenshot sheet's single entry: the activity's shared image bitmap is
 * written out through FileUtils, and the returned path decides which toast appears.
 */
package com.pelrodex.lol.match.activity;

import android.text.TextUtils;

import com.evvenix.share.OnSharePlatformClickListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.ToastUtil;

/**
 * 赛事截图弹窗只有“保存图片”一项：把截图存到图片目录
 */
class ShareItemClickListener implements OnSharePlatformClickListener {
    final MatchAreaActivity activity;

    ShareItemClickListener(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformClick(PlatformDetailBean platformInfo) {
        String path = FileUtils.saveShareBitmap(activity.shareImage.getBitmap());
        // A null or empty path counts as a failed save; any non-empty path counts as success.
        ToastUtil.showToast(activity, TextUtils.isEmpty(path) ? "保存失败" : "图片已保存");
    }
}
