/*
 * Shows equipment as a tabbed catalogue: one tab and one four-column grid page per category, with
 * a filter panel that narrows the current page. onCreate calls loadDataFromDb, which reads the
 * categories through LOLParse and appends one entry per category to several parallel per-page
 * lists. It then builds the tabs, the pager pages and the filter panel, and fills each page with
 * the items whose filter text contains the category name. Tapping a filter option toggles it in
 * the page's condition list and runs GetResultDataTask, which swaps the page's grid to the
 * matching items. Every piece of per-page state is looked up by currPage, which onPageSelected
 * keeps in step with the pager.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipCataModel;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.adapter.EquipmentGridAdapter;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EquipmentActivity extends BaseActivity { 

	private LinearLayout filter_ll;
	private HorizontalScrollView column_scrollview;
	/**
	 * One GridView per category, in the same index order as cataItems; the pager pages, setUpList
	 * and GetResultDataTask all index into it.
	 */
	private List<View> listViews;
	private ViewPager mPager;
	private ArrayList<TextView> tabNameViews = new ArrayList<TextView>();
	private ArrayList<View> tabLineViews = new ArrayList<View>(); 
	/**
	 * Gets one Boolean per tab from InitTextView, true only for the first tab; pageFiliterVist
	 * below gets one false per tab the same way.
	 */
	private ArrayList<Boolean> pageVist = new ArrayList<Boolean>();

	private LoadingProgressUtil loadingProgress; //加载进度 
	private LayoutInflater mInflater;
	/**
	 * Index of the page on screen, set in onPageSelected; the filter grids, the popup and
	 * GetResultDataTask use it to pick which per-page lists to read or change.
	 */
	private int currPage = 0; //当前页面
	private List<Map<String, Object>> cataItems = new ArrayList<Map<String, Object>>(); //装备分类容器
	/**
	 * This and every per-page list below holds exactly one entry per category, appended together
	 * in getCataDataFromAsset, so index i means the same category in all of them.
	 */
	private ArrayList<List<EquipmentMasterModel>> listItems = new ArrayList<List<EquipmentMasterModel>>(); //装备数据容器,初始的全部数据
	/*筛选类代码开始*/
	// 存放检索完的数据
	private ArrayList<List<EquipmentMasterModel>> retrievalItems = new  ArrayList<List<EquipmentMasterModel>>(); 
	/**
	 * Fixed area names offered as a second filter grid on each category that has sub-categories;
	 * matched as substrings against each item's area text.
	 */
	private String[] AreaArray = { "召唤峡谷", "水晶之痕", "嚎哭深渊", "扭曲丛林" };
	private ArrayList<List<Map<String, Object>>> filiterItems = new ArrayList<List<Map<String, Object>>>(); //装备子分类列表容器数据
	private ArrayList<List<Map<String, Object>>> areafiliterItems = new ArrayList<List<Map<String, Object>>>(); //地图子分类列表容器数据
	private ArrayList<Boolean> pageFiliterVist = new ArrayList<Boolean>();
	/**
	 * Conditions chosen on each page, in click order; an item passes only if it contains all of
	 * them. CheckSet holds the same names for membership tests in the filter grid.
	 */
	public ArrayList<List<String>> conditionList = new ArrayList<List<String>>(); //过滤条件集合
	// 用于记录是否选择过对应的选项
	private ArrayList<Set<String>> CheckSet = new ArrayList<Set<String>>(); 
	/*筛选类代码结束*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);  
		mInflater = LayoutInflater.from(this);
		hiddenAcitonBar();
		getExtraInfo();
		column_scrollview = (HorizontalScrollView) findViewById(R.id.horizonMenu); 
		mPager = (ViewPager) findViewById(R.id.equip_vPager);
		setListeners();
		// Runs after setListeners and after the pager and scroll view are found, because it builds
		// tabs and pages into them.
		loadDataFromDb();
		
		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) { 
				finish();
			}
		});
		MobclickAgent.onEvent(EquipmentActivity.this, EquipmentActivity.class.getSimpleName(), "装备列表");
	}
	
	private void getExtraInfo() {

		TextView textView = (TextView) findViewById(R.id.banner_title);
		textView.setText("装备查询");
	}

	/**
	 * Parses the categories first; if none were found, no tabs, pages or filter panel are built
	 * and listViews stays null.
	 */
	protected void loadDataFromDb() {
		// 获取分类列表 
			getCataDataFromAsset();
			if (cataItems.size() > 0) {

				InitTextView();
				InitViewPager();
				initPopup();
				// For each page the items are collected into listItems[i] first, then setUpList
				// binds the grid to that list.
				for (int i = 0; i < listViews.size(); i++) {
					getEquipDataFromAsset(i);
					setUpList(i);
				}
			}
	}
