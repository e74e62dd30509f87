/*
 * Builds the share image for HeroTabHostActivity on the io scheduler. It stitches the share banner
 * and the data tab's view into one watermarked bitmap, saves it under the image folder of
 * AppConstants.rootDir, and emits a bean holding the bitmap and the saved path.
 */
package com.pelrodex.lol.hero.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.fragment.HeroDataFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ShareImageGenerator implements ObservableOnSubscribe<ShareImagePathBean> {
    final HeroTabHostActivity activity;

    ShareImageGenerator(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> emitter) throws Exception {
        // The previous capture's bitmap is recycled first, so from here on only the new bean's
        // bitmap should be used.
        if (activity.shareImage.getBitmap() != null && !activity.shareImage.getBitmap().isRecycled()) {
            activity.shareImage.getBitmap().recycle();
        }
        // Looks up the fragment by the data tab's name, which addTab also uses as the tab tag; it
        // must already exist and be a HeroDataFragment.
        View dataView = ((HeroDataFragment) activity.getSupportFragmentManager().findFragmentByTag("数据")).initPresenter();
        List<View> vs = new ArrayList<>();
        vs.add(activity.shareBanner);
        vs.add(dataView);
        Bitmap bitmap = SystemUtil2.captureViewsToBitmap(
                vs,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark)
        );
        String imagePath = FileUtils.saveShareImage(
                bitmap,
                new File(AppConstants.rootDir + "image")
        );
        ShareImagePathBean imageBean = new ShareImagePathBean();
        imageBean.setNormalImagePath(imagePath);
        imageBean.setBitmap(bitmap);
        emitter.onNext(imageBean);
    }
}
