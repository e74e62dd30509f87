/*
 * Adapts one Kuaishou native ad to the base native-data contract. The constructor caches the URLs
 * of the ad's valid images, and the getters map title, description, logo, icon, image and action
 * text from the SDK ad. bindAdToView checks that the container is visible and filled, then
 * registers it for clicks with a NativeV2InteractionListener. Failed view checks go to the owning
 * KuaiShouNativeV2 through callEventToPlatform.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

public class KuaiShouNativeV2Data extends AbstractNativeData {

    private static final String TAG = "ValretixAds_KuaiShouNativeV2Data";

    KuaiShouNativeV2 platform;
    private KsNativeAd mRealADData;
    /**
     * Null when the ad has no image list. Otherwise it holds only the URLs of images whose isValid
     * is true, so it can be shorter than getImageList.
     */
    private List<String> mImageUrlList;

    KuaiShouNativeV2Data(KuaiShouNativeV2 nativexV4, KsNativeAd realADData) {
        this.platform = nativexV4;
        mRealADData = realADData;
        Log.d("xxxx", "KuaiShouNativeV2Data: "+realADData.getMaterialType());
        if (mRealADData != null) {
            List<KsImage> ksImages = mRealADData.getImageList();
            if (ksImages != null) {
                mImageUrlList = new ArrayList<>();
                for (KsImage ksImage : ksImages) {
                    if (ksImage.isValid()) {
                        mImageUrlList.add(ksImage.getImageUrl());
                    }
                }
            }
        }
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViews, List<View> creativeViews, MGNativeAd.NativeAdInteractCallback callback) {
        // Binding needs a non-null, visible container that already holds the rendered content.
        // Otherwise the platform gets event 4099 with code 2004 or 2005, and nothing is registered
        // with the SDK.
        if (container == null || container.getVisibility() != View.VISIBLE) {
            platform.callEventToPlatform(4099, 2004, "container is null or invisible",null);
            return;
        }
        if (container.getChildCount() <= 0) {
            //未设置展示内容
            platform.callEventToPlatform(4099, 2005, "have not children view in container",null);
            return;
        }

        // Only the container itself is handed to the SDK as a click view.
        List<View> kuaishouClickViews = new ArrayList<>();
        kuaishouClickViews.add(container);

        mRealADData.registerViewForInteraction(container, kuaishouClickViews, new NativeV2InteractionListener(this));

    }

    @Override
    public String getActionText() {
        String text = "查看详情";

        if (mRealADData != null) {
            // Interaction type 1 gives the download label; 2 and any other value keep the default
            // details label.
            int action = mRealADData.getInteractionType();
            switch (action) {
                case 1:
                    //下载
                    text = "立即下载";
                    break;
                case 2:
                    text = "查看详情";
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    @Override
    public Bitmap getAdLogo() {
        return mRealADData == null ? null : mRealADData.getSdkLogo();
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getDescription() {
        return mRealADData == null ? "" : mRealADData.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        // Uses the first image's URL only if that image is valid. A missing list, an empty list or
        // an invalid first image gives an empty string, not null.
        if (mRealADData != null&&mRealADData.getImageList() != null&&!mRealADData.getImageList().isEmpty()) {
            KsImage image=mRealADData.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }else {
                return "";
            }
        }
        return "";

    }

    @Override
    public String getImageUrl() {
        // Same rule as getIconUrl: the valid first image's URL, or otherwise an empty string.
        if (mRealADData != null&&mRealADData.getImageList() != null&&!mRealADData.getImageList().isEmpty()) {
            KsImage image=mRealADData.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }else {
                return "";
            }
        }
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        // The title comes from the SDK's action description, not from the ad description that
        // getDescription returns.
        return mRealADData == null ? "" : mRealADData.getActionDescription();
    }

    @Override
    public void release() {

    }
}
