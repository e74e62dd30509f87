/*
 * Lists the top players for the hero named in the 'heroName' extra. loadRankData shows a loading
 * view and fetches rank data through MatchRecordLoader. On success it refills the player list,
 * sets the header title and switches to the list. A null result or a failure switches to a retry
 * view, which reloads when tapped. Tapping a player row opens that player's match list, passing
 * the server, player and hero names.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.lol.R;
import com.evvenix.lol.model.PlayerRankDataModel;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.PlayerRankListViewAdapter;
import com.evvenix.lol.ui.matchrecord.MatchRecordLoader;
import com.evvenix.lol.ui.user.PlayerMatchListActivity;
import com.evvenix.lol.support.component.util.ActivityNavigator;

import java.util.ArrayList;

public class HeroTopPlayerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String heroName;
    private ListView listView;
    private PlayerRankListViewAdapter adapter;
    private ViewAnimator viewAnimator;
    private MatchRecordLoader rankLoader;
    private View headerView;
    /**
     * The same list instance is given to the adapter. It is cleared and refilled in place, then
     * the adapter is notified.
     */
    private ArrayList<PlayerRankDataModel.PlayerRankListItemModel> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_detail);

        setTitle("英雄榜", this);

        heroName = getIntent().getExtras().getString("heroName");
        initViews();
        loadRankData();
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);

        viewAnimator = (ViewAnimator) findViewById(R.id.view_animator);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRankData();
            }
        });
        // The retry and loading views are appended after the layout's own children. loadRankData
        // uses 0 for the list, 1 for retry and 2 for loading, which holds when the layout supplies
        // exactly one child.
        viewAnimator.addView(mRetryView);
        viewAnimator.addView(mLoadingView);


        adapter = new PlayerRankListViewAdapter(players, this);

        headerView = getLayoutInflater().inflate(R.layout.player_match_item_header, null);
        // The header is added before setAdapter, as older ListView versions require, and takes the
        // first list position.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }


    private void loadRankData() {
        // rankLoader keeps only the newest handle, so the earlier load is cancelled first.
        // onDestroy can cancel only what is stored here.
        if (rankLoader != null) {
            rankLoader.cancel();
        }

        viewAnimator.setDisplayedChild(2);

        // With an empty hero name no load starts and the loading view stays up.
        if (!TextUtils.isEmpty(heroName)) {
            rankLoader = MatchRecordLoader.load(this, heroName, new MatchRecordLoader.Callback() {
                @Override
                public void onLoaded(Object success) {

                    if (success != null) {
                        // Clearing first means a reload replaces the rows rather than appending a
                        // second set.
                        players.clear();
                        PlayerRankDataModel playerRankDataModel = (PlayerRankDataModel) success;
                        TextView titleTxt = (TextView) headerView.findViewById(R.id.title);
                        titleTxt.setText("英雄榜 " + playerRankDataModel.getHero() + "(最后更新：" + ((PlayerRankDataModel) success).getLastUpdate() + ")");
                        players.addAll(playerRankDataModel.getTop10());
                        adapter.notifyDataSetChanged();
                        viewAnimator.setDisplayedChild(0);

                    } else {
                        // A null result is handled like a failure and shows the retry view.
                        viewAnimator.setDisplayedChild(1);
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    viewAnimator.setDisplayedChild(1);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 2 maps to players index 0. With 10 players, taps at positions 2 to 11 open
        // indices 0 to 9, and positions 0 and 1 are ignored.
        if (position >= 2 && position <= players.size() + 1) {

            PlayerRankDataModel.PlayerRankListItemModel playerRankListItemModel = players.get(position - 2);

            Bundle bundle = new Bundle();
            bundle.putString("serverName", playerRankListItemModel.getServer());
            bundle.putString("playerName", playerRankListItemModel.getPlayer());
            bundle.putString("heroName", heroName);

            ActivityNavigator.start(this, PlayerMatchListActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // The activity was passed to setTitle as the click listener, and only banner_back is
        // handled.
        switch (v.getId()) {
            case R.id.banner_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rankLoader != null) {
            rankLoader.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
