/*
 * On subscribe, builds a share image from whichever fragment the activity's view pager is showing.
 * It recycles the previous share bitmap, asks that fragment for a new bitmap and saves it with
 * FileUtils.saveShareBitmap. It then emits one ShareImagePathBean holding both the path and the
 * bitmap. activity.fragments is indexed by the pager's current item, so that list must follow the
 * pager's page order. The emitter gets one onNext and no onComplete call here.
 */
package com.pelrodex.lol.match.activity;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.lol.match.fragment.MatchDataOverViewFragment;
import com.pelrodex.lol.match.fragment.MatchGraphFragment;
import com.pelrodex.lol.match.fragment.MatchHistoryFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchDetailShareImageSource implements ObservableOnSubscribe<ShareImagePathBean> {

    final MatchDetailActivity activity;

    MatchDetailShareImageSource(MatchDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void subscribe(ObservableEmitter<ShareImagePathBean> e) throws Exception {
        // The previous share bitmap is recycled before a new one is made. After this,
        // shareImagePath must not draw the old bitmap again.
        if (activity.shareImagePath.getBitmap() != null) {
            if (!activity.shareImagePath.getBitmap().isRecycled()) {
                activity.shareImagePath.getBitmap().recycle();
            }
        }
        Bitmap bitmap;
        // The current pager item picks the fragment, for example item 1 reads fragments.get(1), so
        // the capture matches the page on screen.
        Fragment fragment = activity.fragments.get(activity.viewPager.getCurrentItem());
        if (fragment instanceof MatchHistoryFragment) {
            MatchHistoryFragment finalFragment = (MatchHistoryFragment) fragment;
            bitmap = finalFragment.initPresenter();
        } else if (fragment instanceof MatchGraphFragment) {
            MatchGraphFragment finalFragment = (MatchGraphFragment) fragment;
            bitmap = finalFragment.captureGraph();
        } else if (fragment instanceof MatchDataOverViewFragment) {
            MatchDataOverViewFragment finalFragment = (MatchDataOverViewFragment) fragment;
            bitmap = finalFragment.initPresenter();
        } else {
            bitmap = null;
        }
        String path = FileUtils.saveShareBitmap(bitmap);
        ShareImagePathBean bean = new ShareImagePathBean();
        bean.setNormalImagePath(path);
        bean.setBitmap(bitmap);
        e.onNext(bean);
    }
}
