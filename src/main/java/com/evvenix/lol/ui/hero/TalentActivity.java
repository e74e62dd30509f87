/*
 * Runs a talent-point simulator: three pages of talent icons (offensive, defensive, common) sit in
 * a ViewPager, and their views are found by tags such as "offensive_5". The talentItems map holds
 * each talent's model, and three per-branch counters share a cap of 30 points. A load task parses
 * the talent catalogue, then loadTalentSource applies a named plan, a shared JSON plan or the
 * autosaved state and repaints every item. Tapping an icon opens one reused popup whose learn and
 * forget buttons change the counters, repaint the item and re-check tier unlocks through
 * refreshBranch and unlockNextTier. State is saved as JSON to SharedPreferences on every pause,
 * and static helpers convert plans to and from a compact digit-string format.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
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
import com.evvenix.task.AsyncTaskBase;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.PlanStorage2;
import com.evvenix.lol.model.TalentHistory;
import com.evvenix.lol.model.TalentHistory.SkillHistory;
import com.evvenix.lol.model.TalentModel;
import com.evvenix.lol.model.TalentModel.TalentItemModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.InputDialogFragment;
import com.evvenix.lol.support.lib.dialogs.InputDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Screen for building a talent plan; it also receives the results of the save and exit dialogs
 * through the two listener interfaces.
 */
