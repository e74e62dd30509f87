/*
 * Screen that shows summoner skills in a grid. onCreate wires the back button and the retry
 * action. loadSummoners then fetches the list on an io thread and delivers it on the main thread
 * to SummonerLoadConsumer or SummonerErrorConsumer. The success consumer stores the list in
 * summoners and calls setupGrid. The adapter and the item click listener read that field directly,
 * so it is the state shared by the request, the grid and the popup.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityBase;
import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 召唤师技能界面
 */
public class SummonerListActivity extends ActivityBase {

    /**
     * Set in onCreate; the consumers reach it directly to switch between the loading, failed and
     * content states.
     */
    LoadStatusView loadStatusView;
    /**
     * Null until the first successful load; each later success replaces it as a whole.
     */
    List<BeanSummonerModel.SummonerMasterModel> summoners;

    /**
     * Assigned only in setupGrid, so it stays null until a load succeeds. The detail popup anchors
     * on it.
     */
    GridView skillGrid;

    private void loadInitialData() {
        loadSummoners();
    }

    /**
     * Package-visible so the retry listener can call it. Showing the loading state first makes a
     * retry from the failed state visibly restart.
     */
    final void loadSummoners() {
        loadStatusView.showLoading();
        LolNetHelper.INSTANCE.getSummoner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SummonerLoadConsumer(this), new SummonerErrorConsumer(this));
    }

    /**
     * Runs after summoners has been set. Each call installs a fresh adapter, which is how a reload
     * repaints the cells.
     */
    final void setupGrid() {
        skillGrid = (GridView) findViewById(R.id.all_hero);
        SkillGridAdapter adapter = new SkillGridAdapter();
        skillGrid.setAdapter(adapter);
        skillGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summoner_list);
        loadStatusView = (LoadStatusView) findViewById(R.id.loading);
        // Listeners are attached before the first load, so a failure can be retried and back works
        // while loading.
        loadStatusView.setRetryClickListener(new RetryClickListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

        loadInitialData();
    }

    /**
     * Holds no data of its own. Every call reads the activity's current summoners field.
     */
    private class SkillGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An unset list gives an empty grid.
            return summoners == null ? 0 : summoners.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions outside the list return null instead of throwing.
            if (summoners != null && summoners.size() > position) {
                return summoners.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for each call.
            View view = LayoutInflater.from(SummonerListActivity.this).inflate(R.layout.summoner_skill_grid_cell, null);
            view.setTag(position);
            if (summoners == null) {
                return view;
            }
            if (summoners == null || summoners.size() <= position) {
                return view;
            }
            // A null entry leaves the cell with its layout defaults.
            if (summoners.get(position) == null) {
                return view;
            }
            BeanSummonerModel.SummonerMasterModel summonerModel = summoners.get(position);

            ImageView cellImage = (ImageView) view.findViewById(R.id.cell_img);
            TextView cellName = (TextView) view.findViewById(R.id.cell_name);
            try {
                cellName.setText(summonerModel.getName());
                // Glide bound to the activity loads the icon asynchronously into the cell.
                Glide.with(SummonerListActivity.this).load(summonerModel.getPic_url()).into(cellImage);
                if (summonerModel.getPic() != null) {
                    summonerModel.getPic().equals("");
                }
            } catch (Exception e) {
            }

            return view;
        }
    }
}
