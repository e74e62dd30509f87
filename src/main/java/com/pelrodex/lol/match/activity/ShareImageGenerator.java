/*
 * Observable source that renders the player detail share image. It combines two share content
 * views and the info fragment's content view into one watermarked bitmap, saves it to a file, and
 * emits a bean holding both the path and the bitmap. The previous bean's bitmap is recycled first,
 * so activity.shareImagePath must be non-null before subscribing.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class ShareImageGenerator implements ObservableOnSubscribe<ShareImagePathBean> {
    final MatchPlayerDetailActivity activity;

    ShareImageGenerator(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        View bottomQr = activity.infoFragment.getContentView();
        // The views are handed to captureViewsToBitmap in this order: both share content views
        // first, then the fragment's view.
        List<View> views = new ArrayList<>();
        views.add(activity.shareContentOne);
        views.add(activity.shareContentTwo);
        views.add(bottomQr);
        // The old bitmap is recycled before the new capture, while the activity still points at
        // the old bean until ShareImageConsumer replaces it.
        if (activity.shareImagePath.getBitmap() != null && !activity.shareImagePath.getBitmap().isRecycled()) {
            activity.shareImagePath.getBitmap().recycle();
        }
        // The watermark is decoded from resources afresh on every run.
        Bitmap screenshotBitmap = SystemUtil2.captureViewsToBitmap(views, BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark));
        String imagePath = FileUtils.saveShareBitmap(screenshotBitmap);
        ShareImagePathBean bean = new ShareImagePathBean();
        bean.setNormalImagePath(imagePath);
        bean.setBitmap(screenshotBitmap);
        emitter.onNext(bean);
    }
}
