/*
 * Connects the Mob ad SDK to the app's SDKAdvert contract. It loads splash, feed (native express)
 * and detail (banner) ads, keeps the loaded SDK objects in lists, turns them into AdvertDetailBean
 * results and later places their views into host containers. Feed and detail requests start one
 * loader per wanted ad. Each loader callback, whether it succeeds or fails, increments that flow's
 * counter. When the counter reaches the requested count, the flow's check method rebuilds
 * mResultList from the entries added since the request and notifies the stored listener. Both
 * flows write the same mResultList, so getAdvertResultData returns whichever batch finished last,
 * and the bind methods read the SDK lists by position only after a load has filled them.
 */
package com.evvenix.advert.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.util.UiUtils;
import com.mob.adsdk.banner.BannerAd;
import com.mob.adsdk.banner.BannerAdListener;
import com.mob.adsdk.banner.BannerAdLoader;
import com.mob.adsdk.banner.BannerInteractionListener;
import com.mob.adsdk.nativ.express.ExpressAdInteractionListener;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.nativ.express.NativeExpressAd;
import com.mob.adsdk.nativ.express.NativeExpressAdListener;
import com.mob.adsdk.nativ.express.NativeExpressAdLoader;
import com.mob.adsdk.splash.SplashAd;
import com.mob.adsdk.splash.SplashAdListener;
import com.mob.adsdk.splash.SplashAdLoader;
import com.mob.adsdk.splash.SplashInteractionListener;

import constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class MobAdvert extends SDKAdvert {

    /**
     * Used as the context for every loader, size conversion and report call in this class.
     */
    private Activity mActivity;
    /**
     * Feed ads in the order their callbacks arrive, with a null slot for each failed request. The
     * list grows across requests until clearFeedAdvertData empties it.
     */
    private List<NativeExpressAd> mNativeNewsList = new ArrayList<>();
    /**
     * Banner ads for detail pages. Only successful loads are added, and clearFeedAdvertData leaves
     * this list untouched.
     */
    private List<BannerAd> mNativeAdList = new ArrayList<>();

    /**
     * Beans for the most recently finished feed or detail batch; each completed batch clears it
     * and refills it.
     */
    private List<AdvertDetailBean> mResultList = new ArrayList<>();
    /**
     * Feed batch state: completed callbacks, requested count, list size before the batch (where
     * its results start) and the listener to notify.
     */
    private int nowxinxiLiuLoadCount = 0;
    private int xinxiLiuNeedCount = 0;
    private int xinxiLiubeforCount = 0;
    private AdvertLoadListener xinxiAdvertLoadListener;

    /**
     * Detail batch state, kept the same way as the feed batch state above but for mNativeAdList.
     */
    private int nowxiangqinLoadCount = 0;
    private int xiangqinNeedCount = 0;
    private int xiangqinbeforCount = 0;
    private AdvertLoadListener xiangqinAdvertLoadListener;

    //该广告是否正在加载
    private boolean isLoading;

    private int nowUseCount;

    /**
     * Passed to convertNewsListAdvert as imgFormat for every bean in the feed batch.
     */
    private int xinxiLiushowType;

    public static boolean mobAdTest = false;

    public MobAdvert(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Reports success right away; no SDK setup is done here.
     */
    public static void initAdvertConfig(AdvertLoadListener advertLoadListener) {
        if (advertLoadListener != null) {
            advertLoadListener.onAdSuccess();
        }
    }


    @Override
    public List<AdvertDetailBean> getAdvertResultData() {
        return mResultList;
    }

    @Override
    public String getAdvertPlatform() {
        return "Mob";
    }

    @Override
    public void getSplashAdvert(final AdvertLoadListener listener) {
        super.getSplashAdvert(listener);
        // A missing splash position id or a closed Mob switch ends the request with onAdError and
        // starts no loader.
        if (TextUtils.isEmpty(Constants.MOB_POS_ID_SPLASH) || AdvertManager.isMobAdvertClosed()) {
            if (listener != null) {
                listener.onAdError();
            }
            return;
        }
        try {
            // The splash is drawn into this container from the base class, which is why each
            // failure, close or click path calls removeSplashView.
            final ViewGroup container = getSplashView(mActivity);
            SplashAdListener adListener = new SplashAdListener() {
                @Override
                public void onError(int code, String s) {
                    Log.i("philerTest", "splash advert failed s = " + s);
                    removeSplashView();
                    if (listener != null) {
                        listener.onAdError();
                    }
                    reportSplashFailed(mActivity);
                }

                @Override
                public void onLoaded(SplashAd splashAd) {
                    Log.i("philerTest", "SplashAdListener onLoaded");
                    reportSplashSuccess(mActivity);
                    splashAd.setInteractionListener(new SplashInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            removeSplashView();
                            if (listener != null) {
                                listener.onAdSuccess();
                            }
                            removeSplashView();
                            reportSplashClick(mActivity);
                        }

                    });
                }

                @Override
                public void onAdTick(long l) {

                }

                @Override
                public void onAdExposure() {
                    reportSplashShow(mActivity);
                }

                @Override
                public void onAdClosed() {
                    removeSplashView();
                }
            };

            // Display time comes from the splash config key and is passed as the loader's last
            // argument.
            int splashTime = AppEngine.getInstance().getAdvertHelper().getSplashConfig("f_config_flash_jump_time"); //闪屏时间
            SplashAdLoader splashAd = new SplashAdLoader(mActivity, container, null, Constants.MOB_POS_ID_SPLASH, adListener, splashTime);
            splashAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            removeSplashView();
            if (listener != null) {
                listener.onAdError();
            }
        }
    }


    /**
     * 获取信息流广告
     *
     * @param needAdvertCount
     * @param type
     * @param listener
     */
    @Override
    public void getNewsListAdvert(int needAdvertCount, int type, AdvertLoadListener listener) {
        Log.i("philerTest", "请求信息流广告 : " + needAdvertCount);
        getNativeNewsListAdvert(needAdvertCount, type, listener);
    }

    @Override
    public void getNewsBannerAdvert() {
    }

    @Override
    public void getFindBannerAdvert(AdvertLoadListener listener) {
    }

    @Override
    public void getNewsDetailAdvert(int needAdvertCount, int type, AdvertLoadListener listener) {
        getNativeNewsDetailAdvert(needAdvertCount, listener);
    }

    @Override
    public void getPlayVideoAdvert() {
    }


    private void getNativeNewsListAdvert(int needAdvertCount, int type, AdvertLoadListener listeners) {
        isLoading = true;
        // isLoading is set before this check, so an early return here leaves it true.
        if (TextUtils.isEmpty(Constants.MOB_POS_ID_FEED_AD) || AdvertManager.isMobAdvertClosed()) {
            if (listeners != null) {
                listeners.onAdError();
            }
            return;

        }

        // Batch state must be stored before any loader starts, because the callbacks and
        // checkXinxiliuOver read it.
        xinxiLiuNeedCount = needAdvertCount;
        nowxinxiLiuLoadCount = 0;
        xinxiAdvertLoadListener = listeners;
        // For example, if three ads remain from an earlier request and two are asked for now, this
        // batch's results are read from index 3 onward.
        xinxiLiubeforCount = mNativeNewsList.size();
        xinxiLiushowType = type;
        nowUseCount = 0;
        dip2px(mActivity, 110);
        // One independent loader per wanted ad; callbacks may arrive in any order, so list order
        // follows completion, not request order.
        for (int i = 0; i < needAdvertCount; i++) {
            NativeExpressAdListener adListener = new NativeExpressAdListener() {
                @Override
                public void onAdLoaded(NativeExpressAd nativeExpressAd) {
                    nowxinxiLiuLoadCount++;

                    nativeExpressAd.getExpressAdView();
                    nativeExpressAd.render();
                    nativeExpressAd.setInteractionListener(new ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i("philerTest", "onAdClicked: 广告被点击");
                        }

                    });
                    if (mNativeNewsList == null) {
                        mNativeNewsList = new ArrayList<>();
                    }
                    mNativeNewsList.add(nativeExpressAd);

                    checkXinxiliuOver();
                }

                @Override
                public void onAdError(int i, String s) {
                    // Failures are counted too, so the batch still completes when some loads fail.
                    nowxinxiLiuLoadCount++;
                    // 失败时占位，保持列表位置与请求对应
                    mNativeNewsList.add(null);
                    Log.i("philerTest", "onAdError : " + i + " - " + s);
                    checkXinxiliuOver();

                }

                @Override
                public void onAdExposure() {
                    Log.i("philerTest", "onAdExposure");
                }

                @Override
                public void onAdClosed() {
                    Log.i("philerTest", "onAdClosed");
                }

                @Override
                public void onRenderSuccess() {
                    Log.d("philerTest", "onRenderSuccess: 广告渲染成功");
                }

                @Override
                public void onRenderFail() {
                    Log.d("philerTest", "onRenderFail: 广告渲染失败");
                }
            };
            NativeExpressAdLoader loader = new NativeExpressAdLoader(mActivity, new MobADSize(-1, -2), Constants.MOB_POS_ID_FEED_AD, adListener);
            loader.loadAd();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 110 dp at density 2.75 gives 302.5 + 0.5 = 303.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 信息流广告加载完成的逻辑
     */
    private void checkXinxiliuOver() {
        // Runs after every callback but acts only on the last one. Example: before=3, need=2, one
        // success and one error leave list slots 3 (ad) and 4 (null); one bean is produced with
        // index 0.
        if (nowxinxiLiuLoadCount == xinxiLiuNeedCount) {
            // Every request in the batch failed, so only onAdError is sent and mResultList keeps
            // its previous contents.
            if (!hasLoadedSince(mNativeNewsList, xinxiLiubeforCount)) {
                if (xinxiAdvertLoadListener != null) {
                    xinxiAdvertLoadListener.onAdError();
                }
            } else {
                if (mResultList == null) {
                    mResultList = new ArrayList<>();
                } else {
                    mResultList.clear();
                }
                // index counts only non-null ads, so the beans are numbered 0, 1, … without gaps,
                // unlike their list positions.
                int index = 0;
                for (int i = xinxiLiubeforCount; i < mNativeNewsList.size(); i++) {
                    NativeExpressAd advert = mNativeNewsList.get(i);
                    if (advert != null) {
                        mResultList.add(convertNewsListAdvert(advert, xinxiLiushowType, index));
                        index++;
                    }
                }
                isLoading = false;
                if (xinxiAdvertLoadListener != null) {
                    xinxiAdvertLoadListener.onAdSuccess();
                }
            }
        }
    }

    /**
     * Loads detail-page banners with the same count-then-check scheme as the feed flow, but
     * without null placeholders.
     */
    private void getNativeNewsDetailAdvert(int needAdvertCount, AdvertLoadListener listeners) {
        if (TextUtils.isEmpty(Constants.MOB_POS_ID_BANNER_AD) || AdvertManager.isMobAdvertClosed()) {
            if (listeners != null) {
                listeners.onAdError();
            }

            return;

        }

        // A zero or negative count returns without calling the listener at all.
        if (needAdvertCount <= 0) {
            return;
        }
        xiangqinNeedCount = needAdvertCount;
        nowxiangqinLoadCount = 0;
        xiangqinbeforCount = mNativeAdList.size();
        xiangqinAdvertLoadListener = listeners;
        for (int i = 0; i < needAdvertCount; i++) {
            BannerAdListener adListener = new BannerAdListener() {

                @Override
                public void onError(int i, String s) {
                    Log.i("philerTest", "BannerAdListener error : " + i + " - " + s);
                    // Failures add no placeholder, so mNativeAdList holds only loaded banners.
                    nowxiangqinLoadCount++;
                    checkXiangqinOver();
                }

                @Override
                public void onLoaded(BannerAd bannerAd) {
                    nowxiangqinLoadCount++;

                    // The ad is added before the check so that the final callback's ad is included
                    // in the results.
                    mNativeAdList.add(bannerAd);
                    checkXiangqinOver();

                    bannerAd.setInteractionListener(new BannerInteractionListener() {
                        @Override
                        public void onAdClicked() {
                        }
                    });
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdExposure() {
                }
            };
            BannerAdLoader bannerAdLoader = new BannerAdLoader(mActivity, null, new MobADSize(-1, -2), Constants.MOB_POS_ID_BANNER_AD, adListener);
            bannerAdLoader.loadAd();
        }
    }

    /**
     * 详情广告加载完成的逻辑
     */
    private void checkXiangqinOver() {
        // Because no nulls are stored here, the success test in effect checks whether the list
        // grew since the request.
        if (nowxiangqinLoadCount == xiangqinNeedCount) {
            if (!hasLoadedSince(mNativeAdList, xiangqinbeforCount)) {
                if (xiangqinAdvertLoadListener != null) {
                    xiangqinAdvertLoadListener.onAdError();
                }
            } else {
                if (mResultList == null) {
                    mResultList = new ArrayList<>();
                } else {
                    mResultList.clear();
                }
                int index = 0;
                for (int i = xiangqinbeforCount; i < mNativeAdList.size(); i++) {
                    BannerAd advert = mNativeAdList.get(i);
                    if (advert != null) {
                        mResultList.add(convertNewsDetailAdvert(advert, index));
                        index++;
                    }
                }
                if (xiangqinAdvertLoadListener != null) {
                    xiangqinAdvertLoadListener.onAdSuccess();
                }
            }
        }
    }

    /**
     * Returns true if any non-null element exists at or after from. A negative from is clamped to
     * 0, and a null list gives false.
     */
    private static boolean hasLoadedSince(List<?> list, int from) {
        if (list == null) {
            return false;
        }
        for (int i = Math.max(from, 0); i < list.size(); i++) {
            if (list.get(i) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearFeedAdvertData() {
        // Only feed data is cleared here; banner ads in mNativeAdList remain.
        super.clearFeedAdvertData();
        if (mNativeNewsList != null) {
            mNativeNewsList.clear();
        }
        if (mResultList != null) {
            mResultList.clear();
        }
    }

    /**
     * Fills only provider, index and form "6"; neither data nor imgFormat is read.
     */
    private AdvertDetailBean convertNewsListAdvert(NativeExpressAd data, int imgFormat, int index) {
        AdvertDetailBean advertDetailBean = new AdvertDetailBean();
        advertDetailBean.setProvider("MOB");
        advertDetailBean.setSdk_advert_index(index);
        advertDetailBean.setAdvert_form("6");
        return advertDetailBean;
    }

    @Override
    public boolean bindNewsFeedAdvertView(ViewGroup adContainer, ViewGroup tagView, List<View> contentViews, List<View> targetViews, final int position, final int adPosition, final int adSubPosition) {
        super.bindNewsFeedAdvertView(adContainer, tagView, contentViews, targetViews, position, adPosition, adSubPosition);
        // With the Mob switch closed, nothing is bound even if ads are already stored.
        if (AdvertManager.isMobAdvertClosed()) {
            return false;
        }
        return bindNativeNewsListAdvertView(adContainer, tagView, contentViews, targetViews, position, adPosition, adSubPosition);
    }

    @Override
    public boolean bindNewsDetailAdvertView(ViewGroup adContainer, ViewGroup tagView, List<View> contentViews, List<View> targetViews, int position, int adPosition, int adSubPosition) {
        super.bindNewsDetailAdvertView(adContainer, tagView, contentViews, targetViews, position, adPosition, adSubPosition);
        if (AdvertManager.isMobAdvertClosed()) {
            return false;
        }
        return bindNativeNewsDetailView(adContainer, tagView, contentViews, targetViews, position, adPosition, adSubPosition);
    }

    /**
     * Builds a placeholder material tree: one feeds material holding one feed with one image entry
     * and one text entry, named by fixed labels. No field is copied from the banner.
     */
    private AdvertDetailBean convertNewsDetailAdvert(BannerAd data, int index) {
        AdvertDetailBean advertDetailBean = new AdvertDetailBean();
        advertDetailBean.setProvider("MOB");
        advertDetailBean.setSdk_advert_index(index);
        advertDetailBean.setAdvert_form("6");
        List<MaterialsDetailBean> list = new ArrayList<>();
        advertDetailBean.setMaterials(list);
        advertDetailBean.setTag_desc("广告");

        MaterialsDetailBean materialsDetailBean = new MaterialsDetailBean();
        materialsDetailBean.setType(AdvertManager.MATERIALS_FEEDS);
        list.add(materialsDetailBean);
        List<FeedsDetailBean> feedsDetailBeans = new ArrayList<>();
        materialsDetailBean.setFeeds(feedsDetailBeans);
        FeedsDetailBean feedsDetailBean = new FeedsDetailBean();
        feedsDetailBeans.add(feedsDetailBean);
        List<ImageDetailBean> imageDetailBeans = new ArrayList<>();
        feedsDetailBean.setImgs(imageDetailBeans);
        ImageDetailBean imageDetailBean = new ImageDetailBean();
        imageDetailBeans.add(imageDetailBean);
        imageDetailBean.setName("图片");
        List<TxtDetailBean> txtDetailBeans = new ArrayList<>();
        feedsDetailBean.setTxts(txtDetailBeans);
        TxtDetailBean txtDetailBean = new TxtDetailBean();
        txtDetailBeans.add(txtDetailBean);
        txtDetailBean.setName("标题");
        return advertDetailBean;
    }

    /**
     * 绑定 展示信息流广告
     */
    private boolean bindNativeNewsListAdvertView(ViewGroup adContainer, ViewGroup tagView, List<View> contentViews, List<View> targetViews, final int position, final int adPosition, final int adSubPosition) {
        // position indexes the whole mNativeNewsList, including earlier batches and null
        // placeholders, not a position in mResultList.
        if (mNativeNewsList == null || position >= mNativeNewsList.size()) {
            return false;
        }

        NativeExpressAd advertDetailBean = mNativeNewsList.get(position);
        if (advertDetailBean == null) {
            return false;
        }
        try {

            // The click listener is replaced on each bind so that clicks report the positions of
            // the slot the ad is currently shown in.
            advertDetailBean.setInteractionListener(new ExpressAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    newsListClickReport(mActivity, adPosition, adSubPosition);
                }
            });
            // The container is emptied first, so a recycled container never shows two ads.
            adContainer.removeAllViews();
            View childView = advertDetailBean.getExpressAdView();
            if (childView == null) {
                return false;
            }
            // A view can have only one parent and addView throws if one is set; removeAllViews on
            // the old parent also removes any siblings there.
            ViewGroup parentView = (ViewGroup) childView.getParent();
            if (parentView != null) {
                parentView.removeAllViews();
            }

            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // Adds a 0.5 dp divider pinned to the bottom of the container, colored from the
            // current theme attribute.
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dip2px(mActivity, 0.5f));
            lineParams.gravity = Gravity.BOTTOM;
            View lineView = new View(mActivity);
            lineView.setBackgroundColor(ThemeUtil.getTextColorByTheme(R.attr.l_1, mActivity));

            adContainer.addView(childView, childParams);
            adContainer.addView(lineView, lineParams);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * position indexes mNativeAdList, which holds only successful loads, in the order they
     * arrived.
     */
    public boolean bindNativeNewsDetailView(ViewGroup adContainer, ViewGroup tagView, List<View> contentViews, List<View> targetViews, final int position, final int adPosition, final int adSubPosition) {
        if (mNativeAdList == null || position >= mNativeAdList.size()) {
            return false;
        }


        BannerAd advertDetailBean = mNativeAdList.get(position);
        if (advertDetailBean == null) {
            return false;
        }
        try {
            // Clicks are reported through the same news-list click report as feed ads, using this
            // slot's positions.
            advertDetailBean.setInteractionListener(new BannerInteractionListener() {
                @Override
                public void onAdClicked() {
                    newsListClickReport(mActivity, adPosition, adSubPosition);
                }
            });

            View childView = advertDetailBean.getAdView();
            if (childView == null) {
                return false;
            }
            // The banner view is detached from any previous container before it is added here.
            ViewGroup par = (ViewGroup) childView.getParent();
            if (par != null) {
                par.removeAllViews();
            }
            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            childParams.gravity = Gravity.CENTER_VERTICAL;
            // Unlike the feed binder, the container is emptied only after the view has been
            // fetched and detached.
            adContainer.removeAllViews();
            adContainer.addView(childView, childParams);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
