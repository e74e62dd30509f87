/*
 * Loads a Kuaishou splash ad and shows it as a fragment. preload needs a FragmentActivity context
 * and asks the SDK load manager for an ad using the numeric block id. SplashLoadListener stores
 * the result in mAd and raises event 2. show needs mAd to be set. It builds a fragment wired to
 * SplashInteractionListener2, chooses a container id and replaces the container's content with
 * that fragment, so preload must finish before show is called.
 */
package com.valretix.room_kuaishou.platform.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

@IChannel(key = "Kuaishou", type = "Splash")
public class KuaiShouSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_KuaiShouSplash";
    KsSplashScreenAd mAd = null;
    /**
     * Fallback view id, used only when the container has no positive id of its own.
     */
    private int stubId = 0x5f002500;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public int getStatusCode(String blockId) {
        return 0;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: "+mUniqueKey);
        // show casts the context to FragmentActivity to reach the support fragment manager, so
        // rejecting other contexts here avoids a ClassCastException later.
        if(!(getContext() instanceof FragmentActivity)){
            callLoadFailedEvent(1800, "activity must be FragmentActivity or it's child");
            return;
        }
        try {

            // A bad block id, or any other exception such as a null load manager, is reported as
            // code 4001.
            KsScene scene = new KsScene.Builder(Long.parseLong(mThirdPartyBlockId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this));
        }catch (Exception e){
            LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
            callLoadFailedEvent(4001,"failed to parse blockId ");
        }
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: "+mUniqueKey);
        // mAd is null when no load has succeeded, or when the SDK delivered a null ad.
        if (mAd == null) {
            callShowFailedEvent(2010,"ad view is invalid");
            return;
        }
        watchActivity(getContext());
        report(4100);
        SplashInteractionListener2 listener = new SplashInteractionListener2(this);
        Fragment fragment = mAd.getFragment(listener);
        // This local variable shadows the field, which is reached as this.stubId.
        int stubId;
        // Prefer the container's own id; otherwise assign the fixed fallback id
        if(mAdContainer.getId() > 0){
            stubId = mAdContainer.getId();
            LogUtil.d(TAG, "show: use container id " + stubId);
        }else {
            LogUtil.d(TAG, "show: use auto id " + this.stubId);
            stubId = this.stubId;
            // FragmentTransaction.replace finds the container by id in the activity's views, so a
            // container without an id gets the fallback id first.
            mAdContainer.setId(stubId);
        }
        ((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction()
                .replace(stubId, fragment)
                .commit();
    }

    /**
     * None of the lifecycle hooks do anything for this splash.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
