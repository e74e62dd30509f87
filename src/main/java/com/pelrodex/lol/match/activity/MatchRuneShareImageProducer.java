/*
 * Builds the rune screen's share image when subscribed. It takes the root layout of the fragment
 * on the current pager page and captures it together with the activity's screenView into one
 * watermarked bitmap. It then saves the bitmap to a file and emits a ShareImagePathBean holding
 * both the bitmap and the path.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.fragment.MatchRuneFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成分享图片，得到分享图片的bitmap和路径
 */
class MatchRuneShareImageProducer implements ObservableOnSubscribe<ShareImagePathBean> {

    final MatchRuneDetailActivity activity;

    MatchRuneShareImageProducer(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        // The cast requires fragments to hold a MatchRuneFragment at the pager's current index.
        MatchRuneFragment fragment = (MatchRuneFragment) activity.fragments.get(activity.viewPager.getCurrentItem());
        LinearLayout watermarkView = fragment.getRootLayout();

        List<View> views = new ArrayList<>();
        views.add(activity.screenView);
        // The views are passed in list order: screenView first, then the fragment's root layout.
        views.add(watermarkView);

        // The previous share bitmap is recycled before a new one is captured. This needs
        // shareImagePath to be non-null already.
        if (activity.shareImagePath.getBitmap() != null && !activity.shareImagePath.getBitmap().isRecycled()) {
            activity.shareImagePath.getBitmap().recycle();
        }
        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(views, BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark));
        String path = FileUtils.saveShareBitmap(bitmap);

        ShareImagePathBean image = new ShareImagePathBean();
        image.setNormalImagePath(path);
        image.setBitmap(bitmap);
        // A single onNext is emitted, and MatchRuneShareImageConsumer acts on that one value.
        emitter.onNext(image);
    }
}
