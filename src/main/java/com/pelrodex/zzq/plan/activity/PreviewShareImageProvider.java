/*
 * On subscribe, it stitches the preview's board, spacer, content and QR-code layouts into one
 * bitmap, adding a small watermark and the head layout. It saves that bitmap to a file and emits
 * one ShareImagePathBean holding both the path and the bitmap. These are the two values
 * PreviewShareCallback reads from activity.shareImage.
 */
package com.pelrodex.zzq.plan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.zzq.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class PreviewShareImageProvider implements ObservableOnSubscribe<ShareImagePathBean> {
    final LolPlanPreviewActivity activity;

    PreviewShareImageProvider(LolPlanPreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> source) throws Exception
    {
        // The views go into the list in this order; the head layout is passed on its own as a
        // separate argument.
        List<View> views = new ArrayList();
        views.add(activity.boardLayout);
        views.add(activity.shareEmptyLineLayout);
        views.add(activity.shareContentLayout);
        views.add(activity.shareQrCodeLayout);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_small);
        // Capture, decode and save all run inside subscribe, so they run on whatever thread the
        // Observable is subscribed on.
        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(views, icon, activity.shareHeadLayout);
        String savePath = FileUtils.saveShareBitmap(bitmap);
        ShareImagePathBean result = new ShareImagePathBean();
        result.setNormalImagePath(savePath);
        // The bitmap is kept next to the path because shares to platforms other than 微博 send the
        // image data itself.
        result.setBitmap(bitmap);
        source.onNext(result);
    }
}
