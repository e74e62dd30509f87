/*
 * Shows every banned hero passed in by the launching screen as an eight-column grid, and opens
 * HeroTabHostActivityLol with a hero's id when its cell is tapped. onCreate reads the "all_ban"
 * list from the intent. It shows the empty state when there is no intent or the list is missing or
 * empty. Otherwise it fills a MatchAreaBanAdapter that shares one click listener across all cells.
 */
package com.evvenix.lol.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvenix.lol.R;
import com.evvenix.lol.match.adapter.MatchAreaBanAdapter;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.wallet.widget.SpacesItemDecoration;

import java.util.ArrayList;

public class BanAllActivity extends BaseActivity {
    private LoadStatusView mStatusView;
    private View.OnClickListener mHeroClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_pick_ban_all);
        setTitle("全部被禁英雄");
        // createListener runs first so the adapter below gets a non-null click listener.
        createListener();
        mStatusView = (LoadStatusView) findViewById(R.id.root_layout);
        Intent intent = this.getIntent();
        if (intent == null) {
            mStatusView.showEmpty();
            return;
        }
        // The sender must put this extra as an ArrayList<String> under the key "all_ban".
        ArrayList<String> banList = (ArrayList<String>) intent.getSerializableExtra("all_ban");
        if (banList == null || banList.size() == 0) {
            mStatusView.showEmpty();
            return;
        }
        mStatusView.loadComplete();
        SpacesItemDecoration dividerItem = new SpacesItemDecoration(5, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.all_recycler_view);
        // Eight cells per row; for example, 17 bans fill two full rows and one cell of a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(dividerItem);
        MatchAreaBanAdapter matchAreaBanAdapter = new MatchAreaBanAdapter(this, true);
        matchAreaBanAdapter.setClickListener(mHeroClickListener);
        matchAreaBanAdapter.setBanHeroData(banList);
        recyclerView.setAdapter(matchAreaBanAdapter);
    }

    private void createListener() {
        mHeroClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each cell's tag carries the hero's id as a String, which is forwarded under
                // "roleid". A cell with no tag does nothing when tapped.
                Object object = v.getTag();
                if (null != object) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("roleid", (String) object);
                    ActivityUtils.next(BanAllActivity.this, HeroTabHostActivityLol.class, bundle);
                }
            }
        };
    }

}
