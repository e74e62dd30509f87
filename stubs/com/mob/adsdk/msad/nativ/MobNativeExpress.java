/* Stand-in for the Mob ad SDK (its class is not in the tree): one of the SDK's own rendered ads; rendering
 * tells the bean's render callback. */
package com.mob.adsdk.msad.nativ;

import android.view.View;
import android.widget.VideoView;

import com.mob.adsdk.msad.NativeAd;
import com.mob.adsdk.nativ.express.ExpressAdInteractionListener;
import com.mob.adsdk.nativ.express.ExpressAdMediaListener;
import com.mob.adsdk.service.AdSlot2;

public class MobNativeExpress implements NativeAd {
    private final AdSlot2 slot;
    private String title;
    private String desc;
    private RenderCallBack renderCallBack;
    private View adView;
    private VideoView videoView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressAdMediaListener mediaListener;

    public MobNativeExpress(AdSlot2 slot) {
        this.slot = slot;
    }

    @Override
    public AdSlot2 getAdSlot() {
        return slot;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void setAdView(View view) {
        adView = view;
    }

    @Override
    public int getInteractionType() {
        return slot.creativeType;
    }

    public VideoView getVideoView() {
        if (videoView == null && adView != null) {
            videoView = new VideoView(adView.getContext());
        }
        return videoView;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdPatternType() {
        return slot.slotType;
    }

    public void render() {
        if (renderCallBack != null) {
            renderCallBack.call();
        }
    }

    public void destroy() {
        adView = null;
    }

    public ExpressAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public ExpressAdMediaListener getExpressAdMediaListener() {
        return mediaListener;
    }

    public void setExpressAdMediaListener(ExpressAdMediaListener listener) {
        mediaListener = listener;
    }

    /** Told to lay the ad out when it is rendered. */
    public interface RenderCallBack {
        void call();
    }

    public class ExpressBuilder {
        public ExpressBuilder setTitle(String t) {
            title = t;
            return this;
        }

        public ExpressBuilder setContent(String content) {
            desc = content;
            return this;
        }

        public ExpressBuilder setRenderCallBack(RenderCallBack callBack) {
            renderCallBack = callBack;
            return this;
        }

        public ExpressBuilder setSlotType(int slotType) {
            return this;
        }

        public MobNativeExpress build() {
            return MobNativeExpress.this;
        }
    }
}
