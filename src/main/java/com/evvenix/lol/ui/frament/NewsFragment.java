/*
 * Shows a news screen: a horizontal strip of category tabs above a ViewPager with one
 * NewsPagerFragment per category, both built from a catalog list fetched from the API. Once the
 * activity exists, loadCatalog requests the "news" catalog, and the ViewAnimator shows a loading
 * child while the request runs, a retry child on failure and the content child on success. On
 * success, addTabs builds one TextView per category and setupPages builds one page per category,
 * so tab index i and page index i name the same category. Tab clicks move the pager, and page
 * changes re-select and center the tab through selectTab. Day and night colors come from
 * ThemeManager, which holds the fragment as a listener between onStart and onStop.
 */
package com.evvenix.lol.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.anzoplayer.util.AnzoLog;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.manager.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.CatalogListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.evvenix.lol.ui.news.NewsPagerFragment;
import com.evvenix.lol.ui.news.NewsSearchActivity;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class NewsFragment extends TabBaseFragment implements View.OnClickListener, ThemeListener {

	/**
	 * Screen width in pixels, read in initViews; it sizes the tabs and is the reference for
	 * centering the selected tab.
	 */
	private int screenWidth = 0;

	/**
	 * Each tab takes a quarter of the screen, so four tabs fill the strip; on a 1080 px screen
	 * each tab is 270 px wide.
	 */
	private int tabWidth = 0;

	/** 当前选中的栏目 **/
	private int selectedTab = 0;

	private ViewPager viewPager;

	/** 标签列表 **/
	private ColumnHorizontalScrollView columnScrollView;

	/** 标签容器 **/
	private LinearLayout tabContainer;

	private RelativeLayout columnLayout;

	/**
	 * Pages handed to the adapter; setupPages rebuilds this list, and position i holds the page
	 * for tab i.
	 */
	private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();

	private Button leftMenuButton;

	private ImageButton rightMenuButton;

	// 接口返回的栏目信息
	private CatalogListModel catalogModel;
	private ViewAnimator viewAnimator;

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Last position reported by onPageSelected, exposed through getCurrentPage.
	 */
	private int currentPage = 0;

	private View bannerView;

	// 页面滑动监听器
	public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			viewPager.setCurrentItem(position);
			// Keeps the tab strip in step when the page changes by swiping, not only by tab click.
			selectTab(position);

			if (isFirstPage()) {
			}

			// Sends one analytics label per position; positions above 3 send no event.
			switch (position) {
			case 0:
				MobclickAgent.onEvent(getActivity(), "NewsFragment", "tab分类-最新");
				break;
			case 1:
				MobclickAgent.onEvent(getActivity(), "NewsFragment", "tab分类-新闻");
				break;
			case 2:
				MobclickAgent.onEvent(getActivity(), "NewsFragment", "tab分类-赛事");
				break;
			case 3:
				MobclickAgent.onEvent(getActivity(), "NewsFragment", "tab分类-娱乐");
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnzoLog.log("NewsFragment onCreateView ");
		this.mView = inflater.inflate(R.layout.fragment_news_layout, container, false);

		initViews(mView);
		// Sets the initial tips visibility at creation; the base class resets it on every resume.
		if (SeasonUtil.hasNewTips()) {
			this.mView.findViewById(R.id.new_tips).setVisibility(View.VISIBLE);
		} else {
			this.mView.findViewById(R.id.new_tips).setVisibility(View.GONE);
		}

		// Children are used by index: 0 is the content, 1 the loading view, 2 the load-failure
		// page.
		viewAnimator = (ViewAnimator) mView.findViewById(R.id.view_animator);
		bannerView = mView.findViewById(R.id.game_banner);
		ThemeManager.applyTheme(this);
		// 加载失败页，点击重新加载
		viewAnimator.getChildAt(2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCatalog();
			}
		});
		return this.mView;
	}

	private void initViews(View view) {
		// The width must be known before addTabs and selectTab run, since both compute sizes and
		// offsets from it.
		screenWidth = DensityUtil.getScreenWidth(getActivity());
		tabWidth = screenWidth / 4;
		columnScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
		columnLayout = (RelativeLayout) view.findViewById(R.id.rl_column);
		tabContainer = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);

		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		leftMenuButton = (Button) view.findViewById(R.id.left_menu);
		rightMenuButton = (ImageButton) view.findViewById(R.id.right_menu);
		leftMenuButton.setOnClickListener(this);
		rightMenuButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		TextView cattype = (TextView) view.findViewById(R.id.cattype);
		cattype.setText("新闻资讯");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until here because the request and the tab views need getActivity().
		loadCatalog();
	}

	public void loadCatalog() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("cattype", "news");

		ApiClient.request(getActivity(), ApiClient.catalogUrl, requestParams, new JsonResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the loading child while the request is in flight.
				viewAnimator.setDisplayedChild(1);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				// Shows the failure page, whose click listener calls loadCatalog again.
				viewAnimator.setDisplayedChild(2);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CatalogListModel catalogListModel = ApiClient.parseJson(responseString, CatalogListModel.class);
				// Only a parsed model with non-null data replaces catalogModel and rebuilds the
				// tabs; an unusable response keeps any earlier model.
				if (catalogListModel != null && catalogListModel.getData() != null) {
					catalogModel = catalogListModel;
					addTabs();
				}
				// After an unusable response, pages are rebuilt from the earlier model if one
				// exists; with no model at all the pager stays empty, yet the content child is
				// still shown.
				if (catalogModel != null) {
					setupPages();
				}
				viewAnimator.setDisplayedChild(0);
			}
		}, 900);
	}

	private void addTabs() {
		// Clears old tabs so a reload does not add a second set.
		tabContainer.removeAllViews();

		int lenth = catalogModel.getData().size();
		columnScrollView.setup(getActivity(), screenWidth, tabContainer, columnLayout);

		for (int i = 0; i < lenth; i++) {
			LayoutParams params = new LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Stops if the fragment is detached while building, because a TextView needs a
			// Context; tabs added so far stay in place.
			if (getActivity() == null) {
				return;
			}
			TextView tabView = new TextView(getActivity());
			tabView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);

			// New tabs take the current theme here, because applyDayTheme and applyNightTheme only
			// restyle tabs that already exist.
			if (ThemeManager.isNightMode()) {
				tabView.setBackgroundResource(R.drawable.night_global_horizontal_item_bg);
				tabView.setTextColor(getResources().getColorStateList(R.color.night_top_category_scroll_text_color_day));
			} else {
				tabView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
				tabView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			}

			tabView.setGravity(Gravity.CENTER);
			tabView.setId(i);
			tabView.setText(catalogModel.getData().get(i).getName());
			// selectedTab outlives a reload, so the previously chosen tab stays highlighted when
			// the tabs are rebuilt.
			if (selectedTab == i) {
				tabView.setSelected(true);
			}
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The loop index is the child's position, which equals its page index, so
					// setCurrentItem(i) opens the matching page, and onPageSelected then centers
					// the tab.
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
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeManager.refreshTheme();
		AnzoLog.log("NewsFragment onResume ");
		MobclickAgent.onPageStart("NewsFragment");
		MobclickAgent.onResume(getActivity());
	}


	@Override
	public void onPause() {
		super.onPause();
		AnzoLog.log("NewsFragment onPause ");
		MobclickAgent.onPageEnd("NewsFragment");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 判断当前页面是否是第一页
	 *
	 * @return boolean 当前页面不是第一页，返回false,否则返回true.
	 */
	public boolean isFirstPage() {
		// Compares the pager position, not currentPage.
		return viewPager.getCurrentItem() == 0;
	}

	/**
	 * 判断当前页面是否是最后一页。
	 *
	 * @return boolean 当前页面不是最后一页返回false,否则返回true.
	 */
	public boolean isLastPage() {
		// With no pages the right side is -1, so this returns false.
		return viewPager.getCurrentItem() == pageFragments.size() - 1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AnzoLog.log("NewsFragment onDestroyView ");
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnzoLog.log("NewsFragment onDestroy ");
    }

    /**
	 * 选择一个指定的栏目。
	 *
	 * @param tab 栏目的位置
	 */
	private void selectTab(int tab) {

		selectedTab = tab;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			// The target scroll centers the chosen tab: a tab with left 540 and width 270 on a
			// 1080 px screen gives 540 + 135 - 540 = 135.
			View checkView = tabContainer.getChildAt(tab);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int newScrollX = left + width / 2 - screenWidth / 2;
			columnScrollView.smoothScrollTo(newScrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View checkView = tabContainer.getChildAt(j);
			boolean ischeck;
			if (j == tab) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			// Leaves exactly the tab at position tab selected.
			checkView.setSelected(ischeck);
		}
	}

	private void setupPages() {
		pageFragments.clear();
		int childCount = catalogModel.getData().size();
		for (int i = 0; i < childCount; i++) {
			Bundle listBundle = new Bundle();
			// Each page gets its category id and position through its arguments.
			listBundle.putString("id", catalogModel.getData().get(i).getId());
			listBundle.putInt("pos", i);

			NewsPagerFragment fragment = new NewsPagerFragment();
			fragment.setArguments(listBundle);
			pageFragments.add(fragment);
		}

		// 数据适配器。
		FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), pageFragments);

		// A limit equal to the page count keeps every page alive once created, so switching tabs
		// never recreates them.
		viewPager.setOffscreenPageLimit(childCount);
		viewPager.setAdapter(adapter);
		// 注册页面切换监听器，页面切换时选中相应的栏目。
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_menu:
			ActivityNavigator.startActivity(getActivity(), NewsSearchActivity.class);
			break;

		case R.id.left_menu:
			// Asks for the side menu by sending a broadcast with this action string instead of
			// calling the activity directly.
			Intent showMenuIntent = new Intent("com.evvenix.lol.ui.TabHostActivity");
			getActivity().sendBroadcast(showMenuIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so theme changes reach this fragment only while it is
		// visible; onStop removes it.
		ThemeManager.addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		AnzoLog.log("NewsFragment onStop ");
		ThemeManager.removeListener(this);
	}

	@Override
	public void applyDayTheme() {
		// Restyles only tabs that exist; tabs created later get their colors in addTabs.
		if (tabContainer.getChildCount() > 0) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				tabContainer.getChildAt(i).setBackgroundResource(R.drawable.global_horizontal_item_bg);
				((TextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.top_category_scroll_text_color_day));
			}
		}
		// mView is the layout inflated in onCreateView, so this runs only after that view exists.
		mView.findViewById(R.id.news_root).setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
		applyDayBanner();
	}

	private void applyDayBanner() {
		// The banner holds the same left_menu, cattype and right_menu views that initViews wires
		// up.
		bannerView.setBackgroundResource(R.drawable.title_bg);
		bannerView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.global_btn_person_center);
		((TextView) bannerView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(R.color.tv_white_ffffff));
		bannerView.findViewById(R.id.right_menu).setBackgroundResource(R.drawable.global_btn_search);
	}

	@Override
	public void applyNightTheme() {
		applyNightBanner();
		if (tabContainer.getChildCount() > 0) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				tabContainer.getChildAt(i).setBackgroundResource(R.drawable.night_global_horizontal_item_bg);
				((TextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.night_top_category_scroll_text_color_day));
			}
		}
		// Night background for the whole screen, paired with the day color set in applyDayTheme.
		mView.findViewById(R.id.news_root).setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
	}

	private void applyNightBanner() {
		// Mirrors applyDayBanner with the night drawables and text color.
		bannerView.setBackgroundResource(R.drawable.night_title_bg);
		bannerView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.night_global_btn_person_center);
		((TextView) bannerView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
		bannerView.findViewById(R.id.right_menu).setBackgroundResource(R.drawable.night_global_btn_search);
	}
}
