/*
 * Loads feed ads with NativeAdLoader, one loader per ADOneBean, and draws a loaded ad into a host
 * ViewGroup. Each loader reports to a MobAdLoadListener, which on success stores a MobAdItem in
 * adItems. showAd finds the item by bean reference, chooses a layout from showLocation and big,
 * and ends in bindNativeView. That method adds the inflated view straight to the host and binds it
 * at once through bindAdToView with a MobAdInteractionListener.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdLoader;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advertnew.ADOneBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.GlideImageLoader;

public class MobNativeAdController {
    /**
     * Filled only by MobAdLoadListener.onAdLoaded; entries are never removed here.
     */
    List<MobAdItem> adItems = new ArrayList<>();

    public String getSdkName() {
        return "Mob";
    }

    static class MobAdItem {
        ADOneBean bean;
        MobNativeAd mobAd;

    }

    private static final MobNativeAdController INSTANCE = new MobNativeAdController();

    public static MobNativeAdController getInstance() {
        return INSTANCE;
    }

    private MobNativeAdController() {
    }


    /**
     * Every bean gets its own loader on the same position id; the listener carries the bean and
     * activity so a failure can be passed to replaceFailedAd.
     */
    public void loadAds(Activity activity, List<ADOneBean> beans) {
        for (final ADOneBean bean : beans) {
            NativeAdLoader adLoader = new NativeAdLoader(activity,
                                                         AdvertGlobal.MOB_POS_ID_FEED_SELFDRAW_AD, new MobAdLoadListener(
                    this, bean,activity));
            adLoader.loadAd();
        }
    }

    /**
     * Matching is by reference, and only type 14 renders. showLocation 2 goes to renderRecommend,
     * 5 to renderDetailBottom, 7 to renderCircleBigLayout and anything else to renderZixun.
     */
    public void showAd(ViewGroup viewParent, ADOneBean ADOneBean) {
        MobAdItem addItem = null;
        for (MobAdItem item : adItems) {
            if (item.bean == ADOneBean) {
                addItem = item;
                break;
            }
        }
        if (addItem == null) {
            return;
        }

        // Errors are printed and swallowed, including a host context that is not an Activity in
        // bindNativeView; the host may already be cleared by then.
        try {
            if (ADOneBean.type == 14) {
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
    private void renderRecommend(ViewGroup viewParent, MobAdItem addItem) {
        int resId = R.layout.adapter_recommen_onead;
        // big == 1 picks the large zixun layout instead.
        if (addItem.bean.big == 1) {
            resId = R.layout.adapter_zixun_onead_big;
        }
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);
    }

    //资讯
    private void renderZixun(ViewGroup viewParent, MobAdItem addItem) {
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
    private void renderCircleBigLayout(ViewGroup viewParent, MobAdItem addItem) {
        int resId = R.layout.adapter_circle_onead_big;
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        // The image handling below relies on bindNativeView having already filled and attached
        // nadView.
        bindNativeView(viewParent, nadView, addItem);


        //-------------卡片式个性化逻辑-------------
        MobNativeAd mobNativeAd = addItem.mobAd;
        ImageView ivIcon1 = nadView.findViewById(R.id.ivIcon1);
        ImageView ivIcon2 = nadView.findViewById(R.id.ivIcon2);
        ImageView ivIcon3 = nadView.findViewById(R.id.ivIcon3);
        View rlMoreImg = nadView.findViewById(R.id.rlMoreImg);
        ImageView ivOnlyOneImg = nadView.findViewById(R.id.ivOnlyOneImg);
        ImageView ivIconTitle = nadView.findViewById(R.id.ivIconTitle);

        // The image count decides the look. 0 hides both image areas, 1 shows ivOnlyOneImg and
        // reuses that image for ivIconTitle with a placeholder, and 2 or more shows the rlMoreImg
        // row.
        ArrayList<String> imgUrls = mobNativeAd.getImgUrls();
        if (imgUrls.size() == 0) {
            rlMoreImg.setVisibility(View.GONE);
            ivOnlyOneImg.setVisibility(View.GONE);
        } else if (imgUrls.size() <= 1) {
            rlMoreImg.setVisibility(View.GONE);
            ivOnlyOneImg.setVisibility(View.VISIBLE);
            String imgUrl = imgUrls.get(0);
            GlideImageLoader.getInstance().load(ivOnlyOneImg, imgUrl, R.dimen.dp_5);
            GlideImageLoader.getInstance().load(ivIconTitle, imgUrl, 0,
                                                R.drawable.user_avator_gray);
        } else {
            rlMoreImg.setVisibility(View.VISIBLE);
            ivOnlyOneImg.setVisibility(View.GONE);
            // Up to three images fill ivIcon1 to ivIcon3 by index. For example, two URLs load
            // url[1] into ivIcon2 and url[0] into ivIcon1, and leave ivIcon3 as inflated.
            // ivIconTitle takes the first image here, with no placeholder.
            if (addItem.mobAd.getImgUrls() != null && addItem.mobAd.getImgUrls().size() > 0) {
                ArrayList<String> imgList = addItem.mobAd.getImgUrls();
                if (imgList.size() >= 3) {
                    String imgUrl = imgList.get(2);
                    GlideImageLoader.getInstance().load(ivIcon3, imgUrl, R.dimen.dp_5);
                }
                if (imgList.size() >= 2) {
                    String imgUrl = imgList.get(1);
                    GlideImageLoader.getInstance().load(ivIcon2, imgUrl, R.dimen.dp_5);
                }
                if (imgList.size() >= 1) {
                    String imgUrl = imgList.get(0);
                    GlideImageLoader.getInstance().load(ivIcon1, imgUrl, R.dimen.dp_5);
                    GlideImageLoader.getInstance().load(ivIconTitle, imgUrl);
                }
            }
        }
        //-------------卡片式个性化逻辑-------------
    }

    //话题详情底banner
    private void renderDetailBottom(ViewGroup viewParent, MobAdItem addItem) {
        MobNativeAd mobNativeAd = addItem.mobAd;

        // Fixed large layout; big is not consulted.
        int resId = R.layout.adapter_detailbottom_onead_big;

        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View nadView = inflater.inflate(resId, viewParent, false);
        bindNativeView(viewParent, nadView, addItem);
    }

    private void bindNativeView(ViewGroup viewParent, View nadView, MobAdItem addItem) {
        MobNativeAd mobNativeAd = addItem.mobAd;
        // Clearing first leaves the freshly inflated view as the host's only child.
        viewParent.removeAllViews();
        viewParent.addView(nadView);
        TextView tvTitle = (TextView) nadView.findViewById(R.id.tvTitle);
        TextView tvAdWhat = (TextView) nadView.findViewById(R.id.tvAdWhat);
        ImageView ivIcon = (ImageView) nadView.findViewById(R.id.ivIcon);
        ImageView ivLogo = (ImageView) nadView.findViewById(R.id.ivLogo);
        TextView tvSelftAdLogo = (TextView) nadView.findViewById(R.id.tvSelftAdLogo);
        // Both logo views are hidden; the badge still gets its background and the "mob" text.
        ivLogo.setVisibility(View.GONE);
        tvSelftAdLogo.setVisibility(View.GONE);
        tvSelftAdLogo.setBackgroundResource(R.drawable.solid_circle2_cc222222);
        tvSelftAdLogo.setText("mob");


        tvTitle.setText(mobNativeAd.getTitle());
        tvAdWhat.setText(mobNativeAd.getDesc());
        // ivIcon may be absent and is then skipped; the cover is the first image, falling back to
        // getIconUrl.
        if (ivIcon != null) {
            String cover = null;
            if (mobNativeAd.getImgUrls() != null && mobNativeAd.getImgUrls().size()
                                                    > 0) {
                cover = mobNativeAd.getImgUrls().get(0);
            }
            if (TextUtils.isEmpty(cover) && !TextUtils.isEmpty(mobNativeAd.getIconUrl())) {
                cover = mobNativeAd.getIconUrl();
            }
            if (!TextUtils.isEmpty(cover)) {
                GlideImageLoader.getInstance().load(ivIcon, cover, R.dimen.dp_5);
            }
        }

        // The whole ad view is the single click target.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nadView);
        // The host's context is cast to Activity and nadView to ViewGroup, so the host must live
        // in an Activity and each layout root must be a ViewGroup.
        mobNativeAd.bindAdToView(((Activity) (viewParent.getContext())),
                                 (ViewGroup) nadView, clickViews, new MobAdInteractionListener(
                        this, addItem));
    }


}
