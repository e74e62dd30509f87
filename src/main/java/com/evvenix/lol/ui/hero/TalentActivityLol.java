/*
 * Simulates spending up to 30 talent points across three trees (offensive, defensive, common),
 * each shown as one ViewPager page with a matching tab. Talent definitions are parsed from JSON
 * into mTalentMap under keys such as "offensive_5", and LoadDataTask fills that map off the main
 * thread before initItem applies a plan from a saved name, an intent JSON string or shared
 * preferences. Tapping a talent opens one shared popup whose learn and discard buttons change the
 * item and the per-tree counters, then redraw through setItemState, updateItemsState,
 * updateDescendant and checkFullPoint. Plans are written as JSON to preferences on every pause and
 * to the database through the save dialogs. Static helpers convert between a history and a compact
 * "version_digits_digits_digits" string.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.TalentDBTask;
import com.evvenix.lol.model.TalentHistory;
import com.evvenix.lol.model.TalentHistory.SkillHistory;
import com.evvenix.lol.model.TalentModel;
import com.evvenix.lol.model.TalentModel.TalentItemModel;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.view.dialog.InputCallback;
import com.pelrodex.view.dialog.InputDialogFragment;
import com.pelrodex.view.dialog.Params;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Implements InputCallback for the plan-name input dialog and ISimpleDialogListener for the
 * leave-confirmation and overwrite dialogs.
 */
@SuppressWarnings("deprecation")
public class TalentActivityLol extends BaseActivity implements InputCallback, ISimpleDialogListener {

	/**
	 * Name of the shared preferences file that writeHistory and readHistory use.
	 */
	public static final String TALENT_HISTORY_TAG = "TALENT_HISTORY";
	/**
	 * Written into every plan built by parseTalentPlan and used as the first part of the compact
	 * string from parseSimpleFormat.
	 */
	public static final String TALENT_VERSION = "400";
	public static final String TABLE = "talent_s4";
	/**
	 * Tab labels; the index matches both the page order in mViewList and the counter order shown
	 * by updatePointView.
	 */
	public String[] tabStrings = {"攻击", "防御", "通用"};
	/**
	 * Cap on the sum of the three tree counters; hasPoint blocks learning once the sum reaches it,
	 * and checkFullPoint grays out the rest.
	 */
	private static final int mPointTotal = 30;

	/**
	 * Values stored in each item's state; any value above 0 makes the popup show the learn and
	 * discard buttons.
	 */
	private static final int TALENT_STATE_UN_LEARN = 0;
	private static final int TALENT_STATE_CAN_LEARN = 1;
	private static final int TALENT_STATE_FULL_LEARN = 2;

	private ViewPager mViewPager;
	private ArrayList<View> mViewList = new ArrayList<View>();
	private HorizontalScrollView column_scrollview;

	private PopupWindow popupDesc;

	/**
	 * Insertion order follows the definition JSON (offensive, then defensive, then common), which
	 * fixes the order of redraws and of entries in saved plans. The values are the parsed model
	 * objects, changed in place by learning and restoring.
	 */
	private HashMap<String, TalentModel.TalentItemModel> mTalentMap = new LinkedHashMap<String, TalentModel.TalentItemModel>();

	/**
	 * Points spent per tree; row unlocking compares these against multiples of 4, and their sum is
	 * capped by mPointTotal.
	 */
	private int mPointOffensive = 0;
	private int mPointDefensive = 0;
	private int mPointCommon = 0;

	/**
	 * Last selected page, kept so onPageSelected can tell which way to scroll the tab strip.
	 */
	private int currPage = 0;

	/**
	 * One tab per page, in the same order as mViewList, filled by initTextView.
	 */
	private ArrayList<TextView> textViews = new ArrayList<TextView>();

