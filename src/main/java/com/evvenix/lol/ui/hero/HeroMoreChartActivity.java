/*
 * Shows a list of charts for one hero, built from a chart request for patch_win, patch_play,
 * game_length_win and game_play_win. onCreate reads the hero id from the "id" extra, sets up the
 * state layout's empty, progress and network views, and calls loadChart, which shows progress and
 * passes the result to showChart. showChart picks the network view for a null result or an error,
 * the empty view when there is no chart data, and otherwise builds one ChartItem per data entry;
 * tapping the network view runs loadChart again.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.evvenix.lol.enitity.HeroDataChartEntity;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.ui.LoLActivity;
import com.evvenix.lol.ui.StateViewFactory;
import com.evvenix.lol.ui.adapter.ChartPagerAdapter;
import com.evvenix.lol.widget.chart.DotAxisView;
import com.evvenix.lol.widget.layout.FullRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HeroMoreChartActivity extends LoLActivity {
    public HeroDetailModel.HeroDetailMasterModel heroInfo;
    private FullRelativeLayout stateLayout;
    private String heroId;
    private HeroDataApi dataApi;
    private RecyclerView chartList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_more_chart);
        bindBackButton();
        setBannerTitle("英雄数据图表");
        // Without extras heroId stays null and is still sent with the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            heroId = bundle.getString("id");
            heroInfo = (HeroDetailModel.HeroDetailMasterModel) bundle.getSerializable("heroInfo");
        }
        dataApi = new HeroDataApi();
        chartList = (RecyclerView) findViewById(R.id.list);
        chartList.setLayoutManager(new LinearLayoutManager(this));
        stateLayout = (FullRelativeLayout) findViewById(R.id.state_layout);
        stateLayout.setEmptyView(StateViewFactory.createEmptyView(this));
        stateLayout.setProgressView(StateViewFactory.createProgressView(this));
        stateLayout.setNetWorkView(StateViewFactory.createNetworkView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChart();
            }
        }));
        loadChart();
    }

    /**
     * A null entity stands for any failure, including onError, so it shows the network view that
     * offers a retry.
     */
    private void showChart(HeroDataChartEntity data) {
        if (data == null) {
            stateLayout.showNetwork();
        } else if (data.getChartData().size() < 1) {
            stateLayout.showEmpty();
        } else {
            ArrayList<ChartPagerAdapter.ChartItem> items = new ArrayList<>();
            ArrayList<ArrayList<List<DotAxisView.AxisPoint>>> pointList = data.getChartData();
            ArrayList<HeroDataChartEntity.DataEntity> chartData = data.getData();
            // Stops at the shorter of the entry list and the point list, so entry i pairs with
            // point series i; a null entry list yields no items but still shows the content view.
            for (int i = 0; chartData != null && i < chartData.size() && i < pointList.size(); i++){
                HeroDataChartEntity.DataEntity currentEntity = chartData.get(i);
                int size = chartData.size();
                HeroDataChartEntity.DataEntity.Series[] serieses = null;
                if (size > 0) serieses = currentEntity.getSeries();
                String firstXLabel = "", secondXLabel = "";
                // Axis labels come from the first two series names and default to an empty string,
                // e.g. an entry with one series gets "" for the second label.
                if (serieses != null && serieses.length > 0)firstXLabel = serieses[0].getName();
                if (serieses != null && serieses.length > 1)secondXLabel = serieses[1].getName();
                HeroDataChartEntity.DataEntity.Target target = currentEntity.getTarget();
                // The second label is passed before the first in the ChartItem arguments.
                items.add(new ChartPagerAdapter.ChartItem(currentEntity.getType(), secondXLabel, firstXLabel, target.getY_prefix(), target.getY_suffix(), pointList.get(i) ));
            }
            // A new adapter replaces the old one on every successful load.
            chartList.setAdapter(new ChartPagerAdapter(getSupportFragmentManager(), items));
            stateLayout.showContent();
        }
    }
    private void loadChart() {
        stateLayout.showProgress();
        dataApi.requestHeroChart(getClass().getSimpleName(), heroId, "patch_win,patch_play,game_length_win,game_play_win", new DataCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // Casts the untyped result; a null result reaches showChart and shows the network
                // view.
                onChartData(statusCode, (HeroDataChartEntity)data);
            }

            public void onChartData(int statusCode, HeroDataChartEntity data) {
                showChart(data);
            }
            @Override
            public void onError(int statusCode, String errorMsg) {
                showChart((HeroDataChartEntity) null);
            }
        });
    }

}
