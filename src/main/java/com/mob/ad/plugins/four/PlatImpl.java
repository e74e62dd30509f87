/*
 * Routes the ad framework's delegate types to the GDT-backed proxy classes that serve them, and
 * names the class that handles platform configuration. The static helpers lift a publisher's ad
 * view out of a GDT MediaView or NativeAdContainer found among its ancestors. They first probe for
 * a GDT SDK class by reflection, and they return without doing anything when that class cannot be
 * loaded.
 */
package com.mob.ad.plugins.four;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mob.ad.plugins.four.report.GdtErrorMapper;
import com.mob.adsdk.banner.BannerAdDelegate;
import com.mob.adsdk.base.Delegate;
import com.mob.adsdk.config.Plat;
import com.mob.adsdk.interstitial.InterstitialAdDelegate;
import com.mob.adsdk.nativ.express.NativeExpressAdDelegate;
import com.mob.adsdk.nativ.feeds.NativeAdDelegate;
import com.mob.adsdk.reward.RewardVideoAdDelegate;
import com.mob.adsdk.splash.SplashAdDelegate;
import com.mob.adsdk.utils.ClassKeeper;
import com.mob.tools.utils.ReflectHelper;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class PlatImpl implements Plat, ClassKeeper {
    @Override
    public Class proxyChain(Class<? extends Delegate> adType) {
        if (adType == SplashAdDelegate.class) {
            return com.mob.ad.plugins.four.splash.SplashProxy.class;
        } else if (adType == RewardVideoAdDelegate.class) {
            return com.mob.ad.plugins.four.reward.RewardVideoProxy.class;
        } else if (adType == BannerAdDelegate.class) {
            return com.mob.ad.plugins.four.banner.GDTBannerAdDelegate.class;
        } else if (adType == InterstitialAdDelegate.class) {
            return com.mob.ad.plugins.four.inter.InterstitialProxy.class;
        } else if (adType == NativeExpressAdDelegate.class) {
            return com.mob.ad.plugins.four.nativ.NativeExpressProxy.class;
        } else if (adType == NativeAdDelegate.class) {
            return com.mob.ad.plugins.four.feed.GDTNativeAdWrapper.class;
        }
        return null;
    }

    @Override
    public Class proxyConfig() {
        return com.mob.ad.plugins.four.report.GdtSdkManager.class;
    }

    /******************************************************/
    /*******************MediaView处理 Start*****************/
    /******************************************************/

    public static boolean isNativeAdContainer(View view) {
        // Kept as a public static entry point; the check itself is done by GdtErrorMapper.
        return GdtErrorMapper.isNativeAdContainer(view);
    }

    public static void removeMediaView(ViewGroup adView) {
        try {
            // The probe must succeed before the instanceof MediaView checks below run, so those
            // checks only happen when the GDT SDK's classes can be loaded; a failed lookup ends
            // the call silently.
            ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus");
        } catch (Throwable t) {
            //ignore
            return;
        }
        // The walk starts at adView itself and climbs one ViewGroup per step until it reaches a
        // parent that is not a ViewGroup.
        ViewGroup parent = adView;
        while (parent != null) {
            if (parent instanceof MediaView) {
                MediaView mediaView = (MediaView) parent;
                ViewParent gdtParentView = mediaView.getParent();
                if (gdtParentView != null) {
                    // adView is removed from the MediaView before it is added to the outer parent,
                    // because Android's addView rejects a child that still has a parent. Example:
                    // with G > MediaView M > adView A, the result is G > A, with M detached and A
                    // appended at the end of G's children.
                    ViewGroup pViewParent = (ViewGroup) gdtParentView;
                    mediaView.removeView(adView);
                    pViewParent.removeView(mediaView);
                    pViewParent.addView(adView);
                } else {
                    // A MediaView with no parent cannot be replaced, so adView is only detached
                    // from it.
                    mediaView.removeView(adView);
                }
            }

            // After a MediaView is handled it has no parent, because it was removed from its
            // parent or never had one, so getParent returns null here and the walk ends. Each call
            // therefore handles at most one MediaView.
            ViewParent pObject = parent.getParent();
            parent = (pObject instanceof ViewGroup) ? (ViewGroup) pObject : null;
        }
    }
    /******************************************************/
    /*******************MediaView处理 End*******************/
    /******************************************************/

    public static void removeNativeAdContainer(ViewGroup adView) {
        // Does the same probe-and-reparent walk as removeMediaView, but looks for a
        // NativeAdContainer; it likewise stops after the first container it handles.
        try {
            ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus");
        } catch (Throwable t) {
            //ignore
            return;
        }
        ViewGroup parent = adView;
        while (parent != null) {
            if (parent instanceof NativeAdContainer) {
                NativeAdContainer container = (NativeAdContainer) parent;
                ViewParent gdtParentView = container.getParent();
                if (gdtParentView != null) {
                    ViewGroup pViewParent = (ViewGroup) gdtParentView;
                    container.removeView(adView);
                    pViewParent.removeView(container);
                    pViewParent.addView(adView);
                } else {
                    container.removeView(adView);
                }
            }

            ViewParent pObject = parent.getParent();
            parent = (pObject instanceof ViewGroup) ? (ViewGroup) pObject : null;
        }
    }
}
