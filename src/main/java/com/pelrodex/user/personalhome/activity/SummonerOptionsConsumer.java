/*
 * Handles the options response for the detail activity. A null result or list shows the failure
 * state. Otherwise it stores the rank, server, pref_lane and tft_rank option groups into the
 * activity, calls removeStateViews, then populateFields.
 */
package com.pelrodex.user.personalhome.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class SummonerOptionsConsumer implements Consumer<Result<List<SummonerOptionBean>>> {

    final GamingInformationDetailActivity activity;

    SummonerOptionsConsumer(GamingInformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<SummonerOptionBean>> results) throws Exception {
        if (results == null) {
            if (this.activity.mStatusView != null) {
                this.activity.mStatusView.showFailedDefault();
            }
            return;
        }
        List<SummonerOptionBean> optionBeans = results.getData();
        if (optionBeans == null) {
            if (this.activity.mStatusView != null) {
                this.activity.mStatusView.showFailedDefault();
            }
            return;
        }
        // Each key is matched on its own, so unknown keys are skipped and a repeated key keeps its
        // last entry. An empty list still reaches populateFields with the fields unchanged.
        for (SummonerOptionBean bean : optionBeans) {
            if ("rank".equals(bean.getKey())) {
                this.activity.rankOptions = bean;
            }
            if ("server".equals(bean.getKey())) {
                this.activity.areaOptions = bean;
            }
            if ("pref_lane".equals(bean.getKey())) {
                this.activity.prefLaneOptions = bean;
            }
            if ("tft_rank".equals(bean.getKey())) {
                this.activity.yunOptions = bean;
            }
        }
        if (this.activity.mStatusView != null) {
            this.activity.mStatusView.removeStateViews();
        }
        //填充数据
        this.activity.populateFields();
    }
}
