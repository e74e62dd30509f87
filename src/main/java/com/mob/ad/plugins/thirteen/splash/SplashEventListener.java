/*
 * Receives the Baidu splash callbacks for one BDSplashDelegate and turns them into report URLs and
 * SDK listener calls. Every report uses the delegate's upLogMap and the report URLs from its
 * AdRequest2. One BDSplashAd is built up front and reused. It is the object passed to onLoaded and
 * the one whose interaction listener receives clicks.
 */
package com.mob.ad.plugins.thirteen.splash;

import com.baidu.mobads.SplashLpCloseListener;
import com.mob.ad.plugins.thirteen.baidu.BaiduAdDataReporter;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.splash.SplashAdDelegate;
import com.mob.adsdk.splash.SplashAdListener;
import com.mob.adsdk.splash.SplashAdLoader;
import com.mob.adsdk.utils.ViewUtils;

public final class SplashEventListener implements SplashLpCloseListener {

    private BDSplashDelegate delegate;
    private SplashAdListener adListener;
    private SplashAdLoader.SplashStatusListener statusListener;
    private BDSplashAd splashAdImpl;

    public SplashEventListener(BDSplashDelegate delegate, SplashAdListener adListener, SplashAdLoader.SplashStatusListener statusListener) {
        this.delegate = delegate;
        this.adListener = adListener;
        this.statusListener = statusListener;
        splashAdImpl = new BDSplashAd(delegate, delegate.getSplashAd(), adListener);
    }

    @Override
    public final void onAdClick() {
        if (splashAdImpl.getInteractionListener() != null) {
            splashAdImpl.getInteractionListener().onAdClicked();
        }
        ViewUtils.putViewInfo(delegate.getView(), delegate.upLogMap);
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().clickReport);
    }

    @Override
    public final void onAdDismissed() {
        adListener.onAdClosed();
    }


    @Override
    public final void onAdFailed(String s) {
        // A failure reports code -1 with the Baidu message. As in fetchOnly, a next
        // SplashAdDelegate with a status listener takes over, and in that case the app's onError
        // is not called.
        delegate.upLogMap.put("errcode", -1);
        delegate.upLogMap.put("errmsg", s);
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReport);
        if (delegate.getNext() != null) {
            if (delegate.getNext() instanceof SplashAdDelegate
                    && statusListener != null) {
                statusListener.onSplashError((SplashAdDelegate) delegate.getNext());
                return;
            }
        }
        if (adListener != null) {
            adListener.onError(-1,s);
        }
    }

    @Override
    public final void onAdPresent() {
        // One present callback covers both load and exposure, in this order. First the load report
        // is sent, then onLoaded gets the shared BDSplashAd, then the BaiduAdDataReporter call
        // runs, then onAdExposure. Last, the exposure report is sent after ViewUtils.putViewInfo
        // has run on upLogMap.
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().loadReport);
        adListener.onLoaded(splashAdImpl);
        BaiduAdDataReporter.getInstance().reportAdData(delegate.getSplashAd(), 3);
        adListener.onAdExposure();
        ViewUtils.putViewInfo(delegate.getView(), delegate.upLogMap);
        AdRequestManager.sendUrl(delegate.upLogMap, delegate.getSdkAdInfo().exposureReport);
    }

    @Override
    public final void onLpClosed() {

    }
}