public class TalentActivity extends BaseActivity implements InputDialogListener, DialogButtonListener{
	/**
	 * talentJson comes only from the "tJasonString" extra; when it is set and fromSource is null,
	 * the popup hides its buttons and the plan can only be viewed. A non-null planName makes
	 * loading prefer the stored plan of that name.
	 */
	private String talentJson, planName, fromSource;
	private ViewPager mViewPager;
	/**
	 * Raw catalogue JSON; loadTalentModel fetches it from EquipmentCache only while this is null
	 * or empty, so later resets reparse the same text.
	 */
	private String cachedTalentJson;
	/**
	 * Index i matches page i and tab i, and is used both for tab labels and for the analytics
	 * event sent on page change.
	 */
	public String[] categoryNames = new String[] { "攻击", "防御", "通用" };
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Keyed "<branch>_<id>", which is also the tag of each icon view. Insertion order is kept, so
	 * iteration runs offensive, defensive, common in catalogue order.
	 */
	private HashMap<String, TalentModel.TalentItemModel> talentItems = new LinkedHashMap<String, TalentModel.TalentItemModel>(); //保存天赋的详细信息
    /**
     * Per-branch sums of learned ranks; learnTalent and forgetTalent move them by one, and loading
     * a plan replaces them wholesale.
     */
    private int offensivePoints = 0;
    private int defensivePoints = 0;
    private int commonPoints = 0;
    /**
     * Page indices in pageViews; getBranchIndex maps a key to one of these.
     */
    private static final int CATEGORY_OFFENSIVE = 0;
    private static final int CATEGORY_DEFENSIVE = 1;
    private static final int CATEGORY_COMMON = 2;
    /**
     * Cap on the sum of all three branch counters, checked by hasPointsLeft and
     * updateAvailability.
     */
    private static final int MAX_POINTS = 30;
    // 上次用户选择的page的index
    private int currentPage = 0;
    /**
     * Tab labels built in initMenu; updatePointLabels expects exactly three entries here.
     */
    private ArrayList<TextView> tabViews = new ArrayList<TextView>();
    /**
     * Single popup whose content view is refilled and whose button listeners are replaced on each
     * show.
     */
    private PopupWindow popupWindow;
    /**
     * Written as the version of saved JSON histories and as the first field of the simple format.
     */
    public static final String SIMPLE_VERSION = "400"; //版本字符串
    public static final String PREFS_NAME = "TALENT_HISTORY"; //SharedPreferences存储的名称
    public static final String TALENT_S4_KEY = "talent_s4";
    private HorizontalScrollView menuScroll;
    /**
     * Set by any learn or forget tap, even one that changes nothing; confirmExit uses it to decide
     * whether to ask before leaving.
     */
    private boolean changed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planName = this.getIntent().getStringExtra("TALENT_PLAN_NAME");
		setContentView(R.layout.activity_talent);
		if(this.getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			//talentjson只有在从制作方案跳转的时候才会被赋值，主要是用于分享功能。
			talentJson = extras.getString("tJasonString");
			fromSource = extras.getString("from");
		}
		findViewById(R.id.footer).setVisibility(View.GONE);
		// Order matters: initMenu sizes one tab per page, so pageViews must already be filled, and
		// the load task ends in updatePointLabels, which needs the tabs from initMenu.
		initViews();
		initMenu();
		initPopupWindow();
		//首次进来初始化
		new TalentLoadTask().execute(new Void[]{});
		MobclickAgent.onEvent(this, TalentActivity.class.getSimpleName(),"天赋模拟");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that unsaved changes can trigger the confirmation dialog instead of
		// closing at once.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * With unsaved changes, shows a dialog with request code 42; its positive button reaches
	 * onPositiveButtonClicked, whose default branch navigates away. With no changes, the activity
	 * simply finishes.
	 */
	private void confirmExit() {
		if(changed) {
			//保存提醒退出
	        SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(TalentActivity.this, getSupportFragmentManager());
	        // The message differs depending on whether the screen was opened with a "from" extra.
	        builder.setTitle(R.string.dialog_tip_title).setMessage(fromSource == null ? R.string.save_rune_plan : R.string.save_play_talent_plan)
	                .setPositiveButtonText(R.string.positive_button).setNegativeButtonText(R.string.negative_button).setRequestCode(42)
	                .setTag("custom-tag").show();
		}else {
			finish();
		}
	}
	private void initViews(){
		mViewPager = (ViewPager)findViewById(R.id.talent_viewpager);
		menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		findViewById(R.id.talent_reset).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Source 0 reparses the catalogue and zeroes all counters, discarding every
				// learned rank.
				loadTalentSource(0);
				MobclickAgent.onEvent(TalentActivity.this, TalentActivity.class.getSimpleName(),"天赋模拟-重置");
			}
		});
		((TextView)findViewById(R.id.banner_title)).setText("天赋模拟");
		//直接关闭
		((TextView)findViewById(R.id.operate)).setVisibility(View.GONE);
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				confirmExit();
			}
		});
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Pages are inflated once and kept, and the adapter adds and removes these same instances,
		// so icon states survive swiping between pages.
		View offensiveView = mInflater.inflate(R.layout.talent_s4_offensive, null);
        View defensiveView = mInflater.inflate(R.layout.talent_s4_defensive, null);
        View commonView = mInflater.inflate(R.layout.talent_s4_common, null);
        pageViews.add(offensiveView);
        pageViews.add(defensiveView);
        pageViews.add(commonView);
        PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// A page is identified by the view object itself, because instantiateItem returns
				// the view it added.
				return arg0 == arg1;
			}
			@Override
			public int getCount() {
				return pageViews.size();
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Guards against positions beyond the three inflated pages; out-of-range positions
				// return null from instantiateItem.
				if (pageViews != null && position < pageViews.size()) {
					container.removeView(pageViews.get(position));
				}
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if (pageViews != null && position < pageViews.size()) {
					container.addView(pageViews.get(position));
					return pageViews.get(position);
				}
				return null;
			}
		};
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				//页面切换时，菜单选项滚动和选中态处理
					if (index > currentPage) {
				            int scd = getMenuItemWidth();
							menuScroll.smoothScrollBy(scd, 0);
					} else if (index < currentPage) {
							int scd = getMenuItemWidth();
							menuScroll.smoothScrollBy(-scd, 0);
					}
					// Updated only after the comparison above, so it holds the previous page
					// during the scroll decision.
					currentPage = index;
					// Exactly one tab, the one matching the new page, ends up selected.
					for (int i = 0; i < tabViews.size(); i++) {
						if (index != i) {
							tabViews.get(i).setSelected(false);
						} else {
							tabViews.get(i).setSelected(true);
						}
					}
					
					MobclickAgent.onEvent(TalentActivity.this, TalentActivity.class.getSimpleName(),"天赋模拟-" + categoryNames[currentPage]);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Any drag dismisses the popup, so it never stays anchored to an icon on a page
				// that is moving away.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	//从缓存获取天赋信息
	private void loadTalentModel() {
    	try {
    		// Clearing first makes a reload replace every entry, including learned ranks set by an
    		// earlier plan.
    		if(talentItems != null) {talentItems.clear();}
    		if(null == cachedTalentJson || cachedTalentJson.equals("")) {
    			cachedTalentJson = EquipmentCache.getTalentJson();
    		}
    		// Any parse or lookup failure is caught below, which leaves talentItems empty and
    		// every later lookup returning null.
    		TalentModel model = (TalentModel) ApiClient.parseJson(cachedTalentJson, TalentModel.class);
			applyTalentModel(model);//更新各个天赋信息
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
     * 后台加载天赋基础信息，完成后按来源显示天赋
     */
    class TalentLoadTask extends AsyncTaskBase<Void, Void, Void> {
		//loading dialog
		private LoadingDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoadFinished(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialog(TalentActivity.this);
			progressDialog.show();
		}

		protected Void loadInBackground(Void... params) {
				// Fills talentItems with fresh catalogue models before onLoadFinished applies a
				// plan on top of them.
				loadTalentModel();
			return null;
		}

		protected void onLoadFinished(Void data) {
			//是否有方案名
			if(planName != null) {
				loadTalentSource(2);
			}else if(talentJson != null) {
				//这里只是处理分享出去的方案
				loadTalentSource(3);
			}else{
				loadTalentSource(1);
			}
			if(progressDialog != null) { progressDialog.dismiss();}
			// When source 1 found no autosave, loadTalentSource changed no counters, so this
			// resets through source 0 to zero them and repaint from the catalogue defaults.
			if(talentJson == null && planName == null && loadHistory() == null) {
				loadTalentSource(0);
			}
	}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Autosaves on every pause, including when the screen is left, so the next open restores
		// through source 1.
		saveHistory();
		PageTracker.onPause(this);
	}
	
	private void initMenu() {
		//横向排列类型按钮
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		// One tab per page; the click listener stores the tab index to switch the pager.
		for (int i = 0; i < pageViews.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(categoryNames[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
			textView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// Each tab is a third of the screen wide with equal weight, which matches the scroll
			// step used in onPageSelected.
			textView.setLayoutParams(new LinearLayout.LayoutParams(getMenuItemWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
			textView.setGravity(Gravity.CENTER);

			tabViews.add(textView);
			menuLayout.addView(textView);
			textView.setOnClickListener(new TalentTabClickListener(i));

			// 首次进入页面，默认选中为0
			if (i == 0) {
				textView.setSelected(true);
			}
		}
	}
	
	public int getMenuItemWidth() {
		// 顶部标签所占的宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Width of one tab; for a 1080 px screen this returns 360.
		return outMetrics.widthPixels / 3;
	}
	
	public class TalentTabClickListener implements View.OnClickListener {
		private int position = 0;
		public TalentTabClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View view) {
			// Switching the page fires onPageSelected, which then moves the tab strip and
			// selection.
			mViewPager.setCurrentItem(position);
		}
	}

	@Override
	public void onInputConfirmed(int requestCode, String value) {
	        // Null or empty names are ignored. savePlan returning false is reported as a name that
	        // already exists. On success planName is set, so showSaveDialog will offer to
	        // overwrite from then on.
	        if (null != value && !value.equals("")) {
	            //存储方案，判断是否重复
	            if (PlanStorage2.savePlan(buildHistoryJson(),value)) {
	                ToastUtil.showToast("方案保存成功");
					planName = value;
	            } else {
	                ToastUtil.showToast("方案已存在，请重试");
	            }
	        } 
	}

	@Override
	public void onDialogDismissed(int requestCode, String value) {
		
	}

	@Override
	public void onDialogCancelled(int requestCode, String value) {
		
	}
	
	//更新攻击、防御、通用天赋点
	private void updatePointLabels() {
		// Labels show the branch name with its spent points, for example the first tab reads its
		// name followed by "(4)" after four offensive points.
		tabViews.get(0).setText(categoryNames[0] + "(" + offensivePoints + ")");
		tabViews.get(1).setText(categoryNames[1] + "(" + defensivePoints + ")");
		tabViews.get(2).setText(categoryNames[2] + "(" + commonPoints + ")");
	}
	
	/*
	 * 初始化每个天赋的基本信息
	 */
	private void applyTalentModel(TalentModel model) {
    	//将talent的详细数据保存到map中，方便处理
		if(model != null){
			// Tags each model with its branch name, which learn, forget and repaint code later
			// read through getCategory. A repeated id within one list overwrites the earlier model
			// under the same key.
			ArrayList<TalentItemModel> attackList = model.getOffensive();
			ArrayList<TalentItemModel> defenceList = model.getDefensive();
			ArrayList<TalentItemModel> commonList = model.getCommon();
		    for(int i = 0; attackList != null && i < attackList.size();i++) {
		    	TalentItemModel talentModel = attackList.get(i);
		    	String key = "offensive_" + talentModel.getId();
		    	talentModel.setCategory("offensive");
		    	talentItems.put(key, talentModel);
		    }
		    for(int i = 0; defenceList != null && i < defenceList.size();i++) {
		    	TalentItemModel talentModel = defenceList.get(i);
		    	String key = "defensive_" + talentModel.getId();
		    	talentModel.setCategory("defensive");
		    	talentItems.put(key, talentModel);
		    }
		    for(int i = 0; commonList != null && i < commonList.size();i++) {
		    	TalentItemModel talentModel = commonList.get(i);
		    	String key = "common_" + talentModel.getId();
		    	talentModel.setCategory("common");
		    	talentItems.put(key, talentModel);
		    }
		}
	}
	
	/*
	 * 点击天赋项，根据当前状态显示弹出框
	 */
	public void onClickTalentItem(View v) {
		// The icon's tag is its map key; the text before the first underscore picks the page that
		// holds its related views.
		String key = (String) v.getTag();
		View parent = null;
		if(key == null) { return;}
		String category = "";
		String[] split = key.split("_");
		if(split.length > 0) {
			category = split[0];
		}
		if(category.equals("offensive")) {
			parent = pageViews.get(0);
		}else if(category.equals("defensive")) {
			parent = pageViews.get(1);
		}else if(category.equals("common")) {
			parent = pageViews.get(2);
		}else {
			// An unknown prefix yields a detached view, so setItemState later finds no tagged
			// children and returns without changes.
			parent = new View(this);//空的view
		}
		TalentItemModel itemModel = talentItems.get(key);
		if(itemModel != null) {
			// A state above 0 means the item is unlocked, so the popup shows learn and forget;
			// otherwise only the requirement text shows.
			if(itemModel.getState() > 0) {//可学习
				showTalentPopup(v, parent, key,true);
			}else {
				showTalentPopup(v, parent, key, false);
			}
		}
	}
	
	/**
	 * Looks up a drawable id by field name through reflection; any failure is printed and 0 is
	 * returned.
	 */
	public static int getDrawableId(String resId) {
		int drawId = 0;
		try {
			java.lang.reflect.Field field = R.drawable.class.getDeclaredField(resId);  
			drawId = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return drawId;
	}
	
	/**
	 * Same reflective lookup for style ids, returning 0 when the named style field is absent.
	 */
	public static int getStyleId(String resId) {
		int styleId = 0;
		try {
			java.lang.reflect.Field field = R.style.class.getDeclaredField(resId);  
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
	 * 设置状态
	 * @param parent
	 * @param key
	 * @param state
	 * @param saveModel 是否把状态保存到model
	 */
	private void setItemState(View parent, String key, int state,boolean saveModel) {
		// Returns before saving the state when the page is null or any of the icon, background
		// layout or text views tagged key, key_layout and key_text is missing, so the model's
		// state stays unchanged in that case.
		if(parent == null) { return;}
		ImageView talentImg = (ImageView) parent.findViewWithTag(key);
		RelativeLayout talentLayout = (RelativeLayout) parent.findViewWithTag(key + "_layout");
		TextView talentText = (TextView) parent.findViewWithTag(key + "_text");
		if(talentImg == null || talentLayout == null || talentText == null) { return;}
		// State 0 is locked (gray icon and background), 1 is unlocked but not full (green), 2 is
		// full (yellow). Other values change no visuals but are still saved.
		switch (state) {
			case 0: //没有点亮
				this.loadItemIcon(talentImg, key, false);
				talentLayout.setBackgroundResource(getDrawableId("talent_item_bg_gray"));
				talentText.setTextAppearance(this, getStyleId("Talent_Item_Text_Gray"));
				break;
			case 1: //没有学满
				this.loadItemIcon(talentImg, key, true);
				talentLayout.setBackgroundResource(getDrawableId("talent_item_bg_green"));
				talentText.setTextAppearance(this, getStyleId("Talent_Item_Text_Green"));
				break;
			case 2: //已经学满
				this.loadItemIcon(talentImg, key, true);
				talentLayout.setBackgroundResource(getDrawableId("talent_item_bg_yellow"));
				talentText.setTextAppearance(this, getStyleId("Talent_Item_Text_Yellow"));
				break;
			default:
				break;
		}
		//保存状态
		TalentItemModel model = talentItems.get(key);
		// saveModel false repaints without touching the stored state; updateAvailability relies on
		// this to gray items temporarily and later restore them.
		if(model != null && saveModel) {
			model.setState(state);
		}
		//更新文字lable
		updateItemLabel(parent,key);
	}
	
	/**
	 * 加载并且设置Icon图标
	 * @param itemImg
	 * @param key
	 * @param isNormal
	 */
	private void loadItemIcon(ImageView itemImg, String key, boolean isNormal) {
		// Loads "talent/pic/<key>.jpg" from assets; if it fails to load, the icon keeps whatever
		// image it had.
		Bitmap talentNormal = ImageLoader.loadAssetBitmap(this, "talent/pic/" + key + ".jpg");
		if (talentNormal != null && itemImg != null) {
			if (isNormal) {
				itemImg.setImageBitmap(talentNormal);
			} else {
				setGrayscale(itemImg, talentNormal);
			}
		}
	}
	
	/**
	 * 更新text字段显示 1/5
	 * @param parent
	 * @param key
	 */
	private void updateItemLabel(View parent, String key) {
		TalentItemModel model = talentItems.get(key);
		TextView talentText =(TextView) parent.findViewWithTag(key + "_text");
		if(talentText != null) {
			// Expects the model for key to exist; the text reads learned/ranks, such as "1/3".
			talentText.setText(model.getLearned() + "/" + model.getRanks());
		}
	}
	
	//根据key的规则，判断当前点数是否>（4，8，12...,24）
	//进行点亮或者回退灭操作
	private void refreshBranch(String key,int level) {
		// Re-evaluates items 1..level of the key's branch and locks everything above level.
		// Example: reaching 4 offensive points calls this with level 8, which lights ids 5 to 8
		// (those without a parent, or whose parent is full) and grays ids 9 to 24.
		String branchName = getBranchName(key);
		int pageIndex = getBranchIndex(key);
		for(int i = 1; i <= level;i++) {
			key = branchName + "_" + i;
			TalentItemModel itemModel = talentItems.get(key);
			if(itemModel != null) {
				// Only items currently at state 0 or below are reconsidered, so already lit or
				// full items keep their state.
				if(itemModel.getState() <= 0 && pageViews != null && pageIndex < pageViews.size()) {
					if(itemModel.getParent() > 0) {
						String parentKey = branchName + "_" + itemModel.getParent();
						TalentItemModel talentItemModel = talentItems.get(parentKey);
						// An item with a prerequisite lights only when that parent has all its
						// ranks learned.
						if(talentItemModel != null && talentItemModel.getRanks() == talentItemModel.getLearned()) {
							setItemState(pageViews.get(pageIndex), key, 1,true);
						}else  {
							setItemState(pageViews.get(pageIndex), key, 0,true);
						}
					} else {
						//没有前置天赋，直接点亮
						setItemState(pageViews.get(pageIndex), key, 1,true);
					}
				}
			}
		}
		if(pageViews != null && pageIndex < pageViews.size()){
			//将等级大于level的都设置为0状态
			for(int i = level + 1; i <= 24;i++) {
				key = branchName + "_" + i;
				TalentItemModel itemModel = talentItems.get(key);
				if(itemModel != null && itemModel.getState() > 0){
					setItemState(pageViews.get(pageIndex), key, 0,true);
				}
			}
		}
	}
	
	//可以点亮parentId的下级，即下一行里的指定的值为parentId的天赋项  
	private boolean unlockNextTier(String key) {
		String branchName = getBranchName(key);
		int pageIndex = getBranchIndex(key);
		TalentItemModel itemModel = talentItems.get(key);
		if(itemModel == null) { return false;}
		int itemIndex = itemModel.getId();
		//判断是否大于等于4，8，12,16...的倍数
		int level = (itemIndex - 1) / 4 + 1;
		// The dependent item sits exactly four ids below, in the next row, and counts only if its
		// parent field names this item.
		String searchKey = branchName + "_" + (itemIndex + 4);
		TalentItemModel searchModel = talentItems.get(searchKey);
		if(searchModel != null && searchModel.getParent() == itemIndex) {
			if(pageViews != null && pageIndex < pageViews.size()) {
				// A full parent lights the child once the branch has enough points; a parent that
				// is not full locks the child again, which undoes the unlock after a forget.
				if(itemModel.getLearned() == itemModel.getRanks()) {
					if(getBranchPoints(key) >= level * 4) {
						//判断分支总点数是否已经达到本层的要求
						setItemState(pageViews.get(pageIndex), searchKey, 1, true);
					}
				} else {
					setItemState(pageViews.get(pageIndex), searchKey, 0, true);
				}
			}
			// True means a dependent child exists, whether or not its state changed.
			return true;
		}
		return false;
	}
	
	/**
	 * 加载天赋，由于不同的天赋来源加载方式不一样，所以添加了这个方法
	 * 目前有：0、重置天赋；1、从SharedPreferences加载；
	 * 				2、按方案名加载；3、从传入的json加载。
	 * @param source 参数可以为0，1，2，3.
	 */
	private void loadTalentSource(int source){
		TalentHistory talentHistory = null;
		//按来源加载天赋历史
		if (source == 1 || (source == 2 && planName != null) || source == 3) {
			if (source == 1) {
				talentHistory = loadHistory();
			} else if (source == 2) {
				talentHistory = PlanStorage2.loadPlan(planName);
			} else if (source == 3) {
				try {
					// A malformed shared string is printed and treated as no history.
					talentHistory = JSON.parseObject(talentJson, TalentHistory.class);
				} catch (Exception e) {
					e.printStackTrace();
					talentHistory = null;
				}
			}
			// With no history, models and counters stay as they were; onLoadFinished covers the
			// missing autosave case by calling source 0 afterwards.
			if (talentHistory != null && talentHistory.getData() != null) {
				for (int i = 0; i < talentHistory.getData().size(); i++) {
					SkillHistory skillHistory = talentHistory.getData().get(i);
					// The key is rebuilt from the saved branch type and id, so entries whose key
					// is absent from the current catalogue are skipped.
					String key = skillHistory.getType() + "_" + skillHistory.getId();
					TalentItemModel talentItemModel = talentItems.get(key);
					if (talentItemModel != null) {
						talentItemModel.setLearned(skillHistory.getLearned_level());
						talentItemModel.setState(skillHistory.getState());
					}
				}
				offensivePoints = talentHistory.getOffensivePoint();
				defensivePoints = talentHistory.getDefensivePoint();
				commonPoints = talentHistory.getCommonPoint();
				updatePointLabels();
			}
		}else if(source >= 0){ 
			//0或者其他，重置天赋
			loadTalentModel();
			offensivePoints = 0;
            defensivePoints = 0;
            commonPoints = 0;
            updatePointLabels();
		}
		for (Entry<String, TalentModel.TalentItemModel> entry : talentItems
				.entrySet()) {
			String key = entry.getKey();
			TalentModel.TalentItemModel talentItemModel = entry.getValue();
			int state = talentItemModel.getState();
			// The first row (ids 1 to 4) needs no points, so it is forced to state 1 unless full.
			// Example: id 3 with 4 of 4 learned keeps its stored state, usually 2.
			if (talentItemModel.getId() <= 4
					&& talentItemModel.getLearned() < talentItemModel.getRanks()) { // 上边四个天赋总是亮着的，除非已经学满
				state = 1;
				talentItemModel.setState(1);
			}
			// 显示view
			if (talentItemModel.getCategory().equals("offensive")) {
				setItemState(pageViews.get(0), key, state, true);
			} else if (talentItemModel.getCategory().equals("defensive")) {
				setItemState(pageViews.get(1), key, state, true);
			} else if (talentItemModel.getCategory().equals("common")) {
				setItemState(pageViews.get(2), key, state, true);
			}
		}
		// Applies the gray-out rule in case the loaded plan already spends all 30 points.
		this.updateAvailability();
	}
	
	private boolean hasPointsLeft() {
		// True while at most 29 points are spent, so exactly one more point can be placed at 29.
		return MAX_POINTS > (offensivePoints + defensivePoints + commonPoints);
    }
	
	private int learnTalent(String key) {
		TalentItemModel itemModel = talentItems.get(key);
		int state = 0;
		if (itemModel != null) {
			int learned = itemModel.getLearned();
			int ranks = itemModel.getRanks();
			// Adds a rank only when the item is not full, has ranks and points remain. Example:
			// ranks 3, learned 2 becomes 3 and the branch counter rises by one.
			if (learned < ranks && ranks > 0 && hasPointsLeft()) {//没学满
				learned++;
				itemModel.setLearned(learned);
				if(itemModel.getCategory().equals("offensive")) {
					offensivePoints++;
				}else if(itemModel.getCategory().equals("defensive")) {
					defensivePoints++;
				}else if(itemModel.getCategory().equals("common")) {
					commonPoints++;
				}
			}
			// The returned state is 1 or 2 even when no rank was added, so the caller still
			// repaints from the current learned count.
			state = 1;
			if (learned == ranks) {//学满
				state = 2;
			}
		}
		return state;
	}
	
	/**
	 * 减天赋点
	 * @param key
	 * @return
	 */
	private int forgetTalent(String key) {
		TalentItemModel itemModel = talentItems.get(key);
		int state = 0;
		if (itemModel != null) {
			int learned = itemModel.getLearned();
			int ranks = itemModel.getRanks();
			// Removes a rank only when one is learned; the branch counter falls by one to stay
			// equal to the sum of learned ranks.
			if (learned > 0 && ranks > 0) {//减天赋点
				learned--;
				itemModel.setLearned(learned);
				if(itemModel.getCategory().equals("offensive")) {
					offensivePoints--;
				}else if(itemModel.getCategory().equals("defensive")) {
					defensivePoints--;
				}else if(itemModel.getCategory().equals("common")) {
					commonPoints--;
				}
			}
			// Always 1 for a known item, so a forgotten talent stays unlocked and green even at 0
			// learned.
			state = 1;
		}
		return state;
	}
	
	
	/**
	 * 点击天赋item后出现popup框
	 * @param view
	 * @param parent传递进来的父view
	 * @param key
	 * @param hasLearned 是否可以学习或遗忘
	 */
	public void showTalentPopup(View view,final View parent,final String key, boolean hasLearned) {
		// Any popup already open is closed first, since one PopupWindow serves every icon.
		if(parent == null || popupWindow == null) {return;}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		//填充弹出框内容
		final View popupView = popupWindow.getContentView();
		// Content is filled before the buttons are wired, and refilled after each tap so the rank
		// text follows the change.
		fillPopup(popupView, key);
		//学习
		View learnTalent = popupView.findViewById(R.id.talent_popup_learn);
		//忘记
		View forgetTalent = popupView.findViewById(R.id.talent_popup_discard);
		// Listeners are replaced on every show, so they act on the key and page of the icon tapped
		// last.
		learnTalent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				changed = true;
				if(hasPointsLeft()) {
					int state = learnTalent(key);
					setItemState(parent, key, state, true);//改变状态
					int point = getBranchPoints(key);
					// A multiple of 4 means a new row just became reachable. Example: going from 3
					// to 4 offensive points calls refreshBranch(key, 8), which lights ids 5 to 8.
					if(point % 4 == 0) {//刷新分支，亮某一行状态
						refreshBranch(key,point + 4);
					}
					// Re-checks the child one row below, which may unlock now that this item is
					// full.
					unlockNextTier(key);
					fillPopup(popupWindow.getContentView(), key);
					updatePointLabels();
					updateAvailability();
				}
			}
		});
		//放弃--遗忘
		forgetTalent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				changed = true;
				// Forgetting is refused if it would drop a lower row below the points that higher
				// learned rows need, or if a learned child depends on this item.
				if(canForget(key) && hasNoDependent(key)) {
					int state = forgetTalent(key);
					setItemState(parent, key, state, true);//改变状态
					int point = getBranchPoints(key);
					// A remainder of 3 means the branch just fell below a row threshold. Example:
					// 8 to 7 points calls refreshBranch(key, 8), which keeps ids 1 to 8 and locks
					// ids 9 and up.
					if(point % 4 == 3) {//刷新分支，减少某一行状态
						refreshBranch(key,point + 1);
					}
					unlockNextTier(key);
					fillPopup(popupWindow.getContentView(), key);
					updatePointLabels();
					updateAvailability();
				}
			}
		});
		if(hasLearned) {
			learnTalent.setVisibility(View.VISIBLE);
			forgetTalent.setVisibility(View.VISIBLE);
		}else {
			//不能选时隐藏按钮，只显示条件说明
			learnTalent.setVisibility(View.GONE);
			forgetTalent.setVisibility(View.GONE);
		}
		//如果从方案跳转过来进行分享的查看，那么不能选择
		if(talentJson != null && fromSource == null) {
			learnTalent.setVisibility(View.GONE);
			forgetTalent.setVisibility(View.GONE);
		}
		// A background drawable must be set for outside touches to dismiss a PopupWindow on older
		// Android versions; focusable lets it take the touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);// 设置popupwindow可点击
		popupWindow.setOutsideTouchable(true);
		// Anchors the popup 5 px below the tapped icon.
		popupWindow.showAsDropDown(view, 0, 5);
	}
	
	/**
	 * 弹出显示保存方案的对话框
	 */
	private void showSaveDialog() {
        // Without a plan name the user is asked for one, which ends in onInputConfirmed; otherwise
        // a confirm-overwrite dialog with request code 43 is shown.
        if(this.planName == null || this.planName.equals("")) {
        	this.showNameInputDialog();
        }else{
        	SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(TalentActivity.this, getSupportFragmentManager());
    		builder.setTitle("是否覆盖方案?").setMessage("方案名称：" + planName)
    		.setPositiveButtonText(R.string.positive_button).setRequestCode(43).setNegativeButtonText(R.string.negative_button)
    		.setRequestCode(43).setTag("custom-tag").show();
        }
	}
	
	private void showNameInputDialog(){
		InputDialogFragment.InputDialogBuilder builder = InputDialogFragment.createBuilder(TalentActivity.this, getSupportFragmentManager());
		// Request code 51 comes back through onInputConfirmed, which saves under the entered name.
		builder.setTitle("请输入方案名称").setPositiveButtonText(R.string.positive_button).setNegativeButtonText(R.string.negative_button).setRequestCode(51).setInputType(3).show();
	}
	
	/**
	 * 弹出框显示内容填充
	 * @param view
	 * @param key
	 */
	private void fillPopup(View view, String key) {
		TalentItemModel itemModel = talentItems.get(key);
		if(itemModel != null) {
			TextView name = (TextView) view.findViewById(R.id.talent_popup_name);
			TextView level = (TextView) view.findViewById(R.id.talent_popup_rank);
			TextView desc = (TextView) view.findViewById(R.id.talent_popup_desc);
			TextView require = (TextView) view.findViewById(R.id.talent_popup_require);
			name.setText(itemModel.getName());
			level.setText("等级：" + itemModel.getLearned() + "/" + itemModel.getRanks());
			String rawDesc = itemModel.getDesc();
			// Index of the current rank's values, clamped to 0 so an unlearned item shows rank-1
			// numbers.
			int nowLevel = itemModel.getLearned() - 1 < 0 ? 0 : itemModel.getLearned() - 1;
			// -1 when nothing is learned or the item is full. Example: ranks 3 and learned 1 give
			// nowLevel 0 and nextLevel 1; learned 3 gives nowLevel 2 and nextLevel -1.
			int nextLevel = itemModel.getLearned() <= 0 || nowLevel + 1 >= itemModel.getRanks() ? -1 : nowLevel + 1;
			String descTxt = rawDesc;
			if(itemModel.getRankinfo() != null && itemModel.getRankinfo().size() > nowLevel) {
				// The description template holds "#" placeholders: the first is filled from
				// rankinfo and the second from rankinfo2, both at the current rank.
				descTxt = descTxt.replaceFirst("#", itemModel.getRankinfo().get(nowLevel));
			}
			if(itemModel.getRankinfo2() != null && itemModel.getRankinfo2().size() > nowLevel) {
				descTxt = descTxt.replaceFirst("#", itemModel.getRankinfo2().get(nowLevel));
			}
			// Builds a second copy from the untouched template with the next rank's values and
			// appends it under a "next level" heading.
			if(nextLevel > 0) {
				if(itemModel.getRankinfo() != null && itemModel.getRankinfo().size() > nextLevel) {
					rawDesc = rawDesc.replaceFirst("#", itemModel.getRankinfo().get(nextLevel));
				}
				descTxt += "\n\n下一级：\n";
				descTxt += (itemModel.getRankinfo2() != null && itemModel.getRankinfo2().size() > nextLevel) ? rawDesc.replaceFirst("#", itemModel.getRankinfo2().get(nextLevel)) : rawDesc;
			}
			desc.setText(descTxt);
			//底下文字显示
			boolean showChange = itemModel.getState() > 0;
			if(showChange) {
				require.setVisibility(View.GONE);
			}else {
				require.setVisibility(View.VISIBLE);
				String categoryName = "";
				if(key.contains("offensive")) {
					categoryName = "攻击";
				}else if(key.contains("defensive")) {
					categoryName = "防御";
				}else if(key.contains("common")) {
					categoryName = "通用";
				}
				// Points the branch needs before this row unlocks: id 9 gives (9-1)/4*4 = 8, ids 1
				// to 4 give 0.
				String level1 = String.valueOf((itemModel.getId() - 1) / 4 * 4);
				String requireTxt = "需要在@天赋至少分配#点。".replace("@", categoryName).replace("#", level1);
				//如果有前置天赋，需要点满前置天赋才可以选择
				if(itemModel.getParent() > 0) {
					String parentKey = getBranchName(key) + "_" + itemModel.getParent();
					TalentItemModel parentModel = talentItems.get(parentKey);
					if(parentModel != null && parentModel.getRanks() > 0) {
						// The parent requirement asks for all of the parent's ranks, matching the
						// full-parent check used when unlocking.
						String parentRequire = "需要在@天赋至少分配#点。".replace("@", parentModel.getName()).replace("#", String.valueOf(parentModel.getRanks()));
						requireTxt += "\n" + parentRequire;
					}
				}
				require.setText(requireTxt);
			}
		}
	}
	/**
	 * 判断遗忘该天赋后是否仍满足已学习的更高层天赋的点数要求
	 * @param key
	 * @return
	 */
	private boolean canForget(String key) {
		// Walks the branch row by row and refuses when some row boundary is exactly met, this item
		// sits at or below it, and more points lie above. Example: 4 points in ids 1-4 plus 4 in
		// ids 5-8 refuses forgetting id 2, since 4 <= 4 and 4 != 8; with 5 plus 3 it allows it.
		TalentItemModel itemModel = talentItems.get(key);
		if(itemModel != null) { 
			int itemIndex = itemModel.getId();
			int point = getBranchPoints(key);
			// Highest row boundary reached; points 7 give 4, and 0 points give 0, which skips the
			// loop and allows forgetting.
			int tier = point / 4 * 4;
			int totalPoints = 0;
			String branchName = getBranchName(key);
			for (int i = 1; i <= tier; i++) {
				String searchKey = branchName + "_" + i;
				TalentItemModel searchModel = talentItems.get(searchKey);
				if(searchModel != null){
					if(searchModel.getLearned() > 0) {
						totalPoints += searchModel.getLearned();
					}
				}
				if (i % 4 == 0) {
					//到该层为止的累计点数是否没有超过该层的要求
					boolean withinBounds = totalPoints <= i;
					//该天赋是否位于该层或以上
					boolean currentPointAllocated = itemIndex <= i;
					//更高层是否还有已分配的点数
					boolean unspentPointsLeft = (totalPoints != point);
					if (withinBounds && currentPointAllocated
							&& unspentPointsLeft) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * 下一级以本天赋为前置且已经学习时，不能遗忘本天赋
	 * @param key
	 * @return
	 */
	private boolean hasNoDependent(String key) {
		String branchName = getBranchName(key);
		TalentItemModel itemModel = talentItems.get(key);
		if(itemModel != null) {
			int itemIndex = itemModel.getId();
			String searchKey = branchName + "_" + (itemIndex + 4);
			// Only a full item can be a parent that unlocked a child, so only then is the next row
			// checked.
			if (itemModel.getLearned() == itemModel.getRanks()) {// 自己满级才需要继续往下查找
				TalentItemModel searchModel = talentItems.get(searchKey);
				if(searchModel != null) {
					if (searchModel.getParent() == itemIndex) {
						// A child that depends on this item and has any learned rank blocks the
						// forget.
						return searchModel.getLearned() <= 0;
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化弹出框
	 */
	private void initPopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.talent_popup_desc, null);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// The popup uses a fixed 250 by 200 dp window.
		width = ImageLoader.dipToPx(this,250.0F);
		int showHeight = ImageLoader.dipToPx(this,200.0F);
		popupWindow = new PopupWindow(popupView, width, showHeight);
	}
	
	private String getBranchName(String key) {
		String branchName = "";
		// Matched with contains in this order, so a key holding several branch names resolves to
		// the first match; no match gives an empty name.
		if(key.contains("offensive")) {
			branchName = "offensive";
		}else if(key.contains("defensive")) {
			branchName = "defensive";
		}else if(key.contains("common")) {
			branchName = "common";
		}
		return branchName;
	}
	
	private int getBranchIndex(String key) {
		// Falls back to the offensive page index when no branch name appears in the key.
		int index = 0;
		if(key.contains("offensive")) {
			index = CATEGORY_OFFENSIVE;
		}else if(key.contains("defensive")) {
			index = CATEGORY_DEFENSIVE;
		}else if(key.contains("common")) {
			index = CATEGORY_COMMON;
		}
		return index;
	}
	
	/**
	 * Returns the spent-point counter for the key's branch, or 0 for an unrecognised key.
	 */
	private int getBranchPoints(String key) {//该分支已分配的天赋点总数
		int point = 0;
		String branchIndex = getBranchName(key);
		if (branchIndex.equals("offensive")) {
			point = offensivePoints;
		} else if (branchIndex.equals("defensive")) {
			point = defensivePoints;
		} else if (branchIndex.equals("common")) {
			point = commonPoints;
		}
		return point;
	}
	
	/**
	 * 总点数接近或达到上限时，刷新未学习天赋的显示状态
	 */
	private void updateAvailability() {
		// Holds the total spent across all branches; below 29 nothing is repainted here.
		int pointsLeft = (offensivePoints + defensivePoints + commonPoints);
		if (pointsLeft >= MAX_POINTS - 1) {
			// At exactly 30, every item with no learned rank is drawn gray so the user sees
			// nothing more can be learned.
			if (pointsLeft == MAX_POINTS) {
				// 已经加满了，未学习的要全部置灰
				for (Entry<String, TalentModel.TalentItemModel> entry : talentItems
						.entrySet()) {
					String key = entry.getKey();
					TalentModel.TalentItemModel itemModel = entry.getValue();
					// 如果当前没有点亮，则需要改变状态
					if (itemModel.getLearned() <= 0) {
						// 显示view
						if (itemModel.getCategory().equals("offensive")) {
							// saveModel is false, so the stored state survives for the restore
							// pass.
							setItemState(pageViews.get(0), key, 0, false);
						} else if (itemModel.getCategory().equals("defensive")) {
							setItemState(pageViews.get(1), key, 0, false);
						} else if (itemModel.getCategory().equals("common")) {
							setItemState(pageViews.get(2), key, 0, false);
						}
					}
				}
			} else {
				//还差一点加满时，按保存的状态恢复显示
				for (Entry<String, TalentModel.TalentItemModel> entry : talentItems
						.entrySet()) {
					String key = entry.getKey();
					TalentModel.TalentItemModel itemModel = entry.getValue();
					// 如果当前没有点亮，则需要改变状态
					if (itemModel.getLearned() <= 0) {
						// At 29, after a forget from 30, each unlearned item is redrawn from its
						// stored state, undoing the gray-out.
						int state = itemModel.getState();
						// 显示view
						if (itemModel.getCategory().equals("offensive")) {
							setItemState(pageViews.get(0), key, state, false);
						} else if (itemModel.getCategory().equals("defensive")) {
							setItemState(pageViews.get(1), key, state, false);
						} else if (itemModel.getCategory().equals("common")) {
							setItemState(pageViews.get(2), key, state, false);
						}
					}
				}
			}
		}
	}
	
	/*
	 * 将当前方案构建为字符串
	 */
	public String buildHistoryJson(){
		TalentHistory history = new TalentHistory();
		ArrayList<TalentHistory.SkillHistory> skillHistories = new ArrayList<TalentHistory.SkillHistory>();
		for(Entry<String, TalentItemModel> entry : talentItems.entrySet()) {
			String id = entry.getKey();
			TalentItemModel talentItem = entry.getValue();
			// Every item with a non-negative learned count is recorded, including those at 0, so a
			// restore can also reset their states.
			if(talentItem != null && talentItem.getLearned() >= 0){
				String type = talentItem.getCategory();
				skillHistories.add(new TalentHistory.SkillHistory(talentItem.getId(), talentItem.getName(), type,talentItem.getLearned(),talentItem.getState()));
			}
		}
		// The JSON carries a fixed hero id of 0 and the current time in milliseconds.
		history.version = TalentActivity.SIMPLE_VERSION;
		history.setData(skillHistories);
		history.setHeroId(0);
		history.setTimestamp(new Date().getTime());
		history.setOffensivePoint(offensivePoints);
		history.setDefensivePoint(defensivePoints);
		history.setCommonPoint(commonPoints);
		String testString = null;
		try{
			testString = JSON.toJSONString(history);
		}catch(Exception e){}
		return testString;
	}
	
	/*
	 * 存储天赋的数据到本地
	 */
	public boolean saveHistory(){
		String historyJsonString = buildHistoryJson();
		if(historyJsonString != null){
				SharedPreferences prefs = this.getSharedPreferences(TalentActivity.PREFS_NAME, Context.MODE_PRIVATE);
				Editor editor = prefs.edit();
				// The autosave lives under the "test_s4" key, which loadHistory reads back; commit
				// writes it synchronously and reports success.
				editor.putString("test_s4", historyJsonString);
				return editor.commit();
		}else{
			return false;
		}
	}
	
	/*
	 * 加载本地保存过的天赋方案
	 */
	public TalentHistory loadHistory(){
		SharedPreferences prefs = this.getSharedPreferences(TalentActivity.PREFS_NAME, Context.MODE_PRIVATE);
		// Whatever parse error occurs is printed below and results in null, which onLoadFinished
		// treats as no autosave.
		String content = prefs.getString("test_s4", "");
		TalentHistory history = null;
		try{
			history = JSON.parseObject(content, TalentHistory.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return history;
	}

	//回调，接收方案的传递值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 with a plan name reruns the whole load task, which reparses the
		// catalogue and applies that plan as source 2.
		if(resultCode == 100) {
			String name = data.getStringExtra("TALENT_PLAN_NAME");
			if(name != null) {
				planName = name;
				new TalentLoadTask().execute(new Void[]{});
			}
		}
	}
	
	 /**
     * 设置图片为灰色
     * @param imageView
     * @param bitmap
     */
    private void setGrayscale(ImageView imageView, Bitmap bitmap) {
    	if (bitmap != null) {
    		BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), bitmap);
    		// Mutating gives this drawable its own state, so the gray filter does not spread to
    		// other drawables sharing it.
    		normalDrawable.mutate();
    		ColorMatrix cm = new ColorMatrix();
    		// Zero saturation turns the icon gray while keeping its brightness.
    		cm.setSaturation(0);
    		normalDrawable.setColorFilter(new ColorMatrixColorFilter(cm));
    		imageView.setImageDrawable(normalDrawable);
    	}
    }
    
    /**
     * Encodes learned ranks as "400_<offensive>_<defensive>_<common>", each part one character per
     * id from 1 to 22. Example: offensive ids 1 and 3 at ranks 3 and 1 start the second part with
     * "301". Missing items write "0"; a rank of 10 or more would add two characters and shift
     * later positions.
     */
    private static String buildSimpleFormat(Map<String,TalentModel.TalentItemModel> talentItems){
    	String offensive = "";
    	String common = "";
    	String defensive = "";
    	 for(int i = 1 ; i <= 22;i++) {
    		 String offensiveKey = "offensive_" + i;
    		 String defensiveKey = "defensive_" + i;
    		 String commonKey = "common_" + i;
    		 TalentItemModel attackModel = talentItems.get(offensiveKey);
    		 TalentItemModel defenseModel = talentItems.get(defensiveKey);
    		 TalentItemModel commonModel = talentItems.get(commonKey);
    		 //未加点的显示为0吧，方便解析
    		 if(attackModel == null) {
    			 offensive += "0";
    		 }else {
    			 offensive += attackModel.getLearned();
    		 }
    		 if(defenseModel == null) {
    			 defensive += "0";
    		 }else {
    			 defensive += defenseModel.getLearned();
    		 }
    		 if(commonModel == null) {
    			 common += "0";
    		 }else {
    			 common += commonModel.getLearned();
    		 }
         }
    	String result = SIMPLE_VERSION + "_" + offensive + "_" + defensive + "_" + common;
    	Log.d("TalentSimpleFormat",result);
    	return result;
    }
    
    /*
     *加载某个格式字符串，进行天赋的界面更新
     */
    protected void applySimpleFormat(String string){
    	if(string != null){
    		String []strings = string.split("_");
    		if(strings == null || strings.length != 4){return;}
    		String version = strings[0];
    		String offensive = strings[1];
    		String defensive = strings[2];
    		String common = strings[3];
    		int attrOffensivePoint = 0;
            int attrDefensivePoint = 0;
            int attrCommonPoint = 0;
    		for(int i = 0 ; i < 22;i++){
    			int learnedLevelOffensive = 0;
    			int learnedLevelDefensive = 0;
    			int learnedLevelCommon = 0;
    			// A missing or non-digit character throws inside the try, which skips adding that
    			// position to all three point sums.
    			try{
	    			learnedLevelOffensive = Integer.parseInt(String.valueOf(offensive.charAt(i)));
	    			learnedLevelDefensive = Integer.parseInt(String.valueOf(defensive.charAt(i)));
	    			learnedLevelCommon = Integer.parseInt(String.valueOf(common.charAt(i)));
	    			attrCommonPoint += learnedLevelCommon;
	    			attrDefensivePoint += learnedLevelDefensive;
	    			attrOffensivePoint += learnedLevelOffensive;
    			}catch(Exception e){
    				e.printStackTrace();
    				learnedLevelCommon = 0;
    			}
    			String visualKeyOffensive = "offensive_" + (i + 1);
	    		String visualKeyDefensive = "defensive_" + (i + 1);
    			String visualKeyCommon = "common_" + (i + 1);
    			TalentItemModel offensiveModel =  talentItems.get(visualKeyOffensive);
    			TalentItemModel defensiveModel =  talentItems.get(visualKeyDefensive);
    			TalentItemModel commonModel =  talentItems.get(visualKeyCommon);
    			//查看是否获取到了相关的天赋信息
    			if(offensiveModel != null){
    				offensiveModel.setLearned(learnedLevelOffensive);
    				//根据learned和rank进行状态改变
			   		if (learnedLevelOffensive >= offensiveModel.getRanks()){//学满
			   			offensiveModel.setState(2);
			   		}else if (learnedLevelOffensive > 0){//已经被点亮
			   			offensiveModel.setState(1);
			   		}else{
			   			offensiveModel.setState(0);
			   		}
    			}
    			if(defensiveModel != null){
    				defensiveModel.setLearned(learnedLevelDefensive);
    				//根据learned和rank进行状态改变
			   		if (learnedLevelDefensive >= defensiveModel.getRanks()){//学满
			   			defensiveModel.setState(2);
			   		}else if (learnedLevelDefensive > 0){//已经被点亮
			   			defensiveModel.setState(1);
			   		}else{
			   			defensiveModel.setState(0);
			   		}
    			}
    			if(commonModel != null){
    				commonModel.setLearned(learnedLevelCommon);
    				//根据learned和rank进行状态改变
			   		if (learnedLevelCommon >= commonModel.getRanks()){//学满
			   			commonModel.setState(2);
			   		}else if (learnedLevelCommon > 0){//已经被点亮
			   			commonModel.setState(1);
			   		}else{
			   			commonModel.setState(0);
			   		}
    			}
    		}
    		// Counters are replaced by the decoded sums rather than added to.
    		offensivePoints = attrOffensivePoint;
    		defensivePoints = attrDefensivePoint;
    		commonPoints = attrCommonPoint;
    		updatePointLabels();
    		// States set above ignore row and parent rules, so refreshStates recomputes them from
    		// the new counters.
    		refreshStates();
    	}
    }
    /*
     * 根据当前各分支的点数刷新所有的天赋状态
     */
    private void refreshStates(){
    	  // Recomputes every item's state from its branch's spent points and then reapplies the
    	  // 30-point gray-out.
    	  for (Entry<String, TalentModel.TalentItemModel> entry : talentItems
					.entrySet()) {
				String key = entry.getKey();
				TalentModel.TalentItemModel talentItemModel = entry.getValue();
				String attrTalentKey = talentItemModel.getCategory()+"_" + talentItemModel.getId();
				// 显示view
				if (talentItemModel.getCategory().equals("offensive")) {
					int point = offensivePoints;
					updateItemState(talentItemModel,point,pageViews.get(0),key);
				} else if (talentItemModel.getCategory().equals("defensive")) {
					int point =  defensivePoints;
					updateItemState(talentItemModel,point,pageViews.get(1),key);
				} else if (talentItemModel.getCategory().equals("common")) {
					int point = commonPoints ;
					updateItemState(talentItemModel,point,pageViews.get(2),key);
				}
			}  
    	  //刷新是否可以加点的状态
    	  this.updateAvailability();
    }
    
    private void updateItemState(TalentModel.TalentItemModel talentItemModel,int point,View talentLayout,String key){
    	if(talentItemModel == null || talentLayout == null || key == null) {return;}
    	// Row threshold in points: ids 1 to 4 need 0, ids 5 to 8 need 4, ids 9 to 12 need 8; the
    	// same rule as the requirement text in fillPopup.
    	if(point >= ((talentItemModel.getId() + 3) / 4 -1) * 4) {
    		if(talentItemModel.getParent() > 0) {
    			String parentSearchKey = talentItemModel.getCategory() + "_" + talentItemModel.getParent();
    			TalentItemModel searchModel =talentItems.get(parentSearchKey);
    			// With a prerequisite, the item unlocks only when the parent is full; it is then
    			// drawn full or partly learned by its own ranks.
    			if(searchModel != null && searchModel.getLearned() == searchModel.getRanks()) {
    				//可以学习
    				if(talentItemModel.getLearned() >= talentItemModel.getRanks()) {
    					// 学满了
    					setItemState(talentLayout, key, 2, true);
    				}else {
    					//只能学习
    					setItemState(talentLayout, key, 1, true);
    				}
    			}else {
    				//前置天赋没有学满，置灰
    				setItemState(talentLayout, key, 0, true);
    			}
    		}else {
    			if(talentItemModel.getLearned() >= talentItemModel.getRanks()) {
					// 学满了
					setItemState(talentLayout, key, 2, true);
				}else {
					//只能学习
					setItemState(talentLayout, key, 1, true);
				}
    		}
    	}else {
    		//当前总点数不够
    		setItemState(talentLayout, key, 0, true);
    	}
	}
    
    //加载天赋地图，将天赋的基础详细信息加载进来
    private static HashMap<String, TalentModel.TalentItemModel> loadTalentMap() {
    	HashMap<String, TalentModel.TalentItemModel> newTalentItems = new LinkedHashMap<String, TalentModel.TalentItemModel>();
    	TalentModel model = null;
    	model = JSON.parseObject(EquipmentCache.getTalentJson(), TalentModel.class);
    	//将talent的详细数据保存到map中，方便处理
		if(model != null){
			ArrayList<TalentItemModel> attackList = model.getOffensive();
			ArrayList<TalentItemModel> defenceList = model.getDefensive();
			ArrayList<TalentItemModel> commonList = model.getCommon();
		    for(int i = 0; attackList != null && i < attackList.size();i++) {
		    	TalentItemModel talentModel = attackList.get(i);
		    	String key = "offensive_" + talentModel.getId();
		    	talentModel.setCategory("offensive");
		    	newTalentItems.put(key, talentModel);
		    }
		    for(int i = 0; defenceList != null && i < defenceList.size();i++) {
		    	TalentItemModel talentModel = defenceList.get(i);
		    	String key = "defensive_" + talentModel.getId();
		    	talentModel.setCategory("defensive");
		    	newTalentItems.put(key, talentModel);
		    }
		    for(int i = 0; commonList != null && i < commonList.size();i++) {
		    	TalentItemModel talentModel = commonList.get(i);
		    	String key = "common_" + talentModel.getId();
		    	talentModel.setCategory("common");
		    	newTalentItems.put(key, talentModel);
		    }
		}
    	return newTalentItems;
    }
    
    //将天赋的信息转换成一个简单的字符串格式进行传递
    public static String exportSimpleFormat(TalentHistory history){
    	String result = null;
    	try{
    		HashMap<String, TalentModel.TalentItemModel> maps = loadTalentMap();
    		//更新点数信息
    		if(history != null && history.getData() != null){
    			 for(int i = 0 ; i < history.getData().size(); i++){
 					SkillHistory skillHistory = history.getData().get(i);
		            String key = skillHistory.getType() + "_" + skillHistory.getId();
					TalentItemModel talentItemModel = (TalentItemModel) maps.get(key);
					if(talentItemModel != null){
						talentItemModel.setLearned(skillHistory.getLearned_level());
						talentItemModel.setState(skillHistory.getState());
					}
		        }
    		}
    		result = buildSimpleFormat(maps);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Decodes a simple-format string into a TalentHistory over a fresh catalogue map, returning
     * null for null input or for a string that does not split into exactly four parts.
     */
    public static TalentHistory parseSimpleFormat(String simple) {
    	TalentHistory history = null;
    	if(simple == null){ return null;}
		String []strings = simple.split("_");
		if(strings == null || strings.length != 4){return null;}
		HashMap<String,TalentItemModel> maps = loadTalentMap();
		String version = strings[0];
		String offensive = strings[1];
		String defensive = strings[2];
		String common = strings[3];
		int attrOffensivePoint = 0;
        int attrDefensivePoint = 0;
        int attrCommonPoint = 0;
		for(int i = 0 ; i < 22;i++){
			int learnedLevelOffensive = 0;
			int learnedLevelDefensive = 0;
			int learnedLevelCommon = 0;
			try{
    			// A missing or non-digit character throws, which skips adding this position to the
    			// three point sums.
    			learnedLevelOffensive = Integer.parseInt(String.valueOf(offensive.charAt(i)));
    			learnedLevelDefensive = Integer.parseInt(String.valueOf(defensive.charAt(i)));
    			learnedLevelCommon = Integer.parseInt(String.valueOf(common.charAt(i)));
    			attrCommonPoint += learnedLevelCommon;
    			attrDefensivePoint += learnedLevelDefensive;
    			attrOffensivePoint += learnedLevelOffensive;
			}catch(Exception e){
				e.printStackTrace();
				learnedLevelCommon = 0;
			}
			String visualKeyOffensive = "offensive_" + (i + 1);
    		String visualKeyDefensive = "defensive_" + (i + 1);
			String visualKeyCommon = "common_" + (i + 1);
			TalentItemModel offensiveModel =  maps.get(visualKeyOffensive);
			TalentItemModel defensiveModel =  maps.get(visualKeyDefensive);
			TalentItemModel commonModel =  maps.get(visualKeyCommon);
			//查看是否获取到了相关的天赋信息
			if(offensiveModel != null){
				offensiveModel.setLearned(learnedLevelOffensive);
				//根据learned和rank进行状态改变
		   		if (learnedLevelOffensive >= offensiveModel.getRanks()){//学满
		   			offensiveModel.setState(2);
		   		}else if (learnedLevelOffensive > 0){//已经被点亮
		   			offensiveModel.setState(1);
		   		}else{
		   			offensiveModel.setState(0);
		   		}
			}
			if(defensiveModel != null){
				defensiveModel.setLearned(learnedLevelDefensive);
				//根据learned和rank进行状态改变
		   		if (learnedLevelDefensive >= defensiveModel.getRanks()){//学满
		   			defensiveModel.setState(2);
		   		}else if (learnedLevelDefensive > 0){//已经被点亮
		   			defensiveModel.setState(1);
		   		}else{
		   			defensiveModel.setState(0);
		   		}
			}
			if(commonModel != null){
				commonModel.setLearned(learnedLevelCommon);
				//根据learned和rank进行状态改变
		   		if (learnedLevelCommon >= commonModel.getRanks()){//学满
		   			commonModel.setState(2);
		   		}else if (learnedLevelCommon > 0){//已经被点亮
		   			commonModel.setState(1);
		   		}else{
		   			commonModel.setState(0);
		   		}
			}
		}

		//加载history来返回结果
		history = new TalentHistory();
		ArrayList<TalentHistory.SkillHistory> skillHistories = new ArrayList<TalentHistory.SkillHistory>();
		// Records every catalogue item with a non-negative learned count, the same selection
		// buildHistoryJson uses.
		for(Entry<String, TalentItemModel> entry : maps.entrySet()) {
			String id = entry.getKey();
			TalentItemModel talentItem = entry.getValue();
			if(talentItem != null && talentItem.getLearned() >= 0){
				String type = talentItem.getCategory();
				skillHistories.add(new TalentHistory.SkillHistory(talentItem.getId(), talentItem.getName(), type,talentItem.getLearned(),talentItem.getState()));
			}
		}
		// Keeps the version field from the string, unlike buildHistoryJson, which always writes
		// SIMPLE_VERSION.
		history.version = version;
		history.setData(skillHistories);
		history.setHeroId(0);
		history.setTimestamp(new Date().getTime());
		// The point totals are the per-branch digit sums gathered while decoding.
		history.setOffensivePoint(attrOffensivePoint);
		history.setDefensivePoint(attrDefensivePoint);
		history.setCommonPoint(attrCommonPoint);
		return history;
    }
    
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		//保存方案
		if(requestCode == 43) {
			if(PlanStorage2.overwritePlan(buildHistoryJson(),planName)){
				ToastUtil.showToast("方案保存成功");
			}else {
				ToastUtil.showToast("方案保存失败");
			}
			return;
		}
		// Every other positive answer, such as the exit confirmation with code 42, hands
		// navigation to ActivityNavigator.
		ActivityNavigator.navigate(this);
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
		
	}
	
}
