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

/**
 * Produces the share image for an Observable. Four activity views are captured into one bitmap
 * along with a small watermark and the share header. The bitmap is saved to a file, and the path
 * and bitmap are emitted together in one ShareImagePathBean.
 */
class SmartBoardShareImageSource implements ObservableOnSubscribe<ShareImagePathBean> {

    final SmartBoardActivity activity;

    SmartBoardShareImageSource(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> e) throws Exception {
        List<View> views = new ArrayList<>();
        views.add(this.activity.boardLayout);
        views.add(this.activity.shareEmptyLineLayout);
        views.add(this.activity.contentLayout);
        views.add(this.activity.shareQrLayout);
        // The watermark is decoded from resources on each subscribe. The header layout is passed
        // apart from the captured list.
        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(views, BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.watermark_small), this.activity.shareHeadLayout);
        String normalImagePath = FileUtils.saveShareBitmap(bitmap);
        ShareImagePathBean shareImagePathBean = new ShareImagePathBean();
        shareImagePathBean.setNormalImagePath(normalImagePath);
        shareImagePathBean.setBitmap(bitmap);
        // One item is emitted with no onComplete. An exception thrown above reaches the
        // subscriber's onError, such as SmartBoardShareError.
        e.onNext(shareImagePathBean);
    }
}
