/*
 * Adapts one NativeUnifiedADData from the SDK to the MobNativeAd interface that callers render
 * themselves. bindAdToView makes sure the caller's container sits inside a NativeAdContainer,
 * binds the ad there with the wrapper's logo layout params, and attaches a
 * GDTNativeAdEventListener. That listener later reads adContainer, the wrapper's upLogMap and the
 * API listener from this object. bindMediaView places a new MediaView in a caller container and
 * hands it to the SDK, with video options taken from NativeOption or from fixed defaults. The
 * remaining getters forward to the ad data, with image urls and interaction type reshaped for the
 * common interface.
 */
package com.mob.ad.plugins.four.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.NativeOption;
import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.mob.adsdk.nativ.feeds.AdMediaListener;
import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT 信息流广告代理类
 */
public class GDTNativeAdDataAdapter implements MobNativeAd {

    // 广告业务层
    private GDTNativeAdWrapper adWrapper;
    private NativeAdListener apiAdListener;
    private NativeUnifiedADData nativeUnifiedADData;

    /**
     * Read by GDTNativeAdEventListener for view info in its reports. It holds the
     * NativeAdContainer, which may wrap the caller's container rather than be that container, and
     * it stays null until bindAdToView runs.
     */
    public ViewGroup adContainer;

    public GDTNativeAdDataAdapter(GDTNativeAdWrapper adWrapper, NativeUnifiedADData nativeUnifiedADData, NativeAdListener apiAdListener) {
        this.adWrapper = adWrapper;
        this.apiAdListener = apiAdListener;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    public GDTNativeAdWrapper getAdWrapper() {
        return adWrapper;
    }

    public NativeAdListener getApiAdListener() {
        return apiAdListener;
    }

    @Override
    public void bindAdToView(Activity activity, ViewGroup adContainer, List<View> list, AdInteractionListener adInteractionListener) {
        NativeAdContainer nativeAdContainer = null;
        // 查找或创建 NativeAdContainer 作为根容器
        if (adContainer instanceof NativeAdContainer) {
            nativeAdContainer = (NativeAdContainer) adContainer;
        } else if (adContainer.getParent() instanceof NativeAdContainer) {
            nativeAdContainer = (NativeAdContainer) adContainer.getParent();
        } else if (adContainer.getParent() != null && adContainer.getParent().getParent() != null && adContainer.getParent().getParent() instanceof NativeAdContainer) {
            nativeAdContainer = (NativeAdContainer) adContainer.getParent().getParent();
        }

        // When none is found, a new container wraps the caller's view. The index and layout params
        // are read before removeView, and the view is detached before it is added to the wrapper,
        // which avoids the already-has-parent exception. For example, a container at index 2 of a
        // LinearLayout ends up inside the wrapper, and the wrapper sits at index 2 with the old
        // params while the caller's view fills it with MATCH_PARENT.
        if (nativeAdContainer == null) {
            nativeAdContainer = new NativeAdContainer(activity);
            ViewGroup adp = (ViewGroup) adContainer.getParent();
            if (adp != null) {
                int index = adp.indexOfChild(adContainer);
                ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
                adp.removeView(adContainer);
                nativeAdContainer.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adp.addView(nativeAdContainer, index, lp);
            } else {
                // With no parent, the caller's view is only nested in the new container, which is
                // not attached anywhere.
                nativeAdContainer.addView(adContainer);
            }
        }
        // This must be assigned before the event listener is set on the next lines, because that
        // listener reads the field on click and exposure.
        this.adContainer = nativeAdContainer;

        nativeUnifiedADData.bindAdToView(activity, nativeAdContainer, this.adWrapper.getLogoLayoutParams(), list);
        nativeUnifiedADData.setNativeAdEventListener(new GDTNativeAdEventListener(this, adInteractionListener));
    }

    @Override
    public void bindMediaView(ViewGroup mediaContainer, NativeOption nativeOption, AdMediaListener adMediaListener) {
        // Clearing first keeps repeated bindings from stacking several MediaViews in the same
        // container.
        mediaContainer.removeAllViews();

        MediaView mediaView = new MediaView(mediaContainer.getContext());
        mediaContainer.addView(mediaView);

        VideoOption.Builder builder = new VideoOption.Builder();
        // Caller options are copied field by field. Without them the defaults apply: autoplay on
        // Wi-Fi, sound on, cover image and progress bar shown, detail page and user control off,
        // detail page not muted.
        if (nativeOption != null) {
            builder.setAutoPlayPolicy(nativeOption.getAutoPlayPolicy());
            builder.setAutoPlayMuted(nativeOption.isAutoPlayMuted());
            builder.setNeedCoverImage(nativeOption.isNeedCoverImage());
            builder.setNeedProgressBar(nativeOption.isNeedProgressBar());
            builder.setEnableDetailPage(nativeOption.isEnableDetailPage());
            builder.setEnableUserControl(nativeOption.isEnableUserControl());
            builder.setDetailPageMuted(nativeOption.isDetailPageMuted());
        } else {
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            builder.setDetailPageMuted(false);
        }
        VideoOption videoOption = builder.build();
        nativeUnifiedADData.bindMediaView(mediaView, videoOption, new GDTNativeAdMediaListener(adMediaListener));
    }

    @Override
    public void bindMediaView(ViewGroup mediaContainer, AdMediaListener adMediaListener) {
        mediaContainer.removeAllViews();

        MediaView mediaView = new MediaView(mediaContainer.getContext());
        mediaContainer.addView(mediaView);

        // Same defaults as the null-option branch above, except that detail-page mute is never
        // set, so the builder's own default applies.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
        builder.setAutoPlayMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        VideoOption videoOption = builder.build();
        nativeUnifiedADData.bindMediaView(mediaView, videoOption, new GDTNativeAdMediaListener(adMediaListener));
    }

    @Override
    public void destroy() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }

    }

    @Override
    public int getAdPatternType() {
        return nativeUnifiedADData.getAdPatternType();
    }

    @Override
    public String getActionText() {
        return "";
    }

    @Override
    public String getDesc() {
        return nativeUnifiedADData.getDesc();
    }

    @Override
    public int getECPM() {
        return nativeUnifiedADData.getECPM();
    }

    @Override
    public String getIconUrl() {
        return nativeUnifiedADData.getIconUrl();
    }

    @Override
    public ArrayList<String> getImgUrls() {
        // A new list is always returned, never null. Types 1 and 2 add the single getImgUrl value,
        // and type 3 copies getImgList when it is non-null. Any other type, or type 3 with a null
        // list, gives an empty list; type 3 with three images gives a 3-element list.
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        ArrayList<String> imgUrls = new ArrayList<>();
        switch (adPatternType) {
            case 1:
            case 2:
                imgUrls.add(nativeUnifiedADData.getImgUrl());
                break;
            case 3:
                List<String> imgList = nativeUnifiedADData.getImgList();
                if (imgList != null) {
                    imgUrls.addAll(imgList);
                }
                break;
            default:
                break;
        }
        return imgUrls;
    }

    @Override
    public int getInteractionType() {
        // App ads map to 1 and all others to 0.
        if (nativeUnifiedADData.isAppAd()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return nativeUnifiedADData.getTitle();
    }

    @Override
    public void setVideoMute(boolean b) {
        nativeUnifiedADData.setVideoMute(b);
    }
}
