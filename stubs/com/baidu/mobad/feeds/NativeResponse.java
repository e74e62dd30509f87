/* Stand-in for the Baidu mobile ad SDK (not served, feeds package): a native ad; no ad is ever served, so none is made. */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImageUrl();
    void handleClick(View view);
    void recordImpression(View view);
}
