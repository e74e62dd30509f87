/*
 * Base for each channel's native-ad data object, with shared helpers for subclasses.
 * checkRemoveGDTView uses isGDTADContainer, which looks up the container class by name on every
 * call; if that class is absent at runtime, the check returns false. runOnUiThread sends work
 * through one static main-looper Handler that every instance shares. The interaction callback is
 * stored per instance and read directly by subclasses in this package.
 */
package com.valretix.platform.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.NativeData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;

/**
 * 每个渠道原生广告数据对象的基类
 */
public abstract class AbstractNativeData implements NativeData {

    /**
     * Set through setInteractListener and null until then; package-private so subclasses in this
     * package read it directly.
     */
    MGNativeAd.NativeAdInteractCallback mInteractListener;

    private static final String CLASS_NAME_GDT_AD_CONTAINER = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 检查广点通视图层级, 移除NativeAdContainer
     *
     * @param containerView 广告容器
     */
    protected static boolean checkRemoveGDTView(ViewGroup containerView) {
        // Returns true whether or not anything was moved, and false only when something throws.
        // Example: a null containerView, or a wrapper with no children, which makes addView
        // receive null.
        try {
            // 检查第一层视图是不是广点通自定义的视图NativeAdContainer
            View subView = containerView.getChildAt(0);
            // An empty containerView gives a null child here, which isGDTADContainer rejects, so
            // nothing changes.
            if (isGDTADContainer(subView)) {
                LogUtil.d("子视图是GDTADContainer, 需要移除...");
                // 置换第二层真正的内容至最外层容器
                View contentView = ((ViewGroup) subView).getChildAt(0);
                ((ViewGroup) subView).removeAllViews();
                // The content view was detached from the wrapper just above; without that step,
                // addView would throw because a view can have only one parent. The result turns
                // container→wrapper→content into container→content.
                containerView.removeAllViews();
                containerView.addView(contentView);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查是否是广点通的容器
     *
     */
    protected static boolean isGDTADContainer(View view) {
        Class clazzOfContainer = null;
        try {
            clazzOfContainer = Class.forName(CLASS_NAME_GDT_AD_CONTAINER);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Matches the exact class only, so a subclass of the container gives false, as do a null
        // view or a missing class.
        if (clazzOfContainer != null && view != null) {
            return clazzOfContainer.equals(view.getClass());
        }
        return false;
    }

    protected static void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this returns; on any other thread it is only
        // queued, so callers can't assume it has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    public void setInteractListener(MGNativeAd.NativeAdInteractCallback interactListener) {
        this.mInteractListener = interactListener;
    }
}
