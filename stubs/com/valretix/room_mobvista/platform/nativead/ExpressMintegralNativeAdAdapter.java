/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the Mintegral express adapter, here only
 * the type its ad instances talk to (no channel factory names it, so none is made). */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.List;

public abstract class ExpressMintegralNativeAdAdapter extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    abstract boolean registerView(View view, List<View> clickViews, Campaign campaign);

    abstract void unregisterView(View view, Campaign campaign);

    abstract void registerInteractionListener(Campaign campaign, ExpressMintegralNativeAdInstance instance);

    abstract void unregisterInteractionListener(Campaign campaign);

    abstract void onNativeAdMediaViewClick(Campaign campaign);
}
