/*
 * Picks the express layout bean for an ad slot and leaves it in the public bean field instead of
 * returning it. Creative type 1 chooses among side-image, image-text, single-image and multi-image
 * beans by ad type. Any other creative type gets a VideoBean.
 */
package com.mob.adsdk.msad.nativ;

import android.app.Activity;

import com.mob.adsdk.msad.nativ.model.ImageTextBean;
import com.mob.adsdk.msad.nativ.model.MultiImageBean;
import com.mob.adsdk.msad.nativ.model.NExpressBaseBean;
import com.mob.adsdk.msad.nativ.model.SideImageBean;
import com.mob.adsdk.msad.nativ.model.SingleImageBean;
import com.mob.adsdk.msad.nativ.model.VideoBean;
import com.mob.adsdk.nativ.express.ExpressAdPadding;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.nativ.express.NativeExpressStyle;
import com.mob.adsdk.service.AdSlot2;

/**
 * NExpressBaseBean 工厂
 */
public final class ExpressBeanFactory {
    private Activity activity;
    /**
     * Result of the last createBean call; a creative-type-1 slot whose ad type matches no branch
     * leaves the previous value, or null if none was made.
     */
    public NExpressBaseBean bean;

    public ExpressBeanFactory(Activity activity) {
        this.activity = activity;
    }


    public void createBean(AdSlot2 adSlot, MobADSize adSize, ExpressAdPadding expressAdPadding,
                                     ExpressAdAdapter callback, NativeExpressStyle adStyle) {

        // Example: creativeType 1 with TWO_IMAGE gives a MultiImageBean, while creativeType 2
        // gives a VideoBean whatever the ad type.
        if(adSlot.creativeType == 1) {
            AdType adType = adSlot.adType;
            if(adType == AdType.LEFT_IMAGE || adType == AdType.RIGHT_IMAGE) {
                bean = new SideImageBean(activity, adSlot, adSize, expressAdPadding, callback, adStyle);
            }else if(adType == AdType.IMAGE_TEXT || adType == AdType.TEXT_IMAGE || adType == AdType.FlOAT_TEXT || adType == AdType.FlOAT_TEXTS) {
                bean = new ImageTextBean(activity, adSlot, adSize, expressAdPadding, callback, adStyle);
            }else if(adType == AdType.ONLY_IMAGE) {
                bean = new SingleImageBean(activity, adSlot, adSize, expressAdPadding, callback, adStyle);
            }else if(adType == AdType.TWO_IMAGE || adType == AdType.THREE_IMAGE) {
                bean = new MultiImageBean(activity, adSlot, adSize, expressAdPadding, callback, adStyle);
            }
        }else {
            bean = new VideoBean(activity, adSlot, adSize, expressAdPadding, callback, adStyle);
        }
    }
}
