/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): shows a native-ad interstitial page over the
 * activity's content. */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;

public final class InterstitialNativeManager {
    private static final InterstitialNativeManager INSTANCE = new InterstitialNativeManager();

    public static InterstitialNativeManager getInstance() {
        return INSTANCE;
    }

    public void showToutiao(Activity activity, NativeCustomBean bean, TemplateFragment fragment, InterstitialAdEventListener listener) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commitAllowingStateLoss();
            listener.onAdShow(bean.getBlockId(), "");
        } else {
            listener.onAdFailed(bean.getBlockId(), ValretixAdsError.SHOW_ERROR, "no activity to show in");
        }
    }
}
