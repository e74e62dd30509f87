/*
 * Success callback of the summoner list request. It removes the loading and failed views, stores
 * the returned list on the activity and builds the grid.
 */
package com.pelrodex.lol.activitys.summonerskill;

import com.evvenix.net.Result;

import java.util.List;

import io.reactivex.functions.Consumer;

class SummonerLoadConsumer implements Consumer<Result<List<BeanSummonerModel.SummonerMasterModel>>> {

    final SummonerListActivity activity;

    SummonerLoadConsumer(SummonerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<BeanSummonerModel.SummonerMasterModel>> listResult) throws Exception {
        // State views are removed first, so the spinner goes away whatever happens below.
        activity.loadStatusView.removeStateViews();
        try {
            activity.summoners = listResult.getData();
            // Must follow the assignment because the adapter reads summoners as soon as it is
            // attached.
            activity.setupGrid();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
