/*
 * Builds the share image by stacking four board views into one bitmap, with a small watermark and
 * the share header. It saves that bitmap to a file and emits both the file path and the bitmap
 * together as one ShareImagePathBean.
 */
package com.pelrodex.zzq.plan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.zzq.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class KingBoardShareImageSubscriber implements ObservableOnSubscribe<ShareImagePathBean> {
    final KingBoardActivity activity;
    KingBoardShareImageSubscriber(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> e) throws Exception {
        //生成图片
        List views = new ArrayList<>();
        // Views are passed in this order: board, empty share layout, content, then QR code.
        views.add(activity.boardLayout);
        views.add(activity.shareEmptyLayout);
        views.add(activity.contentLayout);
        views.add(activity.qrCodeLayout);

        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(views, BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_small),
                activity.shareHeadLayout);
        // Both the saved path and the bitmap go into the bean, because the share listener uses the
        // path for one platform and the bitmap for the others.
        String imagePath = FileUtils.saveShareBitmap(bitmap);
        ShareImagePathBean obj = new ShareImagePathBean();
        obj.setNormalImagePath(imagePath);
        obj.setBitmap(bitmap);
        e.onNext(obj);
    }
}
