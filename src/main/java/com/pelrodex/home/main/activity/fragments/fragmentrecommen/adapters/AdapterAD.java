/*
 * Binds AdPosition placeholder rows in the multi-type list to ad views. Each placeholder's
 * position is the key into the ads stored under the "recommen" tag, and the list found there is
 * handed to the Adview in the row.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.adcontroller.view.Adview;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.ad.AdPosition;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundView;

import java.util.List;

/**
 * 广告
 */
public class AdapterAD extends AdapterMultyType.AdapterType{
    public AdapterAD(Activity activity) {
        super(activity, R.layout.adapter_recommen_ad);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter mHolder, Object item, int position) {
        AdPosition bean = (AdPosition) item;
        CircleRoundView circleRoundView = mHolder.findView(R.id.circleRoundView);
        circleRoundView.setDp_round(R.dimen.dp_10);
        Adview adview = mHolder.findView(R.id.adView);
        // The lookup runs again on every bind, so ads stored under the tag after the row was first
        // shown appear the next time it is rebound.
        List<ADOneBean> placeAds = AdListManager.getInstance().getTagAds("recommen").get(bean.position);
        adview.setDatas(placeAds);
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        // Any AdPosition matches, whatever its position.
        if(item instanceof AdPosition){
            return true;
        }
        return false;
    }
}
