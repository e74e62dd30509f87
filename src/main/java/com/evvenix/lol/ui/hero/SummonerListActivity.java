/*
 * Shows summoner spells from a bundled JSON asset in a grid and opens a detail popup for the
 * tapped one. onCreate loads the asset into mList through getAllHeroFromAsset, and setUpViews
 * binds the grid adapter and click handler only if that produced a list; both read mList directly.
 * Resume and pause are forwarded to the analytics helper.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.dialog.SummonerDetailPop;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SummonerListActivity extends BaseActivity {
    private GridView allHeroGrid;
    /**
     * Stays null if the asset cannot be read or parsed, and the grid then gets no adapter.
     */
    private ArrayList<SummonerModel.SummonerMasterModel> mList;
    public LoadingProgressUtil loadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summoner_list);
        setActionBar();
        setTitle("召唤师技能查询");
        iniView();
        // Records an analytics event keyed by this class's simple name.
        MobclickAgent.onEvent(SummonerListActivity.this, SummonerListActivity.class.getSimpleName(), "召唤师技能查询");
    }

    private void iniView() {
        getAllHeroFromAsset();

        // getAllHeroFromAsset swallows its errors and can leave mList null, and getCount
        // dereferences mList, so the grid is set up only when a list exists.
        if (null != mList) {
            setUpViews();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setUpViews() {
        allHeroGrid = (GridView) findViewById(R.id.all_hero);
        HeroChooseGridAdapter heroChooseGridAdapter = new HeroChooseGridAdapter();
        allHeroGrid.setAdapter(heroChooseGridAdapter);

        allHeroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bounds and null checks on the tapped position; the popup receives the spell id
                // as a string and is centred over the grid.
                if (mList != null && mList.size() > position && mList.get(position) != null) {
                    SummonerDetailPop pop = new SummonerDetailPop(SummonerListActivity.this,
                            String.valueOf(mList.get(position).getId()));
                    pop.showAtLocation(allHeroGrid, Gravity.CENTER, 0, 0);
                }
            }

        });
    }

    private void getAllHeroFromAsset() {
        try {
            // Any failure in reading, parsing or getData, including a null parse result, is caught
            // and printed, leaving mList unchanged.
            String jsonHeroResult = LolDataHelper.getTextFromLocal(this, "hero/summoner/summoner_skills.json");
            SummonerModel ret = (SummonerModel) LolClientApi.parseJsonObject(jsonHeroResult, SummonerModel.class);
            mList = ret.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 召唤师技能图标grid适配器
     */
    private class HeroChooseGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Relies on mList being non-null, which iniView checks before the adapter is created.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList != null && mList.size() > position ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on each call and convertView is ignored; with a null parent
            // the root's layout params are not applied.
            View ret = LayoutInflater.from(SummonerListActivity.this).inflate(R.layout.summoner_skill_grid_cell, null);
            // The cell's tag holds its position.
            ret.setTag(position);
            if (mList != null) {
                if (mList != null && mList.size() > position && mList.get(position) != null) {
                    SummonerModel.SummonerMasterModel heroModel = mList.get(position);
                    ImageView cell_img = (ImageView) ret.findViewById(R.id.cell_img);
                    TextView cell_name = (TextView) ret.findViewById(R.id.cell_name);
                    try {
                        cell_name.setText(heroModel.getName());
                        // The icon is loaded only for a non-empty pic name, from PIC_SERVER_NAME +
                        // "/" + pic with the spells path; any exception while binding is
                        // swallowed, so a cell may lack its name or icon.
                        if (heroModel.getPic() != null && !heroModel.getPic().equals("")) {
                            Utils.loadImageFromAsset(LolClientApi.PIC_SERVER_NAME + "/" + heroModel.getPic(), cell_img, GlobalDefine.HeroSpellsPath);

                        }
                    } catch (Exception e) {

                    }

                }

            }
            return ret;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }
}
