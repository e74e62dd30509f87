/*
 * Handles a click on one SelfAdManager item by first reporting it with the item's bean, source
 * name and ad detail, then handing the same detail to AdvertNextPageHelper.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.view.View;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advertnew.loader.AdvertReporter;

class NextPageClickListenerFour implements View.OnClickListener {

    SelfAdManager controller;
    SelfAdManager.AdItem adItem;

    NextPageClickListenerFour(SelfAdManager controller, SelfAdManager.AdItem adItem) {
        this.controller = controller;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        AdvertReporter.reportClick(adItem.adOneBean, controller.getSourceName(),
                                   adItem.advertDetail);

        // Navigation uses the same advertDetail that was just reported.
        AdvertNextPageHelper.getmInstance().advertNextPage(adItem.advertDetail);
    }
}
