/*
 * Shows a category-tabbed grid of equipment read from a local database, with per-tab filter chips
 * that narrow each grid. Categories are read first, and every per-tab list is then appended in the
 * same order, so index i in each list, in gridViews and in menuItems refers to the same category.
 * Swiping the pager or tapping a tab updates currentPage, which the filter adapter, the filter
 * task and the filter panel all read. Toggling a chip runs a background pass that keeps items
 * whose filter and area text contain every selected chip, then rebinds that tab's grid.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.EquipDbHelper;
import com.evvenix.lol.common.EquipGridAdapter;
import com.evvenix.lol.common.GridPagerAdapter;
import com.evvenix.model.EquipmentModel;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EquipmentActivity extends BaseActivity {

	private ViewPager viewPager;
	private List<View> gridViews;
	private LoadingDialog loadingDialog;
	private LinearLayout filterLayout;
	private EquipDbHelper dbHelper;
	private HorizontalScrollView menuScrollView;
	private ArrayList<TextView> menuItems = new ArrayList<TextView>();
	/**
	 * Index of the visible pager page, shared by the listeners, the filter adapter and
	 * FilterLoadTask.
	 */
	private int currentPage = 0;
	private String category = "equip";
	private ArrayList<Boolean> tabSelected = new ArrayList<Boolean>();
	/**
	 * Each category map holds ID and NAME, and its position is the tab and page index.
	 */
	private List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();// 所有分类
	/**
	 * 所有装备
	 */
	private ArrayList<List<Map<String, Object>>> equipmentLists = new ArrayList<List<Map<String, Object>>>();
	/**
	 * 过滤后的装备
	 */
	private ArrayList<List<Map<String, Object>>> filteredLists = new ArrayList<List<Map<String, Object>>>();
	private String[] defaultAreaNames = new String[] { "召唤峡谷", "水晶之痕", "嚎哭深渊", "扭曲丛林" };
	/**
	 * Filter chips per tab, each a map with NAME, split from the category's comma-separated filter
	 * column.
	 */
	private ArrayList<List<Map<String, Object>>> gridFilters = new ArrayList<List<Map<String, Object>>>();
	/**
	 * Area chips per tab, holding the four default area names only when the category has filter
	 * text and empty otherwise.
	 */
	private ArrayList<List<Map<String, Object>>> areaFilters = new ArrayList<List<Map<String, Object>>>();// 区域列表
	private ArrayList<Boolean> tabLoaded = new ArrayList<Boolean>();
	/**
	 * Selected chip names per tab in click order, iterated by FilterLoadTask.
	 */
	public ArrayList<List<String>> selectedFilters = new ArrayList<List<String>>();
	/**
	 * Same names as selectedFilters, kept as a set so the adapter can test membership directly.
	 */
	private ArrayList<Set<String>> selectedFilterSets=new ArrayList<Set<String>>();
	/**
	 * Static, so one loader is shared by every grid adapter and every instance of this activity.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipment_page);
		initTitle();

		menuScrollView = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		viewPager = (ViewPager) findViewById(R.id.equip_vPager);
		
		// Only attaches the click listener; filterLayout is assigned later in initFilterView.
		initFilterButton();

		// The database is opened here before loadData, which runs the category and equipment
		// queries.
		initDatabase();

		loadData();
		
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EquipmentActivity.this.finish();
			}
		});

	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.cattype);
		title.setText("装备查询");
	}

	protected void loadData() {

		 // Fills categories and all per-tab lists; if no rows come back, no tabs, pages or grids
		 // are built.
		 loadCategories();
		if (categories.size() > 0) {
			initMenu();

			initPager();

			initFilterView();

			// Each page is loaded and bound once at start-up; loadEquipments appends, so a second
			// call would duplicate rows.
			for (int i = 0; i < gridViews.size(); i++) {
				loadEquipments(i);
				bindGrid(i);
			}
		}
	}

	private void initDatabase() {
		Log.d("InfoDb", "set up databases");

		dbHelper = new EquipDbHelper(this);
		dbHelper.open();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the helper opened in initDatabase.
		dbHelper.close();
	}

	private void initFilterView() {
		filterLayout = (LinearLayout) findViewById(R.id.equip_filter);

		showFilterGrids();
	}

	protected void showFilterGrids() {
		// Shows the panel only when the current tab has filter chips; area chips exist only
		// alongside them, so both grids are set together. Otherwise it toasts and leaves the
		// panel's visibility unchanged.
		if (gridFilters.get(currentPage) != null
				&& gridFilters.get(currentPage).size() != 0) {
			filterLayout.setVisibility(View.VISIBLE);

			FilterAdapter sGridView = new FilterAdapter(this, areaFilters.get(currentPage));
			GridView areaGridView = (GridView) findViewById(R.id.equip_area_filiter);
			areaGridView.setAdapter(sGridView);

			FilterAdapter gridView = new FilterAdapter(this, gridFilters.get(currentPage));
			GridView filterGridView = (GridView) findViewById(R.id.equip_grid_filiter);
			filterGridView.setAdapter(gridView);
			findViewById(R.id.filiter_btn).setBackgroundResource(R.drawable.filter_press);
		} else {
			ToastUtil.showToast("暂无子分类");
		}

	}

	/**
	 * Renders one filter chip per map, using its NAME, and toggles that name in the current tab's
	 * selection.
	 */
	public class FilterAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<Map<String, Object>> items;

		public FilterAdapter(Context context,List<Map<String, Object>> items) {
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.filitercell, null);
			}

			Map<String, Object> map = items.get(position);
			final TextView button = (TextView) convertView.findViewById(R.id.btn);
			button.setText(map.get("NAME").toString());

			final String name = map.get("NAME").toString();

			// The highlight comes from selectedFilterSets, so a rebuilt adapter keeps earlier
			// selections highlighted.
			Set<String> selected = selectedFilterSets.get(currentPage);

			if (selected.contains(name)) {
				button.setBackgroundColor(getResources().getColor(
						R.color.bg_15));
				button.setTextColor(0xffffffff);
			}

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click adds or removes the name in both the set and the ordered list, then
					// starts a new FilterLoadTask for the current tab.
					if (!selectedFilterSets.get(currentPage).contains(name)) {
						selectedFilterSets.get(currentPage).add(name);
						button.setBackgroundColor(getResources().getColor(R.color.bg_15));
						selectedFilters.get(currentPage).add(name);
						button.setTextColor(0xffffffff);
						FilterLoadTask task = new FilterLoadTask();
						task.execute();
					} else {
						selectedFilterSets.get(currentPage).remove(name);
						button.setBackgroundColor(getResources().getColor(R.color.bg_16));
						button.setTextColor(0xffa4adc3);
						selectedFilters.get(currentPage).remove(name);

						FilterLoadTask task = new FilterLoadTask();
						task.execute();
					}
				}
			});

			return convertView;
		}

	}

	private class FilterLoadTask extends BaseAsyncTask<Void, Void, Void> {

		/**
		 * Captured when the task is created, so the results go to the tab that was visible at
		 * click time even if the user swipes away.
		 */
		private int pageIndex = currentPage;
		/**
		 * The full unfiltered list of that tab, read on the background thread.
		 */
		List<Map<String, Object>> items = equipmentLists.get(pageIndex);
		private List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();

		@Override
		protected void onPreExecute() {
			// Reuses the single dialog once it has been created.
			if (loadingDialog != null) {
				loadingDialog.show();
			} else {
				loadingDialog = new LoadingDialog(EquipmentActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 清除过滤数据
			matches.clear();
			// 源数据
			for (int i = 0; i < items.size(); i++) {
				// Matching is by substring on the joined text, e.g. FILTER "攻击,暴击" with AREA
				// "召唤峡谷" gives "攻击,暴击,召唤峡谷", and a selected chip "暴击" is found by indexOf.
				String filter = items.get(i).get("FILTER").toString();
				String area = items.get(i).get("AREA").toString();
				filter = filter + "," + area;
				// an item is kept only when it contains every selected filter
				for (int j = 0; j < selectedFilters.get(currentPage).size(); j++) {
					if (filter.indexOf(selectedFilters.get(currentPage).get(j)) == -1
							|| j == selectedFilters.get(currentPage).size() - 1) {
						if (filter.indexOf(selectedFilters.get(currentPage)
								.get(j)) == -1) {
							break;
						}
						// 新数据
						matches.add(items.get(i));
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The stored list replaces the tab's previous filtered list.
			filteredLists.set(pageIndex, matches);
			if (filteredLists.get(currentPage) != null
					&& filteredLists.get(currentPage).size() != 0) {

				GridView gridView = (GridView) gridViews.get(pageIndex);
				EquipGridAdapter adapter = new EquipGridAdapter(EquipmentActivity.this,
												filteredLists.get(currentPage), gridView,imageLoader);
				gridView.setAdapter(adapter);
			} else if (selectedFilters.get(currentPage).size() != 0) {
				ToastUtil.showToast("暂无符合要求的结果");
			} else  if (selectedFilters.get(currentPage).size() == 0)
			{
				// With every chip cleared, the tab goes back to its full list.
				bindGrid(pageIndex);
			}
			if (loadingDialog!=null) {
				loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Binds the full list of a tab to its grid, dropping any filtered view.
	 */
	private void bindGrid(int pageIndex) {

		GridView gridView = (GridView) gridViews.get(pageIndex);
		EquipGridAdapter adapter = new EquipGridAdapter(EquipmentActivity.this, equipmentLists.get(pageIndex), gridView,imageLoader);
		gridView.setAdapter(adapter);
	}

	private void initMenu() {

		LinearLayout linearLayoutMenu = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		for (int i = 0; i < categories.size(); i++) {
			TextView tv = new TextView(this);
			String menuText = categories.get(i).get("NAME").toString();

			tv.setText(menuText);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(getResources().getColor(R.color.tv_8));
			// Each tab is a quarter of the screen width, so four tabs fill the visible menu and
			// more scroll horizontally.
			tv.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(),LinearLayout.LayoutParams.FILL_PARENT,1.0f));

			tv.setGravity(Gravity.CENTER);

			menuItems.add(tv);
			linearLayoutMenu.addView(tv);
			// Each tab switches the pager to its own index, which then goes through
			// PageChangeListener.
			tv.setOnClickListener(new PageClickListener(i));

			// One entry per tab is appended here and in tabSelected, with only the first tab
			// marked selected.
			tabLoaded.add(false);

			if (i == 0) {
				tv.setBackgroundResource(R.drawable.buttona);
				tabSelected.add(true);
			} else {
				tabSelected.add(false);
			}
		}
	}

	private void initPager() {

		gridViews = new ArrayList<View>();
		for (int i = 0; i < categories.size(); i++) {
			GridView gridView = new GridView(this);
			gridView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// A cache color hint of 0 makes the grid's scrolling cache transparent.
			gridView.setCacheColorHint(0);
			// Four columns per equipment page.
			gridView.setNumColumns(4);
			gridViews.add(gridView);
		}

		viewPager.setAdapter(new GridPagerAdapter(gridViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * Keeps the tab menu, the filter panel and currentPage in step with the pager.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			// The panel is hidden on every page change because its chips belong to the previous
			// tab.
			if (filterLayout.getVisibility() == View.VISIBLE) {
				filterLayout.setVisibility(View.GONE);
				findViewById(R.id.filiter_btn).setBackgroundResource(R.drawable.filter_normal);
			}

			// The menu scrolls one tab width toward the new page, e.g. 270 px on a 1080 px screen;
			// a jump across several tabs still scrolls only one width.
			if (arg0 > currentPage) {
				int itemWidth = getItemWidth();
				menuScrollView.smoothScrollBy(itemWidth, 0);

			}

			else if (arg0 < currentPage) {
				int itemWidth = getItemWidth();
				menuScrollView.smoothScrollBy(-itemWidth, 0);
			}

			// Updated after the direction check, which compares against the old page.
			currentPage = arg0;

			for (int i = 0; i < menuItems.size(); i++) {
				if (arg0 != i)
					((TextView) menuItems.get(i)).setBackgroundResource(R.drawable.buttonb);
				else
					((TextView) menuItems.get(i)).setBackgroundResource(R.drawable.buttona);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("k", "onPageScrollStateChanged - " + arg0);

			// State 0 is ViewPager.SCROLL_STATE_IDLE, so the no-result toast is shown once the
			// swipe settles on a tab with selections but an empty filtered list.
			if (arg0 == 0) {
				if (selectedFilters.get(currentPage).size() != 0	&& filteredLists.get(currentPage).size() == 0)
					ToastUtil.showToast("暂无符合要求的结果");
			}
		}
	}

	public class PageClickListener implements View.OnClickListener {
		private int index = 0;

		public PageClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);

		}
	}

	/**
	 * Integer division of the screen width, e.g. 1080 px gives 270 and 1081 px also gives 270.
	 */
	public int getItemWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		int itemWidth = width / 4;

		return itemWidth;
	}

	/**
	 * Appends model data to a tab's full list as maps keyed like the database rows, substituting
	 * "暂无" for a missing name and an empty string for a missing picture or filter.
	 */
	public void addModels(ArrayList<EquipmentModel.EquipmentMasterModel> infoModel, int pageIndex) {
		List<Map<String, Object>> items = equipmentLists.get(pageIndex);
		for (int i = 0; i < infoModel.size(); i++) {
			EquipmentModel.EquipmentMasterModel model = infoModel.get(i);

			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ID", model.getId());

			if (model.getName() != null) {
				item.put("NAME", model.getName());
			} else {
				item.put("NAME", "暂无");
			}

			if (model.getPic_url() != null) {
				item.put("PICURL", model.getPic_url());
			} else {
				item.put("PICURL", "");
			}

			if (model.getFilter() != null) {
				item.put("FILTER", model.getFilter());
			} else {
				item.put("FILTER", "");
			}

			items.add(item);
		}
	}

	public void initFilterButton() {
		findViewById(R.id.filiter_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts as a toggle: hides a visible panel and resets the button, otherwise tries
				// to show the current tab's chips.
				if (filterLayout.getVisibility() == View.VISIBLE) {
					filterLayout.setVisibility(View.GONE);
					findViewById(R.id.filiter_btn).setBackgroundResource(R.drawable.filter_normal);
				} else {
					showFilterGrids();
				}

			}
		});
	}

	public void loadCategories() {
		// 读取数据库

		Cursor cursor = EquipDbHelper.queryCategories();
		if (cursor != null) {
			// For each category row, one empty list is appended to every per-tab collection, which
			// keeps all of them index-aligned with categories.
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("cata_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String filter = cursor.getString(cursor.getColumnIndex("filter"));

				Map<String, Object> temp = new HashMap<String, Object>();
				temp.put("ID", id);
				temp.put("NAME", name);
				categories.add(temp);

				// 初始化数据
				ArrayList<Map<String, Object>> equips = new ArrayList<Map<String, Object>>();
				equipmentLists.add(equips);

				ArrayList<String> indexs = new ArrayList<String>();
				Set<String> filterIndexSet = new HashSet<String>();
				selectedFilters.add(indexs);
				selectedFilterSets.add(filterIndexSet);

				ArrayList<Map<String, Object>> equipsFilter = new ArrayList<Map<String, Object>>();
				filteredLists.add(equipsFilter);

				// 过滤数据
				List<Map<String, Object>> grids = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> area = new ArrayList<Map<String, Object>>();
				// For example, filter "攻击,防御" gives two chips plus the four area chips, while a
				// null or empty filter leaves both chip lists empty.
				if (filter != null && !filter.equals("")) {
					String[] filters = filter.split(",");
					for (int i = 0; i < filters.length; i++) {
						Map<String, Object> tf = new HashMap<String, Object>();
						if (filters[i] != null)
							tf.put("NAME", filters[i]);
						grids.add(tf);
					}

					// 默认热点地区
					for (int i = 0; i < defaultAreaNames.length; i++) {
						Map<String, Object> tf = new HashMap<String, Object>();
						if (defaultAreaNames[i] != null)
							tf.put("NAME", defaultAreaNames[i]);
						area.add(tf);
					}
				}
				areaFilters.add(area);
				gridFilters.add(grids);

			}
			cursor.close();
		}
	}

	public void loadEquipments(int index) {
		List<Map<String, Object>> items = equipmentLists.get(index);
		// Equipment is queried by the category's NAME, not by its ID.
		Cursor cursor = EquipDbHelper.queryEquipments((categories.get(index)
				.get("NAME").toString()));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("equip_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
				String filter = cursor.getString(cursor.getColumnIndex("filter"));
				String area = cursor.getString(cursor.getColumnIndex("area"));

				Map<String, Object> item = new HashMap<String, Object>();
				item.put("ID", id);
				item.put("NAME", name);
				item.put("PICURL", picUrl);
				item.put("FILTER", filter);
				item.put("AREA", area);

				items.add(item);

			}
			cursor.close();

		} else {
			// A null cursor leaves the tab's list empty, so its grid shows nothing.
			ToastUtil.showToast("数据为空");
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
