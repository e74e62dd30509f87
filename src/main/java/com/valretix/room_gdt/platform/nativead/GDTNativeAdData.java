/*
 * Wraps one GDT NativeUnifiedADData for the platform's native-ad interface. The text and image
 * getters forward to that data, falling back to an empty string or null when it is null, and
 * getAdType maps GDT's pattern type onto this SDK's numbering. bindAdToView checks the caller's
 * container and makes sure its direct parent is a NativeAdContainer, creating one around it if
 * needed. It then reports 4100, binds the GDT data with the click views and installs a
 * FixedNativeAdEventListener. Bind results and errors go back through the FixedGDTNativeAd given
 * at construction, and release only undoes a wrapper that bind created.
 */
package com.valretix.room_gdt.platform.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

class GDTNativeAdData extends AbstractNativeData {
    /** 优量汇的信息流广告 */
    private NativeUnifiedADData gdtAdData;

    /**
     * Owner used to send bind errors and the 4100 report to the platform.
     */
    FixedGDTNativeAd fixedAd;

    /**
     * Set only when bindAdToView created the wrapper itself, so it stays null when the caller
     * already supplied a NativeAdContainer and release then does nothing.
     */
    private ViewGroup container;

    GDTNativeAdData(FixedGDTNativeAd fixedAd, NativeUnifiedADData gdtAdData) {
        this.fixedAd = fixedAd;
        this.gdtAdData = gdtAdData;
    }

    NativeUnifiedADData getGdtAdData() {
        return gdtAdData;
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViewList,
                             List<View> customViewList, MGNativeAd.NativeAdInteractCallback callback) {
        // INVISIBLE and GONE are refused as well as null; this error passes null as its data,
        // while the empty-children error below passes this.
        if (container == null || container.getVisibility() != View.VISIBLE) {
            fixedAd.callEventToPlatform(4099, 2004,
                    "container is null or invisible", null);
            return;
        }
        // A container with no children is refused before any view is moved, so a failed bind
        // leaves the hierarchy untouched.
        if (container.getChildCount() <= 0) {
            fixedAd.callEventToPlatform(4099, 2005,
                    "have not children view in container", this);
            return;
        }
        // May be null for a detached container; in that case the wrapper is created but not
        // attached anywhere.
        ViewGroup parent = (ViewGroup) container.getParent();
        NativeAdContainer nativeContainer;
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        // 如果不是优量汇View，则要自己去把它处理处理，让container的父层是一个优量汇的容器
        if (!AbstractNativeData.isGDTADContainer(parent)) {
            LogUtil.d("不是GDTADContainer, 添加...");
            // The container's place and layout params in its parent, if it has one, go to a new
            // NativeAdContainer, and the container is moved inside it. Only this wrapper is stored
            // in this.container, so release() removes only views created here.
            nativeContainer = new NativeAdContainer(container.getContext());
            if (parent != null) {
                int index = parent.indexOfChild(container);
                parent.removeView(container);
                parent.addView(nativeContainer, index, containerLayoutParams);
            }
            nativeContainer.addView(container);
            this.container = nativeContainer;
        } else {
            LogUtil.d("已经是GDTADContainer, 不进行操作...");
            // The existing parent is reused and this.container is left as it was, so release will
            // not remove a container the caller owns.
            nativeContainer = (NativeAdContainer) container.getParent();
        }
        fixedAd.report(4100);
        gdtAdData.bindAdToView(container.getContext(), nativeContainer, null, clickViewList);
        // The listener is given this object, so GDT ad events can reach back to this wrapper and
        // its owner.
        gdtAdData.setNativeAdEventListener(new FixedNativeAdEventListener(this));
    }

    @Override
    public String getActionText() {
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdType() {
        // Missing data gives 0, the same result as an unrecognised pattern type.
        if (gdtAdData == null) {
            return 0;
        }
        // 将优量汇的广告样式映射为本SDK的信息流广告类型
        switch (gdtAdData.getAdPatternType()) {
            case 1:
                return 2;

            case 2:
                return 4;

            case 3:
                return 3;

            case 4:
                return 1;

            default:
                break;
        }
        return 0;
    }

    @Override
    public String getDescription() {
        if (gdtAdData == null) {
            return "";
        }
        return gdtAdData.getDesc();
    }

    @Override
    public String getIconUrl() {
        if (gdtAdData == null) {
            return "";
        }
        return gdtAdData.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        if (gdtAdData == null) {
            return "";
        }
        return gdtAdData.getImgUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        if (gdtAdData == null) {
            // Unlike the string getters, which fall back to "", the image list falls back to null.
            return null;
        }
        return gdtAdData.getImgList();
    }

    @Override
    public String getTitle() {
        if (gdtAdData == null) {
            return "";
        }
        return gdtAdData.getTitle();
    }

    @Override
    public void release() {
        // Removing the wrapper also takes the caller's container out of the layout, because it
        // stays nested inside the wrapper and is not put back into the original parent.
        if (container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(container);
            }
        }
    }

}
