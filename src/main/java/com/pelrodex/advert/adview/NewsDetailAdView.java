/*
 * Builds detail-page ads: every show_type, null included, maps to a new AdvertNewsDetail view.
 */
package com.pelrodex.advert.adview;

import android.content.Context;

public class NewsDetailAdView extends AdvertViewGroup {
    
    public NewsDetailAdView(Context context) {
        super(context);
    }
    
    @Override
    public BaseAdvertView getAdvertDetailView(String showType) {
        return new AdvertNewsDetail(mContext);
    }
}
