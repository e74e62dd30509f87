/*
 * Carries out one share for the platform picked in the old panel. The activity supplies the
 * content for that platform through ShareContentListener. Copy-link puts the link on the
 * clipboard, more opens the system chooser, and the five social platforms go through ShareSDK with
 * the content copied into share params. The report listener is told only when a ShareSDK share
 * completes, never for copy-link or the chooser.
 */
package com.evvenix.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Carries out a pick of the old share panel with the activity's ShareContentListener content; reports a finished share. */
public class ShareDialog {
    public interface ReportListener {
        void shareReport();
    }

    private ReportListener reportListener;

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void handlePlatformAction(Activity activity, ShareEnum.ActionType actionType, ShareEnum.PlatformType type) {
        // The cast throws ClassCastException unless the activity implements ShareContentListener.
        ShareContentModel content = ((ShareContentListener) activity).getShareContent(type);
        // The title URL wins, and the site URL is used only when the title URL is null; for
        // example, titleUrl null and siteUrl set gives the site URL.
        String link = content.getTitleUrl() != null ? content.getTitleUrl() : content.getSiteUrl();
        if (type == ShareEnum.PlatformType.COPY_LINK) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, link));
            return;
        }
        if (type == ShareEnum.PlatformType.MORE) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            if (content.getImagePath() != null) {
                // With an image path the intent becomes an image send with the file attached, and
                // the link still rides along as EXTRA_TEXT.
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(content.getImagePath())));
            }
            activity.startActivity(Intent.createChooser(intent, content.getTitle()));
            return;
        }
        // Indexed by ordinal, so this order must match ShareEnum.PlatformType. COPY_LINK and MORE
        // have already returned above, leaving ordinals 0 to 4; for example, Q_ZONE is 3 and gives
        // QZone.NAME.
        String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        Platform platform = ShareSDK.getPlatform(names[type.ordinal()]);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setTitle(content.getTitle());
        params.setTitleUrl(content.getTitleUrl());
        params.setText(content.getText());
        params.setSite(content.getSite());
        params.setSiteUrl(content.getSiteUrl());
        params.setImagePath(content.getImagePath());
        params.setImageData(content.getShareBitmap());
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                if (reportListener != null) {
                    reportListener.shareReport();
                }
            }

            // Errors and cancels are not passed on to anyone.
            @Override
            public void onError(Platform p, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.share(params);
    }
}
