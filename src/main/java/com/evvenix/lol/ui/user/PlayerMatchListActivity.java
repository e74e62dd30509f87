/*
 * Lists a player's matches, or only the matches played with one hero when a heroName extra is
 * given, and opens the detail page for a tapped match. onCreate reads the player, server and hero
 * names, initViews sets up the list and the state animator, and loadData fills the shared matches
 * list that the adapter reads. The animator shows the list, retry, loading or empty view according
 * to the loader's result.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.evvenix.lol.R;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.PlayerMatchAdapter;
import com.evvenix.lol.ui.matchrecord.MatchRecordLoader;

import java.util.ArrayList;

/**
 * 玩家比赛列表页面
 * 
 */
public class PlayerMatchListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Current request, cancelled before a new one starts and when the page is destroyed.
	 */
	private MatchRecordLoader matchLoader;
	private String playerName;
	private String serverName;
	/**
	 * When this is empty or null, loadData requests all of the player's matches instead of the
	 * per-hero ones.
	 */
	private String heroName;

	private ListView listView;

	private ViewAnimator stateAnimator;

	/**
	 * Shared with PlayerMatchAdapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<PlayerMatch> matches = new ArrayList<PlayerMatch>();
	private PlayerMatchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_album_detail);
		setTitle("玩家比赛详情", this);
		
		// Precondition: the activity must be started with extras, or getExtras() is null and this
		// throws.
		Bundle bundle = getIntent().getExtras();
		playerName = bundle.getString("playerName");
		serverName = bundle.getString("serverName");
		heroName = bundle.getString("heroName");

		initViews();
		loadData();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		stateAnimator = (ViewAnimator) findViewById(R.id.view_animator);
		
		mRetryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		
		// Becomes index 3 of the animator, shown when a load succeeds with zero matches.
		View empty = getEmptyView(R.drawable.empty_icon_9, "暂无比赛数据");

		// Children: 0 list, 1 retry, 2 loading, 3 empty
		stateAnimator.addView(mRetryView);
		stateAnimator.addView(mLoadingView);
		stateAnimator.addView(empty);
		
		adapter = new PlayerMatchAdapter(this, matches);
		// The header shifts every list position by one, which onItemClick undoes.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.player_match_item_header, null));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadData() {
		if (matchLoader != null) {
			matchLoader.cancel();
		}
		
		stateAnimator.setDisplayedChild(2);
		if (TextUtils.isEmpty(heroName)) {
			matchLoader = MatchRecordLoader.loadPlayerMatches(this, playerName, serverName, new MatchRecordLoader.Callback() {

				@Override
				public void onSuccess(Object obj) {
					// Null counts as failure and shows the retry view. An empty list shows the
					// empty view. Otherwise the adapter is refreshed and the list is shown.
					if (obj != null) {
						PlayerMatchListActivity.this.matches.clear();
						PlayerMatchListActivity.this.matches.addAll((ArrayList<PlayerMatch>)obj);
						if (PlayerMatchListActivity.this.matches.size() != 0) {
							PlayerMatchListActivity.this.adapter.notifyDataSetChanged();
							stateAnimator.setDisplayedChild(0);
						} else {
							stateAnimator.setDisplayedChild(3);
						}
					} else {
						stateAnimator.setDisplayedChild(1);
					}
				}

				@Override
				public void onFailure(int statusCode, String error) {
					// Every failure status shows the retry view here, with no special case by
					// status.
					stateAnimator.setDisplayedChild(1);
				}
			});
		} else {
			matchLoader = MatchRecordLoader.loadHeroMatches(this, playerName, serverName, heroName, new MatchRecordLoader.Callback() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null) {
						PlayerMatchListActivity.this.matches.clear();
						PlayerMatchListActivity.this.matches.addAll((ArrayList<PlayerMatch>)obj);
						if (PlayerMatchListActivity.this.matches.size() != 0) {
							PlayerMatchListActivity.this.adapter.notifyDataSetChanged();
							stateAnimator.setDisplayedChild(0);
						} else {
							stateAnimator.setDisplayedChild(3);
						}
					} else {
						stateAnimator.setDisplayedChild(1);
					}
				}

				@Override
				public void onFailure(int statusCode, String error) {
					stateAnimator.setDisplayedChild(1);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header
		if (position < 1 || position > matches.size()) return;
		// E.g. position 3 maps to matches.get(2). The bound check above also rejects the header at
		// 0 and any position past the last match.
		PlayerMatch match = matches.get(position - 1);
		Bundle bundle = new Bundle();
		// These keys match what PlayerMatchDetailActivity reads: serverName and url.
		bundle.putString("serverName", serverName);
		bundle.putString("url", match.getDetailUrl());
		ActivityNavigator.startForResult(PlayerMatchListActivity.this, PlayerMatchDetailActivity.class, bundle, -1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops the outstanding load when the page is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (matchLoader != null) {
			matchLoader.cancel();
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
