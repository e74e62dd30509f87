/*
 * Lists five fixed game-data tools and opens the screen for a tapped row. getGameAroundModel fills
 * mData, and initList shows it through GameDataAdapter and stores the tapped position in curPos. A
 * row that needs login while the user is signed out sends them to the login page with request code
 * 801, and onActivityResult replays that position once they are logged in. jumpByPosition maps the
 * row's name back to a target screen by matching it against the label fields, which double as
 * display text and routing keys.
 */
package com.evvenix.lol.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.model.GameDataModel;
import com.evvenix.lol.ui.adapter.GameDataAdapter;
import com.pelrodex.lol.equipment.activity.EquipmentActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans;
import com.pelrodex.lol.activitys.summonerskill.SummonerListActivity;
import com.pelrodex.lol.rune.RuneActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GameDataActivity extends BaseActivity {
    /**
     * Each label is shown as a row name by getGameAroundModel and matched again by jumpByPosition;
     * editing one text changes both.
     */
    private static String talentEmulatorLabel = "天赋模拟";
    private static String runeSimulatorLabel = "符文模拟";
    private static String summonerSkillLabel = "召唤师技能";
    private static String equipmentQueryLabel = "装备查询";
    private static String summonerQueryLabel = "召唤师查询";
    private ListView mList;
    private List<GameDataModel> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_data);
        setActionBar();
        initView();
        initList();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 801 matches the request code used when opening the login page from a gated row.
        switch (requestCode) {
            case 801:
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    jumpByPosition(curPos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last tapped position, kept across the login round trip; -1 until a row is tapped.
     */
    private int curPos = -1;

    private void initView() {
        mList = (ListView) findViewById(R.id.game_data_list);
        String title = null;
        if (getIntent() != null) {
            // Same title key that callers use for view templates; an absent or empty title falls
            // back to the fixed one.
            title = getIntent().getExtras().getString("VIEWTEMPLET_PARAM_TITLE");
        }
        if (TextUtils.isEmpty(title)) {
            setTitle("游戏数据");
        } else {
            setTitle(title);
        }

    }

    private void initList() {
        getGameAroundModel();
        // The adapter gets the same mData list that jumpByPosition indexes, so positions from
        // clicks line up with it.
        GameDataAdapter mAdapter = new GameDataAdapter(this, mData);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                curPos = arg2;
                // Login is checked only for rows flagged as needing it; other rows navigate at
                // once.
                if (mData.get(arg2).isNeedLogin() && !AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    //未登陆
                    AppEngine.getInstance().getTopicHelper()
                            .gotoExternalPageForResult(GameDataActivity.this,
                                    0, null, 801);
                } else {
                    jumpByPosition(arg2);
                }
            }
        });
    }

    private void jumpByPosition(int position) {
        if (mData != null && mData.size() > position) {
            // Labels are tried in order and the first that ends with the row's name wins; the
            // talent row opens ActivityFuwenPlans, while both the summoner-skill and
            // summoner-query rows open SummonerListActivity.
            if (talentEmulatorLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameDataActivity.this, ActivityFuwenPlans.class);
            } else if (runeSimulatorLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameDataActivity.this, RuneActivity.class);
            } else if (summonerSkillLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameDataActivity.this, SummonerListActivity.class);
            } else if (equipmentQueryLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameDataActivity.this, EquipmentActivity.class);
            } else if (summonerQueryLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameDataActivity.this, SummonerListActivity.class);
            }
        }
    }

    /**
     * Row order fixes the positions: 0 talent, 1 rune, 2 summoner skill, 3 equipment, 4 summoner
     * query, all with the same icon.
     */
    private void getGameAroundModel() {
        mData = new ArrayList<GameDataModel>();
        GameDataModel model1 = new GameDataModel(R.drawable.icon, talentEmulatorLabel, false);
        mData.add(model1);
        GameDataModel model2 = new GameDataModel(R.drawable.icon, runeSimulatorLabel, false);
        mData.add(model2);
        GameDataModel model3 = new GameDataModel(R.drawable.icon, summonerSkillLabel, false);
        mData.add(model3);
        GameDataModel model4 = new GameDataModel(R.drawable.icon, equipmentQueryLabel, false);
        mData.add(model4);
        GameDataModel model5 = new GameDataModel(R.drawable.icon, summonerQueryLabel, false);
        mData.add(model5);

    }
}