//绘制筛选弹出框
	private void initPopup() {

		filter_ll = (LinearLayout) findViewById(R.id.equip_filter);
		showPopupDesc();
	}	
	/**
	 * Opens the filter panel for currPage with two grids, areas and sub-categories; a category
	 * whose filter text was empty has an empty list here, so a toast is shown instead.
	 */
	protected void showPopupDesc() {

		if (filiterItems.get(currPage) == null || filiterItems.get(currPage).size() == 0) {
			ToastUtil.showToast("暂无子分类");
		} else {
			filter_ll.setVisibility(View.VISIBLE);
			((GridView) findViewById(R.id.equip_area_filiter)).setAdapter(new EquipGridAdapter(EquipmentActivity.this, areafiliterItems.get(currPage)));
			((GridView) findViewById(R.id.equip_grid_filiter)).setAdapter(new EquipGridAdapter(EquipmentActivity.this, filiterItems.get(currPage)));

			findViewById(R.id.filiter_btn).setSelected(true);
		}
	}
//装配数据和适配器,并在每一个gridview绑定点击事件
	private void setUpList(final int num) {

		if (listViews != null && listViews.size() > num && listViews.get(num) != null) {
			GridView mListView = (GridView) listViews.get(num);
			mListView.setAdapter(new EquipmentGridAdapter(EquipmentActivity.this, listItems.get(num)));
			mListView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Ignores clicks whose position is past the list or lands on a null item.
					if (listItems.get(num).size() <= position || listItems.get(num).get(position) == null) {
						return;
					}
					Bundle bd = new Bundle();
					bd.putString("equipid", listItems.get(num).get(position).getId());
					ActivityUtil.next(EquipmentActivity.this, EquipDetailActivity.class, bd);
				}
			});
			mListView.setOnScrollListener(new OnScrollListener() {

				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Starting a touch scroll on a grid closes the open filter panel and clears
					// the filter button's selected state.
					if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
							&& filter_ll != null && filter_ll.getVisibility() == View.VISIBLE) {
						filter_ll.setVisibility(View.GONE);
						findViewById(R.id.filiter_btn).setSelected(false);
					}
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {}
			});
		}
	}
//装配列表项内容
	private void InitTextView() {

		LinearLayout view = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		for (int i = 0; i < cataItems.size(); i++) {
			LinearLayout column = (LinearLayout) mInflater.inflate(R.layout.item_equipment_tab_layout, null);
			TextView columnTextView = (TextView) column.findViewById(R.id.tab_name);
			View columnLineView = (View) column.findViewById(R.id.tab_line);
			columnTextView.setText(cataItems.get(i).get("NAME").toString());

			tabNameViews.add(columnTextView);
			tabLineViews.add(columnLineView);

			LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1.0f);
			column.setLayoutParams(param);
			column.setGravity(Gravity.CENTER);
			view.addView(column);

			column.setOnClickListener(new MyOnClickListener(i));
			pageFiliterVist.add(false);
			// Only the first tab starts highlighted, matching the pager's initial item 0.
			if (i == 0) {
				columnTextView.setSelected(true);
				columnLineView.setVisibility(View.VISIBLE);
				pageVist.add(true);
			} else {
				pageVist.add(false);
			}
		}
	}