	private String mPlanName; // 当前方案名称
	/**
	 * Set by any tap on learn or discard, even one that changes nothing; while true, back asks
	 * before leaving.
	 */
	private boolean isModified = false; // 是否修改过布点方案
	/**
	 * Plan JSON passed in the intent; when from is null as well, the popup hides its learn and
	 * discard buttons, so the plan is view-only.
	 */
	private String tJasonString;
	private String from;
	/**
	 * Talent definition JSON, fetched once by initData and reused when a reset parses it again.
	 */
	private String jsonString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null plan name makes LoadDataTask load that plan from the database.
		mPlanName = this.getIntent().getStringExtra("TALENT_PLAN_NAME");
		this.setContentView(R.layout.activity_talent);
		hiddenAcitonBar();
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			this.tJasonString = bundle.getString("tJasonString");
			this.from = bundle.getString("from");

		}
		findViewById(R.id.footer).setVisibility(View.GONE);
		// initViews must run first because initTextView creates one tab per page in mViewList, and
		// the popup must exist before any talent can be tapped.
		initViews();
		initTextView();
		initPopup();
		(new LoadDataTask()).execute();
		MobclickAgent.onEvent(this, TalentActivityLol.class.getSimpleName(), "天赋模拟");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so a modified plan can ask before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showTips();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void showTips() {
		if (isModified) {
			// The dialog uses request code 42; its positive button ends in
			// onPositiveButtonClicked, which leaves, while the negative handler does nothing, so
			// the activity stays open.
			SimpleDialogFragment.createBuilder(TalentActivityLol.this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
					.setMessage(from == null ? R.string.save_rune_plan : R.string.save_play_talent_plan).setPositiveButtonText(R.string.positive_button)
					.setNegativeButtonText(R.string.negative_button).setRequestCode(42).setTag("custom-tag").show();
		} else {
			finish();
		}
	}

	/**
	 * Parses the talent definitions in the background, then on the main thread restores the plan
	 * chosen by the activity's fields and hides the loading indicator.
	 */
	class LoadDataTask extends AsyncRunnable<Void, Void, Void> {

		private LoadingProgressUtil loadingProgress;

		@Override
		protected void onPreExecute() {
			loadingProgress = new LoadingProgressUtil(TalentActivityLol.this);
			loadingProgress.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			initData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Source priority: a saved plan name first, then the intent JSON, then the preferences
			// history.
			if (mPlanName != null) {
				initItem(2);
			} else if (tJasonString != null) {
				initItem(3);
			} else {
				initItem(1);
			}
			if (loadingProgress != null) {
				loadingProgress.hide();
			}
			// With no name, no JSON and no stored history, the map is parsed again and all
			// counters are zeroed, undoing whatever the empty history step drew.
			if (tJasonString == null && mPlanName == null && readHistory() == null) {
				initItem(0);
			}
		}
	}

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.talent_viewpager);
		column_scrollview = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		// Reset parses the definitions again and zeros the counters, so every talent returns to
		// its starting state.
		findViewById(R.id.talent_reset).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initItem(0);
				MobclickAgent.onEvent(TalentActivityLol.this, TalentActivityLol.class.getSimpleName(), "天赋模拟-重置");
			}
		});
		((TextView) findViewById(R.id.banner_title)).setText("天赋模拟");
		((TextView) findViewById(R.id.operate)).setVisibility(View.GONE);
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTips();
			}
		});
		LayoutInflater lay = LayoutInflater.from(this);
		// The three pages are inflated once and kept for the whole activity; their talent views
		// must carry tags of the form "category_id", with "_layout" and "_text" suffixes, for
		// setItemState to find them.
		View offensiveView = lay.inflate(R.layout.talent_s4_offensive, null);
		View deffensiveView = lay.inflate(R.layout.talent_s4_defensive, null);
		View commonView = lay.inflate(R.layout.talent_s4_common, null);
		mViewList.add(offensiveView);
		mViewList.add(deffensiveView);
		mViewList.add(commonView);

		// The adapter adds and removes the same three views instead of creating new ones, so
		// talent states drawn on a page survive paging.
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				if (mViewList == null || (position >= mViewList.size()))
					return;
				container.removeView(mViewList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if (mViewList == null || (position >= mViewList.size()))
					return null;
				container.addView(mViewList.get(position));
				return mViewList.get(position);
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each page change scrolls the tab strip by one tab width (a third of the screen),
				// even when a tab tap jumps two pages at once.
				if (position > currPage) { // 右滑，页面左移
					int width = getTextWidth();
					column_scrollview.smoothScrollBy(width, 0);

				} else if (position < currPage) { // 左滑，页面右移
					int width = getTextWidth();
					column_scrollview.smoothScrollBy(-width, 0);
				}
				currPage = position;

				for (int i = 0; i < textViews.size(); i++) {
					if (position != i) {
						textViews.get(i).setSelected(false);
					} else {
						textViews.get(i).setSelected(true);
					}
				}
				// Reports the label of the newly selected tab to analytics.
				MobclickAgent.onEvent(TalentActivityLol.this, TalentActivityLol.class.getSimpleName(), "天赋模拟-" + TalentActivityLol.this.tabStrings[TalentActivityLol.this.currPage]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Closes an open talent popup as soon as the pager starts moving.
				if (popupDesc != null && popupDesc.isShowing()) {
					popupDesc.dismiss();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Clears the map and rebuilds it from JSON, so every item starts with its default learned
	 * count and state; any exception is printed and may leave the map empty.
	 */
	private void initData() {

		try {
			if (mTalentMap != null) {
				mTalentMap.clear();
			}
			// Only the first call fetches the JSON; later calls, including resets, parse the
			// cached copy.
			if (jsonString == null || jsonString.equals("")) {
				jsonString = LOLParse.getTalent();
			}
			TalentModel talentmodel = LolClientApi.parseJsonObject(jsonString, TalentModel.class);
			generateModelMap(talentmodel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current plan is saved on every pause, whether or not it changed, which is what
		// initItem(1) restores on the next launch.
		writeHistory(); // 退出前存储
		UMengAgent.onPause(this);
	}

	@SuppressWarnings("deprecation")
	private void initTextView() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		for (int i = 0; i < mViewList.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(tabStrings[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			textView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
			textView.setTextColor(getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_day));

			// Each tab is one third of the screen wide, the same width the pager scrolls the strip
			// by.
			textView.setLayoutParams(new LinearLayout.LayoutParams(getTextWidth(), LinearLayout.LayoutParams.MATCH_PARENT, 1));
			textView.setGravity(Gravity.CENTER);
			textViews.add(textView);
			linearLayout.addView(textView);
			textView.setOnClickListener(new TabOnClickListener(i));

			// Page 0 is shown first, so its tab starts selected.
			if (i == 0) {
				textView.setSelected(true);
			}
		}

	}

	/**
	 * One third of the current display width in pixels, for example 360 on a 1080-pixel-wide
	 * screen.
	 */
	public int getTextWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth / 3;
	}

	public class TabOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onInputConfirmed(int requestCode, String name) {
		// An empty or null name is ignored. savePlan returning false is reported as a name clash.
		// On success the name is kept, so a later save goes to the overwrite dialog instead.
		if (name != null && !name.equals("")) {
			boolean result = TalentDBTask.savePlan(parseTalentPlan(), name);
			if (result) {
				ToastUtil.showToast("方案保存成功");
				mPlanName = name;
			} else {
				ToastUtil.showToast("方案已存在，请重试");
			}

		}
	}

	@Override
	public void onInputCancelled(int requestCode, String flag) {

	}

	@Override
	public void onTextDismissed(int requestCode, String flag) {

	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Params params) {
		// 43 comes from the overwrite dialog. Every other code, including 42 from showTips, leaves
		// through ActivityNavigator.goBack.
		if (requestCode == 43) {
			// Overwrites the stored plan under the current plan name with a fresh snapshot of the
			// map.
			boolean result = TalentDBTask.updatePlan(parseTalentPlan(), mPlanName);
			if (result) {
				ToastUtil.showToast("方案保存成功");
			} else {
				ToastUtil.showToast("方案保存失败");
			}
		} else {
			ActivityNavigator.goBack(this);
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Params params) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Params params) {

	}

	// 刷新点数统计
	private void updatePointView() {
		// Each tab shows its label followed by its tree's count, for example "攻击(9)".
		textViews.get(0).setText(tabStrings[0] + "(" + mPointOffensive + ")");
		textViews.get(1).setText(tabStrings[1] + "(" + mPointDefensive + ")");
		textViews.get(2).setText(tabStrings[2] + "(" + mPointCommon + ")");
	}

	/**
	 * Keys each item as its category plus "_" plus its id and stamps the category on the item,
	 * which the learn and discard code uses to choose which counter to change. A repeated id
	 * within one tree replaces the earlier item.
	 */
	private void generateModelMap(TalentModel model) {
		if (model == null)
			return;
		ArrayList<TalentItemModel> items1 = model.getOffensive();
		ArrayList<TalentItemModel> items2 = model.getDefensive();
		ArrayList<TalentItemModel> items3 = model.getCommon();
		for (int i = 0; items1 != null && i < items1.size(); i++) {
			TalentItemModel item = items1.get(i);
			String tagName = "offensive_" + item.getId();
			item.setCategory("offensive");
			mTalentMap.put(tagName, item);
		}
		for (int i = 0; items2 != null && i < items2.size(); i++) {
			TalentItemModel item = items2.get(i);
			String tagName = "defensive_" + item.getId();
			item.setCategory("defensive");
			mTalentMap.put(tagName, item);
		}
		for (int i = 0; items3 != null && i < items3.size(); i++) {
			TalentItemModel item = items3.get(i);
			String tagName = "common_" + item.getId();
			item.setCategory("common");
			mTalentMap.put(tagName, item);
		}
	}

	/**
	 * 点击天赋
	 * 
	 * @param v
	 */

	public void onClickTalentItem(View v) {
		// The part of the tag before the first underscore picks the page; an unknown prefix gives
		// a detached View, so setItemState finds nothing to draw on it.
		String tagName = (String) v.getTag();
		if (tagName == null)
			return;
		String[] arr = tagName.split("_");
		String parentViewTag = "";
		if (arr.length > 0) {
			parentViewTag = arr[0];
		}
		View parent = null;
		if (parentViewTag.equals("offensive")) {
			parent = mViewList.get(0);
		} else if (parentViewTag.equals("defensive")) {
			parent = mViewList.get(1);
		} else if (parentViewTag.equals("common")) {
			parent = mViewList.get(2);
		} else {
			parent = new View(this);
		}

		TalentItemModel item = mTalentMap.get(tagName);
		if (item != null) {
			// Locked talents (state 0) still open the popup, but only to show the description and
			// requirements, without buttons.
			if (item.getState() > 0) {
				showPopupDesc(v, parent, tagName, true);
			} else {
				showPopupDesc(v, parent, tagName, false);
			}
		}
	}

	/**
	 * Looks up a drawable resource id by its field name through reflection; any failure is printed
	 * and 0 is returned.
	 */
	public static int getDrawableIdByName(String name) {
		int id = 0;
		try {
			Field field = R.drawable.class.getDeclaredField(name);
			id = field.getInt(null);
			return id;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Same reflection lookup as getDrawableIdByName, but on the style resources.
	 */
	public static int getStyleIdByName(String name) {
		int id = 0;
		try {
			Field field = R.style.class.getDeclaredField(name);
			id = field.getInt(null);
			return id;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return id;
	}

	@SuppressWarnings("deprecation")
	private void setItemState(View parent, String childTag, int state, boolean isSave) {
		if (parent == null)
			return;
		ImageView iv = (ImageView) parent.findViewWithTag(childTag);
		RelativeLayout ly = (RelativeLayout) parent.findViewWithTag(childTag + "_layout");
		TextView rank = (TextView) parent.findViewWithTag(childTag + "_text");
		if (iv == null || ly == null || rank == null)
			return;
		// A state outside 0 to 2 changes no visuals but is still stored when isSave is true.
		switch (state) {
		case TALENT_STATE_UN_LEARN:
			setTalentImage(iv, childTag, false);
			ly.setBackgroundResource(getDrawableIdByName("talent_item_bg_gray"));
			rank.setTextAppearance(this, getStyleIdByName("Talent_Item_Text_Gray"));
			break;
		case TALENT_STATE_CAN_LEARN:
			setTalentImage(iv, childTag, true);
			ly.setBackgroundResource(getDrawableIdByName("talent_item_bg_green"));
			rank.setTextAppearance(this, getStyleIdByName("Talent_Item_Text_Green"));
			break;
		case TALENT_STATE_FULL_LEARN:
			setTalentImage(iv, childTag, true);
			ly.setBackgroundResource(getDrawableIdByName("talent_item_bg_yellow"));
			rank.setTextAppearance(this, getStyleIdByName("Talent_Item_Text_Yellow"));
			break;

		}
		TalentItemModel item = mTalentMap.get(childTag);
		if (item != null && isSave) {
			item.setState(state);
		}

		setItemRankText(parent, childTag);
	}

	// 设置天赋图标
	private void setTalentImage(ImageView iv, String childTag, boolean select) {
		// Each call decodes the icon again from the assets path built from the tag, for example
		// "talent/pic/offensive_3.jpg"; a missing asset leaves the image unchanged.
		Bitmap bitmap = Utils.getBitmapFromAssets(TalentActivityLol.this, "talent/pic/" + childTag + ".jpg");
		if (bitmap == null || iv == null) {
			return;
		} else if (select) {
			iv.setImageBitmap(bitmap);
		} else {
			setImageUnchoseState(iv, bitmap);
		}
	}

	/**
	 * Shows "learned/ranks", for example "2/3"; the tag is expected to be in the map.
	 */
	private void setItemRankText(View parent, String childTag) {
		TalentItemModel item = mTalentMap.get(childTag);
		TextView text = (TextView) parent.findViewWithTag(childTag + "_text");
		if (text != null) {
			text.setText(item.getLearned() + "/" + item.getRanks());
		}
	}

	/**
	 * Recomputes row locks after a tree's count crosses a multiple of 4, treating ids as rows of
	 * four. Ids 1 to point that are locked become learnable unless their parent is not maxed, and
	 * any unlocked id from point+1 to 24 is locked again. For example, reaching 8 points passes
	 * 12, unlocking ids up to 12 and locking 13 to 24.
	 */
	private void updateItemsState(String childTag, int point) {
		String category = getCategoryFromTag(childTag);
		int index = getParentViewFromTag(childTag);

		for (int i = 1; i <= point; i++) {
			String tagNow = category + "_" + i;
			TalentItemModel itemNow = mTalentMap.get(tagNow);
			if (itemNow == null) {
				continue;
			}
			// Only locked items are reconsidered here, so learned or learnable items keep their
			// current state.
			if (itemNow.getState() <= 0 && mViewList != null) {
				if (index >= mViewList.size()) {
					return;
				}
				if (itemNow.getParent() > 0) {
					String tagParent = category + "_" + itemNow.getParent();
					TalentItemModel itemParent = mTalentMap.get(tagParent);
					if (itemParent != null && itemParent.getRanks() == itemParent.getLearned()) {
						setItemState(mViewList.get(index), tagNow, TALENT_STATE_CAN_LEARN, true);
					} else {
						setItemState(mViewList.get(index), tagNow, TALENT_STATE_UN_LEARN, true);
					}
				} else {
					setItemState(mViewList.get(index), tagNow, TALENT_STATE_CAN_LEARN, true);
				}
			}
		}

		if (mViewList == null || (index >= mViewList.size())) {
			return;
		}

		// Ids above 24 are never relocked by this loop.
		for (int i = point + 1; i <= 24; i++) {
			String tagSub = category + "_" + i;
			TalentItemModel itemSub = mTalentMap.get(tagSub);
			if (itemSub == null) {
				continue;
			}
			if (itemSub.getState() > 0) {
				setItemState(mViewList.get(index), tagSub, TALENT_STATE_UN_LEARN, true);
			}
		}
	}

	/**
	 * Handles the talent directly below this one (id+4), but only if that child names this id as
	 * its parent. step is this item's 1-based row, so for id 5 it is 2 and the child unlocks only
	 * when the parent is maxed and the tree holds at least 8 points. A parent that is not maxed
	 * relocks the child. Returns whether such a child exists.
	 */
	private boolean updateDescendant(String tag) {
		String category = getCategoryFromTag(tag);
		int index = getParentViewFromTag(tag);

		TalentItemModel item = mTalentMap.get(tag);
		if (item == null) {
			return false;
		}
		int parentId = item.getId();
		int step = (parentId - 1) / 4 + 1;
		String childTag = category + "_" + (parentId + 4);
		TalentItemModel itemChild = mTalentMap.get(childTag);
		if (itemChild == null) {
			return false;
		}
		if (itemChild.getParent() != parentId) {
			return false;
		}
		if (mViewList != null && index < mViewList.size()) {
			if (item.getLearned() == item.getRanks()) { // 满点
				int point = getCategoryPointFromTag(tag);
				if (point >= step * 4) {
					setItemState(mViewList.get(index), childTag, TALENT_STATE_CAN_LEARN, true);
				}
			} else {
				setItemState(mViewList.get(index), childTag, TALENT_STATE_UN_LEARN, true);
			}
		}
		return true;
	}

	private void initItem(int type) {
		// Types 1, 2 and 3 restore from preferences, the named database plan and the intent JSON.
		// Type 0, type 2 without a name, and any other non-negative value reparse and zero the
		// counters. Negative types only redraw.
		if (type == 1 || (type == 2 && mPlanName != null) || type == 3) {
			TalentHistory history = null;
			if (type == 1) {
				history = readHistory();
			} else if (type == 2) {
				history = TalentDBTask.getPlanContentFromDB(mPlanName);
			} else if (type == 3) {
				try {
					history = JSON.parseObject(tJasonString, TalentHistory.class);
				} catch (Exception e) {
					history = null;
					e.printStackTrace();
				}
			}
			// Only entries whose type and id match a key in the map are applied. The counters come
			// straight from the history's stored totals and are not recounted from the items.
			if (history != null && history.getData() != null) {
				for (int i = 0; i < history.getData().size(); i++) {
					SkillHistory hisModel = history.getData().get(i);
					String key = hisModel.getType() + "_" + hisModel.getId();
					TalentItemModel model = mTalentMap.get(key);
					if (model != null) {
						model.setLearned(hisModel.getLearned_level());
						model.setState(hisModel.getState());
					}
				}
				mPointOffensive = history.getOffensivePoint();
				mPointDefensive = history.getDefensivePoint();
				mPointCommon = history.getCommonPoint();
				updatePointView();
			}
		} else if (type >= 0) {
			initData();
			mPointOffensive = 0;
			mPointDefensive = 0;
			mPointCommon = 0;
			updatePointView();
		}
		// After any restore or reset, every talent is redrawn from its stored state and the
		// full-points look is then reapplied.
		Set<Entry<String, TalentItemModel>> entrys = mTalentMap.entrySet();

		for (Entry<String, TalentItemModel> entry : entrys) {
			String key = entry.getKey();
			TalentItemModel itemModel = entry.getValue();
			int state = itemModel.getState();
			// The first row (ids 1 to 4) is always learnable until maxed, for example id 3 at 1 of
			// 3 becomes state 1 even if the history held 0.
			if (itemModel.getId() <= 4 && itemModel.getLearned() < itemModel.getRanks()) { // 第一排天赋默认可学
				itemModel.setState(TALENT_STATE_CAN_LEARN);
				state = TALENT_STATE_CAN_LEARN;
			}

			if (itemModel.getCategory().equals("offensive")) {
				setItemState(mViewList.get(0), key, state, true);
			} else if (itemModel.getCategory().equals("defensive")) {
				setItemState(mViewList.get(1), key, state, true);
			} else if (itemModel.getCategory().equals("common")) {
				setItemState(mViewList.get(2), key, state, true);
			}
		}
		checkFullPoint();

	}

	/**
	 * True while fewer than 30 points are spent in total, so at 29 a point is still available and
	 * at 30 none is.
	 */
	private boolean hasPoint() {
		int sub = mPointOffensive + mPointDefensive + mPointCommon;
		if (mPointTotal > sub) {
			return true;
		} else {
			return false;
		}
	}

	// 学习天赋
	private int learnTalent(String tag) {
		TalentItemModel item = mTalentMap.get(tag);
		if (item != null) {
			int learned = item.getLearned();
			int ranks = item.getRanks();
			if (learned < ranks && ranks > 0) {
				if (hasPoint()) {
					learned++;
					item.setLearned(learned);
					if (item.getCategory().equals("offensive")) {
						mPointOffensive++;
					} else if (item.getCategory().equals("defensive")) {
						mPointDefensive++;
					} else if (item.getCategory().equals("common")) {
						mPointCommon++;
					}
				}
			}
			if (learned == ranks) { // 满级
				return TALENT_STATE_FULL_LEARN;
			} else { // 可学
				return TALENT_STATE_CAN_LEARN;
			}
		}
		return TALENT_STATE_UN_LEARN;
	}

	// 放弃天赋
	private int discardTalent(String tag) {
		TalentItemModel item = mTalentMap.get(tag);
		if (item != null) {
			int learned = item.getLearned();
			int ranks = item.getRanks();
			if (learned > 0 && ranks > 0) {
				learned--;
				item.setLearned(learned);

				if (item.getCategory().equals("offensive")) {
					mPointOffensive--;
				} else if (item.getCategory().equals("defensive")) {
					mPointDefensive--;
				} else if (item.getCategory().equals("common")) {
					mPointCommon--;
				}
			}
			return TALENT_STATE_CAN_LEARN;
		}
		return TALENT_STATE_UN_LEARN;
	}

	/**
	 * Reuses the single PopupWindow and binds new click listeners on each show, so the buttons
	 * always act on the last tapped tag and its page.
	 */
	public void showPopupDesc(View anchor, final View parent, final String tag, boolean canModify) {
		if (parent == null || popupDesc == null)
			return;

		if (popupDesc.isShowing()) {
			popupDesc.dismiss();
		}
		View popView = popupDesc.getContentView();
		updatePopupText(popView, tag);
		View talent_popup_learn = popView.findViewById(R.id.talent_popup_learn);
		View talent_popup_discard = popView.findViewById(R.id.talent_popup_discard);
		talent_popup_learn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isModified = true;
				if (hasPoint()) {
					int state = learnTalent(tag);
					setItemState(parent, tag, state, true);
					int point = getCategoryPointFromTag(tag);
					// Crossing a row threshold unlocks the next row: reaching 4 points in a tree
					// passes 8, so ids 5 to 8 become learnable unless they have an unmaxed parent.
					if (point % 4 == 0) { // 完成4天赋
						updateItemsState(tag, point + 4);
					}
					updateDescendant(tag);
					updatePopupText(popupDesc.getContentView(), tag);
					updatePointView();
					checkFullPoint();
				}

			}
		});

		talent_popup_discard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isModified = true;
				// A discard is allowed only if it keeps every row threshold met and no learned
				// child hangs below this talent.
				if (checkCategoryPoint(tag)) {
					if (checkDescendant(tag)) {
						int state = discardTalent(tag);
						setItemState(parent, tag, state, true);
						int point = getCategoryPointFromTag(tag);
						// Dropping to 3, 7, 11 and so on means a threshold was just lost: at 7
						// points, 8 is passed, so ids 9 and up are locked again.
						if (point % 4 == 3) {
							updateItemsState(tag, point + 1);
						}
						updateDescendant(tag);
						updatePopupText(popupDesc.getContentView(), tag);
						updatePointView();
						checkFullPoint();
					}
				}
			}
		});
		if (canModify) {
			talent_popup_learn.setVisibility(View.VISIBLE);
			talent_popup_discard.setVisibility(View.VISIBLE);
		} else {
			talent_popup_learn.setVisibility(View.GONE);
			talent_popup_discard.setVisibility(View.GONE);
		}
		// Intent JSON without a from value makes the popup view-only whatever the talent's state.
		if (tJasonString != null && from == null) {
			talent_popup_learn.setVisibility(View.GONE);
			talent_popup_discard.setVisibility(View.GONE);
		}

		// A background together with outside-touchable and focusable lets a touch outside the
		// popup dismiss it.
		popupDesc.setBackgroundDrawable(new BitmapDrawable());
		popupDesc.setFocusable(true);
		popupDesc.setOutsideTouchable(true);
		popupDesc.showAsDropDown(anchor, 0, 5);
	}

	/**
	 * With no current plan name the user is asked for one; otherwise an overwrite prompt with
	 * request code 43 sends its positive button to updatePlan.
	 */
	private void showPopupSave() {
		if (mPlanName == null || mPlanName.equals("")) {
			showPopupPlan();
		} else {
			SimpleDialogFragment.createBuilder(TalentActivityLol.this, getSupportFragmentManager()).setTitle("是否覆盖方案?").setMessage("方案名称：" + mPlanName)
					.setPositiveButtonText(R.string.positive_button).setRequestCode(43).setNegativeButtonText(R.string.negative_button).setRequestCode(43)
					.setTag("custom-tag").show();
		}
	}

	private void showPopupPlan() {
		// The entered name is delivered to onInputConfirmed, which saves it as a new plan whatever
		// the request code.
		InputDialogFragment.createBuilder(TalentActivityLol.this, getSupportFragmentManager()).setTitle("请输入方案名称").setPositiveButton(getString(R.string.positive_button))
				.setNegativeButton(getString(R.string.negative_button)).setFlag(3).setRequestCode(51).show();
	}

	/**
	 * Fills the popup for one talent. Each "#" in the description template is replaced in turn,
	 * first from rankinfo and then from rankinfo2, at index learned-1 (0 when nothing is learned).
	 * When some but not all ranks are learned, the next rank's text is added after it. For
	 * example, with ranks 3 and learned 1, indexes 0 and 1 are used.
	 */
	private void updatePopupText(View view, String tagName) {
		TalentItemModel model = mTalentMap.get(tagName);
		if (model == null)
			return;
		TextView name = (TextView) view.findViewById(R.id.talent_popup_name);
		TextView rank = (TextView) view.findViewById(R.id.talent_popup_rank);
		TextView desc = (TextView) view.findViewById(R.id.talent_popup_desc);
		TextView require = (TextView) view.findViewById(R.id.talent_popup_require);
		name.setText(model.getName());
		rank.setText("等级：" + model.getLearned() + "/" + model.getRanks());
		String strDesc = model.getDesc();
		int descCurrIndex = model.getLearned() - 1 < 0 ? 0 : model.getLearned() - 1;
		int descNextIndex = -1;
		if (model.getLearned() > 0) {
			if (descCurrIndex + 1 >= model.getRanks()) { // 满级
			} else {
				descNextIndex = descCurrIndex + 1;
			}
		}

		if (model.getRankinfo() != null && model.getRankinfo().size() > descCurrIndex) {
			strDesc = strDesc.replaceFirst("#", model.getRankinfo().get(descCurrIndex));
		}
		if (model.getRankinfo2() != null && model.getRankinfo2().size() > descCurrIndex) {
			strDesc = strDesc.replaceFirst("#", model.getRankinfo2().get(descCurrIndex));
		}

		if (descNextIndex > 0) {
			String strDescNext = model.getDesc();
			if (model.getRankinfo() != null && model.getRankinfo().size() > descNextIndex) {
				strDescNext = strDescNext.replaceFirst("#", model.getRankinfo().get(descNextIndex));
			}

			if (model.getRankinfo2() != null && model.getRankinfo2().size() > descNextIndex) {
				strDescNext = strDescNext.replaceFirst("#", model.getRankinfo2().get(descNextIndex));
			}
			strDesc += "\n\n下一级：\n" + strDescNext;
		}
		desc.setText(strDesc);
		// Locked talents list their requirements: the row threshold ((id-1)/4)*4, for example 8
		// for id 10, plus, when there is a parent, that parent's full rank count.
		boolean canLearn = model.getState() > 0 ? true : false;
		if (canLearn) {
			require.setVisibility(View.GONE);
		} else {
			require.setVisibility(View.VISIBLE);
			String strRequire = "";
			String catageryName = "";
			if (tagName.contains("offensive")) {
				catageryName = "攻击";
			} else if (tagName.contains("defensive")) {
				catageryName = "防御";
			} else if (tagName.contains("common")) {
				catageryName = "通用";
			}
			String point = String.valueOf(((model.getId() - 1) / 4) * 4);
			strRequire = "需要在@天赋至少分配#点。".replace("@", catageryName).replace("#", point);
			if (model.getParent() > 0) {
				String tag = getCategoryFromTag(tagName) + "_" + model.getParent();
				TalentItemModel parent = mTalentMap.get(tag);
				if (parent != null && parent.getRanks() > 0) {
					strRequire += "\n" + "需要在@天赋至少分配#点。".replace("@", parent.getName()).replace("#", String.valueOf(parent.getRanks()));
				}
			}
			require.setText(strRequire);
		}
	}

	// 统计点数小于4的倍数取下限
	private boolean checkCategoryPoint(String tag) {
		TalentItemModel item = mTalentMap.get(tag);
		if (item != null) {
			int point = getCategoryPointFromTag(tag);
			int subPoint = point / 4 * 4; // 小于4的倍数
			String category = getCategoryFromTag(tag);
			int nowSum = 0;
			for (int i = 1; i <= subPoint; i++) {

				TalentItemModel now = mTalentMap.get(category + "_" + i);
				if (now != null && now.getLearned() > 0) {
					nowSum = nowSum + now.getLearned();
				}

				if (i % 4 == 0) { // 完成4天赋
					if (nowSum <= i && item.getId() <= i) {
						if (nowSum != point) {
							return false;
						}
					}
				}

			}
			return true;
		}
		return false;
	}

	// 检查子天赋是否已分配点数
	private boolean checkDescendant(String tag) {
		String category = getCategoryFromTag(tag);
		TalentItemModel model = mTalentMap.get(tag);
		if (model == null) {
			return false;
		}
		int parentId = model.getId();
		String tagChild = category + "_" + (parentId + 4);
		if (model.getLearned() == model.getRanks()) { // 满点
			TalentItemModel childItem = mTalentMap.get(tagChild);
			if (childItem != null && childItem.getParent() == parentId) { // 判断是否有子天赋
				if (childItem.getLearned() > 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Creates the single description popup at a fixed 250 by 200 dp.
	 */
	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.talent_popup_desc, null);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int popupWidth = UiUtils.dip2px(this, 250);
		int popupHeight = UiUtils.dip2px(this, 200);

		popupDesc = new PopupWindow(popupView, popupWidth, popupHeight);

	}

	/**
	 * Matches by substring, checking offensive, then defensive, then common; a tag containing none
	 * gives an empty category.
	 */
	private String getCategoryFromTag(String tag) {
		String category = "";
		if (tag.contains("offensive")) {
			category = "offensive";
		} else if (tag.contains("defensive")) {
			category = "defensive";
		} else if (tag.contains("common")) {
			category = "common";
		}

		return category;
	}

	/**
	 * Page index for a tag; a tag containing no known category falls back to page 0.
	 */
	private int getParentViewFromTag(String tag) {
		int index = 0;
		if (tag.contains("offensive")) {
			index = 0;
		} else if (tag.contains("defensive")) {
			index = 1;
		} else if (tag.contains("common")) {
			index = 2;
		}

		return index;
	}

	/**
	 * Current point count of the tag's tree, or 0 for an unknown category.
	 */
	private int getCategoryPointFromTag(String tag) {
		int point = 0;
		String category = getCategoryFromTag(tag);
		if (category.equals("offensive")) {
			point = mPointOffensive;
		} else if (category.equals("defensive")) {
			point = mPointDefensive;
		} else if (category.equals("common")) {
			point = mPointCommon;
		}

		return point;
	}

	/**
	 * At exactly 30 points, every unlearned talent is drawn gray without changing its stored
	 * state. At 29, those talents are redrawn from their stored state, which undoes the graying
	 * after one point is refunded. Below 29 nothing is done here.
	 */
	private void checkFullPoint() {
		if ((mPointOffensive + mPointDefensive + mPointCommon) >= mPointTotal - 1) {
			if ((mPointOffensive + mPointDefensive + mPointCommon) == mPointTotal) {
				Set<Entry<String, TalentModel.TalentItemModel>> entrys = mTalentMap.entrySet();

				for (Entry<String, TalentModel.TalentItemModel> entry : entrys) {
					String key = entry.getKey();
					TalentItemModel itemModel = entry.getValue();
					if (itemModel.getLearned() <= 0) {
						if (itemModel.getCategory().equals("offensive")) {
							setItemState(mViewList.get(0), key, 0, false);
						} else if (itemModel.getCategory().equals("defensive")) {
							setItemState(mViewList.get(1), key, 0, false);
						} else if (itemModel.getCategory().equals("common")) {
							setItemState(mViewList.get(2), key, 0, false);
						}
					}
				}
			} else {
				Set<Entry<String, TalentModel.TalentItemModel>> entrys = mTalentMap.entrySet();
				for (Entry<String, TalentModel.TalentItemModel> entry : entrys) {
					String key = entry.getKey();
					TalentItemModel itemModel = entry.getValue();
					if (itemModel.getLearned() <= 0) {
						int state = itemModel.getState();
						if (itemModel.getCategory().equals("offensive")) {
							setItemState(mViewList.get(0), key, state, false);
						} else if (itemModel.getCategory().equals("defensive")) {
							setItemState(mViewList.get(1), key, state, false);
						} else if (itemModel.getCategory().equals("common")) {
							setItemState(mViewList.get(2), key, state, false);
						}
					}
				}
			}

		}
	}

	/**
	 * Builds a JSON snapshot of every item with a learned count of 0 or more, plus the three
	 * counters, the current version, hero id 0 and the current time. Returns null if serialization
	 * throws.
	 */
	public String parseTalentPlan() {
		TalentHistory his = new TalentHistory();
		ArrayList<SkillHistory> data = new ArrayList<SkillHistory>();
		Set<Entry<String, TalentModel.TalentItemModel>> entrys = mTalentMap.entrySet();
		for (Entry<String, TalentModel.TalentItemModel> entry : entrys) {
			String key = entry.getKey();
			TalentModel.TalentItemModel itemModel = entry.getValue();
			if (itemModel != null && itemModel.getLearned() >= 0) {
				SkillHistory skillHistory = new SkillHistory(itemModel.getId(), itemModel.getName(), itemModel.getCategory(), itemModel.getLearned(),
						itemModel.getState());
				data.add(skillHistory);
			}
		}
		his.version = TALENT_VERSION;
		his.setData(data);
		his.setHeroId(0);
		his.setTimestamp(new Date().getTime());
		his.setOffensivePoint(mPointOffensive);
		his.setDefensivePoint(mPointDefensive);
		his.setCommonPoint(mPointCommon);

		String jsonStr;
		try {
			jsonStr = JSON.toJSONString(his);
		} catch (Exception e) {
			jsonStr = null;
		}
		return jsonStr;

	}

	/**
	 * Stores the snapshot under the key "test_s4" with a synchronous commit and returns whether
	 * the commit worked; a null snapshot stores nothing.
	 */
	public boolean writeHistory() {
		boolean success = false;
		String value = parseTalentPlan();
		if (value != null) {
			success = this.getSharedPreferences(TALENT_HISTORY_TAG, MODE_PRIVATE).edit().putString("test_s4", value).commit();
		}
		return success;
	}

	/**
	 * Reads the "test_s4" snapshot back; a parse exception is printed and gives null.
	 */
	public TalentHistory readHistory() {
		TalentHistory history;
		String value = this.getSharedPreferences(TALENT_HISTORY_TAG, MODE_PRIVATE).getString("test_s4", "");
		try {
			history = JSON.parseObject(value, TalentHistory.class);
		} catch (Exception e) {
			history = null;
			e.printStackTrace();
		}
		return history;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 carrying a plan name reloads the screen through LoadDataTask, which then
		// takes the saved-plan branch.
		if (resultCode == 100) {
			String planName = data.getStringExtra("TALENT_PLAN_NAME");
			if (planName == null) {
				return;
			}
			mPlanName = planName;
			(new LoadDataTask()).execute();

		}
	}

	/**
	 * Zero saturation turns the icon gray; mutate keeps the color filter off drawables that share
	 * the same state.
	 */
	private void setImageUnchoseState(ImageView iv, Bitmap bmp) {
		if (bmp == null) {
			return;
		}

		BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
		Drawable d = bd.mutate();

		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		d.setColorFilter(filter);

		iv.setImageDrawable(d);
	}

	/**
	 * 简要输出天赋方案
	 * 
	 * @param map
	 * @return
	 */
	private static String parseSimpleFormat(Map<String, TalentItemModel> map) {

		String strOfProperties = "";
		String strOfDefense = "";
		String strOfCommon = "";

		for (int i = 1; i <= 22; i++) {
			String key1 = "offensive_" + i;
			String key2 = "defensive_" + i;
			String key3 = "common_" + i;
			TalentModel.TalentItemModel value1 = map.get(key1);
			TalentModel.TalentItemModel value2 = map.get(key2);
			TalentModel.TalentItemModel value3 = map.get(key3);

			if (value1 == null) {
				strOfProperties += "0";
			} else {
				strOfProperties += value1.getLearned();
			}

			if (value2 == null) {
				strOfDefense += "0";
			} else {
				strOfDefense += value2.getLearned();
			}

			if (value3 == null) {
				strOfCommon += "0";
			} else {
				strOfCommon += value3.getLearned();
			}

		}

		String str = TALENT_VERSION + "_" + strOfProperties + "_" + strOfDefense + "_" + strOfCommon;
		Log.d("TalentSimpleFormat", str);
		return str;
	}

	/**
	 * 简要输入天赋方案
	 * 
	 * @param plan
	 */
	protected void initItemSimple(String plan) {
		// Needs exactly four underscore-separated parts and reads one digit per position, 22 per
		// tree. Each item's learned count is set and its state derived: at least ranks gives 2,
		// above 0 gives 1, otherwise 0. The counters become the digit sums, and the view is then
		// redrawn from those sums.
		if (plan != null) {
			String[] str = plan.split("_");
			if (str != null && str.length == 4) {
				String version = str[0];
				String strOfProperties = str[1];
				String strOfDefense = str[2];
				String strOfCommon = str[3];

				int pointSumOffensive = 0;
				int pointSumDefennse = 0;
				int pointSumCommon = 0;

				for (int i = 0; i < 22; i++) {
					int pointCountOfProperties = 0;
					int pointCountOfDefense = 0;
					int pointCountOfCommon;
					try {
						pointCountOfProperties = Integer.parseInt(String.valueOf(strOfProperties.charAt(i)));
						pointCountOfDefense = Integer.parseInt(String.valueOf(strOfDefense.charAt(i)));
						pointCountOfCommon = Integer.parseInt(String.valueOf(strOfCommon.charAt(i)));
						pointSumOffensive += pointCountOfProperties;
						pointSumDefennse += pointCountOfDefense;
						pointSumCommon += pointCountOfCommon;
					} catch (Exception e1) {
						pointCountOfCommon = 0;
						e1.printStackTrace();
					}

					String key1 = "offensive_" + (i + 1);
					String key2 = "defensive_" + (i + 1);
					String key3 = "common_" + (i + 1);
					TalentModel.TalentItemModel offItem = mTalentMap.get(key1);
					TalentModel.TalentItemModel defItem = mTalentMap.get(key2);
					TalentModel.TalentItemModel comItem = mTalentMap.get(key3);

					if (offItem != null) {
						offItem.setLearned(pointCountOfProperties);
						int state1;
						if (pointCountOfProperties >= offItem.getRanks()) {
							state1 = 2;
						} else if (pointCountOfProperties > 0) {
							state1 = 1;
						} else {
							state1 = 0;
						}
						offItem.setState(state1);
					}

					if (defItem != null) {
						defItem.setLearned(pointCountOfDefense);
						int state2;
						if (pointCountOfDefense >= defItem.getRanks()) {
							state2 = 2;
						} else if (pointCountOfDefense > 0) {
							state2 = 1;
						} else {
							state2 = 0;
						}
						defItem.setState(state2);

					}

					if (comItem != null) {
						comItem.setLearned(pointCountOfCommon);
						int state3;
						if (pointCountOfCommon >= comItem.getRanks()) {
							state3 = 2;
						} else if (pointCountOfCommon > 0) {
							state3 = 1;
						} else {
							state3 = 0;
						}
						comItem.setState(state3);
					}
				}
				// 更新数值
				mPointOffensive = pointSumOffensive;
				mPointDefensive = pointSumDefennse;
				mPointCommon = pointSumCommon;
				updatePointView();
				updateAllItemsView();
			}
		}

	}

	/**
	 * Recomputes every item's state from its tree's count and its parent, then reapplies the
	 * full-points look.
	 */
	private void updateAllItemsView() {
		Set<Entry<String, TalentModel.TalentItemModel>> entries = mTalentMap.entrySet();
		for (Entry<String, TalentModel.TalentItemModel> entry : entries) {
			String key0 = entry.getKey();
			TalentModel.TalentItemModel value0 = entry.getValue();

			String key = value0.getCategory() + "_" + value0.getId();
			if (value0.getCategory().equals("offensive")) {
				updateItem(value0, mPointOffensive, mViewList.get(0), key0);
			} else if (value0.getCategory().equals("defensive")) {
				updateItem(value0, mPointDefensive, mViewList.get(1), key0);
			} else if (value0.getCategory().equals("common")) {
				updateItem(value0, mPointCommon, mViewList.get(2), key0);
			}
		}

		checkFullPoint();
	}

	/**
	 * stepPoint is the row threshold: ids 1 to 4 need 0, ids 5 to 8 need 4, and id 9 needs 8. Once
	 * it is met, an item with no parent, or with a maxed parent, becomes maxed or learnable by its
	 * own ranks; in every other case it is locked.
	 */
	private void updateItem(TalentItemModel model, int point, View parent, String childTag) {
		if (model == null || parent == null || childTag == null) {
			return;
		}
		int id = model.getId();
		int stepPoint = ((id + 3) / 4 - 1) * 4; // 本排所需点数
		if (point >= stepPoint) { // 已达到本排所需点数
			if (model.getParent() > 0) {
				String parentTag = model.getCategory() + "_" + model.getParent();
				TalentItemModel parentItem = mTalentMap.get(parentTag);
				if (parentItem != null && parentItem.getLearned() == parentItem.getRanks()) { // 父节点满点
					if (model.getLearned() >= model.getRanks()) { // 满级
						setItemState(parent, childTag, TALENT_STATE_FULL_LEARN, true);
					} else { // 可学
						setItemState(parent, childTag, TALENT_STATE_CAN_LEARN, true);
					}
				} else {
					setItemState(parent, childTag, TALENT_STATE_UN_LEARN, true);
				}
			} else {
				if (model.getLearned() >= model.getRanks()) { // 满级
					setItemState(parent, childTag, TALENT_STATE_FULL_LEARN, true);
				} else { // 可学
					setItemState(parent, childTag, TALENT_STATE_CAN_LEARN, true);
				}
			}
		} else {
			setItemState(parent, childTag, TALENT_STATE_UN_LEARN, true);
		}
	}

	/**
	 * Builds a separate map from a new parse on each call, so the static helpers never touch an
	 * activity's map. Parse exceptions are not caught here.
	 */
	private static HashMap<String, TalentItemModel> initTalentMap() {
		HashMap<String, TalentItemModel> talentMap = new LinkedHashMap<String, TalentModel.TalentItemModel>();
		String jsonString = LOLParse.getTalent();
		TalentModel model = JSON.parseObject(jsonString, TalentModel.class);
		if (model == null)
			return talentMap;
		ArrayList<TalentItemModel> items1 = model.getOffensive();
		ArrayList<TalentItemModel> items2 = model.getDefensive();
		ArrayList<TalentItemModel> items3 = model.getCommon();
		for (int i = 0; items1 != null && i < items1.size(); i++) {
			TalentItemModel item = items1.get(i);
			String tagName = "offensive_" + item.getId();
			item.setCategory("offensive");
			talentMap.put(tagName, item);
		}
		for (int i = 0; items2 != null && i < items2.size(); i++) {
			TalentItemModel item = items2.get(i);
			String tagName = "defensive_" + item.getId();
			item.setCategory("defensive");
			talentMap.put(tagName, item);
		}
		for (int i = 0; items3 != null && i < items3.size(); i++) {
			TalentItemModel item = items3.get(i);
			String tagName = "common_" + item.getId();
			item.setCategory("common");
			talentMap.put(tagName, item);
		}
		return talentMap;
	}

	/**
	 * Applies a history to a freshly built map and encodes it in the compact form; any exception
	 * is printed and gives null.
	 */
	public static String parseSimple(TalentHistory his) {
		String plan = null;
		try {
			HashMap<String, TalentItemModel> talentMap = initTalentMap();
			if (his != null && his.getData() != null) {

				for (int i = 0; i < his.getData().size(); i++) {
					SkillHistory hisModel = his.getData().get(i);
					String key = hisModel.getType() + "_" + hisModel.getId();
					TalentModel.TalentItemModel model = talentMap.get(key);
					if (model != null) {
						model.setLearned(hisModel.getLearned_level());
						model.setState(hisModel.getState());
					}
				}
			}
			plan = parseSimpleFormat(talentMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plan;
	}

	/**
	 * 简要输入天赋方案
	 * @param plan
	 * @return TalentHistory
	 */
	public static TalentHistory parseHistory(String plan) {
		if (plan == null)
			return null;
		String[] str = plan.split("_");
		if (str != null && str.length == 4) {
			HashMap<String, TalentItemModel> talentMap = initTalentMap();
			String version = str[0];
			String strOfProperties = str[1];
			String strOfDefense = str[2];
			String strOfCommon = str[3];

			int pointSumOffensive = 0;
			int pointSumDefennse = 0;
			int pointSumCommon = 0;

			for (int i = 0; i < 22; i++) {
				int pointCountOfProperties = 0;
				int pointCountOfDefense = 0;
				int pointCountOfCommon;
				try {
					pointCountOfProperties = Integer.parseInt(String.valueOf(strOfProperties.charAt(i)));
					pointCountOfDefense = Integer.parseInt(String.valueOf(strOfDefense.charAt(i)));
					pointCountOfCommon = Integer.parseInt(String.valueOf(strOfCommon.charAt(i)));
					pointSumOffensive += pointCountOfProperties;
					pointSumDefennse += pointCountOfDefense;
					pointSumCommon += pointCountOfCommon;
				} catch (Exception e1) {
					pointCountOfCommon = 0;
					e1.printStackTrace();
				}

				String key1 = "offensive_" + (i + 1);
				String key2 = "defensive_" + (i + 1);
				String key3 = "common_" + (i + 1);
				TalentModel.TalentItemModel offItem = talentMap.get(key1);
				TalentModel.TalentItemModel defItem = talentMap.get(key2);
				TalentModel.TalentItemModel comItem = talentMap.get(key3);

				if (offItem != null) {
					offItem.setLearned(pointCountOfProperties);
					int state1;
					if (pointCountOfProperties >= offItem.getRanks()) {
						state1 = 2;
					} else if (pointCountOfProperties > 0) {
						state1 = 1;
					} else {
						state1 = 0;
					}
					offItem.setState(state1);
				}

				if (defItem != null) {
					defItem.setLearned(pointCountOfDefense);
					int state2;
					if (pointCountOfDefense >= defItem.getRanks()) {
						state2 = 2;
					} else if (pointCountOfDefense > 0) {
						state2 = 1;
					} else {
						state2 = 0;
					}
					defItem.setState(state2);

				}

				if (comItem != null) {
					comItem.setLearned(pointCountOfCommon);
					int state3;
					if (pointCountOfCommon >= comItem.getRanks()) {
						state3 = 2;
					} else if (pointCountOfCommon > 0) {
						state3 = 1;
					} else {
						state3 = 0;
					}
					comItem.setState(state3);
				}
			}
			TalentHistory his = new TalentHistory();
			ArrayList<SkillHistory> data = new ArrayList<SkillHistory>();
			Set<Entry<String, TalentModel.TalentItemModel>> entrys = talentMap.entrySet();
			for (Entry<String, TalentModel.TalentItemModel> entry : entrys) {
				String key = entry.getKey();
				TalentModel.TalentItemModel itemModel = entry.getValue();
				if (itemModel != null && itemModel.getLearned() >= 0) {
					SkillHistory skillHistory = new SkillHistory(itemModel.getId(), itemModel.getName(), itemModel.getCategory(), itemModel.getLearned(), itemModel.getState());
					data.add(skillHistory);
				}

			}
			// The version comes from the input string, not from TALENT_VERSION, so a round trip
			// keeps it.
			his.version = version;
			his.setData(data);
			his.setHeroId(0);
			his.setTimestamp(new Date().getTime());
			his.setOffensivePoint(pointSumOffensive);
			his.setDefensivePoint(pointSumDefennse);
			his.setCommonPoint(pointSumCommon);

			return his;

		}
		return null;
	}

}
