/* Stand-in for the Mob ad SDK (its class is not in the tree): shows one of the SDK's own feed ads as a
 * MobNativeAd. */
package com.mob.adsdk.msad.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.NativeOption;
import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.mob.adsdk.nativ.feeds.AdMediaListener;
import com.mob.adsdk.nativ.feeds.MobNativeAd;

import java.util.ArrayList;
import java.util.List;

public class MobAdDataAdapter implements MobNativeAd {
    private final NativeAdImpl ad;

    public MobAdDataAdapter(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDesc() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIcon();
    }

    @Override
    public ArrayList<String> getImgUrls() {
        return ad.getImageUrls();
    }

    @Override
    public String getActionText() {
        return "";
    }

    @Override
    public int getAdPatternType() {
        return ad.getType();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public int getECPM() {
        return 0;
    }

    /** The ad is bound through a container placed in the given view. */
    @Override
    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        NADContainer adContainer = new NADContainer(activity);
        container.addView(adContainer);
        ad.bindContainer(adContainer, clickViews, listener);
    }

    @Override
    public void bindMediaView(ViewGroup mediaContainer, AdMediaListener listener) {
        bindMediaView(mediaContainer, null, listener);
    }

    @Override
    public void bindMediaView(ViewGroup mediaContainer, NativeOption option, final AdMediaListener listener) {
        ad.bindMediaView(mediaContainer, new MediaViewAD.MediaListener() {
            @Override
            public void onVideoLoaded() {
                listener.onVideoLoaded();
            }

            @Override
            public void onVideoStart() {
                listener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                listener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                listener.onVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                listener.onVideoCompleted();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }

            @Override
            public void onVideoStop() {
            }
        });
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void destroy() {
    }
}