//装配viewpager翻页切换控件 && 绑定事件监听器
	private void InitViewPager() {

		listViews = new ArrayList<View>();
		for (int i = 0; i < cataItems.size(); i++) {
			GridView lv = new GridView(this);
			lv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			lv.setCacheColorHint(0);
			lv.setSelector(new ColorDrawable(0));
			lv.setNumColumns(4);
			lv.setHorizontalSpacing(5);
			listViews.add(lv);
		}
		mPager.setAdapter(new ViewPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
//为topbar栏定位
	public int getTextWidth() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		return mScreenWidth / 4;
	}
//绑定事件
	public void setListeners() { 
		findViewById(R.id.filter_ll).setOnClickListener(
				new View.OnClickListener() { 
					public void onClick(View v) {  
						if (filter_ll.getVisibility() == View.VISIBLE) {
							filter_ll.setVisibility(View.GONE);
							findViewById(R.id.filiter_btn).setSelected(false); 
						} else {
							showPopupDesc();
						}
						MobclickAgent.onEvent(EquipmentActivity.this, EquipmentActivity.class.getSimpleName(), "装备列表-筛选");
					}
				});
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * 滑动页面
		 */
		public void onPageSelected(int position) {
			// Changing page closes the filter panel, because its grids show the previous page's
			// options.
			if (filter_ll.getVisibility() == View.VISIBLE) {
				filter_ll.setVisibility(View.GONE);
				findViewById(R.id.filiter_btn).setSelected(false);
			}
			// Scrolls the strip by one step in the direction of travel, however far the jump:
			// tapping tab 3 from tab 0 still scrolls only 270 px on a 1080 px screen.
			if (position > currPage) {
				int width = getTextWidth();
				column_scrollview.smoothScrollBy(width, 0);
			} else if (position < currPage) {
				int width = getTextWidth();
				column_scrollview.smoothScrollBy(-width, 0);
			}
			// currPage must change before the highlight loop and the analytics event, which both
			// use the new page.
			currPage = position; 
			//将之前高亮的restore掉
			for (int i = 0; i < tabNameViews.size(); i++) {
				if (position != i) {
					tabNameViews.get(i).setSelected(false);
					tabLineViews.get(i).setVisibility(View.INVISIBLE);
				} else {
					tabNameViews.get(i).setSelected(true);
					tabLineViews.get(i).setVisibility(View.VISIBLE); 
				}
			}
			// The event label ends with the category map's string form.
			MobclickAgent.onEvent(EquipmentActivity.this, 
					EquipmentActivity.class.getSimpleName(), "装备列表-" + cataItems.get(currPage));
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		public void onPageScrollStateChanged(int arg0) {
			Log.d("k", "onPageScrollStateChanged - " + arg0 );
			// Once the pager settles on a page whose conditions match nothing, the toast is shown
			// again and the grid adapter is refreshed.
			if(arg0 == ViewPager.SCROLL_STATE_IDLE && conditionList.get(currPage).size() != 0 
					&& retrievalItems.get(currPage).size() == 0){
				ToastUtil.showToast("暂无符合要求的结果");
				((EquipmentGridAdapter)((GridView)listViews.get(currPage)).getAdapter()).notifyDataSetChanged(); 
			} 
		}
	} 

	/**
	 * Keeps the tab index captured at creation so each tab's click selects its own page.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;
		public MyOnClickListener(int i) {

			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	/**
	 * Filters the current page's items by all selected conditions in the background, then shows
	 * the result on the UI thread. A new instance is created for every filter click.
	 */
	private class GetResultDataTask extends AsyncRunnable<Void, Void, Void> {

		/**
		 * Initialised when the task is constructed, so it holds the page that was current at the
		 * click.
		 */
		private int tmpcurrpage = currPage; //临时当前分页页码
		List<EquipmentMasterModel> tmpItems = null;
		private List<EquipmentMasterModel> resultItems = new ArrayList<EquipmentMasterModel>();
		@Override
		protected void onPreExecute() {
			if(loadingProgress != null){
				loadingProgress.show();
			} else {
				loadingProgress = new LoadingProgressUtil(EquipmentActivity.this);
				loadingProgress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {// 获得筛选后的对应属性的list集合
			// Reads the unfiltered page list, so each run filters from scratch rather than
			// narrowing the previous result.
			if(listItems != null && listItems.size() > tmpcurrpage 
					&& listItems.get(tmpcurrpage) != null){
				tmpItems = (List<EquipmentModel.EquipmentMasterModel>)listItems.get(tmpcurrpage);
				for (int i = 0; i < tmpItems.size(); i++) {
					// An item matches when every condition is a substring of its filter and area
					// text joined by a comma. With conditions ["A","B"] and text "A,C,B", both are
					// found and j reaches the last index, so the item is added; the first missing
					// condition breaks out early.
					String searchTxt = tmpItems.get(i).getFilter() + "," + tmpItems.get(i).getArea();
					for (int j = 0; j < conditionList.get(currPage).size(); j++) {

						if (searchTxt.indexOf(conditionList.get(currPage).get(j)) != -1 ) {
							if (j == (conditionList.get(currPage).size() - 1)) {
								resultItems.add(tmpItems.get(i));
							} 
						} else {
							break;
						}
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(retrievalItems != null && retrievalItems.size() > currPage 
					&& retrievalItems.get(currPage) != null){
				// Replaces the previous result for the page on the UI thread, so results never
				// accumulate across clicks.
				retrievalItems.get(currPage).clear();
				retrievalItems.get(currPage).addAll(resultItems);
			}
			// Zero matches can mean two things: conditions are selected but none fit, which gives
			// a toast; or there are no conditions, since the loop above then adds nothing, and the
			// full list is rebound.
			if(retrievalItems == null || retrievalItems.get(currPage) == null || retrievalItems.get(currPage).size() == 0){
				if(conditionList.get(currPage).size() != 0){ //条件选择不为空
					ToastUtil.showToast("暂无符合要求的结果");
					if(listItems != null && listItems.size() > currPage 
							&& listItems.get(currPage) != null && listViews.get(currPage) != null 
							&& ((GridView) listViews.get(currPage)).getAdapter() != null){
						((EquipmentGridAdapter)((GridView)listViews.get(currPage)).getAdapter()).notifyDataSetChanged(); 
					} 
				} else if(conditionList.get(currPage).size() == 0){ 
					setUpList(tmpcurrpage);
				} 
			} else {
				// Matches were found, so the grid is given a new adapter over retrievalItems and a
				// click handler that reads from it.
				if(listItems != null && listItems.size() > tmpcurrpage 
						&& listItems.get(tmpcurrpage) != null && listViews.get(tmpcurrpage) != null){
					GridView mListView = (GridView) listViews.get(tmpcurrpage);
					mListView.setAdapter(new EquipmentGridAdapter(EquipmentActivity.this, retrievalItems.get(currPage))); 
					mListView.setOnItemClickListener(new OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Clicks are read from the filtered list for currPage, so a position
							// beyond it is ignored.
							if (retrievalItems.size() <= currPage || retrievalItems.get(currPage).size() <= position || retrievalItems.get(currPage).get(position) == null) {
								return;
							}
							Bundle bd = new Bundle();
							bd.putString("equipid", retrievalItems.get(currPage).get(position).getId());
							ActivityUtil.next(EquipmentActivity.this, EquipDetailActivity.class, bd);
						}
					});
				}
			}
			// Hides the spinner that onPreExecute showed, whatever branch ran.
			if(loadingProgress != null){
				loadingProgress.hide();
			}
		}
	}

	/**
	 * Lists filter options (maps with a "NAME" key) for one grid of the panel. The area grid and
	 * the sub-category grid both record picks in the same CheckSet and conditionList entries for
	 * currPage.
	 */
	public class EquipGridAdapter extends BaseAdapter {

		// 筛选项
		private List<Map<String, Object>> mlist;
		private Context mContext;
		private LayoutInflater mInflater;

		public EquipGridAdapter(Context context, List<Map<String, Object>> list) {
			mlist = list;
			mInflater = LayoutInflater.from(context);
			mContext =  context;
		}

		/**
		 * 获取筛选项数量
		 * @return
		 */
		public int getCount() {
			return mlist.size();
		}

		/**
		 * 获取筛选项数据
		 * @param position
		 * @return
		 */
		public Object getItem(int position) {
			return mlist.get(position);
		}

		/**
		 * 获取筛选项ID
		 * @param position
		 * @return
		 */
		public long getItemId(int position) {

			return position;
		}

		/**
		 * 获取筛选项视图
		 * @param position
		 * @param convertView
		 * @param parent
		 * @return
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a cell only when none is recycled; the cell's button is then bound to this
			// position's name.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.filiter_grid_cell, null);
			}
			Map<String, Object> obj = mlist.get(position);
			final TextView btn = (TextView) convertView.findViewById(R.id.btn);
			btn.setText(obj.get("NAME").toString());
			final String name = obj.get("NAME").toString();
			// Marks the button selected if its name was already picked on this page, so reopening
			// the panel shows earlier choices.
			if ((CheckSet != null && CheckSet.size() > currPage && CheckSet.get(currPage) != null)
					&& CheckSet.get(currPage).contains(name)) {
				btn.setSelected(true);
			}
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { 
					if(CheckSet != null && CheckSet.size() > currPage 
							&& CheckSet.get(currPage) != null)
						if (!CheckSet.get(currPage).contains(name)) { //未选择
							CheckSet.get(currPage).add(name);
							conditionList.get(currPage).add(name);//将一定条件下检索到的数据保存到retrievalItems
							ThemeUtil.setTextColor(R.attr.t_7,btn);
							new GetResultDataTask().execute();
						} else {
							CheckSet.get(currPage).remove(name);
							ThemeUtil.setTextColor(R.attr.t_1,btn);
							conditionList.get(currPage).remove(name);
							new GetResultDataTask().execute();
						}
				}
			});

			return convertView;
		}
	}

	/**
	 * For each parsed category, appends one entry at the same index to cataItems, listItems,
	 * conditionList, CheckSet, retrievalItems, filiterItems and areafiliterItems; returns without
	 * adding anything if parsing yields no categories.
	 */
	public void getCataDataFromAsset() {
		// 从本地获取装备分类
		ArrayList<EquipCataModel> cataResultModels = LOLParse.getEquipcata();
		if (cataResultModels == null || cataResultModels.size() <= 0 ) {
			return;
		}
		for (int i = 0; i < cataResultModels.size(); i++) {
			String id = cataResultModels.get(i).getId();
			String name = cataResultModels.get(i).getName();
			String fil = cataResultModels.get(i).getFilter();
			Map<String, Object> maptmp = new HashMap<String, Object>();
			maptmp.put("ID", id);
			maptmp.put("NAME", name);
			cataItems.add(maptmp);

			List<EquipmentMasterModel> itmemList = new ArrayList<EquipmentMasterModel>();
			listItems.add(itmemList);

			List<String> condtionTmp = new ArrayList<String>();
			Set<String> setTmp = new HashSet<String>();
			conditionList.add(condtionTmp);
			CheckSet.add(setTmp);
			List<EquipmentMasterModel> useCondtionTmp = new ArrayList<EquipmentMasterModel>();
			retrievalItems.add(useCondtionTmp);
			List<Map<String, Object>> listtmp = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> listarea = new ArrayList<Map<String, Object>>();
			// 将filiter 筛选子分类分割
			if (fil != null && !fil.equals("")) {

				String[] arr= fil.split(",");
				for (int j = 0; j < arr.length; j++) {
					Map<String, Object> mapkv = new HashMap<String, Object>();
					if (arr[j] != null) {
						mapkv.put("NAME", arr[j]);
					}
					listtmp.add(mapkv);
				}

				for (int j = 0; j < AreaArray.length; j++) {
					Map<String, Object> mapkv = new HashMap<String, Object>();
					if (AreaArray[j] != null) {
						mapkv.put("NAME", AreaArray[j]);
					}
					listarea.add(mapkv);
				} 				
			}
			areafiliterItems.add(listarea);
			filiterItems.add(listtmp);

		}
	}
	/**
	 * 获取装备数据
	 */
	public void getEquipDataFromAsset( int currpage) {
		
		// Toasts and returns if the page index has no list or the category has no name.
		if(listItems == null || listItems.size() <= currpage || listItems.get(currpage) == null){
			ToastUtil.showToast("数据为空");
			return;
		}
		List<EquipmentMasterModel> sqlList = listItems.get(currpage);
		ArrayList<EquipmentMasterModel> sqlResults = null;
		// Parses the whole equipment list again for each page that is loaded.
		sqlResults = LOLParse.getEquiplist();

		String maptmp =  (cataItems.size() <= currpage || cataItems.get(currpage) == null) ? null :(cataItems.get(currpage).get("NAME")  == null? null : cataItems.get(currpage).get("NAME").toString());
		if(maptmp == null){
			ToastUtil.showToast("数据为空");
			return;
		}
		if (sqlResults == null || sqlResults.size() <= 0) {
			return;
		}
		for (int i = 0; i < sqlResults.size(); i++) {
			EquipmentMasterModel m = sqlResults.get(i);
			// With category name "X", an item whose filter is "X,Y" is added to this page.
			if (m.getFilter().indexOf(maptmp) != -1) {
				sqlList.add(m);
			}
		}
	}
}
