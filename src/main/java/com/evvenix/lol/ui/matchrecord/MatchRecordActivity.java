/*
 * Hosts three pages in a ViewPager (the shake match query, the player's power page and the
 * followed accounts) under a row of equal-width text tabs, and keeps the tabs and pages in step in
 * both directions. onCreate builds the tabs first and the fragments after, and the pageLoaded
 * flags are filled in the same loop as the tabs. The second and third pages load only the first
 * time they are selected. The second page also needs a bound summoner and area; otherwise a dialog
 * appears, and its positive button returns to the first page. onActivityResult routes results to
 * the fragments by result code.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.ApplicationP;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MatchRecordActivity extends BaseActivity implements DialogButtonListener {
	private ViewPager viewPager;
	private ColumnHorizontalScrollView columnScrollView;
	private LinearLayout tabContainer;
	private RelativeLayout columnLayout;
	private LuYiLuFragment luYiLuFragment;
	private MatchDetailFragment matchDetailFragment;
	private RankFragment rankFragment;
	private AttentionFragment attentionFragment;
	private int screenWidth = 0;
	private int tabWidth = 0;
	private int selectedTab = 0;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * One flag per tab, indexed like the tabs. Only index 0 starts true, because LuYiLuFragment
	 * starts its own query in onActivityCreated.
	 */
	private ArrayList<Boolean> pageLoaded = new ArrayList<Boolean>();
	private String[] tabTitles = { "对阵查询", "我的战力", "我的关注" };

	private void initViews() {
		((TextView) findViewById(R.id.banner_title)).setText("对战查询");
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		screenWidth = DensityUtil.getScreenWidth(this);
		columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		columnLayout = (RelativeLayout) findViewById(R.id.rl_column);
		tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Result code 101. onActivityResult reloads the followed accounts for it and also restarts the
	 * shake fragment when the first page is showing.
	 */
	public static int RESULT_REFRESH = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_user_play);
		initViews();
		setupTabs();
		MobclickAgent.onEvent(this, MatchRecordActivity.class.getSimpleName(), "对战查询");
	}

	public void setupTabs() {
		initTabs();
		setupFragments();
	}

	/**
	 * Each tab is screenWidth / count wide; for example, a 1080 px screen gives three 360 px tabs.
	 * A click selects the clicked tab, deselects the rest and moves the pager to that index, which
	 * then runs onPageSelected.
	 */
	private void initTabs() {
		tabContainer.removeAllViews();
		int count = tabTitles.length;
		columnScrollView.setParams(this, screenWidth, tabContainer, columnLayout);
		if (count > 0) {
			tabWidth = screenWidth / count;
		}

		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tabView = new TextView(this);
			tabView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			tabView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
			tabView.setGravity(Gravity.CENTER);
			tabView.setId(i);
			tabView.setText(tabTitles[i]);
			tabView.setTextColor(this.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			if (selectedTab == i) {
				tabView.setSelected(true);
			}
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < tabContainer.getChildCount(); i++) {
						View childView = tabContainer.getChildAt(i);
						if (childView != v) {
							childView.setSelected(false);
						} else {
							childView.setSelected(true);
							viewPager.setCurrentItem(i);
						}
					}
				}
			});

			tabContainer.addView(tabView, i, params);
			pageLoaded.add(i == 0);
		}
	}

	/**
	 * Scrolls the strip so the tab's centre lines up with the screen's centre, x = left + width/2
	 * - screenWidth/2. For example, a tab at left 720 with width 360 on a 1080 px screen gives 720
	 * + 180 - 540 = 360. It then marks only the given tab as selected.
	 */
	private void selectTab(int tab_postion) {
		selectedTab = tab_postion;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View checkView = tabContainer.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			int i2 = l + k / 2 - screenWidth / 2;
			columnScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View checkView = tabContainer.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * The order of the adds fixes the page indices 0, 1 and 2 that onPageSelected and
	 * onActivityResult rely on. An offscreen limit equal to the tab count keeps every page's
	 * fragment alive, so getView and initPlayInfo find a built view when selected later.
	 */
	private void setupFragments() {
		fragments.clear();
		int count = tabTitles.length;
		luYiLuFragment = new LuYiLuFragment();
		fragments.add(luYiLuFragment);
		matchDetailFragment = new MatchDetailFragment();
		fragments.add(matchDetailFragment);
		attentionFragment = new AttentionFragment();
		fragments.add(attentionFragment);
		FragmentListAdapter mAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setOffscreenPageLimit(count);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// currentPage is set first because onActivityResult and the analytics event below read
			// it.
			currentPage = arg0;
			viewPager.setCurrentItem(arg0);
			selectTab(arg0);
			if(arg0 == 1) {
				// Without a bound summoner and area, the dialog is shown and the method returns
				// before the page is marked loaded, so the next visit tries again. That return
				// also skips the analytics event.
				if(TextUtils.isEmpty(LolBindInfoManager.getSummoner()) || TextUtils.isEmpty(LolBindInfoManager.getArea()) ) {
					SimpleDialogFragment.createBuilder(MatchRecordActivity.this, getSupportFragmentManager())
							.setTitle(R.string.dialog_tip_title)
							.setMessage(R.string.lol_describe4)
							.setPositiveButtonText(R.string.positive_button)
							.setTag("custom-tag").show();
					return;
				}
				if(pageLoaded.get(arg0) == false) {
					String configParams = MobclickAgent.getConfigParams(ApplicationP.appContext, "lol_player_zdl");
					// A remote config value of "false" for "lol_player_zdl" hides the page instead
					// of loading it, and the page is still marked loaded.
					if(configParams != null && configParams.equals("false")) {
						matchDetailFragment.getView().setVisibility(View.GONE);
					} else {
						matchDetailFragment.initPlayInfo(LolBindInfoManager.getSummoner(), EquipmentCache.getServerName(LolBindInfoManager.getArea()));
					}
					pageLoaded.set(arg0, true);
				}
			}else if(arg0 == 2){
				if(pageLoaded.get(arg0) == false) {
					attentionFragment.reloadAttentions();
					pageLoaded.set(arg0, true);
				}
			}
			MobclickAgent.onEvent(MatchRecordActivity.this, MatchRecordActivity.class.getSimpleName(), tabTitles[currentPage]+"tag");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 100 follows a bind attempt: with no summoner yet it asks to bind again, otherwise it
		// redraws the card and refreshes the profile. 200 redraws the card and reloads the power
		// page only when both name and server name are non-null.
		if (resultCode == 100) {
			String name = LolBindInfoManager.getSummoner();
			if (TextUtils.isEmpty(name)) {
				luYiLuFragment.bindSummoner();
			} else {
				luYiLuFragment.reloadUserInfo();
				luYiLuFragment.initMatchQuery();
			}
		} else if(resultCode == 101) {
			attentionFragment.reloadAttentions();
		} else if(resultCode == 200){
			luYiLuFragment.reloadUserInfo();
			if(LolBindInfoManager.getSummoner() != null && EquipmentCache.getServerName(LolBindInfoManager.getArea()) != null){
				matchDetailFragment.initPlayInfo(LolBindInfoManager.getSummoner(), EquipmentCache.getServerName(LolBindInfoManager.getArea()));
			}
		}
		// Checked separately from the chain above, so a result of 101 on the first page both
		// reloads the followed accounts and restarts shake listening.
		if(currentPage == 0 && resultCode == RESULT_REFRESH){
			luYiLuFragment.restart();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private int currentPage = 0;
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		currentPage = 0;
		viewPager.setCurrentItem(0);
		selectTab(0);
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(this, true);
	}
}
