package com.pelrodex.advert.adview;

import android.content.Context;

public class NewsCardAdView extends AdvertViewGroup {

    private BaseAdvertView mCardOneView;
    private BaseAdvertView mCardTwoView;

    public NewsCardAdView(Context context) {
        super(context);
    }

    /**
     * "1" maps to AdvertNewsCardListTwo and anything else to AdvertNewsCardsListOne. Each is
     * created once and reused, so a later setData rebinds the same instance.
     */
    @Override
    public BaseAdvertView getAdvertDetailView(String showType) {
        if ("1".equals(showType)) {
            if (mCardTwoView == null) {
                mCardTwoView = new AdvertNewsCardListTwo(mContext);
            }
            return mCardTwoView;
        } else {
            if (mCardOneView == null) {
                mCardOneView = new AdvertNewsCardsListOne(mContext);
            }
            return mCardOneView;
        }
    }
}
