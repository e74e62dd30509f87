/*
 * Shows two swipeable pages, a match schedule list and a news list, under a row of tab labels kept
 * in step with the pager, plus a drop-down grid of match categories opened from the banner title.
 * onCreate reads the category id from the intent, builds the views, tabs, fragments and popup, and
 * then requests the category list; on success the grid is filled and the current id is
 * preselected. mCurrentMatchCataid and currPage together decide which fragment receives updateList
 * when the page or the category changes. initView must run first because the tab and fragment
 * setup use the views and screen width it stores.
 */
package com.evvenix.lol.ui.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.model.MatchCataListModel;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.ApiRequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.evvenix.lol.ui.adapter.CataGridAdapter;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class MatchScheduleActivity extends BaseActivity {

	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private RelativeLayout realColumnView;

	private ViewPager mViewPager;
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	private int columnSelectIndex = 0;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The number of labels sets the tab count, each tab's width and the pager's offscreen limit;
	 * their order must match the order in which initFragment adds the fragments (schedule first,
	 * then news).
	 */
	private String[] mCategoryList = new String[] { "赛程", "要闻" };

	/**
	 * Index of the visible page, 0 for the schedule and 1 for news, used to pick which fragment to
	 * refresh.
	 */
	private int currPage = 0;
	private ArrayList<MatchCataListModel.MatchCataListItemModel> cataModels;

	public String mCurrentMatchCataid = "0";

	private MatchSchedulePinnedHeaderListFragment matchSchedulePinnedHeaderListFragment;
	private MatchScheduleNewsFragment matchSchelduleNewsFragment;
	private TextView banner_title;
	private Drawable arrowDown;
	private Drawable arrowUp;
	private View game_banner;
	private PopupWindow matchCatasPopupWindow;
	private GridView matchCatasGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_match_shedule);

		if (getIntent() != null) {
			// getStringExtra yields null when the extra is absent, so the default "0" is replaced;
			// later refresh steps check TextUtils.isEmpty and skip on null.
			mCurrentMatchCataid = getIntent().getStringExtra("matchcataid");
		}

		initView();
		initCate();
		initPopupWindow();

		// The request runs after initPopupWindow because its response writes into
		// matchCatasGridView.
		initMatchCataData();
		MobclickAgent.onEvent(this, MatchScheduleActivity.class.getSimpleName(), "赛程");
	}

	private void initView() {
		banner_title = (TextView) findViewById(R.id.banner_title);
		Resources resources = getResources();
		arrowDown = resources.getDrawable(R.drawable.community_arrow_down_d);
		arrowUp = resources.getDrawable(R.drawable.community_arrow_down_p);
		arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		// arrowUp is given arrowDown's minimum size so both icons occupy the same bounds and the
		// title text does not shift when they swap; setCompoundDrawables draws nothing without
		// bounds.
		arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		game_banner = (View) findViewById(R.id.game_banner);
		updateBannerTitle("赛事");
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Screen width drives both the per-tab width and the centring offset in selectTab.
		mScreenWidth = DensityUtil.getScreenWidth(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setOnPageChangeListener(pageListener);
		banner_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the popup; the arrow and selected state are also reset in onDismiss,
				// covering taps outside the popup.
				if (matchCatasPopupWindow != null && matchCatasPopupWindow.isShowing()) {
					banner_title.setCompoundDrawables(null, null, arrowDown, null);
					banner_title.setSelected(false);
					matchCatasPopupWindow.dismiss();
				} else {

					banner_title.setCompoundDrawables(null, null, arrowUp, null);
					banner_title.setSelected(true);
					matchCatasPopupWindow.showAsDropDown(game_banner);
				}
			}
		});
	}

	private void initCate() {
		initTabColumn();
		initFragment();
	}

	private void initTabColumn() {

		// Clearing first keeps a rebuild from duplicating tabs.
		mRadioGroup_content.removeAllViews();
		int count = mCategoryList.length;
		mColumnHorizontalScrollView.setup(this, mScreenWidth, mRadioGroup_content, realColumnView);
		if (count > 0) {
			// Each tab gets an equal share, e.g. 1080 px over 2 labels gives 540 px; the count
			// check avoids dividing by zero.
			mItemWidth = mScreenWidth / count;
		}
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.my_comment_item_bg);
			columnTextView.setGravity(Gravity.CENTER);
			// The view id is the tab index.
			columnTextView.setId(i);
			columnTextView.setText(mCategoryList[i]);
			columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			// Only the tab at columnSelectIndex starts selected, which is 0 on first build.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Children were added at position i, so the loop index of the clicked view is
					// also its page index; setCurrentItem then fires onPageSelected, which
					// refreshes that page.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View childView = mRadioGroup_content.getChildAt(i);
						if (childView != v) {
							childView.setSelected(false);
						} else {
							childView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}

				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	private void initFragment() {
		fragments.clear();// 清空
		int count = mCategoryList.length;
		// The id reaches the schedule fragment through its arguments only at creation; later
		// changes go through updateList.
		matchSchedulePinnedHeaderListFragment = new MatchSchedulePinnedHeaderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("matchcataid", mCurrentMatchCataid);
		matchSchedulePinnedHeaderListFragment.setArguments(bundle);
		fragments.add(matchSchedulePinnedHeaderListFragment);

		matchSchelduleNewsFragment = new MatchScheduleNewsFragment();
		fragments.add(matchSchelduleNewsFragment);
		FragmentListAdapter mAdapetr = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		// An offscreen limit equal to the page count keeps both pages' fragments alive while off
		// screen.
		mViewPager.setOffscreenPageLimit(count);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	private void updateBannerTitle(String s) {
		banner_title.setText(s);
	}

	// 当页卡滑动时，设置光标位置
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int idx) {
			currPage = idx;
			// Runs on every page change, whether from a swipe or a tab click, so tabs and content
			// stay in step.
			mViewPager.setCurrentItem(idx);
			selectTab(idx);

			// 切换页卡后，刷新列表
			if (!TextUtils.isEmpty(mCurrentMatchCataid)) {
				// Only the page just shown is refreshed with the current category id.
				if (currPage == 0 && matchSchedulePinnedHeaderListFragment != null) {
					matchSchedulePinnedHeaderListFragment.updateList(mCurrentMatchCataid);
				} else if (currPage == 1 && matchSchelduleNewsFragment != null) {
					matchSchelduleNewsFragment.updateList(mCurrentMatchCataid);
				}
			}
		}
	};

	// 设置radiobutton 的状态
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;

		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// Scrolls so the selected tab's centre sits at the screen centre: a tab at left 540
			// with width 540 gives 540 + 270 - 540 = 270 px. Each pass of the loop computes the
			// same target.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// Exactly one tab, the one matching the page index, is marked selected.
			mRadioGroup_content.getChildAt(i).setSelected((i == tab_postion));
		}
	}

	private void initPopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// PopupWindow的布局文件
		View menuView = layoutInflater.inflate(R.layout.popupwindow_match_catas, null);
		// 声明一个PopupWindow
		matchCatasPopupWindow = new PopupWindow(menuView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置此参数获得焦点后，其他控件屏蔽
		matchCatasPopupWindow.setFocusable(true);
		// GridView控件
		matchCatasGridView = (GridView) menuView.findViewById(R.id.gridview);

		// 设置PopupWindow的背景
		matchCatasPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_catas_bg));
		// With a background drawable set, touches outside the popup dismiss it.
		matchCatasPopupWindow.setOutsideTouchable(true);
		matchCatasPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the down arrow however the popup closes, whether by title tap, outside
				// touch or item pick.
				banner_title.setCompoundDrawables(null, null, arrowDown, null);
				banner_title.setSelected(false);

			}
		});

	}

	/**
	 * Fetches the category list for the drop-down grid and wires item clicks once data arrives.
	 */
	public void initMatchCataData() {
		ApiRequestParams params = new ApiRequestParams();
		ApiClient.request(MatchScheduleActivity.this, ApiClient.MATCH_CATA_LIST_URL, params, new JsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				MatchCataListModel model = (MatchCataListModel) ApiClient.parseJson(responseString,
						MatchCataListModel.class);
				// A null or empty result leaves the grid empty and the title at its default text.
				if (model != null && model.getData() != null && !model.getData().isEmpty()) {

					cataModels = model.getData();
					final CataGridAdapter adapterCata = new CataGridAdapter(MatchScheduleActivity.this, cataModels,
							false);
					matchCatasGridView.setAdapter(adapterCata);

					if (!TextUtils.isEmpty(mCurrentMatchCataid)) {
						// Stays -1 if no category's cid matches the current id, in which case the
						// title keeps its default text.
						int selectItem = -1;
						for (MatchCataListModel.MatchCataListItemModel e : model.getData()) {
							if (mCurrentMatchCataid.equals(e.getCid())) {
								selectItem = model.getData().indexOf(e);
							}
						}
						if (selectItem != -1) {
							adapterCata.setSelectedPosition(selectItem);
							banner_title.setText(model.getData().get(selectItem).getName());

						}
						if (matchCatasPopupWindow != null) {
							// Closes the popup in case it was opened before the response arrived.
							matchCatasPopupWindow.dismiss();
						}
					}
					matchCatasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Guards against a position past the end of the loaded list.
							if (cataModels != null && cataModels.size() > position) {
								mCurrentMatchCataid = cataModels.get(position).getCid();
								banner_title.setText(cataModels.get(position).getName());

								// 根据当前模块，刷新列表
								if (!TextUtils.isEmpty(mCurrentMatchCataid)) {
									// Only the visible page is refreshed; the other page picks up
									// the new id through onPageSelected when the user switches to
									// it.
									if (currPage == 0 && matchSchedulePinnedHeaderListFragment != null) {
										matchSchedulePinnedHeaderListFragment.updateList(mCurrentMatchCataid);
									} else if (currPage == 1 && matchSchelduleNewsFragment != null) {
										matchSchelduleNewsFragment.updateList(mCurrentMatchCataid);
									}
									if (matchCatasPopupWindow != null) {
										matchCatasPopupWindow.dismiss();
									}
									// Marks the picked cell and redraws the grid so the highlight
									// moves from the previous selection.
									adapterCata.setSelectedPosition(position);
									adapterCata.notifyDataSetChanged();
								}
							}
						}
					});

				}
			}
		}, 300);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the page pause and resume for page tracking, paired with the onResume call
		// below.
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

}
