/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the old native adapters (none is
 * in the tree). */
package com.valretix.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.platform.base.BasicPlatform;

import java.util.Map;

public abstract class BaseNativePlatform extends BasicPlatform<Activity> {
    @Override
    public int getPlatformType() {
        return 5;
    }

    public abstract void preload();

    public abstract void show(NativeAdBeanPro bean, View view);

    public abstract void click(View view, NativeAdBeanPro bean);

    public abstract void click(View view, Map<String, Float> touchPoints, NativeAdBeanPro bean);

    public abstract void unbindView(View view, NativeAdBeanPro bean);
}
