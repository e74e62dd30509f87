/*
 * Lists every chart for one hero: the hero id and intro come from the intent extras, a single
 * request asks for four chart types, and the reply becomes one adapter row per chart. The reply
 * decides the state layout: a null response or an error shows the network view, no chart groups
 * shows the empty view, and otherwise the list is shown. The network view's retry calls loadData
 * again.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvenix.base.view.FullRelativeLayout;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.lol.model.enitity.HeroDataChartEntity;
import com.evvenix.lol.ui.StateLayoutHelper;
import com.evvenix.lol.ui.adapter.HeroDataMoreChartAdapter;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.lol.hero.view.DotAxisView;

import java.util.ArrayList;
import java.util.List;

public class HeroMoreChartActivityLol extends BaseActivity {
    public HeroDetailModel.HeroDetailMasterModel mHeroIntro;

    /**
     * Read from the "id" extra and sent as the hero id in the chart request.
     */
    private String mHeroId;
    private RecyclerView mRecyclerView;
    private HeroDataApi mHeroDataApi;
    private FullRelativeLayout mFullRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_more_chart);
        setActionBar();
        setTitle("英雄数据图表");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mHeroId = bundle.getString("id");
            mHeroIntro = (HeroDetailModel.HeroDetailMasterModel) bundle.getSerializable("heroInfo");
        }

        mHeroDataApi = new HeroDataApi();
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFullRelativeLayout = (FullRelativeLayout) findViewById(R.id.state_layout);
        mFullRelativeLayout.setEmptyView(StateLayoutHelper.empty(this));
        mFullRelativeLayout.setProgressView(StateLayoutHelper.loading(this));
        mFullRelativeLayout.setNetWorkView(StateLayoutHelper.noNetwork(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }));
        loadData();
    }

    /**
     * Rows pair data entities and chart groups by index and stop at the shorter list; for example,
     * four entities and three chart groups give three rows. Each row takes its type, series names
     * and axis prefix and suffix from the entity and its points from the chart group.
     */
    private void setHeroChart(HeroDataChartEntity response) {
        if (response == null) {
            mFullRelativeLayout.network();
        } else if (response.getChartData().size() < 1) {
            mFullRelativeLayout.empty();
        } else {
            ArrayList<HeroDataMoreChartAdapter.Entity> list = new ArrayList<>();
            ArrayList<ArrayList<List<DotAxisView.DataPoint>>> charts = response.getChartData();
            ArrayList<HeroDataChartEntity.DataEntity> dataEntities = response.getData();
            for (int i = 0; dataEntities != null && i < dataEntities.size() && i < charts.size(); i++) {
                HeroDataChartEntity.DataEntity dataEntity = dataEntities.get(i);
                HeroDataChartEntity.DataEntity.Series[] series = null;
                if (dataEntities.size() > 0) {
                    series = dataEntity.getSeries();
                }
                // series[0] gives nick and series[1] gives avgWin, each "" when the array is too
                // short.
                String nick = series != null && series.length > 0 ? series[0].getName() : "";
                String avgWin = series != null && series.length > 1 ? series[1].getName() : "";
                HeroDataChartEntity.DataEntity.Target target = dataEntity.getTarget();
                list.add(new HeroDataMoreChartAdapter.Entity(dataEntity.getType(), avgWin, nick,
                        target.getY_prefix(), target.getY_suffix(), charts.get(i)));
            }

            // The adapter receives the support fragment manager along with the rows, and only
            // after it is set does the layout switch to normal.
            mRecyclerView.setAdapter(new HeroDataMoreChartAdapter(getSupportFragmentManager(), list));
            mFullRelativeLayout.normal();
        }
    }

    private void loadData() {
        mFullRelativeLayout.loading();
        // All four chart types go in one comma-separated argument, so one reply carries every
        // chart.
        mHeroDataApi.requestHeroChart(this.getClass().getSimpleName(), mHeroId,
                "patch_win,patch_play,game_length_win,game_play_win",
                new DataCallback<HeroDataChartEntity>() {
                    @Override
                    public void onSuccess(HeroDataChartEntity response) {
                        HeroMoreChartActivityLol.this.setHeroChart(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An error is handled as a null response, so the network view with its
                        // retry appears.
                        HeroMoreChartActivityLol.this.setHeroChart(null);
                    }
                });
    }
}
