/*
 * Screen that shows every pick passed in through the intent, in a grid. onCreate sets up the
 * header and then reads the serializable all_pick extra. A missing intent, a missing extra or an
 * empty list shows the empty state and stops there. Otherwise the state views are removed and a
 * MatchAreaPickAdapter is filled with the list, with item clicks going to a PickAllClickListener.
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
import com.pelrodex.lol.match.adpter.MatchAreaPickAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;

public class PickAllActivity extends BaseActivity {

    private LoadStatusView loadStatusView;

    private View.OnClickListener clickListener;

    /**
     * This must run before the adapter is built, because setClickListener receives this field.
     */
    private void initClickListener() {
        clickListener = new PickAllClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_pick_ban_all);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView viewById = (TextView) findViewById(R.id.tv_title);
        viewById.setText("全部出场英雄");
        initClickListener();

        loadStatusView = (LoadStatusView) findViewById(R.id.root_layout);
        Intent intent = getIntent();
        if (intent == null) {
            loadStatusView.displayEmpty();
            return;
        }

        // Raw ArrayList cast: element types are not checked here, and the adapter gets whatever
        // list was put into the extra.
        ArrayList allPicks = (ArrayList) intent.getSerializableExtra("all_pick");
        if (allPicks == null || allPicks.size() == 0) {
            // 判空
            loadStatusView.displayEmpty();
            return;
        }

        // Reached only with a non-empty list, so the empty or loading state views are cleared
        // before the grid is shown.
        loadStatusView.removeStateViews();
        int padding = 5;
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(padding, false);
        RecyclerView alllRecyclerView = (RecyclerView) findViewById(R.id.all_recycler_view);
        // Six items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        alllRecyclerView.setLayoutManager(gridLayoutManager);
        alllRecyclerView.addItemDecoration(itemDecoration);

        MatchAreaPickAdapter adapter = new MatchAreaPickAdapter(PickAllActivity.this, true);
        adapter.setClickListener(clickListener);
        adapter.setPickModels(allPicks);
        alllRecyclerView.setAdapter(adapter);

    }

}
