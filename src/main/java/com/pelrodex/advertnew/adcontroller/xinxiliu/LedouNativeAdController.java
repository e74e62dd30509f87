/*
 * Loads native feed ads through MGAds, one request per ADOneBean, and later draws a stored ad into
 * a host ViewGroup. loadAds hands each bean to a ValretixNativeLoadListener together with this
 * controller. showAd looks the bean up in adItems, picks a layout from the bean's showLocation and
 * big fields, and ends in bindNativeView. That method swaps the host's children for a
 * NativeAdContainer and posts a NativeBindRunnable for it. One eager instance holds adItems, so
 * all callers share one list of loaded ads.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.openapi.MGAds;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.splash.ValreTixSplashProvider;
import com.pelrodex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.device.UcmConfig;
import app.ui.GlideImageLoader;
import app.ui.LogUtils;

public class LedouNativeAdController {
    /**
     * Matched to beans by reference in showAd; nothing in this class removes entries.
     */
    List<LedouAdItem> adItems = new ArrayList<>();

    public String getSdkName() {
        return "ledou";
    }

    /**
     * Pairs the requesting bean with the NativeData returned for it.
     */
    static class LedouAdItem {
        ADOneBean bean;
        NativeData nativeData;
    }

    private static final LedouNativeAdController INSTANCE = new LedouNativeAdController();

    public static LedouNativeAdController getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only object; it calls ValreTixSplashProvider.getInstance() once
     * and discards the result.
     */
    private LedouNativeAdController() {
        ValreTixSplashProvider.getInstance();
    }


    public void loadAds(Activity activity, List<ADOneBean> beans) {
        //如果关闭了sdk乐斗广告，不加载
        if (UcmConfig.getInstance().isFeatureEnabled("f_close_ledou_sdk_advert")) {
            return;
        }
        // Each bean gets its own single-ad request on the same block id; an empty list sends
        // nothing.
        for (final ADOneBean bean : beans) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setBlockId(AdvertGlobal.LEDOU_POS_ID_NATIVESELFDRAW)
                    .setAdCount(1)
                    .build();
            MGAds.creator().nativeAdObtain(activity, adSlot,  new ValretixNativeLoadListener(this, bean,activity)).load();
        }
    }

    /**
     * Matching uses ==, so only the exact bean object finds its item, and without a match the
     * parent stays as it was. Only type 12 renders: showLocation 5 goes to renderDetailBottom, 7
     * to renderCircleBigLayout, and 3 or any unlisted value to renderZixun.
     */
    public void showAd(ViewGroup viewParent, ADOneBean ADOneBean) {
        LedouAdItem addItem = null;
        for (LedouAdItem item : adItems) {
            if (item.bean == ADOneBean) {
                addItem = item;
                break;
            }
        }
        if (addItem == null) {
            return;
        }

        // Errors are printed and swallowed; bindNativeView clears the parent first, so a later
        // failure can leave it empty.
        try {
            if (ADOneBean.type == 12) {
                if (ADOneBean.showLocation == 2) {
                    renderRecommend(viewParent, addItem);
                } else if (ADOneBean.showLocation == 5) {
                    renderDetailBottom(viewParent, addItem);
                } else if (ADOneBean.showLocation == 7) {
                    renderCircleBigLayout(viewParent, addItem);
                } else {
                    renderZixun(viewParent, addItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //推荐
    private void renderRecommend(ViewGroup viewParent, LedouAdItem addItem) {
        int resId = R.layout.adapter_recommen_onead;
        // big == 1 swaps in the large zixun layout; any other value keeps the recommend one.
        if (addItem.bean.big == 1) {
            resId = R.layout.adapter_zixun_onead_big;
        }
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);
    }

    //资讯留1
    private void renderZixun(ViewGroup viewParent, LedouAdItem addItem) {
        int resId = R.layout.adapter_zixun_onead;
        // Same size switch as renderRecommend, defaulting to the regular zixun layout.
        if (addItem.bean.big == 1) {
            resId = R.layout.adapter_zixun_onead_big;
        }
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);
    }

    //圈子详情底部
    private void renderCircleBigLayout(ViewGroup viewParent, LedouAdItem addItem) {
        int resId = R.layout.adapter_circle_onead_big;
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);

        //-------------卡片式个性化逻辑-------------
        NativeData nativeData = addItem.nativeData;
        // Runs after bindNativeView has filled nadView; the multi-image row is hidden so only one
        // banner image shows.
        ImageView ivIconTitle = nadView.findViewById(R.id.ivIconTitle);
        ImageView ivOnlyOneImg = nadView.findViewById(R.id.ivOnlyOneImg);
        nadView.findViewById(R.id.rlMoreImg).setVisibility(View.GONE);
        //-------------卡片式个性化逻辑-------------
        GlideImageLoader.getInstance().load(ivIconTitle, nativeData.getIconUrl(), 0,
                                            R.drawable.user_avator_gray);

        String adBannerUrl = null;
        // First entry of getImageUrlList, else getImageUrl, else no load; e.g. an empty list and
        // an image URL u loads u.
        if (nativeData.getImageUrlList() != null && nativeData.getImageUrlList().size() > 0) {
            adBannerUrl = nativeData.getImageUrlList().get(0);
        }
        if (TextUtils.isEmpty(adBannerUrl) && !TextUtils.isEmpty(nativeData.getImageUrl())) {
            adBannerUrl = nativeData.getImageUrl();
        }
        if (!TextUtils.isEmpty(adBannerUrl)) {
            //------------卡片式个性化，显示模式统一-----------
            GlideImageLoader.getInstance().load(ivOnlyOneImg, adBannerUrl, R.dimen.dp_5);
        }
    }

    //话题详情底banner
    private void renderDetailBottom(ViewGroup viewParent, LedouAdItem addItem) {
        // Fixed large layout; the big flag is not consulted here.
        int resId = R.layout.adapter_detailbottom_onead_big;
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);
    }

    private void bindNativeView(ViewGroup viewParent, View nadView, LedouAdItem addItem) {
        // Clearing first keeps at most one ad container in the parent across repeated showAd
        // calls.
        viewParent.removeAllViews();
        NativeData nativeData = addItem.nativeData;
        TextView tvTitle = (TextView) nadView.findViewById(R.id.tvTitle);
        TextView tvAdWhat = (TextView) nadView.findViewById(R.id.tvAdWhat);
        ImageView ivIcon = (ImageView) nadView.findViewById(R.id.ivIcon);
        ImageView ivLogo = (ImageView) nadView.findViewById(R.id.ivLogo);
        TextView tvSelftAdLogo = (TextView) nadView.findViewById(R.id.tvSelftAdLogo);
        // Both logo views are hidden; the badge still gets its background and the "ledou" text.
        ivLogo.setVisibility(View.GONE);
        tvSelftAdLogo.setVisibility(View.GONE);
        tvSelftAdLogo.setBackgroundResource(R.drawable.solid_circle2_cc222222);
        tvSelftAdLogo.setText("ledou");

        tvTitle.setText(nativeData.getTitle());
        tvAdWhat.setText(nativeData.getDescription());
        // ivIcon may be missing from the inflated layout and is then skipped; the cover falls back
        // from the first list image to getImageUrl.
        if (ivIcon != null) {
            String cover = null;
            if (nativeData.getImageUrlList() != null && nativeData.getImageUrlList().size()
                                                        > 0) {
                cover = nativeData.getImageUrlList().get(0);
            }
            if (TextUtils.isEmpty(cover) && !TextUtils.isEmpty(nativeData.getImageUrl())) {
                cover = nativeData.getImageUrl();
            }
            if (!TextUtils.isEmpty(cover)) {
                GlideImageLoader.getInstance().load(ivIcon, cover, R.dimen.dp_5);
            }
        }

        LogUtils.logInfo("show selfConmmenDraw " + getSdkName());

        // The whole ad view is the only click target passed on.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nadView);



        //推广-广告容器添加事件专用
        NativeAdContainer container = new NativeAdContainer(BaseActivity.currentActivity);
        // The ad view goes into a container built on BaseActivity.currentActivity, not the
        // parent's context, and that container becomes the parent's only child.
        container.addView(nadView);
        viewParent.addView(container);
        // NativeBindRunnable gets the data, container, click views and item, and runs 100 ms later
        // on the parent's queue, after the container is attached.
        viewParent.postDelayed(new NativeBindRunnable(this,
                nativeData, container, clickViews, addItem), 100);
    }


}
