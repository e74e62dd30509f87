/*
 * Lets the user spend up to 30 talent points across three categories, each shown as one ViewPager
 * page, with a tab strip that shows each category's point count. onCreate builds the pages, tabs
 * and popups, then LoadTask parses the talent definitions and calls applyMode. applyMode restores
 * a starting allocation from a named plan in SQLite, from JSON passed in the intent, or from the
 * last session in SharedPreferences, and otherwise resets. Tapping an item opens a description
 * popup whose learn and forget buttons change the points and then update which items are locked.
 * Almost every method reads or changes the shared talentItems map and the three point counters,
 * and the allocation is written to SharedPreferences on every pause.
 */
package com.evvenix.lol.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.base.CommonUtil;
import com.evvenix.base.StatsUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.model.TalentHistory;
import com.evvenix.model.TalentHistory.SkillHistory;
import com.evvenix.model.TalentModel;
import com.evvenix.model.TalentModel.TalentItemModel;
import com.evvenix.net.JsonParser;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class TalentActivity extends BaseActivity{
	/**
	 * Name of the SharedPreferences file that saveHistory writes the last-session allocation to
	 * and loadHistory reads it back from.
	 */
	public static final String TALENT_HISTORY_PREF = "TALENT_HISTORY";
	private static final String TAG_HERO = "h";
	private static final String TAG_GENERAL = "g";
	/**
	 * Cap on the total of all three category counters; hasPointsLeft and refreshLockedItems
	 * compare against it.
	 */
	private static final int MAX_POINTS = 30;
	/**
	 * Mode codes for applyMode; a fourth value, 3, is passed as a literal for JSON supplied in the
	 * intent.
	 */
	private static final int MODE_RESET = 0;
	private static final int MODE_LOCAL = 1;
	private static final int MODE_PLAN = 2;
	/**
	 * Name of the plan row in the talent table. It is set from the intent, from
	 * TalentListActivity's result, or after a successful insert. When non-null, LoadTask restores
	 * that plan and saving updates the row instead of asking for a name.
	 */
	private String planName;
	/**
	 * Serialized TalentHistory from the intent extras; while non-null, the item popup hides its
	 * learn and forget buttons.
	 */
	private String historyJson;
	/**
	 * Raw definitions text, read from the asset on first load and reused by later resets.
	 */
	private String talentJson;
	/**
	 * Tab labels, index-aligned with pageViews: offensive, defensive, common.
	 */
	public String[] categoryNames = { "攻击", "防御", "通用" };
	private ViewPager viewPager;
	private HorizontalScrollView menuScroll;
	/**
	 * The three pages in a fixed order (0 offensive, 1 defensive, 2 common); getCategoryIndex and
	 * every applyItemState call depend on this order.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Keyed as category_id, for example offensive_5, which is also the view tag of the item in the
	 * page layouts. LinkedHashMap keeps iteration in registration order.
	 */
	private HashMap<String, TalentItemModel> talentItems = new LinkedHashMap<String, TalentItemModel>();
	/**
	 * Points spent per category. learnItem only adds a point while hasPointsLeft holds, so their
	 * sum stays at or below MAX_POINTS.
	 */
	private int offensivePoints = 0;
	private int defensivePoints = 0;
	private int commonPoints = 0;
	/**
	 * Last selected page, compared in onPageSelected to decide which way to scroll the tab strip.
	 */
	private int currentPage = 0;
	private ArrayList<TextView> tabViews = new ArrayList<TextView>();
	private PopupWindow descPopup;
	private PopupWindow planNamePopup;
	private PopupWindow savePopup;
	/**
	 * Created in LoadTask.doInBackground, so insertPlan, updatePlan and loadPlan need that task to
	 * have run first.
	 */
	private DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planName = getIntent().getStringExtra("TALENT_PLAN_NAME");
		this.setContentView(R.layout.talent);
		// A null intent or missing extras leaves historyJson null, which selects plan or local
		// mode later.
		if(getIntent() != null && getIntent().getExtras() != null){
			historyJson = getIntent().getExtras().getString("tJasonString");
		}
		// initViews must run before initTabs, because initTabs loops over pageViews, which
		// initViews fills. Loading runs last because applyMode draws into the inflated pages.
		this.initViews();
		this.initTabs();
		this.initPopups();
		new LoadTask().execute();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.talent_viewpager);
		menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		findViewById(R.id.talent_reset).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// A reset re-parses the definitions into fresh item objects and sets all
						// counters to zero.
						applyMode(MODE_RESET);
						
					}
				});

		findViewById(R.id.talent_save).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(final View v) {
						showSavePopup();
					}
				});
		findViewById(R.id.talent_myplan).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(TalentActivity.this, TalentListActivity.class);
						// The list screen is expected to answer with result code 100;
						// onActivityResult handles that case.
						startActivityForResult(intent, 0);
					}
				});
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		LayoutInflater inflater = LayoutInflater.from(this);
		View offensiveView = inflater.inflate(R.layout.talent_offensive, null);
		View defensiveView = inflater.inflate(R.layout.talent_defensive, null);
		View commonView = inflater.inflate(R.layout.talent_common, null);
		this.pageViews.add(offensiveView);
		this.pageViews.add(defensiveView);
		this.pageViews.add(commonView);
		// Pages stay alive in pageViews, so instantiateItem re-adds the same instance and
		// isViewFromObject can compare by identity.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only detaches the page; the instance keeps its drawn item states for when it is
				// added again.
				container.removeView(pageViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int pageIndex) {
				// Scrolls the tab strip by exactly one tab width in the direction of travel, even
				// when a tab click skips a page.
				if (pageIndex > currentPage) {
					int tabWidth = getTabWidth();
					menuScroll.smoothScrollBy(tabWidth, 0);
				} else if (pageIndex < currentPage) {
					int tabWidth = getTabWidth();
					menuScroll.smoothScrollBy(-tabWidth, 0);
				}
				currentPage = pageIndex;
				// The selected tab gets the highlighted background and every other tab gets the
				// plain one.
				for (int i = 0; i < tabViews.size(); i++) {
					if (pageIndex != i) {
						((TextView) tabViews.get(i)).setBackgroundResource(R.drawable.buttonb);
					} else {
						((TextView) tabViews.get(i)).setBackgroundResource(R.drawable.buttona);
					}
				}
			}

			public void onPageScrolled(int pageIndex, float positionOffset,
					int positionOffsetPixels) {
				// Any scroll closes the description popup so it does not stay anchored to an item
				// that is moving off-screen.
				if (descPopup != null && descPopup.isShowing()) {
					descPopup.dismiss();
				}
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * Clears the map and then re-registers parsed items, so every item starts again from the
	 * values in the definitions. Any exception is only printed, which can leave the map empty. It
	 * runs on LoadTask's background thread and, on reset, on the UI thread.
	 */
	private void loadTalentData() {
		try {
			if (this.talentItems != null) {
				this.talentItems.clear();
			}
			// The asset is read only while no text is cached.
			if(talentJson == null || talentJson.equals("")){
				talentJson = CommonUtil.readAssetFile(this, "talent/talent.json");
			}
			this.registerItems((TalentModel)JsonParser.parse(talentJson, TalentModel.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves in every mode, including while a plan or JSON from the intent is shown, so
		// MODE_LOCAL always restores the most recent screen.
		this.saveHistory();
		StatsUtil.onPause(this);
	}

	/**
	 * Adds one clickable label per page, each one third of the screen wide with weight 1.
	 */
	private void initTabs() {
		LinearLayout linearLayoutMenu = (LinearLayout) this.findViewById(R.id.linearLayoutMenu);
		for (int i = 0; i < pageViews.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(categoryNames[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			textView.setTextColor(getResources().getColor(R.color.tv_8));
			LinearLayout.LayoutParams menuTextViewLayoutParams = new LinearLayout.LayoutParams(
					getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			textView.setLayoutParams(menuTextViewLayoutParams);
			textView.setGravity(Gravity.CENTER);
			tabViews.add(textView);
			linearLayoutMenu.addView(textView);
			textView.setOnClickListener(new TabClickListener(i));
			// Page 0 is shown first, so its tab starts highlighted; onPageSelected handles later
			// changes.
			if (i == 0) {
				textView.setBackgroundResource(R.drawable.buttona);
			}
		}
	}
	
	/**
	 * Holds the page index for its tab; setCurrentItem triggers onPageSelected, which scrolls the
	 * strip and updates the highlight.
	 */
	public class TabClickListener implements View.OnClickListener{
		private int page = 0;
		public TabClickListener(int page){
			this.page = page;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(page);
		}
	}

	/**
	 * One third of the current display width in pixels; for example, 1080 px gives 360 px per tab.
	 */
	public int getTabWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels / 3;
	}

	/**
	 * Shows each label with its counter, for example the offensive label followed by "(7)". It
	 * needs all three tabs to exist already.
	 */
	private void updateTabTitles() {
		this.tabViews.get(0).setText(this.categoryNames[0] + "(" + this.offensivePoints + ")");
		this.tabViews.get(1).setText(this.categoryNames[1] + "(" + this.defensivePoints + ")");
		this.tabViews.get(2).setText(this.categoryNames[2] + "(" + this.commonPoints + ")");
	}

	/**
	 * Prefixes each id with its category and stamps the category on the item, which is how
	 * getCategory and the page lookups find it later. Null or empty lists are skipped, and an id
	 * repeated within a category replaces the earlier item in the map.
	 */
	private void registerItems(TalentModel talentModel) {
		if(talentModel != null){
			ArrayList<TalentItemModel> offensiveList = talentModel.getOffensive();
			ArrayList<TalentItemModel> defensiveList = talentModel.getDefensive();
			ArrayList<TalentItemModel> commonList = talentModel.getCommon();
			if ((offensiveList != null) && (offensiveList.size() > 0)) {
				for (int i = 0; i < offensiveList.size(); i++) {
					TalentItemModel item = (TalentItemModel) offensiveList.get(i);
					String key = "offensive_" + item.getId();
					item.setCategory("offensive");
					this.talentItems.put(key, item);
				}
			}
			if ((defensiveList != null) && (defensiveList.size() > 0)) {
				for (int i = 0; i < defensiveList.size(); i++) {
					TalentItemModel item = (TalentItemModel) defensiveList.get(i);
					String key = "defensive_" + item.getId();
					item.setCategory("defensive");
					this.talentItems.put(key, item);
				}
			}
			if ((commonList != null) && (commonList.size() > 0)) {
				for (int i = 0; i < commonList.size(); i++) {
					TalentItemModel item = (TalentItemModel) commonList.get(i);
					String key = "common_" + item.getId();
					item.setCategory("common");
					this.talentItems.put(key, item);
				}
			}
		}
	}

	/**
	 * Expects the tapped view's tag to be a map key; the text before the first underscore picks
	 * the page that holds the item's views.
	 */
	public void onClickTalentItem(final View view) {
		final String tag = (String) view.getTag();
		if (tag != null) {
			String category = "";
			String[] arr = tag.split("_");
			if (arr.length > 0) {
				category = arr[0];
			}
			View rootView = null;
			if (category.equals("offensive")) {
				rootView = (View) this.pageViews.get(0);
			} else if (category.equals("defensive")) {
				rootView = (View) this.pageViews.get(1);
			} else if (category.equals("common")) {
				rootView = (View) this.pageViews.get(2);
			} else {
				// An unknown category gets a detached empty View, so findViewWithTag finds nothing
				// and applyItemState draws nothing.
				rootView = new View(this);
			}
			TalentItemModel item = (TalentItemModel) this.talentItems.get(tag);
			if (item != null) {
				// Only unlocked items (state 1 or 2) get the learn and forget buttons.
				if (item.getState() > 0) {
					this.showItemPopup(view,rootView, tag, true);
				} else {
					this.showItemPopup(view,rootView, tag, false);
				}
			}
		}
	}

	/**
	 * Looks up a drawable id by its field name through reflection; any failure is printed and 0 is
	 * returned.
	 */
	public static int getDrawableId(String objName) {
		int drawableId = 0;
		try {
			Field field = R.drawable.class.getDeclaredField(objName);
			drawableId = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return drawableId;
	}

	/**
	 * Same reflective lookup as getDrawableId, but over R.style; it returns 0 when the name does
	 * not exist.
	 */
	public static int getStyleId(String objName) {
		int styleId = 0;
		try {
			Field field = R.style.class.getDeclaredField(objName);
			styleId = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return styleId;
	}

	/**
	 * Finds three views by tag convention (tag, tag_layout, tag_text). It draws state 0 gray with
	 * the _g image, and states 1 and 2 with the _h image on a green or yellow background. When
	 * addModify is false, only the views change and the stored state is kept. If any of the three
	 * views is missing, nothing happens, not even storing the state.
	 */
	private void applyItemState(View rootView, String tag, int state, boolean addModify) {
		if (rootView != null) {
			ImageView imageView = (ImageView) rootView.findViewWithTag(tag);
			RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewWithTag(tag + "_layout");
			TextView textView = (TextView) rootView.findViewWithTag(tag + "_text");
			if ((imageView != null) && (relativeLayout != null) && (textView != null)) {
				switch (state) {
				case 0:
					imageView.setImageResource(getDrawableId(tag + "_g"));
					relativeLayout.setBackgroundResource(getDrawableId("talent_item_bg_gray"));
					textView.setTextAppearance(this, getStyleId("Talent_Item_Text_Gray"));
					break;
				case 1:
					imageView.setImageResource(getDrawableId(tag + "_h"));
					relativeLayout.setBackgroundResource(getDrawableId("talent_item_bg_green"));
					textView.setTextAppearance(this, getStyleId("Talent_Item_Text_Green"));
					break;
				case 2:
					imageView.setImageResource(getDrawableId(tag + "_h"));
					relativeLayout.setBackgroundResource(
							getDrawableId("talent_item_bg_yellow"));
					textView.setTextAppearance(this, getStyleId("Talent_Item_Text_Yellow"));
					break;
				}
				TalentItemModel item = (TalentItemModel) this.talentItems.get(tag);
				if ((item != null) && (addModify)) {
					item.setState(state);
				}
				// Runs for every state, so the rank text is refreshed even for values the switch
				// does not handle.
				this.refreshItemText(rootView, tag);
			}
		}
	}

	/**
	 * Shows learned over ranks, for example 2/3.
	 */
	private void refreshItemText(View rootView, String tag) {
		TalentItemModel item = (TalentItemModel) this.talentItems.get(tag);
		TextView textView = (TextView) rootView.findViewWithTag(tag + "_text");
		if (textView != null) {
			textView.setText(item.getLearned() + "/" + item.getRanks());
		}
	}

	/**
	 * Treats ids as four to a row: ids 1 to points are eligible to open, and ids above that, up to
	 * 24, are closed. A locked eligible item opens only if it has no parent or its parent is
	 * maxed. For example, points 8 opens ids 1-8 where allowed and relocks any open item with an
	 * id from 9 to 24.
	 */
	private void updateRankStates(String itemName, int points) {
		String category = this.getCategory(itemName);
		int categoryIndex = this.getCategoryIndex(itemName);
		for (int i = 1; i <= points; i++) {
			String key = category + "_" + i;
			TalentItemModel item = (TalentItemModel) this.talentItems.get(key);
			if ((item != null) && (item.getState() <= 0)) {
				if (item.getParent() > 0) {
					String parentKey = category + "_" + item.getParent();
					TalentItemModel parent = (TalentItemModel) this.talentItems.get(parentKey);
					if ((parent != null)
							&& (parent.getRanks() == parent.getLearned())) {
						this.applyItemState(this.pageViews.get(categoryIndex),key, 1, true);
					} else {
						this.applyItemState(this.pageViews.get(categoryIndex),key, 0, true);
					}
				} else {
					this.applyItemState(this.pageViews.get(categoryIndex),key, 1, true);
				}
			}
		}
		// Closes open items past the threshold even if they are maxed; the loop stops at id 24.
		for (int i = points + 1; i <= 24; i++) {
			String key = category + "_" + i;
			TalentItemModel item = (TalentItemModel) this.talentItems.get(key);
			if ((item != null) && (item.getState() > 0)) {
				this.applyItemState(this.pageViews.get(categoryIndex),key, 0, true);
			}
		}
	}

	/**
	 * Handles the item directly below (id + 4) when that item names this one as its parent. If
	 * this item is maxed and the category has at least tier*4 points, the child opens; if this
	 * item is not maxed, the child closes. tier*4 is the point count the child's row needs. For
	 * example, id 6 is tier 2, so child 10 needs 8 points. A maxed item with too few points leaves
	 * the child alone, and updateRankStates opens it once the row is reached.
	 */
	private boolean unlockNextTier(String itemName) {
		boolean success = false;
		String category = this.getCategory(itemName);
		int categoryIndex = this.getCategoryIndex(itemName);
		TalentItemModel item = (TalentItemModel) this.talentItems.get(itemName);
		if (item == null) {
			success = false;
		}else {
			int index = item.getId();
			int tier = (index-1)/4+1;
			String nextKey = category + "_" + (index + 4);
			// defensive_3 leads to defensive_11, two tiers down
			if (itemName.equals("defensive_3")) {
				// The raised tier gives a threshold of 8, which matches the row that defensive_11
				// sits in.
				tier++;
				nextKey = "defensive_11";
			}
			TalentItemModel nextItem = (TalentItemModel) this.talentItems.get(nextKey);
			if ((nextItem != null) && (nextItem.getParent() == index)) {
				if (item.getLearned() == item.getRanks()) {
					if(getCategoryPoints(itemName)>=(tier*4)){
						this.applyItemState(this.pageViews.get(categoryIndex),nextKey, 1, true);
					}
				} else {
					this.applyItemState(this.pageViews.get(categoryIndex),nextKey, 0, true);
				}
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}

	private void applyMode(int mode) {
		TalentHistory history;
		// mode 3: plan passed in as JSON, shown read-only
		if ((mode == MODE_LOCAL)
				|| (mode == MODE_PLAN && this.planName != null) || mode == 3) {
			if (mode == MODE_LOCAL) {
				history = this.loadHistory();
			} else if (mode == MODE_PLAN) {
				history = this.loadPlan(this.planName);
			} else if (mode == 3) {
				try {
					history = JSON.parseObject(this.historyJson, TalentHistory.class);
				} catch (Exception e) {
					e.printStackTrace();
					history = null;
				}
			} else {
				history = null;
			}
			// The saved data is laid over items that are already loaded, so items missing from it
			// keep their current values. A null history leaves the counters and tab titles
			// unchanged.
			if(history != null && history.getData() != null){
				for (int i = 0; i < history.getData().size(); i++) {
					SkillHistory his = (SkillHistory)history.getData().get(i);
					// Rebuilds the map key from the saved type and id, the same category_id form
					// that registerItems uses.
					String key = his.getType()+"_"+his.getId();
					TalentItemModel item = (TalentItemModel) this.talentItems.get(key);
					if (item != null) {
						item.setLearned(his.getLearned_level());
						item.setState(his.getState());
					}
				}
				this.offensivePoints = history.getOffensivePoint();
				this.defensivePoints = history.getDefensivePoint();
				this.commonPoints = history.getCommonPoint();
				this.updateTabTitles();
			}
		}else{
			this.loadTalentData();
			this.offensivePoints = 0;
			this.defensivePoints = 0;
			this.commonPoints = 0;
			this.updateTabTitles();
		}
		Iterator<Entry<String, TalentItemModel>> it = this.talentItems.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, TalentItemModel> pairs = (Map.Entry<String, TalentItemModel>) it.next();
			String key = (String) pairs.getKey();
			TalentItemModel item = (TalentItemModel) pairs.getValue();
			int state = item.getState();
			// The first row (ids 1-4) is always opened unless the item is maxed, so a fresh or
			// reset tree has somewhere to start.
			if(item.getId() <= 4 && item.getLearned()<item.getRanks()){
				item.setState(1);
				state = 1;
			}
			if (item.getCategory().equals("offensive")) {
				this.applyItemState(this.pageViews.get(0), key, state,true);
			} else if (item.getCategory().equals("defensive")) {
				this.applyItemState(this.pageViews.get(1), key, state,true);
			} else if (item.getCategory().equals("common")) {
				this.applyItemState(this.pageViews.get(2), key, state,true);
			}
		}
		// Runs last so that a full 30-point allocation grays out unlearned items after everything
		// else is drawn.
		this.refreshLockedItems();
	}

	private boolean hasPointsLeft() {
		// True while fewer than 30 points are spent, for example 29 gives true and 30 gives false.
		boolean success = MAX_POINTS > (this.offensivePoints + this.defensivePoints + this.commonPoints);
		return success;
	}

	/**
	 * Adds one rank when the item is below its ranks and points remain, and charges it to the
	 * item's category. The return value is the state for applyItemState: 2 if the item is now
	 * maxed, 1 otherwise, and 0 for an unknown key. An item that is already maxed still returns 2
	 * without changing anything.
	 */
	private int learnItem(String itemName) {
		int status = 0;
		TalentItemModel item = (TalentItemModel) this.talentItems.get(itemName);
		if (item != null) {
			int learned = item.getLearned();
			int ranks = item.getRanks();
			if ((learned < ranks) && (ranks > 0)) {
				if (this.hasPointsLeft()) {
					learned++;
					item.setLearned(learned);
					if (item.getCategory().equals("offensive")) {
						this.offensivePoints += 1;
					} else if (item.getCategory().equals("defensive")) {
						this.defensivePoints += 1;
					} else if (item.getCategory().equals("common")) {
						this.commonPoints += 1;
					}
				}
			}
			if (learned == ranks) {
				status = 2;
			} else {
				status = 1;
			}
		}
		return status;
	}

	/**
	 * Removes one rank if any are learned and refunds the category counter. It returns 1 for any
	 * known item, so a maxed item drops back to green, and 0 for an unknown key.
	 */
	private int forgetItem(String itemName) {
		int status = 0;
		TalentItemModel item = (TalentItemModel) this.talentItems.get(itemName);
		if (item != null) {
			int learned = item.getLearned();
			int ranks = item.getRanks();
			if ((learned > 0) && (ranks > 0)) {
				learned--;
				item.setLearned(learned);
				if (item.getCategory().equals("offensive")) {
					this.offensivePoints -= 1;
				} else if (item.getCategory().equals("defensive")) {
					this.defensivePoints -= 1;
				} else if (item.getCategory().equals("common")) {
					this.commonPoints -= 1;
				}
			}
			status = 1;
		}
		return status;
	}
	
	/**
	 * Reuses the single description popup: it rebinds the content and replaces both listeners on
	 * every call, so they act on the current tag and page.
	 */
	public void showItemPopup(View anchor, final View rootView,final String tag, boolean state) {
		if ((rootView != null) && (this.descPopup != null)) {
			if (this.descPopup.isShowing()) {
				this.descPopup.dismiss();
			}
			View contentView = this.descPopup.getContentView();
			this.bindPopupContent(contentView, tag);
			final View learnBtnView = contentView.findViewById(R.id.talent_popup_learn);
			final View forgetBtnView = contentView.findViewById(R.id.talent_popup_discard);
			learnBtnView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (hasPointsLeft()) {
								int itemState = learnItem(tag);
								applyItemState(rootView, tag, itemState,true);
								int points = getCategoryPoints(tag);
								// After learning, a category total that is a multiple of 4 has
								// just reached a new row's threshold. For example, 8 points opens
								// eligible ids up to 12.
								if ((points % 4) == 0) {
									updateRankStates(tag, points + 4);
								}
								unlockNextTier(tag);
								bindPopupContent(descPopup.getContentView(),tag);
								updateTabTitles();
								refreshLockedItems();
							}
						}
					});
			forgetBtnView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Removal needs both checks: the category's lower rows must still cover the
					// rows above them, and a maxed parent cannot lose a rank while its child holds
					// points.
					if (canRemoveRank(tag) && canRemoveItem(tag)) {
						int itemState = forgetItem(tag);
						applyItemState(rootView, tag, itemState,true);
						int points = getCategoryPoints(tag);
						// A remainder of 3 means the total has just dropped below a row threshold.
						// For example, going from 8 to 7 calls updateRankStates with 8, which
						// relocks ids 9-24.
						if ((points % 4) == 3) {
							updateRankStates(tag, points + 1);
						}
						unlockNextTier(tag);
						bindPopupContent(descPopup.getContentView(), tag);
						updateTabTitles();
						refreshLockedItems();
					}
				}
			});
			if (state) {
				learnBtnView.setVisibility(View.VISIBLE);
				forgetBtnView.setVisibility(View.VISIBLE);
			} else {
				learnBtnView.setVisibility(View.GONE);
				forgetBtnView.setVisibility(View.GONE);
			}
			// JSON passed in the intent means read-only viewing, which overrides the visibility
			// chosen above.
			if (historyJson != null) {
				learnBtnView.setVisibility(View.GONE);
				forgetBtnView.setVisibility(View.GONE);
			}
			// The background, focusable and outside-touchable settings together let a touch
			// outside the popup close it.
			this.descPopup.setBackgroundDrawable(new BitmapDrawable());
			this.descPopup.setFocusable(true);
			this.descPopup.setOutsideTouchable(true);
			this.descPopup.showAsDropDown(anchor, 0, 5);
		}
	}
	
	/**
	 * With a known plan name, asks to confirm overwriting that plan; its cancel button opens the
	 * name prompt to save a new plan instead. Without a name, it goes straight to the name prompt.
	 */
	private void showSavePopup(){
		if(this.savePopup != null && planName != null && !planName.equals("")){
			View contentView = this.savePopup.getContentView();
			((TextView)contentView.findViewById(R.id.plan_name)).setText("方案名称："+planName);
			((View)contentView.findViewById(R.id.save_plan_cancel)).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(savePopup != null){
						savePopup.dismiss();
					}
					showNamePopup();
				}
			});
			((View)contentView.findViewById(R.id.save_plan_ok)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(updatePlan(planName)){
						ToastUtil.showToast("方案保存成功");
					}else{
						ToastUtil.showToast("方案保存失败");
					}
					if(savePopup != null){
						savePopup.dismiss();
					}
				}
			});
			this.savePopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
		}else{
			showNamePopup();
		}
	}
	
	/**
	 * The button with id talent_popup_plan_cancel only closes the prompt. The talent_popup_plan_ok
	 * button inserts a plan under the typed name.
	 */
	private void showNamePopup(){
		if(this.planNamePopup != null){
			this.planNamePopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
			View contentView = planNamePopup.getContentView();
			final EditText planNameEt = (EditText)contentView.findViewById(R.id.talent_popup_plan_name_et);
			planNameEt.setFocusable(true);
			planNameEt.requestFocus();
			View planUpdateBtn = contentView.findViewById(R.id.talent_popup_plan_cancel);
			planUpdateBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(planNamePopup != null){
						planNamePopup.dismiss();
					}
				}
			});
			View planCancelBtn = contentView.findViewById(R.id.talent_popup_plan_ok);
			planCancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String planName = planNameEt.getText().toString();
					// Empty input is ignored and the prompt stays open.
					if(planName == null || planName.equals("")){
						return;
					}
					// insertPlan fails when the name already exists or the insert fails; on
					// success, the name becomes the current plan, so later saves update that row.
					if(!insertPlan(planName)){
						ToastUtil.showToast("方案已存在，请重试");
					}else{
						ToastUtil.showToast("方案保存成功");
						TalentActivity.this.planName = planName;
						planNameEt.setText("");
						if(planNamePopup != null){
							planNamePopup.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * Fills the popup from the item. The description's # placeholders are filled in order from
	 * rankinfo and then from rankinfo2 at the current level's index.
	 */
	private void bindPopupContent(View contentView, String tag) {
		TalentItemModel item = (TalentItemModel) this.talentItems.get(tag);
		if (item != null) {
			TextView nameTv = (TextView) contentView.findViewById(
					R.id.talent_popup_name);
			TextView rankTv = (TextView) contentView.findViewById(R.id.talent_popup_rank);
			TextView descTv = (TextView) contentView.findViewById(R.id.talent_popup_desc);
			TextView requireTv = (TextView) contentView.findViewById(R.id.talent_popup_require);

			nameTv.setText(item.getName());
			rankTv.setText("等级：" + item.getLearned() + "/" + item.getRanks());

			String desc = item.getDesc();
			// learned - 1, not below 0, so an unlearned item shows its rank-1 values.
			int currentLevel = item.getLearned() - 1 < 0 ? 0 : item.getLearned() - 1;
			int rightLevel = -1;
			// A next level is shown only for a learned item that is not maxed. For example,
			// learned 1 of 3 shows index 0 and index 1, while learned 3 of 3 shows only index 2.
			if(item.getLearned() > 0 && (currentLevel+1)<item.getRanks()){
				rightLevel = currentLevel+1;
			}

			String curDesc = desc;
			if ((item.getRankinfo() != null)&& (item.getRankinfo().size() > currentLevel)) {
				curDesc = desc.replaceFirst("#",(String) item.getRankinfo().get(currentLevel));
			}
			if ((item.getRankinfo2() != null) && (item.getRankinfo2().size() > currentLevel)) {
				curDesc = curDesc.replaceFirst("#", (String) item.getRankinfo2().get(currentLevel));
			}
			if (rightLevel > 0) {
				String rightDesc = desc;
				if ((item.getRankinfo() != null)&& (item.getRankinfo().size() > rightLevel)) {
					rightDesc = desc.replaceFirst("#", (String) item.getRankinfo().get(rightLevel));
				}
				if ((item.getRankinfo2() != null) && (item.getRankinfo2().size() > rightLevel)) {
					rightDesc = rightDesc.replaceFirst("#", (String) item.getRankinfo2().get(rightLevel));
				}
				curDesc = curDesc + "\n\n下一级：\n" + rightDesc;
			}
			descTv.setText(curDesc);
			
			// Locked items (state 0) show the requirement text instead.
			boolean learned = item.getState() > 0;
			if (learned) {
				requireTv.setVisibility(View.GONE);
			}else{
				requireTv.setVisibility(View.VISIBLE);
				String categoryName = "";
				if(tag.contains("offensive")){
					categoryName = "攻击";
				}else if(tag.contains("defensive")){
					categoryName = "防御";
				}else if(tag.contains("common")){
					categoryName = "通用";
				}
				// The points a row needs: (id - 1) / 4 * 4, so id 10 gives 8 and ids 1-4 give 0.
				String categoryRanks = String.valueOf((item.getId()-1)/4*4);
				String condition = ((String)("需要在@天赋至少分配#点。")).replace("@", categoryName).replace("#", categoryRanks);
				// An item with a parent also gets a second line, filled with the parent's name and
				// full rank count.
				if(item.getParent()>0){
					String category = this.getCategory(tag);
					TalentItemModel parentItem = (TalentItemModel)this.talentItems.get(category+"_"+item.getParent());
					if(parentItem != null && parentItem.getRanks()>0){
						String parentCondition = "需要在@天赋至少分配#点。".replace("@", parentItem.getName()).replace("#", String.valueOf(parentItem.getRanks()));
						condition = condition + "\n" + parentCondition;
					}
				}
				requireTv.setText(condition);
			}
		}
	}

	/**
	 * Checks each completed row boundary k (every fourth id, up to the points rounded down to a
	 * multiple of 4). At k, totalRanks is the number of points in ids 1..k. If that is at most k,
	 * this item lies in those rows, and some points sit above them, then removing a point would
	 * leave the higher rows under-supported, so the method refuses. For example, with 9 points (4
	 * in row 1, 4 in row 2, 1 in id 9), removing from id 2 fails at k=4, but removing from id 9 is
	 * allowed.
	 */
	private boolean canRemoveRank(String itemName) {
		boolean success = false;
		TalentItemModel item = (TalentItemModel) this.talentItems.get(itemName);
		if (item != null) {
			int currentPoints = this.getCategoryPoints(itemName);
			int usedPoints = (currentPoints / 4) * 4;
			String category = this.getCategory(itemName);
			int totalRanks = 0;
			for (int k = 1; k <= usedPoints; k++) {
				TalentItemModel itm = (TalentItemModel) this.talentItems.get(category+"_"+k);
				if ((itm != null) && (itm.getLearned() > 0)) {
					totalRanks += itm.getLearned();
				}
				if (((k % 4) == 0) && (totalRanks <= k) && (item.getId() <= k)
						&& (totalRanks != currentPoints)) {
					return false;
				}
			}
			return true;
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Refuses only when this item is maxed and its direct child (id + 4, naming this item as
	 * parent) has any points; all other cases are allowed.
	 */
	private boolean canRemoveItem(String itemName) {
		boolean success = false;
		String category = this.getCategory(itemName);
		TalentItemModel item = (TalentItemModel) this.talentItems.get(itemName);
		if (item == null) {
			success = false;
		} else {
			int index = item.getId();
			String nextKey = category+"_"+ (index + 4);
			if (item.getLearned() == item.getRanks()) {
				TalentItemModel nextItem = (TalentItemModel) this.talentItems.get(nextKey);
				if ((nextItem != null) && (nextItem.getParent() == index)
						&& (nextItem.getLearned() > 0)) {
					success = false;
				}else{
					success = true;
				}
			} else {
				success = true;
			}
		}
		return success;
	}

	/**
	 * The description popup is 250x200 dp. The name and save popups fill the screen and are
	 * focusable, which the name EditText needs to receive typing.
	 */
	private void initPopups() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(
						LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.talent_popup_desc, null);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		int width = CommonUtil.dipToPx(this, 250);
		int height = CommonUtil.dipToPx(this, 200);
		this.descPopup = new PopupWindow(contentView, width, height);
		View namePopup = inflater.inflate(R.layout.talent_popup_btn, null);
		this.planNamePopup  = new PopupWindow(namePopup,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		this.planNamePopup.setBackgroundDrawable(new BitmapDrawable());
		View saveView = inflater.inflate(R.layout.save_plan_popup, null);
		this.savePopup = new PopupWindow(saveView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.savePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Matches by substring and returns an empty string when no category name appears, which makes
	 * getCategoryPoints return 0.
	 */
	private String getCategory(String itemName) {
		String category = "";
		if(itemName.contains("offensive")){
			category = "offensive";
		}else if(itemName.contains("defensive")){
			category = "defensive";
		}else if(itemName.contains("common")){
			category = "common";
		}
		return category;
	}

	/**
	 * Falls back to page 0 when no category name matches.
	 */
	private int getCategoryIndex(String itemName) {
		int categoryIndex = 0;
		if(itemName.contains("offensive")){
			categoryIndex = 0;
		}else if(itemName.contains("defensive")){
			categoryIndex = 1;
		}else if(itemName.contains("common")){
			categoryIndex = 2;
		}
		return categoryIndex;
	}

	private int getCategoryPoints(String itemName) {
		int points = 0;
		String category = this.getCategory(itemName);
		if (category.equals("offensive")) {
			points = this.offensivePoints;
		} else if (category.equals("defensive")) {
			points = this.defensivePoints;
		} else if (category.equals("common")) {
			points = this.commonPoints;
		}
		return points;
	}

	/**
	 * Only acts at 29 or more points. At 30, every item with no points is drawn gray while its
	 * stored state is kept. At 29, those items are drawn again from their stored state. Forgetting
	 * removes one point at a time, so any drop from 30 passes through 29 and restores them.
	 */
	private void refreshLockedItems() {
		if (this.offensivePoints + this.defensivePoints + this.commonPoints >= MAX_POINTS - 1) {
			if (this.offensivePoints + this.defensivePoints + this.commonPoints == MAX_POINTS) {
				Iterator<Entry<String, TalentItemModel>> it = this.talentItems.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, TalentItemModel> pairs = (Entry<String, TalentItemModel>) it.next();
					String tag = (String) pairs.getKey();
					TalentItemModel item = (TalentItemModel) pairs.getValue();
					if (item.getLearned() <= 0) {
						if (item.getCategory().equals("offensive")) {
							this.applyItemState(this.pageViews.get(0),tag, 0, false);
						} else if (item.getCategory().equals("defensive")) {
							this.applyItemState(this.pageViews.get(1),tag, 0, false);
						} else if (item.getCategory().equals("common")) {
							this.applyItemState(this.pageViews.get(2),tag, 0, false);
						}
					}
				}
			} else {
				Iterator<Entry<String, TalentItemModel>> it = this.talentItems.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, TalentItemModel> pairs = (Entry<String, TalentItemModel>) it.next();
					String tag = (String) pairs.getKey();
					TalentItemModel item = (TalentItemModel) pairs.getValue();
					if (item.getLearned() <= 0) {
						int state = item.getState();
						if (item.getCategory().equals("offensive")) {
							this.applyItemState(this.pageViews.get(0),tag, state, false);
						} else if (item.getCategory().equals("defensive")) {
							this.applyItemState(this.pageViews.get(1),tag, state, false);
						} else if (item.getCategory().equals("common")) {
							this.applyItemState(this.pageViews.get(2),tag, state, false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Snapshots every item's id, name, category, learned ranks and state, plus the three counters,
	 * with hero id 0 and the current time in milliseconds. It returns null if fastjson throws.
	 */
	public String buildHistoryJson(){
		TalentHistory history = new TalentHistory();
		ArrayList<SkillHistory> skillHistories = new ArrayList<SkillHistory>();
		Iterator<Entry<String, TalentItemModel>> it = this.talentItems.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, TalentItemModel> pairs = (Map.Entry<String, TalentItemModel>)it.next();
			String key = (String)pairs.getKey();
			TalentItemModel item = (TalentItemModel)pairs.getValue();
			if(item != null && item.getLearned()>=0){
				SkillHistory skillHis = new SkillHistory(item.getId(),item.getName(),item.getCategory(),item.getLearned(),item.getState());
				skillHistories.add(skillHis);
			}
		}
		history.setData(skillHistories);
		history.setHeroId(0);
		history.setTimestamp(new Date().getTime());
		history.setOffensivePoint(offensivePoints);
		history.setDefensivePoint(defensivePoints);
		history.setCommonPoint(commonPoints);
		String json = null;
		try {
			json = JSON.toJSONString(history);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * Uses a single slot under a fixed key, overwritten on each call; commit writes synchronously
	 * and returns whether the write succeeded.
	 */
	public boolean saveHistory(){
		boolean success = false;
		String json = buildHistoryJson();
		if(json != null){
			SharedPreferences preferences = this.getSharedPreferences(TALENT_HISTORY_PREF,Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			success = editor.putString("test", json).commit();
		}
		return success;
	}
	
	/**
	 * Returns null when parsing throws; LoadTask uses a null result to decide whether to reset.
	 */
	public TalentHistory loadHistory(){
		TalentHistory history = null;
		SharedPreferences preferences = this.getSharedPreferences(TALENT_HISTORY_PREF,Context.MODE_PRIVATE);
		String json = preferences.getString("test", "");
		try {
			history = (TalentHistory) JSON.parseObject(json, TalentHistory.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return history;
	}

	/**
	 * Inserts only when no row with this name exists, so duplicate names return false. The created
	 * column holds Timestamp's string form and content holds the history JSON.
	 */
	public boolean insertPlan(String name){
		boolean success = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db != null){
			String json = buildHistoryJson();
			if(json != null){
				ContentValues values = new ContentValues();
				values.put("created", (new Timestamp(System.currentTimeMillis())).toString());
				values.put("content", json);
				String sql = "SELECT * FROM "+"talent"+" WHERE name = ?";
				Cursor cursor = db.rawQuery(sql, new String[]{name});
				if(cursor != null && cursor.getCount()<=0){
					cursor.close();
					values.put("name", name);
					long lowId = db.insert("talent", "", values);
					db.close();
					if(lowId != -1){
						success = true;
					}
				}
			}
		}
		return success;
	}
	
	/**
	 * Overwrites content and created on rows with this name; it returns false when no row matched
	 * or serialization failed.
	 */
	public boolean updatePlan(String name){
		boolean success = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db != null){
			String json = buildHistoryJson();
			if(json != null){
				ContentValues values = new ContentValues();
				values.put("created", (new Timestamp(System.currentTimeMillis())).toString());
				values.put("content", json);
				int affectRows = db.update("talent", values, "name=?", new String[]{name});
				db.close();
				if(affectRows <= 0){
					success = false;
				}else{
					success = true;
				}
			}
		}
		return success;
	}
	
	/**
	 * Parses the content of the first row with this name. It returns null for a null name, no row,
	 * or any exception.
	 */
	public TalentHistory loadPlan(String name){
		TalentHistory history = null;
		try{
			if(name != null){
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if(db != null){
					Cursor cursor = db.rawQuery("SELECT * FROM talent WHERE name=?", new String[]{name});
					if(cursor.moveToNext()){
						int contentColumnIndex = cursor.getColumnIndex("content");
						String content = cursor.getString(contentColumnIndex);
						history = (TalentHistory) JSON.parseObject(content, TalentHistory.class);
					}else{
						history = null;
					}	
					cursor.close();
					db.close();
				}else{
					history = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return history;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 carries the chosen plan name; the task reloads the definitions and then
		// applies that plan.
		if(resultCode == 100){
			String currName = data.getStringExtra("TALENT_PLAN_NAME");
			if(currName != null){
				planName = currName;
				new LoadTask().execute();
			}
		}
	}

	/**
	 * Shows a loading dialog, parses the definitions and creates dbHelper off the UI thread, then
	 * applies a starting allocation on the UI thread.
	 */
	class LoadTask extends BaseAsyncTask<Void, Void, Void>{
		private LoadingDialog loadingDialog;
		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(TalentActivity.this);
			loadingDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			dbHelper = new DatabaseHelper(TalentActivity.this);
			loadTalentData();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Priority is a named plan first, then JSON from the intent, then the last local
			// session.
			if (planName != null) {
				applyMode(MODE_PLAN);
			} else if (historyJson != null) {
				applyMode(3);
			} else {
				applyMode(MODE_LOCAL);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// With nothing stored locally, the local restore skips updateTabTitles, so a reset
			// follows to zero the counters and label the tabs.
			if (historyJson == null && planName == null && loadHistory() == null) {
				applyMode(MODE_RESET);
			}
		}
	}
}
