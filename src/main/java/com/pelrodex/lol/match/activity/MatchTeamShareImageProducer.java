/*
 * Makes the team screen's share image when subscribed. It draws the image with the activity's
 * createShareBitmap, saves it to a file, and emits a ShareImagePathBean holding the bitmap and its
 * path. MatchTeamShareImageConsumer then receives it.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.Bitmap;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchTeamShareImageProducer implements ObservableOnSubscribe<ShareImagePathBean> {

    final MatchTeamActivity activity;

    MatchTeamShareImageProducer(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        // The previous share bitmap is recycled first. This needs shareImageBean to be non-null
        // already.
        if (activity.shareImageBean.getBitmap() != null && !activity.shareImageBean.getBitmap().isRecycled()) {
            activity.shareImageBean.getBitmap().recycle();
        }
        //制作分享图
        Bitmap into = activity.createShareBitmap();
        String path = FileUtils.saveShareBitmap(into);
        ShareImagePathBean image = new ShareImagePathBean();
        image.setNormalImagePath(path);
        image.setBitmap(into);
        emitter.onNext(image);
    }
}
