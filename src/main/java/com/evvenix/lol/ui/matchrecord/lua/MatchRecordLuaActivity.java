/*
 * Builds a tab strip over a three-page ViewPager in code and listens on the local broadcast bus
 * for player data. The receiver stores the latest player info and hidden score, which the pages
 * can read back through getPlayerInfo and getHiddenSocre. The receiver is registered in onCreate
 * and removed in onDestroy. Both values stay null until a matching broadcast arrives.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerHiddenScoreModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.ui.BaseActivity;

/** The Lua record screen: match-up query, the bound summoner's record and the follow list on three tabs; keeps the last player info and hidden score that the record tab broadcasts. */
public class MatchRecordLuaActivity extends BaseActivity {
    /**
     * Tab titles in page order; their count also sets the number of pages.
     */
    private static final String[] TITLES = {"对阵查询", "我的战绩", "我的关注"};
    private PlayerInfoModel.PlayerInfo playerInfo;
    private PlayerHiddenScoreModel hiddenScore;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (AgainstQueryFragment.ACTION_PLAYER_SCORE.equals(intent.getAction())) {
                // A score broadcast replaces the stored hidden score with whatever the parser
                // returns.
                hiddenScore = LolClientApi.parseJsonObject(data, PlayerHiddenScoreModel.class);
            } else {
                PlayerInfoModel model = LolClientApi.parseJsonObject(data, PlayerInfoModel.class);
                // Any other action, which the filter limits to ACTION_PLAYER_INFO, keeps the info
                // only when the model's code is "200". An answer with any other code leaves the
                // previous info in place.
                if (model != null && "200".equals(model.getCode())) {
                    playerInfo = model.getData();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(this);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter tags its fragments with the pager's id, so the pager needs an id
        // before the adapter is set.
        pager.setId(View.generateViewId());
        root.addView(tabs);
        // Zero height with weight 1 gives the pager all the space below the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new AgainstQueryFragment();
                }
                // The bound summoner, area and uid are read when the adapter first creates this
                // page, not each time the page is shown.
                return position == 1 ? MyRecordFragment.newInstance(LolBindInfoManager.getSummoner(), LolBindInfoManager.getArea(),
                        LolBindInfoManager.getTgpUid()) : new MyAttentionFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tabs take their labels from getPageTitle and follow page swipes.
        tabs.setupWithViewPager(pager);
        IntentFilter filter = new IntentFilter(AgainstQueryFragment.ACTION_PLAYER_INFO);
        filter.addAction(AgainstQueryFragment.ACTION_PLAYER_SCORE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public PlayerInfoModel.PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public PlayerHiddenScoreModel getHiddenSocre() {
        return hiddenScore;
    }
}
