/* Stand-in for the Mob ad SDK (its class is not in the tree): the rendered ad with video; it lays
 * the ad out in a plain frame. */
package com.mob.adsdk.msad.nativ.model;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mob.adsdk.msad.nativ.ExpressAdAdapter;
import com.mob.adsdk.nativ.express.ExpressAdPadding;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.nativ.express.NativeExpressStyle;
import com.mob.adsdk.service.AdSlot2;

public class VideoBean extends NExpressBaseBean {
    public VideoBean(Activity activity, AdSlot2 slot, MobADSize size, ExpressAdPadding padding, ExpressAdAdapter listener,
              NativeExpressStyle style) {
        super(activity, slot, size, padding, listener, style);
    }

    @Override
    void initLayout(Activity activity) {
        setContainerView(new FrameLayout(activity));
    }
}
