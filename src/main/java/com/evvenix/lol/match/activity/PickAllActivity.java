/*
 * Shows every picked hero from a match area in a six-column grid and opens that hero's detail
 * screen when a cell is tapped. onCreate builds the click listener first, then reads a serialized
 * list of pick models from the "all_pick" extra. A null intent, or a missing or empty list,
 * switches the status view to its empty state and stops there. Otherwise the list goes to a
 * MatchAreaPickAdapter built with showAll true, so no item cap applies, and each cell's tag
 * carries the champion id that the listener forwards.
 */
package com.evvenix.lol.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvenix.lol.R;
import com.evvenix.lol.match.adapter.MatchAreaPickAdapter;
import com.evvenix.lol.match.model.MatchAreaBpModel;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.wallet.widget.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * 展示全部已出场的英雄
 */
public class PickAllActivity extends BaseActivity {

	private LoadStatusView mStatusView;
	private View.OnClickListener mHeroClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_pick_ban_all);
		setTitle("全部出场英雄");

		// Must run before the adapter receives mHeroClickListener below; otherwise the adapter
		// would be handed null.
		createListener();
		mStatusView = (LoadStatusView) findViewById(R.id.root_layout);
		Intent intent = getIntent();
		if(intent == null) {
			mStatusView.showEmpty();
			return;
		}

		ArrayList<MatchAreaBpModel.PickModel> list = (ArrayList<MatchAreaBpModel.PickModel>) intent.getSerializableExtra("all_pick");
		if(list == null || list.size() == 0) {
			mStatusView.showEmpty();
			return;
		}

		mStatusView.loadComplete();
		SpacesItemDecoration decoration = new SpacesItemDecoration(5, false);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.all_recycler_view);

		recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
		recyclerView.addItemDecoration(decoration);
		MatchAreaPickAdapter adapter = new MatchAreaPickAdapter(this, true);
		// Set before setAdapter because each view holder copies the listener in its constructor,
		// so a listener set after holders exist would not reach them.
		adapter.setClickListener(mHeroClickListener);
		adapter.setPickHeroData(list);
		recyclerView.setAdapter(adapter);

	}

	private void createListener() {
		mHeroClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object hero_id = v.getTag();
				if(hero_id != null) {
					Bundle bundle = new Bundle();
					// The tag is the champion id String that MatchAreaPickAdapter puts on each
					// item view, which is why the cast holds.
					bundle.putString("roleid", (String) hero_id);
					ActivityUtils.next(PickAllActivity.this, HeroTabHostActivityLol.class, bundle);
				}
			}
		};
	}
}
