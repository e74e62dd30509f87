/*
 * Shows novel categories as a strip of tabs above a ViewPager whose pages are three-column grids
 * of items. onCreate opens the local database and, after a 300 ms delayed message, reload first
 * fills the tabs and grids from stored rows, then starts LoadTask, which fetches update times and
 * the category listing through ApiClient on a background thread. LoadTask replaces the shared
 * categories and categoryItems lists, stores them unless onDestroy has already closed the
 * database, and rebuilds the tabs and pages on the main thread. categories, categoryItems,
 * menuViews, menuSelected, menuCounts and gridViews are parallel lists indexed by tab position.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.BaseGridAdapter;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.common.InfoDbHelper;
import com.evvenix.model.CataAndFilterModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelActivity extends BaseActivity {
	protected static final int MSG_REFRESH = 0;
	/**
	 * Static, so one loader serves every instance of this activity; each CellAdapter receives it.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
    //控件的变量
	private RelativeLayout catLayout;
	private HorizontalScrollView menuScroll;
	private ViewPager viewPager;
	private ArrayList<TextView> menuViews = new ArrayList<TextView>();// 点击栏数组
	private List<View> gridViews = new ArrayList<View>();// 大页面（viewpager）数组
	private ArrayList<Integer> menuCounts = new ArrayList<Integer>();// 点击栏内gridview列表项个数数组
	private ArrayList<Boolean> menuSelected = new ArrayList<Boolean>();// 点击栏选中状态
	
	private InfoDbHelper dbHelper;
	/**
	 * Written and read only while holding the dbHelper lock, so the background save in LoadTask
	 * skips a helper that onDestroy has closed.
	 */
	private boolean dbClosed = false;
	/**
	 * Index of the last selected page; onPageSelected compares the new index with it to choose the
	 * scroll direction of the tab strip.
	 */
	private int currentPage = 0;
 
	private List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();// 目录数组
	private ArrayList<List<Map<String, Object>>> categoryItems = new ArrayList<List<Map<String, Object>>>();// 目录内容数组
	
	private String categoryType="novel";          //小说
	
	/**
	 * Maps an item id to its update time, filled by saveUpdateTimes and read by LoadTask to set
	 * each item's LASTTIME.
	 */
	private HashMap<String,String> updateTimes = new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novel_page);
		((TextView)findViewById(R.id.cattype)).setText("小说");
		 //返回
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {        	
                finish();
                return;
            }
        });
		initDatabase();
		catLayout = (RelativeLayout) findViewById(R.id.cat_rl);
		catLayout.setVisibility(View.GONE);
		menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		viewPager = (ViewPager) findViewById(R.id.fresh_vPager);	  
		// The handler ignores the message code and always calls reload, so this starts the first
		// load 300 ms after creation.
		refreshHandler.sendEmptyMessageDelayed(0,300);
	}
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			reload();
		}
	};
	

	/**
	 * The database pass lets stored data appear at once; if it returns no categories, no tabs or
	 * pages are built and the screen waits for LoadTask.
	 */
	protected void reload() {
		
		loadCategoriesFromDb();
		if (categories.size() != 0) {
			buildMenu();
			loadItemsFromDb();
			setupPager();
		}

		LoadTask getVideoTask = new LoadTask();
		getVideoTask.execute();
	}
	public int getMenuItemWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A quarter of the screen width, so four tabs fit across; e.g. 1080 px gives 270 px per
		// tab, which is also the scroll step in onPageSelected.
		return dm.widthPixels / 4;
	}
	public int getGridItemWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Subtracts 30 px before splitting into three columns, e.g. (1080 - 30) / 3 = 350 px.
		return (dm.widthPixels-30) / 3;
	}
	
	private void initDatabase() {
		Log.d("InfoDb", "set up databases");
		dbHelper = new InfoDbHelper(this);
		dbHelper.open();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();	
		// Same monitor LoadTask holds while saving, so the close cannot run in the middle of a
		// save.
		synchronized (dbHelper) {
			dbClosed = true;
			dbHelper.close();
		}
	}

	/**
	 * Recreates one tab per category in order; only tab 0 starts highlighted and marked selected,
	 * and every count is 1.
	 */
	private void buildMenu() {
		menuViews.clear();
		menuSelected.clear();
		menuCounts.clear();
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		menuLayout.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText(categories.get(i).get("NAME").toString());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(this.getResources().getColor(R.color.tv_8));	
			boolean selected=false;
			tv.setLayoutParams(new LinearLayout.LayoutParams(getMenuItemWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT, 1));            //内容添加
			tv.setGravity(Gravity.CENTER);
			menuViews.add(tv);
			menuLayout.addView(tv);
			tv.setOnClickListener(new TabClickListener(i));
			if (i == 0) {
				tv.setBackgroundResource(R.drawable.buttona);
				selected=true;
			} 
			Integer count = new Integer(1);
			menuSelected.add(selected);
			menuCounts.add(count);
		}
	}

	private void setupPager() {		
		// Pages are rebuilt only when the category count changes; otherwise only page 0 is
		// rebound, and onPostExecute rebinds the remaining pages.
		if(categories.size()!=gridViews.size())
		{
			gridViews.clear();
			for (int i = 0; i < categories.size(); i++) {
				GridView grid = new GridView(this);
				grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				grid.setCacheColorHint(0);
				grid.setNumColumns(3);
				gridViews.add(grid);
			}
			// Binds the first grid before the adapter is attached, so page 0 has content when
			// first shown.
			loadGrid(0);
			// 设置viewPager控件的适配器，PagerAdapter为页卡视图管理器	
			viewPager.setAdapter(new ViewPagerAdapter(gridViews));
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new PageChangeListener());
		}
		else
		{
			loadGrid(0);			
		}
	}

	/**
	 * 点击menu事件
	 */
	public class TabClickListener implements View.OnClickListener {
		private int position = 0;

		public TabClickListener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; onPageSelected then updates the highlight and scrolls the
			// strip.
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * ViewPager滑动切换监听器
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// Scrolls one tab width per change whatever the distance, e.g. a tap jumping from page
			// 1 to page 4 still scrolls only 270 px on a 1080 px screen.
			if (arg0 > currentPage) {
				int w = getMenuItemWidth();
				menuScroll.smoothScrollBy(w, 0);
			} else if (arg0 < currentPage) {
				int w = getMenuItemWidth();
				menuScroll.smoothScrollBy(-w, 0);
			}
			currentPage = arg0;
			
			for(int i=0;i<menuViews.size();i++)
			{
				if(arg0!=i)
				{
					menuViews.get(i).setBackgroundResource(R.drawable.buttonb);
				}
				else
				{
					menuViews.get(i).setBackgroundResource(R.drawable.buttona);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("k", "onPageScrollStateChanged - " + arg0);
			// State 0 is idle; the settled page is marked as visited, and page 0 needs no update
			// because buildMenu already marked it.
			if (arg0 == 0) { // ViewPager.SCROLL_STATE_IDLE
				if (currentPage != 0 && !menuSelected.get(currentPage)) {
					menuSelected.set(currentPage, true);
				}
			}
		}
	}

	private void loadGrid(int i) {
		// Index i must be valid in both gridViews and categoryItems; a new adapter is created on
		// every call.
		GridView grid = (GridView) gridViews.get(i);
		grid.setAdapter(new CellAdapter(this, categoryItems.get(i), grid,
				imageLoader));
	}

	/**
	 * Each row is matched against every category's ID and appended to the list at the same index;
	 * rows whose catid matches no category are dropped.
	 */
	public void loadItemsFromDb() {
		Cursor cursor2 = dbHelper.queryItems(categoryType); // 选择 筛选条件和分类所有条目
		 if (cursor2 != null) {
			 while (cursor2.moveToNext()) {
				 for (int i = 0; i < categories.size(); i++) {
					 String cataid = cursor2.getString(cursor2.getColumnIndex("catid"));
					 // Stored categories hold the ID as a String, so equals compares strings here.
					 if (categories.get(i).get("ID").equals(cataid)) {
						 String catwordid = cursor2.getString(cursor2.getColumnIndex("catwordid"));
						 String name = cursor2.getString(cursor2.getColumnIndex("name"));
						 String picurl = cursor2.getString(cursor2.getColumnIndex("picurl"));
						 String desc = cursor2.getString(cursor2.getColumnIndex("desc"));
						 String lasttime = cursor2.getString(cursor2.getColumnIndex("lasttime"));
						 Map<String, Object> map = new HashMap<String, Object>();
						 map.put("CATWORDID",catwordid);
						 map.put("NAME", name);
						 map.put("PICURL", picurl);
						 map.put("DESC", desc);
						 map.put("LASTTIME", lasttime);
						 map.put("CATID", cataid);
						 categoryItems.get(i).add(map);
					 }
				 }
			 }
			 cursor2.close();
		 } 
		 else {
			 ToastUtil.showToast("数据为空");
		 }
	}
	
	/**
	 * A null model or empty data leaves the map unchanged; a repeated id keeps the last time seen,
	 * and an entry that throws is logged and skipped.
	 */
	public void saveUpdateTimes(VideoUpdateModel videoUpdateModel)
	{
		if(videoUpdateModel!=null && videoUpdateModel.getData()!=null && videoUpdateModel.getData().size()>0)
		{
			ArrayList<VideoUpdateModel.VideoUpdateMasterModel> slaveModels = videoUpdateModel.getData();
			for(int j=0;j<slaveModels.size();j++)
			{
				VideoUpdateModel.VideoUpdateMasterModel masterModel = slaveModels.get(j);
				try {
					updateTimes.put(masterModel.getId(), masterModel.getUpdated());
				} catch (Exception e) {
					Log.e("更新时间为空", "更新时间为空");
				}
			}
		}
	}
	
	public void loadCategoriesFromDb(){
		Cursor cursor = InfoDbHelper.queryCategories(categoryType);
		// A null cursor shows a toast and leaves both lists unchanged.
		if(cursor!=null)
		{
			while (cursor.moveToNext()) {
				String cataid = cursor.getString(cursor.getColumnIndex("cataid"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				Map<String, Object> category = new HashMap<String, Object>();
				category.put("ID", cataid);
				category.put("NAME", name);
				categories.add(category);
				// Adds an empty item list at the same index as its category, which loadItemsFromDb
				// relies on to find where to append.
				ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				categoryItems.add(list);
			}
			cursor.close();
		}
		else
		{
			ToastUtil.showToast("数据为空");
		}
	}
	
	/**
	 * Caches bound cells by position: views holds positions and cachedViews the cell at the same
	 * index, so a returning position reuses its cell and convertView is ignored.
	 */
	private class CellAdapter extends BaseGridAdapter {
		List<Integer> views = new ArrayList<Integer>();
		List<View> cachedViews = new ArrayList<View>();

		public CellAdapter(Context context, List<Map<String, Object>> data,
				GridView gridView, ImageLoader imageLoader) {
			super(context, data, gridView, imageLoader);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (!views.contains(position)) {
				// 缓存最多保留约50个单元格
				if (views.size() > 50) {
					views.remove(0);
					cachedViews.remove(0);
				}
				view = inflater.inflate(R.layout.novel_cell, null);
				// A position past the data or a null item returns an unbound cell that is not
				// cached, so it is inflated again next time.
				if (data.size() > position) {
					final Map<String, Object> item = data.get(position);
					if (item != null) {
						view.setTag(position);
						ImageView imgFlag = (ImageView) view.findViewById(R.id.albums_img);
						imgFlag.setBackgroundResource(R.drawable.cdefault);
						TextView tvName = (TextView) view.findViewById(R.id.albums_name);
						TextView tvLasttime = (TextView) view.findViewById(R.id.albums_lasttime);
						imgFlag.setBackgroundResource(R.drawable.albums_default);
						// Opens VideoAlbumActivity with this item's word id, its category id and
						// the category type.
						imgFlag.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("catwordid", item.get("CATWORDID").toString());
								bundle.putString("catid", item.get("CATID").toString());
								bundle.putString("cattype", categoryType);
								ActivityNavigator.startActivity(NovelActivity.this, VideoAlbumActivity.class, bundle);
							}
						});
						if (item.get("NAME") != null) {
							tvName.setText(item.get("NAME").toString());
						}
						// A null LASTTIME makes toString throw; the exception is logged and the
						// time text is left unset, while the name and image set before it remain.
						try {
							if (item.get("PICURL") != null) {
								// An empty URL skips loading and keeps the placeholder background.
								if(!item.get("PICURL").equals(""))
								{
									String imgUrl=item.get("PICURL").toString();
									imageLoader.loadImage(imgFlag,imgUrl, gridView);
								}
							}
							tvLasttime.setText(ActivityNavigator.formatTime(item.get("LASTTIME").toString())+"更新");
						}
						catch (Exception e) {
							Log.d("数据错误","有空字符串");
						}					
						// Only fully bound cells enter the cache.
						views.add(position);
						cachedViews.add(view);
					}
				}
			} else {
				view = cachedViews.get(views.indexOf(position));
			}

			return view;
		}
	}

	
	/**
	 * Runs the network refresh; doInBackground changes the shared lists off the main thread, and
	 * onPostExecute rebuilds the views from them.
	 */
	private class LoadTask extends BaseAsyncTask<Void, Void, Void> {
		private CataAndFilterModel cataData;
		private VideoUpdateModel videoUpdateModel;
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... v) {
			// Update times must be loaded first so the loop below can fill each item's LASTTIME.
			videoUpdateModel = ApiClient.getVideoUpdate(categoryType);
			saveUpdateTimes(videoUpdateModel);           //先获取更新时间
			cataData = ApiClient.getCataAndFilter(categoryType);
			if (cataData != null && cataData.getData() != null
					&& cataData.getData().size() > 0&&!cataData.getCode().equals("304")) {
				ArrayList<CataAndFilterModel.CataAndFilterMasterModel> masterModels = cataData.getData();
				// Both lists are rebuilt together so their indexes stay aligned.
				categories.clear();
				categoryItems.clear();
				for (int i = 0; i < masterModels.size(); i++) {
					List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
					CataAndFilterModel.CataAndFilterMasterModel masterModel = masterModels.get(i);
					Map<String, Object> category = new HashMap<String, Object>();
					if (masterModel.getId() != null) {
						category.put("ID", masterModel.getId());					
					} else {
						// A missing category id becomes the Integer 0, while each item's CATID
						// falls back to an empty string.
						category.put("ID", 0);
					}
					if (masterModel.getName() != null) {
						category.put("NAME", masterModel.getName());
					} else {
						category.put("NAME", "");
					}
					if (masterModel.getCatword_id() != null) {
						for (int j = 0; j < masterModel.getCatword_id().size(); j++) {
							CataAndFilterModel.CataAndFilterSlaveModel slaveModel = masterModel.getCatword_id().get(j);
							Map<String, Object> item = new HashMap<String, Object>();
							if (slaveModel.getId() != null) {
								item.put("CATWORDID", slaveModel.getId());
							} else {
								item.put("CATWORDID", "");
							}
							if (slaveModel.getName() != null) {
								item.put("NAME", slaveModel.getName());
							} else {
								item.put("NAME", "");
							}
							if (slaveModel.getDesc() != null) {
								item.put("DESC", slaveModel.getDesc());
							} else {
								item.put("DESC", "");
							}
							if (slaveModel.getPic_url() != null) {
								item.put("PICURL", slaveModel.getPic_url());
							} else {
								item.put("PICURL", "");
							}
							if (masterModel.getId() != null) {
								item.put("CATID", masterModel.getId());
							} else {
								item.put("CATID", "");
							}
							try {
								// Looked up by the item's own id; items with no known update time
								// get an empty string.
								if(updateTimes.get(slaveModel.getId())!=null)
								{
									item.put("LASTTIME", updateTimes.get(slaveModel.getId()));
								}
								else
								{
									item.put("LASTTIME", "");
								}
							} catch (Exception e) {			
							}
							items.add(item);
						}
					}
					categories.add(category);
					categoryItems.add(items);
				}
				// dbClosed is checked under the lock so the save cannot run after onDestroy has
				// closed the helper.
				synchronized (dbHelper) {
					if (!dbClosed) {
						dbHelper.saveCategories(categories, categoryType);
						dbHelper.saveItems(categoryItems);
					}
				}
			}					
				return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// The tabs and page 0 are rebuilt only if categories exist; pages from index 1 are
			// bound in the loop below.
			if (categoryItems != null && categoryItems.size() > 0) {
				buildMenu();
				setupPager();
			}
			for (int i = 1; i < gridViews.size(); i++) {
				loadGrid(i);
			}
			// The category bar, hidden in onCreate, is shown only when there are at least two
			// categories.
			if (categories.size() > 1) {
				catLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override  
    protected void onPause() {  
        super.onPause();  
        // PageTracker calls are paired with the lifecycle: onPause here, onResume below.
        PageTracker.onPause(this);  
    }
    @Override  
    protected void onResume() {  
        super.onResume();  
        PageTracker.onResume(this);
    }  
}
