/*
 * Shows one match's details for a player: it reads the detail URL and server name from the
 * launching extras, loads the record through MatchRecordLoader and fills the winner and loser
 * groups with one inflated row per player. A ViewAnimator switches between content, retry, loading
 * and an unavailable message, and loadData drives those switches from the loader callbacks. In
 * each row the hero image can open the hero page, the player name opens that player's record page,
 * and each known equipment slot opens the equipment page, using the HeroRepository and
 * EquipmentCache lookups.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.PlayerMatchDetail;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.matchrecord.MatchRecordLoader;

import java.util.ArrayList;

/**
 * 比赛详情页面
 * 
 */
public class PlayerMatchDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the page content plus the three state views added in initViews, so each index passed
	 * to setDisplayedChild depends on that add order.
	 */
	private ViewAnimator stateAnimator;
	/**
	 * Address of the match record, passed unchanged to MatchRecordLoader.load.
	 */
	private String detailUrl;
	/**
	 * Forwarded as player_sn when a player name is tapped.
	 */
	private String serverName;
	/**
	 * Latest request, kept so it can be cancelled on retry or when the page is destroyed.
	 */
	private MatchRecordLoader matchLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_player_match_detail);
		setTitle("玩家比赛详情", this);
		
		// Precondition: the activity must be started with extras, or getExtras() returns null and
		// the next line throws.
		Bundle bundle = getIntent().getExtras();
		detailUrl = bundle.getString("url");
		serverName = bundle.getString("serverName");
		
		// initViews must run first, because loadData switches the animator to the loading view
		// that initViews adds.
		initViews();
		loadData();
	}

	private void initViews() {
		stateAnimator = (ViewAnimator) findViewById(R.id.view_animator);
		
		// Tapping the retry view inherited from BaseActivity reissues the whole request.
		mRetryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		
		// Children: 0 content, 1 retry, 2 loading, 3 record unavailable
		stateAnimator.addView(mRetryView);
		stateAnimator.addView(mLoadingView);

		// A separate copy of the retry layout with its text changed to say the record can't be
		// fetched. It gets no click listener, so from this state the user can only leave.
		View empty = getLayoutInflater().inflate(R.layout.global_retry_loading, null);
		TextView textView = (TextView) empty.findViewById(R.id.loading_retry);
		textView.setText("本场数据记录获取失败，暂无法查看！");
		stateAnimator.addView(empty);
	}

	private void loadData() {
		if (matchLoader != null) {
			matchLoader.cancel();
		}
		// Index 2 is the loading view, and the callbacks below replace it with 0, 1 or 3.
		stateAnimator.setDisplayedChild(2);
		matchLoader = MatchRecordLoader.load(this, detailUrl, new MatchRecordLoader.Callback() {

			@Override
			public void onSuccess(Object obj) {
				// A null result counts as a failed load and shows the retry view rather than an
				// empty page.
				if (obj != null) {
					PlayerMatchDetailActivity.this.showDetail((PlayerMatchDetail) obj);
					stateAnimator.setDisplayedChild(0);
				} else {
					stateAnimator.setDisplayedChild(1);
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				// A 404 shows the message that the record can't be viewed. Any other status, e.g.
				// 500, shows the retry view.
				if (statusCode == 404) {
					stateAnimator.setDisplayedChild(3);
				} else {
					stateAnimator.setDisplayedChild(1);
				}
			}
		});
	}

	/**
	 * Writes the total time and the kill and gold summary, joined by two spaces, to the header,
	 * then rebuilds both team lists.
	 */
	private void showDetail(PlayerMatchDetail detail) {
		((TextView)findViewById(R.id.time)).setText(detail.getTotalTime());
		((TextView)findViewById(R.id.info)).setText(detail.getKillInfo() + "  " + detail.getGoldInfo());
		
		ViewGroup winWrap = (ViewGroup) findViewById(R.id.win_wrap);
		ViewGroup loseWrap = (ViewGroup) findViewById(R.id.lose_wrap);
		
		this.showPersons(winWrap, detail.getWinner());
		this.showPersons(loseWrap, detail.getLoser());
	}
	
	/**
	 * Rebuilds parent from scratch, but a null list leaves its current children untouched. Each
	 * person gets one inflated row, and its image, name, icons, equipment, talents and detail text
	 * are filled in that order.
	 */
	private void showPersons(ViewGroup parent, ArrayList<PlayerMatchDetail.Person> persons) {
		if (persons == null) {
			return;
		}
		// Clearing first keeps a second successful load from appending duplicate rows.
		parent.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < persons.size(); i++) {
			final PlayerMatchDetail.Person t = persons.get(i);

			// Maps the hero name to a local id. An unknown name yields null and takes the
			// remote-image branch, where the image has no click listener.
			final String heroId = HeroRepository.getHeroIdMap().get(t.getHeroName());
			
			View view = inflater.inflate(R.layout.player_match_detail_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			// Known heroes use the local image and open the hero page, others load the remote image
			if (!TextUtils.isEmpty(heroId)) {
				ImageLoader.display(HeroRepository.getHeroImageMap().get(heroId), img, PathConfig.HERO_IMAGE_OPTIONS);
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("params_id", heroId);
						ActivityNavigator.start(PlayerMatchDetailActivity.this, HeroTabHostActivity.class, bundle);
					}
				});
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(t.getHeroUrl(), img, PathConfig.DEFAULT_IMAGE_OPTIONS);
			}
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(t.getName());
			// The name link carries this page's serverName, so every player in the match is looked
			// up on the same server.
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("player_name", t.getName());
					bundle.putString("player_sn", serverName);
					ActivityNavigator.start(PlayerMatchDetailActivity.this, UserPlayRecordDetailActivity.class, bundle);
				}
			});
			final ViewGroup icon_wrap = (ViewGroup) view.findViewById(R.id.icon_wrap);
			// A row with no icons hides the icon container entirely.
			if ( t.getIcon() == null || t.getIcon().size() <= 0){
				icon_wrap.setVisibility(View.GONE);
			}else{
				for (int j = 0; j < t.getIcon().size(); j++) {
					View cell = getLayoutInflater().inflate(R.layout.global_icon_cell, null);
					String icon = t.getIcon().get(j);
					ImageView icon_img = (ImageView) cell.findViewById(R.id.cell_img);
					// Keeps only the file name without its extension, e.g. a/b/abc.gif becomes
					// abc, which is then requested as a png. The string must contain a '.' after
					// its last '/'.
					icon = icon.substring(icon.lastIndexOf("/") + 1, icon.lastIndexOf("."));
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("http://static.example/lol/img/zdl/" + icon +".png", icon_img, PathConfig.DEFAULT_IMAGE_OPTIONS);
					icon_wrap.addView(cell);
				}
			}
			((TextView) view.findViewById(R.id.kill_info)).setText(t.getKillInfo());

			ViewGroup zb = (ViewGroup) view.findViewById(R.id.zb);
			if (t.getEquips() != null) {
				for (int j = 0; j < t.getEquips().size(); j++) {
					// Only as many equipment entries as zb has slots are shown. With six slots, a
					// seventh entry is ignored.
					if (j + 1 <= zb.getChildCount()) {
						final String id_str = t.getEquips().get(j);
						// An equipment id that can't be resolved leaves its slot with no image and
						// no click listener.
						if (EquipmentCache.getEquipIdMap() == null) {
							continue;
						}
						if (EquipmentCache.getEquipIdMap().get(id_str) == null) {
							continue;
						}
						zb.getChildAt(j).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("params_id", EquipmentCache.getEquipIdMap().get(id_str));
								ActivityNavigator.start(PlayerMatchDetailActivity.this, EquipDetailActivity.class,
										bundle);
							}
						});
						// Assumes every id found in the id map also has an entry in getEquipMap.
						String url = EquipmentCache.getEquipMap()
								.get(EquipmentCache.getEquipIdMap().get(id_str)).getPic_url();
						ImageView equipImg = (ImageView) zb.getChildAt(j);
						ImageLoader.display(url, equipImg, PathConfig.EQUIP_IMAGE_OPTIONS);
					}
				}
			}

			ViewGroup tf = (ViewGroup) view.findViewById(R.id.tf);
			// With no talents, both the talent row and the divider line are hidden.
			if (t.getTalent() == null || t.getTalent().size() == 0) {
				tf.setVisibility(View.GONE);
				view.findViewById(R.id.divider_line).setVisibility(View.GONE);
			} else {
				for (int j = 0; j < t.getTalent().size(); j++) {
					// Talents beyond the number of child views in tf are dropped, as with
					// equipment.
					if (j + 1 <= tf.getChildCount()) {
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(t.getTalent().get(j),
								(ImageView) tf.getChildAt(j), PathConfig.DEFAULT_IMAGE_OPTIONS);
					}
				}
			}

			((TextView) view.findViewById(R.id.detail_info)).setText(formatDetailInfo(t.getDetailInfo()));
			// Tapping the row's content toggles the extra section between GONE and VISIBLE. Its
			// starting visibility comes from the layout.
			final View extView = view.findViewById(R.id.ext);
			view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (extView.getVisibility() == View.GONE) {
						extView.setVisibility(View.VISIBLE);
					} else {
						extView.setVisibility(View.GONE);
					}
				}
			});
			
			parent.addView(view);
		}
	}

	/**
	 * Joins the entries two per line, with each entry followed by eight spaces. For example, a, b
	 * and c give a, 8 spaces, b, 8 spaces, a newline, then c and 8 spaces. A null list gives an
	 * empty string.
	 */
	private String formatDetailInfo(ArrayList<String> info) {
		String result = "";
		if (info == null) {
			return result;
		}
		for (int i = 0; i < info.size(); i++) {
			// A newline goes before each even index except the first, i.e. before items 2, 4, 6
			// and so on.
			if (i % 2 == 0 && i != 0) {
				result = result + "\n";
			}
			result = result + info.get(i) + "        ";
		}
		return result;
	}

	/**
	 * Passed as the listener to setTitle in onCreate. Only the banner back button is handled.
	 */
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
	 * Cancels the outstanding load when the page is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (matchLoader != null) {
			matchLoader.cancel();
		}
	}
	
	/**
	 * Reports page pause and resume to PageTracker.
	 */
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
