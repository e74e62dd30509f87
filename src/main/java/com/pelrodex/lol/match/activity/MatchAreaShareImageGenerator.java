/*
 * Observable source that captures the match area screen as a bitmap, saves it to a file, and emits
 * one bean holding both the path and the bitmap. It recycles the previous bean's bitmap, so
 * activity.shareImage must already be non-null when this runs.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.Bitmap;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchAreaShareImageGenerator implements ObservableOnSubscribe<ShareImagePathBean> {
    final MatchAreaActivity activity;

    MatchAreaShareImageGenerator(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        // The capture happens before the old bitmap is recycled.
        Bitmap screenshotBitmap = activity.captureScreenshotBitmap();

        // 先把上一个对象中的bitmap释放掉，避免内存泄漏
        if (activity.shareImage.getBitmap() != null && !activity.shareImage.getBitmap().isRecycled()) {
            activity.shareImage.getBitmap().recycle();
        }

        // Both the saved path and the in-memory bitmap go into the bean: every platform uses the
        // path, and non-Weibo platforms use the bitmap.
        String imagePath = FileUtils.saveShareBitmap(screenshotBitmap);
        ShareImagePathBean bean = new ShareImagePathBean();
        bean.setNormalImagePath(imagePath);
        bean.setBitmap(screenshotBitmap);
        emitter.onNext(bean);
    }
}
