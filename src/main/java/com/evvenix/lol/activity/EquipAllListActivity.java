/*
 * Shows two swipeable pages for one hero, picked by the "roleid" intent extra. One page lists
 * preset play builds read from bundled JSON assets. The other lists the user's saved equipment
 * plans from the userequip table. Tapping a row on either page returns the plan's name and a
 * comma-separated list of equipment ids to the caller under result code 101, then closes the
 * screen. The tab strip and the ViewPager stay in step through TabClickListener and
 * PageChangeListener, and the saved-plan page is rebuilt from the database each time it settles
 * into view or the activity resumes on it. A long press on a saved plan sets the shared editMode
 * flag, so rows show check marks and a bar offers cancel or delete for the names collected in
 * selectedPlans.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.DatabaseHelper;
import com.evvenix.lol.common.GridPagerAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.net.JsonParser;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.LOLGridView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A picking screen: both list pages end in setResult(101, ...) and finish() rather than opening
 * another screen with the chosen plan.
 */
public class EquipAllListActivity extends BaseActivity {

	// 图片加载工具类
	public static ImageLoader imageLoader = new ImageLoader();
	// 頁面框架
	private ViewPager viewPager;
	// 各Tab頁面的View集合
	private List<View> pageViews;
	// 橫向滚动的栏
	private HorizontalScrollView menuScroll;
	// 各Tab的View
	private ArrayList<TextView> tabViews = new ArrayList<TextView>();
	// 各Tab的选中状态
	private ArrayList<Boolean> tabSelected = new ArrayList<Boolean>();
	// 各Tab的标题
	private String[] tabTitles = { "玩法方案", "我的方案" };
	// 当前页面默认为第一页
	private int currentPage = 0;
	/**
	 * Callback shared by every image cell of both equipment grids when calling loadImage.
	 */
	private ImageLoader.ImageCallback imageOptions = new DefaultImageCallback();
	// 装备图片目录
	private static String picDir = "equipment/pic/";
	/**
	 * Opened in initData and closed in finish; its writable database backs the saved-plan reads
	 * and deletes.
	 */
	private DatabaseHelper dbHelper;
	private HeroDatabase planDb;
	private ListView playListView;
	/**
	 * Play entries for the current role; each map's "id" names an asset file hero/play/<id>.json
	 * that PlayListAdapter reads.
	 */
	private List<Map<String, String>> playList = new ArrayList<Map<String, String>>();
	private ListView planListView;
	/**
	 * Taken from the intent extras; it filters both the play list and every userequip query and
	 * delete.
	 */
	private String roleId;
	/**
	 * Only its null check is used: when present the add-plan button is wired, otherwise the button
	 * is hidden.
	 */
	private String planType;
	/**
	 * Assigned in setupPlanList; shown by a long press and hidden by the cancel and delete
	 * buttons.
	 */
	private LinearLayout funcBar;
	/**
	 * Replaced by a new instance whenever plans are reloaded, so listeners reach the current
	 * adapter through this field.
	 */
	private SavedPlanAdapter planAdapter;
	/**
	 * Shared by SavedPlanAdapter.getView and the bar buttons: true shows check icons and makes a
	 * row tap toggle its selection instead of returning the plan.
	 */
	private boolean editMode = false;
	/**
	 * Holds names, not positions, of checked plans; a name is added on check and its first
	 * occurrence removed on uncheck, and deleteSelectedPlans deletes every row with that name for
	 * the role.
	 */
	private ArrayList<String> selectedPlans = new ArrayList<String>();

	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_all_list_page);
		menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// initIntent must run before initData because the play list query needs roleId.
		initIntent();
		this.initData();
		this.initBackButton();
		this.initTabsAndPages();
	}

	private void initData() {
		this.dbHelper = new DatabaseHelper(this);
		this.planDb = new HeroDatabase(this);
		dbHelper.openDatabase();
		planDb.openDatabase();
		// The play list is loaded once here; nothing else reassigns playList.
		playList = HeroDatabase.getPlayList(roleId);
	}

	@Override
	public void finish() {
		// Both databases are closed after the finishing call; the back button and every row tap
		// that returns a plan end up here.
		super.finish();
		dbHelper.close();
		planDb.closeDatabase();
	}

	public void initBackButton() {
		// 返回按钮
		View backBtn = findViewById(R.id.banner_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initIntent() {
		((TextView)findViewById(R.id.cattype)).setText("选择方案");
		Bundle bundle = getIntent().getExtras();
		roleId = bundle.getString("roleid");
		planType = bundle.getString("type");
		if(planType!=null){
			// Opens AddEquipPlanActivity with the same roleid; coming back runs onResume, which
			// reloads saved plans if page 1 is showing.
			findViewById(R.id.add_plan).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("roleid", roleId);
					ActivityNavigator.startActivity(EquipAllListActivity.this, AddEquipPlanActivity.class, b);
				}
			});	
		}else{
			findViewById(R.id.add_plan).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置Tab和页面
	 */
	private void initTabsAndPages() {
		initTabs();
		initPages();
	}

	/**
	 * 新建Tab
	 */
	private void initTabs() {
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		for (int i = 0; i < tabTitles.length; i++) {
			TextView textview = new TextView(this);
			textview.setText(tabTitles[i]);
			// 设置文字大小
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
			// 设置文字颜色
			textview.setTextColor(getResources().getColor(R.color.tv_8));
			// 设置布局属性
			textview.setLayoutParams(new LinearLayout.LayoutParams(getTabWidth(), ViewGroup.LayoutParams.FILL_PARENT, 1));
			// Gravity属性
			textview.setGravity(Gravity.CENTER);
			tabViews.add(textview);
			linearlayout.addView(textview);
			// 设置点击事件
			textview.setOnClickListener(new TabClickListener(i));
			// tabSelected stays index-aligned with tabViews; only the first tab starts selected,
			// matching currentPage 0.
			tabSelected.add(i == 0);
			// 默认第一个选中
			if (i == 0) {
				textview.setBackgroundResource(R.drawable.buttona);
			}
		}
	}

	/**
	 * 新建页面
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();
		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Page order matters: index 0 is the play list and index 1 the saved plans, which
		// setupPlanList reaches through pageViews.get(1).
		View playList = inflater.inflate(R.layout.equip_play_list, null);
		View planList = inflater.inflate(R.layout.my_equip_list, null);
		playListView = (ListView) playList.findViewById(R.id.play_list);
		planListView = (ListView) planList.findViewById(R.id.talent_listview);
		pageViews.add(playList);
		pageViews.add(planList);
		// Only the play page is filled now; the saved-plan page gets its adapter later in
		// setupPlanList, once page 1 is shown.
		setupPlayList();
		viewPager.setAdapter(new GridPagerAdapter(pageViews));
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 每个tab宽度
	 */
	public int getTabWidth() {
		int width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels / 4;
		return width;
	}

	/**
	 * 设置玩法列表页面
	 */
	private void setupPlayList() {
		PlayListAdapter adapter = new PlayListAdapter();
		playListView.setAdapter(adapter);
	}

	/**
	 * 设置已保存方案列表
	 */
	private void setupPlanList() {
		// Clearing selections first matches the fresh adapter below, whose checked flags all start
		// false.
		selectedPlans.clear();
		planAdapter = new SavedPlanAdapter();
		planListView.setAdapter(planAdapter);
		// plans is read right after construction, so the toast shows whenever the query found no
		// rows or failed before adding any.
		if(planAdapter.plans.size()==0){
			ToastUtil.showToast("暂无保存的方案");
		}
		funcBar = (LinearLayout) pageViews.get(1).findViewById(R.id.talent_list_func);
		funcBar.setVisibility(View.GONE);
		// Cancel leaves edit mode and redraws the rows without check icons, keeping the current
		// adapter.
		pageViews.get(1).findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = false;
				planAdapter.notifyDataSetChanged();
				funcBar.setVisibility(View.GONE);
			}
		});
		// Delete removes the selected names, then builds a new adapter so the list re-queries the
		// table.
		pageViews.get(1).findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = false;
				deleteSelectedPlans();
				planAdapter = new SavedPlanAdapter();
				planListView.setAdapter(planAdapter);
				funcBar.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 删除选中的方案
	 */
	private void deleteSelectedPlans(){
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if(db!=null){
			for(int i=0;i<selectedPlans.size();i++){
				// Deletes by plan name within this hero's roleid only.
				db.delete("userequip", "name=? and roleid=?", new String[]{selectedPlans.get(i), roleId});
			}
			db.close();
		}
		// Cleared afterward so a later delete does not repeat these names.
		selectedPlans.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
		// Resuming on page 1 rebuilds the saved-plan list, for example after returning from the
		// add-plan screen.
		if(this.currentPage==1){
			this.setupPlanList();
			this.tabSelected.set(this.currentPage, true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	/**
	 * 各装备卡片的Adpater
	 * 
	 */
	private class EquipPicAdapter extends BaseAdapter {
		/**
		 * Each map carries "id" and "pic_url" as built by PlayListAdapter; only pic_url is read
		 * here.
		 */
		private List<Map<String, String>> items;

		public EquipPicAdapter(Context context, List<Map<String, String>> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getPicAt(position);
		}

		public Map<String, String> getPicAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View gridView = inflater.inflate(R.layout.play_detail_equip_cell, parent, false);
			Map<String, String> pic = items.get(position);
			ImageView image = (ImageView) gridView.findViewById(R.id.cell_img);
			image.setBackgroundResource(R.drawable.cdefault);
			try {
				// Cells with a missing or empty pic_url keep the cdefault placeholder background.
				if (pic.get("pic_url") != null&& !pic.get("pic_url").equals("")) {
					String imageUrl = pic.get("pic_url").toString();
					imageLoader.loadImage(image, imageUrl, imageOptions, EquipAllListActivity.this, picDir);
				}
			} catch (Exception e) {
				Log.d("数据错误", "有空字符串");
			}

			return gridView;
		}
	}

	/**
	 * 装备玩法列表的adapter
	 * 
	 * 
	 */
	private class PlayListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return playList.size();
		}

		@Override
		public Object getItem(int position) {
			return getPlayAt(position);
		}
		
		public Map<String, String> getPlayAt(int position) {
			return playList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View planView = inflater.inflate(R.layout.equip_play_list_item, parent, false);
			Map<String, String> playMap = playList.get(position);
			HeroPlayDetailModel playDetail = null;
			String playId = playMap.get("id");
			// Any read or parse failure leaves playDetail null, so the row is inflated but gets no
			// title, icons or click handler.
			try {
				String jsonString = ActivityNavigator.readAssetText(EquipAllListActivity.this,"hero/play/"+playId+".json");
				playDetail = (HeroPlayDetailModel) JsonParser.parse(jsonString, HeroPlayDetailModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(playDetail!=null){
				// 设置标题
				TextView tv = (TextView) planView.findViewById(R.id.play_title);
				final String title = playDetail.getTitle();
				String ids = "";
				// 设置装备图标
				LOLGridView gridView = (LOLGridView) planView.findViewById(R.id.play_equip_grid);
				LinearLayout content = (LinearLayout) planView.findViewById(R.id.content);
				try {
					// The title is displayed through Html.fromHtml, while the raw string goes back
					// to the caller as plan_name.
					tv.setText(Html.fromHtml(playDetail.getTitle()));
					List<Map<String, String>> items = null;
					ArrayList<HeroPlayDetailModel.equipsModel> equips = playDetail.getLateEquips();
					// Only late-game equips are used; when there are none the grid gets no adapter
					// and finalIds stays empty.
					if (equips != null && equips.size() > 0) {
						items = new ArrayList<Map<String, String>>();
						Map<String, String> pic = null;
						for (int i = 0; i < equips.size(); i++) {
							pic = new HashMap<String, String>();
							pic.put("id", equips.get(i).getId());
							pic.put("pic_url", equips.get(i).getPic_url());
							// Each id is followed by a comma, so ids 3001 and 3020 give
							// "3001,3020,"; the split in SavedPlanAdapter drops the trailing empty
							// part.
							ids += equips.get(i).getId() + ",";
							items.add(pic);
						}
						gridView.setAdapter(new EquipPicAdapter(EquipAllListActivity.this, items));
					}
					final String finalIds = ids;
					content.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 返回所选方案
							Intent data = new Intent();
							data.putExtra("plan_name", title);
							data.putExtra("content", finalIds);
							setResult(101, data);
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return planView;
		}
	}

	/**
	 * 方案列表Adapter
	 * 
	 */
	private class SavedPlanAdapter extends BaseAdapter {
		private ArrayList<Map<String, String>> plans = new ArrayList<Map<String, String>>();
		/**
		 * Index-aligned with plans, one false entry added per row read.
		 */
		private ArrayList<Boolean> checked = new ArrayList<Boolean>();

		SavedPlanAdapter() {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db != null) {
					// 读取收藏信息
					Cursor cursor = db.rawQuery("SELECT * FROM userequip where roleid =? ",
							new String[] { roleId});
					String name = "";
					String created = "";
					String content = "";
					Map<String, String> plan = null;
					while (cursor.moveToNext()) {
						name = cursor.getString(cursor.getColumnIndex("name"));
						created = cursor.getString(cursor.getColumnIndex("created"));
						content = cursor.getString(cursor.getColumnIndex("content"));
						// Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; a
						// created value in another form throws, and the catch below stops loading
						// the remaining rows while keeping those already added.
						created = dateFormat.format(Timestamp.valueOf(created));
						plan = new HashMap<String, String>();
						plan.put("name", name);
						plan.put("created", created);
						plan.put("content", content);
						plans.add(plan);
						checked.add(false);
					}
					cursor.close();
					db.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return plans.size();
		}

		@Override
		public Object getItem(int position) {
			return getPlanAt(position);
		}
		
		public Map<String, String> getPlanAt(int position) {
			return plans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			final View itemView = inflater.inflate(R.layout.equip_simulator_list_item, parent, false);
			Map<String, String> plan = plans.get(position);
			TextView tv = (TextView) itemView.findViewById(R.id.talent_list_item_name);
			LinearLayout content = (LinearLayout) itemView.findViewById(R.id.content);
			String planName = plan.get("name");
			// String.split drops trailing empty strings, so "3001,3020," gives two ids; an empty
			// content gives one empty id, which EquipIconAdapter draws as a placeholder.
			String[] ids = plan.get("content").split(",");
			GridView gridView = (GridView) itemView.findViewById(R.id.equip_grid);
			gridView.setAdapter(new EquipIconAdapter(ids));
			gridView.setClickable(false);
			tv.setText(planName);
			ImageView check = (ImageView) itemView.findViewById(R.id.talent_list_item_image);
			if (editMode) {
				if (checked.get(position))
					check.setImageResource(R.drawable.select_checked);
				else
					check.setImageResource(R.drawable.select_dot);
			} else {
				// Resource 0 clears the image, so rows outside edit mode show no check icon.
				check.setImageResource(0);
			}
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the plan again by position at click time, from this adapter's own
					// plans list.
					String planName = plans.get(position).get("name");
					String content = plans.get(position).get("content");
					if (editMode) {
						ImageView check = (ImageView) itemView.findViewById(R.id.talent_list_item_image);
						boolean b = checked.get(position);
						b = !b;
						checked.set(position, b);
						// The checked flag and selectedPlans change together, so the icon, the
						// flag and the delete list agree for this row.
						if (b) {
							check.setImageResource(R.drawable.select_checked);
							selectedPlans.add(planName);
						} else {
							check.setImageResource(R.drawable.select_dot);
							selectedPlans.remove(planName);
						}
					} else {
						// 返回所选方案
						Intent data = new Intent();
						data.putExtra("plan_name", planName);
						data.putExtra("content", content);
						setResult(101, data);
						finish();
					}
				}
			});
			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!editMode) {
						editMode = true;
						planAdapter.notifyDataSetChanged();
						funcBar.setVisibility(View.VISIBLE);
					}
					// Returning false leaves the touch unconsumed, so on release Android also runs
					// the click listener, which in the now-active edit mode toggles the pressed
					// row.
					return false;
				}
			});
			return itemView;
		}
	}
	
	/**
	 * 装备图标gridview
	 *
	 */
	private class EquipIconAdapter extends BaseAdapter {
		
		private String[] ids;

		public EquipIconAdapter(String[] ids) {
			this.ids = ids;
		}
		
		@Override
		public int getCount() {
			return this.ids.length;
		}

		@Override
		public Object getItem(int position) {
			return getIdAt(position);
		}
		
		public String getIdAt(int position){
			return ids[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View gridView = inflater.inflate(R.layout.play_equip_cell, parent, false);
			String equip = ids[position];
			ImageView image = (ImageView) gridView.findViewById(R.id.cell_img);
			image.setBackgroundResource(R.drawable.cdefault);
			try {
				// Empty ids keep the placeholder; the others build an image URL from the id and
				// pass the same picDir as the play grid.
				if (equip != null&& !equip.equals("")) {
					String imageUrl = "http://pic.example/lol/equipment/"+equip+".jpg";
					imageLoader.loadImage(image, imageUrl, imageOptions, EquipAllListActivity.this, picDir);
				}
			} catch (Exception e) {
				Log.d("数据错误", "有空字符串");
			}
			return gridView;
		}
	}

	/**
	 * Tab点击事件监听器
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			this.tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the highlighting and the currentPage update follow in
			// onPageSelected.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 页面切换监听器
	 * 
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// currentPage is updated first, so onResume and onPageScrollStateChanged see the page
			// now selected.
			currentPage = position;
			if (position > currentPage) {
				int width = getTabWidth();
				menuScroll.smoothScrollBy(width, 0);

			} else if (position < currentPage) {
				int width = getTabWidth();
				menuScroll.smoothScrollBy(-width, 0);
			}

			// Only the tab whose index equals position gets buttona; every other tab gets buttonb.
			for (int i = 0; i < tabViews.size(); i++) {

				if (position != i)
					tabViews.get(i).setBackgroundResource(R.drawable.buttonb);
				else
					tabViews.get(i).setBackgroundResource(R.drawable.buttona);
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {
			Log.d("k", "onPageScrollStateChanged - " + position);
			// Rebuilding only when the pager settles, not on each scroll frame, reloads saved
			// plans once per arrival on page 1; it also clears any selection made there.
			if (position == ViewPager.SCROLL_STATE_IDLE && currentPage == 1) {
				setupPlanList();
				tabSelected.set(currentPage, true);
			}
		}
	}
}
