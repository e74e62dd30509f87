/*
 * Builds the board's share image when the stream is subscribed. Four views of the board activity
 * are rendered into one bitmap together with a small watermark and the share header layout. The
 * bitmap is then saved to a file, and a single bean carrying both the saved path and the bitmap
 * itself is emitted.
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

class LolBoardShareImageSource implements ObservableOnSubscribe<ShareImagePathBean> {

    final BoardDataLoader shareHolder;

    LolBoardShareImageSource(BoardDataLoader shareHolder) {
        this.shareHolder = shareHolder;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        // The views are passed to captureViewsToBitmap in this order: board, empty spacer line,
        // content, then the QR layout.
        List<View> needViewList = new ArrayList<>();
        needViewList.add(shareHolder.activity.boardLayout);
        needViewList.add(shareHolder.activity.shareEmptyLine);
        needViewList.add(shareHolder.activity.shareContent);
        needViewList.add(shareHolder.activity.shareQrLayout);
        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(needViewList,
                BitmapFactory.decodeResource(shareHolder.activity.getResources(), R.drawable.watermark_small),
                shareHolder.activity.shareHeadLayout);
        // An exception thrown by capture or save inside subscribe reaches subscribers as onError,
        // and no bean is emitted.
        String path = FileUtils.saveShareBitmap(bitmap);
        ShareImagePathBean shareImagePathBean = new ShareImagePathBean();
        shareImagePathBean.setNormalImagePath(path);
        shareImagePathBean.setBitmap(bitmap);
        emitter.onNext(shareImagePathBean);
    }
}
