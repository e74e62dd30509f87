/*
 * Wraps one TTFeedAd from FixedToutiaoNativeAd as framework native ad data. The constructor copies
 * the URLs of valid images once. The getters read the SDK ad and fall back to an empty string, 0
 * or null when the ad is absent. bindAdToView checks the container, reports 4100, adds the ad logo
 * and registers the views for SDK interaction through a NativeDataInteractionListener.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.commom.utils.DensityUtil;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 穿山甲原生广告数据
 */
public class TouTiaoNativeData extends AbstractNativeData {

    private static final String TAG = "ValretixAds_FixedTouTiaoNativeAdDat";

    FixedToutiaoNativeAd platform;
    private TTFeedAd mRealADData;
    /**
     * Null when the ad or its image list is null; otherwise it holds only valid images, in the
     * SDK's order.
     */
    private List<String> mImageUrlList;

    TouTiaoNativeData(FixedToutiaoNativeAd fixedtoutiaoNativeAd, TTFeedAd ttFeedAd) {
        this.platform = fixedtoutiaoNativeAd;
        mRealADData = ttFeedAd;
        if (mRealADData != null) {
            List<TTImage> imageList = mRealADData.getImageList();
            if (imageList != null) {
                mImageUrlList = new ArrayList<>();
                for (TTImage ttImage : imageList) {
                    if (ttImage.isValid()) {
                        // Invalid images are skipped, so index 0 here may not be the SDK's first
                        // image.
                        mImageUrlList.add(ttImage.getImageUrl());
                    }
                }
            }
        }

    }

    @Override
    public String getIconUrl() {
        if (null != mRealADData && null != mRealADData.getIcon() && mRealADData.getIcon().isValid()) {
            return mRealADData.getIcon().getImageUrl();
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        if (null != mImageUrlList && mImageUrlList.size() != 0) {
            // The first valid image URL, or "" when there are none or the list is null.
            return mImageUrlList.get(0);
        }
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        // May be null, unlike getImageUrl, which falls back to "".
        return mImageUrlList;
    }

    @Override
    public int getAdType() {
        if (mRealADData == null) {
            return 0;
        }

        int imageMode = mRealADData.getImageMode();

        int adType = 0;
        // Image mode 2 maps to 2, mode 3 to 1, mode 4 to 3 and mode 5 to 4. Any other mode, such
        // as 1, leaves adType at 0.
        switch (imageMode) {
            case 2:
                adType = 2;
                break;
            case 3:
                adType = 1;
                break;
            case 4:
                adType = 3;
                break;
            case 5:
                adType = 4;
                break;

        }
        return adType;
    }

    @Override
    public String getTitle() {
        if (null == mRealADData) {
            return "";
        }
        return mRealADData.getTitle();
    }

    @Override
    public String getDescription() {
        if (null == mRealADData) {
            return "";
        }
        return mRealADData.getDescription();
    }

    @Override
    public String getActionText() {
        if (null != mRealADData) {
            // Interaction type 4 gets the download label and 5 the call label. Any other type, or
            // a missing ad, gets the view-details label.
            int interactionType = mRealADData.getInteractionType();
            if (interactionType == 4) {
                return "立即下载";
            } else if (interactionType == 5) {
                return "拨打电话";
            }
        }
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        if (mRealADData == null) {
            return null;
        }
        return mRealADData.getAdLogo();
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViewList, List<View> creativeViewList, MGNativeAd.NativeAdInteractCallback callback) {
        // A null or invisible container reports 4099/2004 with null data and stops, so nothing is
        // registered.
        if (null == container || container.getVisibility() != View.VISIBLE) {
            platform.callEventToPlatform(4099,
                    2004,
                    "container is null or invisible", null);
            return;
        }
        // An empty container reports 4099/2005 and stops in the same way.
        if (container.getChildCount() <= 0) {
            platform.callEventToPlatform(4099,
                    2005,
                    "have not children view in container", null);
            return;
        }
        if (null != mRealADData) {
            AbstractNativeData.checkRemoveGDTView(container);
            // 4100 is reported before any views are added or registered.
            platform.report(4100);

            Context context = container.getContext();
            // The logo is a square 20 dp on each side, converted to pixels for this container's
            // context.
            int logo_size = DensityUtil.dip2px(context, 20);
            ImageView view = new ImageView(context);
            view.setImageBitmap(mRealADData.getAdLogo());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(logo_size, logo_size);
            // CENTER combined with RIGHT and BOTTOM resolves to the bottom-right corner.
            layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT | Gravity.BOTTOM;
            container.addView(view, layoutParams);

            // Registration happens after the logo is added, so the logo view is in the container
            // when the SDK takes it.
            mRealADData.registerViewForInteraction(container, clickViewList, creativeViewList,
                    new NativeDataInteractionListener(this));
        }
    }


    @Override
    public void release() {

    }

}
