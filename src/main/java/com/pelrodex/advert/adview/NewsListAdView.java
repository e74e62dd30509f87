/*
 * Picks the news-list layout for each ad: show_type "1" gives AdvertNewsListTwo, "2" gives
 * AdvertNewsListMulti, and any other value, including the "0" default and null, gives
 * AdvertNewsListOne.
 */
package com.pelrodex.advert.adview;

import android.content.Context;

public class NewsListAdView extends AdvertViewGroup {

    private BaseAdvertView mTwoView;
    private BaseAdvertView mOneView;
    private BaseAdvertView mMultiView;

    public NewsListAdView(Context context) {
        super(context);
    }

    /**
     * Every call builds a new view; each field only holds the most recent view of its kind.
     */
    @Override
    public BaseAdvertView getAdvertDetailView(String showType) {
        if ("1".equals(showType)) {
            mTwoView = new AdvertNewsListTwo(mContext);
            return mTwoView;
        } else if ("2".equals(showType)) {
            mMultiView = new AdvertNewsListMulti(mContext);
            return mMultiView;
        }
        mOneView = new AdvertNewsListOne(mContext);
        return mOneView;
    }
}
