package com.pelrodex.advert.adview;

import android.content.Context;

public class NewsCardAdView extends AdvertViewGroup {

    private BaseAdvertView mCardOneView;
    private BaseAdvertView mCardTwoView;

    public NewsCardAdView(Context context) {
        super(context);
    }

    /**
     * "1" maps to AdvertNewsCardListTwo and anything else to AdvertNewsCardsListOne. Each call
     * creates a new view, so two ads of one type get a page each in the banner.
     */
    @Override
    public BaseAdvertView getAdvertDetailView(String showType) {
        if ("1".equals(showType)) {
            mCardTwoView = new AdvertNewsCardListTwo(mContext);
            return mCardTwoView;
        } else {
            mCardOneView = new AdvertNewsCardsListOne(mContext);
            return mCardOneView;
        }
    }
}
