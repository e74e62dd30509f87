/*
 * On each click, reports the item's bean and ad detail under the manager's source name, then asks
 * AdvertNextPageHelper to open the page for that detail.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.view.View;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advertnew.loader.AdvertReporter;

class NextPageClickListenerOne implements View.OnClickListener {

    SelfAdManager controller;
    SelfAdManager.AdItem adItem;

    NextPageClickListenerOne(SelfAdManager controller, SelfAdManager.AdItem adItem) {
        this.controller = controller;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        AdvertReporter.reportClick(adItem.adOneBean, controller.getSourceName(),
                                   adItem.advertDetail);

        // Called only after reportClick returns, so the report always comes first.
        AdvertNextPageHelper.getmInstance().advertNextPage(adItem.advertDetail);


    }
}
