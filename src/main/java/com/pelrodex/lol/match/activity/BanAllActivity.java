/*
 * Shows a grid of ban entries, eight columns wide, that arrive in the intent extra "all_ban",
 * using MatchAreaBanAdapter. If the intent or that list is missing or empty, the load-status view
 * shows its empty state and no list is set up. Taps on grid items go to one
 * BanAllItemClickListener, which is created in onCreate.
 */
package com.pelrodex.lol.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchAreaBanAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;

public class BanAllActivity extends BaseActivity {

    /**
     * Created in onCreate before the adapter, so the adapter is handed a non-null listener.
     */
    private View.OnClickListener itemClickListener;
    private LoadStatusView loadStatusView;

    private void initItemClickListener() {
        itemClickListener = new BanAllItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_pick_ban_all);

        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener((v) -> finish());

        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("全部被禁英雄");

        initItemClickListener();

        loadStatusView = (LoadStatusView) findViewById(R.id.root_layout);

        Intent intent = getIntent();
        if (intent == null) {
            loadStatusView.displayEmpty();
            return;
        }

        // The extra is read as a raw ArrayList and handed to the adapter as it is, with no check
        // on its element type.
        ArrayList banArrayList = (ArrayList) intent.getSerializableExtra("all_ban");
        if (banArrayList == null || banArrayList.size() == 0) {
            loadStatusView.displayEmpty();
            return;
        }

        // State views are removed only after the list is known to be non-empty, so the early
        // returns above leave the empty view on screen.
        loadStatusView.removeStateViews();

        // Builds the spacing used between grid cells; the RecyclerView gets its layout manager,
        // decoration and adapter in the steps below.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(5, false);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.all_recycler_view);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        // 设置divider
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        // 设置适配器
        MatchAreaBanAdapter matchAreaBanAdapter = new MatchAreaBanAdapter(this, true);
        matchAreaBanAdapter.setClickListener(itemClickListener);
        matchAreaBanAdapter.setBanModels(banArrayList);

        mRecyclerView.setAdapter(matchAreaBanAdapter);
    }
}
