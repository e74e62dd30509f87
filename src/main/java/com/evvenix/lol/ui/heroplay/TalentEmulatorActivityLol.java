/*
 * Runs a talent-point editor screen in which one pager page per talent series lets the user spend
 * points from a shared budget of 30. getTalentData reads the incoming point string, per-series
 * counts and emulator type from the Intent, and setSeriesGroup groups the season's talent models
 * by series id. The fragments call back through mTalentListener to change mSeriesPointsMap, which
 * drives the tab labels and each page's point limit. Save, add and back actions compare the
 * rebuilt point string and typed name against mPointsInfo and mSaveName, then save through
 * FileTool directly or after a confirmation dialog. onCreate's call order matters because later
 * steps read fields set by earlier ones.
 */
package com.evvenix.lol.ui.heroplay;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.core.listener.TalentChangeListener;
import com.evvenix.lol.model.EmulatorModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.ui.frament.TalentEmulatorFragment;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 英雄天赋模拟器
 */
public class TalentEmulatorActivityLol extends BaseActivity {

	/** 天赋模拟器ViewPager(3个系) */
	private ViewPager mTalentPager;
	/** 页面PagerAdapter的列表 */
	private ArrayList<Fragment> mFragmentList;
	/** Tab头部tv */
	private ArrayList<TextView> mTabTvs = new ArrayList<TextView>();
	/** 顶部选项卡 */
	private LinearLayout mTabLayout;
	/** TabBar的scrollView */
	private HorizontalScrollView mTabScroll;
	/** 剩余可用点数 */
	private TextView mTotalTv;
	/** 天赋数据 */
	private List<EmulatorModel> mTalentDataList;
	/** 分系列计数信息 */
	private HashMap<Integer, Integer> mSeriesPointsMap;
	/** 天赋方案本地存储 */
	private FileTool mFileTool;
	/** 系列id列表 */
	private List<String> mSerIdList;
	/** 具体系的天赋数据 */
	private HashMap<String, List<EmulatorModel>> mListMap;
	/** 模拟器分页类型 */
	private int mEmulatorType;
	/**
	 * Season key passed to GlobalFunction.getTalentModel to load talent data. For type 1003 it
	 * comes from the Intent and is compared with the current season to decide whether footer_1 is
	 * shown.
	 */
	private String mSeason;
	/** 天赋方案名字 */
	private String mSaveName;
	/** 天赋输入框的hint */
	private String mHintName = "01";
	/** 天赋点信息字符串 */
	private String mPointsInfo;
	/** 按系拆分的天赋点信息 */
	private String[] mPointsData;
	/** 是否已保存 */
	private boolean mIsSaved;
	/**
	 * Set to true only after a plan is loaded from the plans screen in onActivityResult, and reset
	 * by addNewClear. It makes save, add and back treat the page as an edit of an existing plan.
	 */
	private boolean mIsOldPlan = false;
	/** 分系TabStr */
	private String[] mTabStr;
	/**
	 * Starting value only. setSeriesGroup overwrites it with the length of the talent_series array
	 * before any tab or page is built.
	 */
	private int mTabSize = 3;
	/** 天赋名Edit */
	private EditText mNameEdit;
	/** 弹出对话框 */
	private Dialog mSaveDialog;
	/** 天赋名框改变 */
	private TextWatcher mEditChangeListener;
	/** 分系回调 */
	private TalentChangeListener mTalentListener;
	/** 页面点击 */
	private OnClickListener mClickListener;
	/**
	 * Keeps the tab bar in step with swipes by simulating a click on the matching tab.
	 */
	private android.support.v4.view.ViewPager.OnPageChangeListener mPageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below is required: FileTool must exist before getTalentData asks it for a hint
		// name, and mTabSize and mTabStr are set in setSeriesGroup. The listeners must be created
		// before initView registers them, and tabs and fragments must exist before
		// setPageTotalPoint pushes limits into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_emulator);
		hiddenAcitonBar();
		mFileTool = new FileTool();
		getTalentData();
		setSeriesGroup();
		createListener();
		initView();
		initPagerTab();
		initViewPager();
		setPageTotalPoint();
	}

	private void initView() {
		mTalentPager = (ViewPager) findViewById(R.id.talent_viewpager);
		mTabLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		mTotalTv = (TextView) findViewById(R.id.talent_point);
		mTabScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
		mNameEdit = (EditText) findViewById(R.id.talent_name);
		// 不同类型的底部按钮栏
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		// Which footer is visible depends on mEmulatorType: 1001 shows footer, 1002 shows
		// footer_2, and 1003 can show footer_1. Any other value hides all three.
		LinearLayout footerOne = (LinearLayout) findViewById(R.id.footer_1);
		LinearLayout footerTwo = (LinearLayout) findViewById(R.id.footer_2);
		TextView operateTv = (TextView) findViewById(R.id.operate);

		// Every action button shares mClickListener, which branches on the view id.
		findViewById(R.id.talent_reset_02).setOnClickListener(mClickListener);
		findViewById(R.id.talent_sure).setOnClickListener(mClickListener);
		findViewById(R.id.talent_save_new).setOnClickListener(mClickListener);
		findViewById(R.id.talent_save).setOnClickListener(mClickListener);
		findViewById(R.id.talent_reset).setOnClickListener(mClickListener);
		findViewById(R.id.talent_add).setOnClickListener(mClickListener);
		findViewById(R.id.banner_back).setOnClickListener(mClickListener);
		operateTv.setOnClickListener(mClickListener);
		mNameEdit.addTextChangedListener(mEditChangeListener);
		switch (mEmulatorType) {
		case 1001:
			footer.setVisibility(View.VISIBLE);
			footerOne.setVisibility(View.GONE);
			footerTwo.setVisibility(View.GONE);
			break;
		case 1002:// 只显示确定,重置
			footer.setVisibility(View.GONE);
			footerOne.setVisibility(View.GONE);
			footerTwo.setVisibility(View.VISIBLE);
			mNameEdit.setEnabled(false);
			break;
		case 1003:
			footer.setVisibility(View.GONE);
			footerOne.setVisibility(View.GONE);
			footerTwo.setVisibility(View.GONE);
			try {
				// In read-only type 1003, footer_1 appears only when the plan's season string
				// equals the current season as text.
				if (String.valueOf(GlobalDefine.LOL_CURRENT_SEASON).equals((mSeason))) {
					footerOne.setVisibility(View.VISIBLE);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			mNameEdit.setEnabled(false);
			operateTv.setVisibility(View.GONE);
			break;
		default:
			footer.setVisibility(View.GONE);
			footerOne.setVisibility(View.GONE);
			footerTwo.setVisibility(View.GONE);
			mNameEdit.setEnabled(false);
			break;
		}
		// The watcher is already attached here, so setting mSaveName also passes it through the
		// name filter.
		mNameEdit.setHint(mHintName);
		mNameEdit.setText(mSaveName);
		// A limit of 2 keeps both neighbours of the current page alive, so with three series every
		// fragment stays in memory and getAddedPointsInfo can read all of them.
		mTalentPager.setOffscreenPageLimit(2);
		mTalentPager.setOnPageChangeListener(mPageListener);
	}

	private void initViewPager() {
		mFragmentList = new ArrayList<Fragment>(mTabSize);
		for (int i = 0; i < mTabSize; i++) {
			TalentEmulatorFragment talentFragment = new TalentEmulatorFragment();
			Bundle data = new Bundle();
			// Each page learns the emulator type and its own index through its arguments. The same
			// index is passed with the listener so callbacks can say which series changed.
			data.putInt("param_type", mEmulatorType);
			data.putInt("param_arg1", i);
			// Series ids are kept in the order they are first met in the talent list, so page i
			// gets the i-th series found. If fewer ids than tabs exist, no page gets data.
			if (mSerIdList != null && mSerIdList.size() >= mTabSize) {
				talentFragment.setTalentData(mListMap.get(mSerIdList.get(i)));
			}
			// Part 0 of the split point string belongs to no series, so page i reads part i+1.
			if (mPointsData != null && i + 1 < mPointsData.length) {
				talentFragment.setTalentPoints(mPointsData[i + 1]);
			}
			talentFragment.setTalentChangeListener(mTalentListener, i);
			talentFragment.setArguments(data);
			mFragmentList.add(talentFragment);
		}
		FragmentListAdapter adapter = new FragmentListAdapter(
				getSupportFragmentManager(), mFragmentList);
		mTalentPager.setAdapter(adapter);
		mTalentPager.setCurrentItem(0);
	}

	/**
	 * Rebuilds the tab bar from scratch, one TextView per series, with the label set to the series
	 * name plus its point count.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initPagerTab() {
		if (mTabLayout == null) {
			return;
		}
		mTabLayout.removeAllViews();
		OnClickListener tabListener = new OnClickListener() {
			@Override
			public void onClick(View tabView) {
				// A tab's view id equals its page index, so the id selects the page, picks the
				// highlighted tab and sets the scroll offset.
				int index = tabView.getId();
				for (int i = 0; i < mTabLayout.getChildCount(); i++) {
					TextView tabTextView = (TextView) mTabLayout.getChildAt(i);
					if (tabTextView.getId() == index) {
						tabTextView.setSelected(true);
						ThemeUtil.setTextColor(R.attr.t_7, tabTextView);
					} else {
						tabTextView.setSelected(false);
						ThemeUtil.setTextColor(R.attr.t_4, tabTextView);
					}
				}
				// Scrolls by the tab width times the index. For example, tabs 360 px wide and
				// index 2 scroll to x = 720.
				int ditanceNew = tabView.getWidth() * index;
				mTabScroll.scrollTo(ditanceNew, 0);
				mTalentPager.setCurrentItem(index);
			}
		};
		// 没有对应系点数时沿用上一个tab的值
		int value = 0;
		if (mTabStr != null && mTabStr.length >= mTabSize) {
			for (int i = 0; i < mTabSize; i++) {
				TextView tabTextView = new TextView(this);
				// If the map lacks key i, value keeps the previous tab's count, as the comment
				// above says.
				if (mSeriesPointsMap != null && mSeriesPointsMap.containsKey(i)) {
					value = mSeriesPointsMap.get(i);
				}
				if (i == 0) {
					tabTextView.setSelected(true);
					ThemeUtil.setTextColor(R.attr.t_7, tabTextView);
				} else {
					ThemeUtil.setTextColor(R.attr.t_4, tabTextView);
				}
				tabTextView.setText(mTabStr[i] + value);
				// Plain 0..n-1 ids are what the click listener and onPageSelected rely on to map
				// tabs to pages.
				tabTextView.setId(i);// tab的id即页面索引
				tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						getTabWidth(), LayoutParams.MATCH_PARENT, 1);
				tabTextView.setLayoutParams(params);
				tabTextView.setGravity(Gravity.CENTER);
				mTabTvs.add(tabTextView);
				mTabLayout.addView(tabTextView);
				tabTextView.setOnClickListener(tabListener);
			}
		}
	}

	/**
	 * Each tab is a third of the screen width. For example, a 1080 px screen gives 360 px tabs,
	 * whatever the number of series.
	 */
	private int getTabWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels / 3;
	}

	/**
	 * 获取传入的天赋数据
	 */
	private void getTalentData() {
		// Stores the highest talent version into a global, so initView's season check and the
		// 1001/1002 season value read this updated number.
		GlobalDefine.LOL_CURRENT_SEASON = GlobalFunction.getMaxTalentVersion(this);
		Intent intent = getIntent();
		// A missing type defaults to 1001, and a missing or empty point string defaults to the
		// all-zero four-part string.
		mEmulatorType = intent.getIntExtra("param_type", 1001);
		mPointsInfo = intent.getStringExtra("param_arg1");
		if (TextUtils.isEmpty(mPointsInfo)) {
			mPointsInfo = "400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000";
		}
		switch (mEmulatorType) {
		case 1001:
			mHintName = mFileTool.getHintName(this);
			mSeason = String.valueOf(GlobalDefine.LOL_CURRENT_SEASON);
			break;
		case 1002:
			mSaveName = intent.getStringExtra("param_arg2");
			mSeason = String.valueOf(GlobalDefine.LOL_CURRENT_SEASON);
			break;
		case 1003:
			mSaveName = intent.getStringExtra("param_arg2");
			mSeason = intent.getStringExtra("param_arg3");
			break;
		default:
			break;
		}
		String offensiveStr = intent
				.getStringExtra("param_arg4");
		String defensiveStr = intent
				.getStringExtra("param_arg5");
		String commonStr = intent.getStringExtra("param_arg6");
		int offensiveCount = 0;
		int defensiveCount = 0;
		int commonCount = 0;
		// Parsing stops at the first bad value, so later counts stay 0. For example, "5", null,
		// "3" gives 5, 0, 0, because Integer.valueOf(null) throws NumberFormatException.
		try {
			offensiveCount = Integer.valueOf(offensiveStr);
			defensiveCount = Integer.valueOf(defensiveStr);
			commonCount = Integer.valueOf(commonStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Keys 0, 1 and 2 are always present after this, which later unboxing calls on get(0..2)
		// depend on.
		mSeriesPointsMap = new HashMap<Integer, Integer>();
		mSeriesPointsMap.put(0, offensiveCount);
		mSeriesPointsMap.put(1, defensiveCount);
		mSeriesPointsMap.put(2, commonCount);
		splitPoints(mPointsInfo);
		mTalentDataList = GlobalFunction.getTalentModel(this, mSeason);
	}

	/**
	 * 整理天赋数据
	 */
	private void setSeriesGroup() {
		mSerIdList = new ArrayList<String>();
		mListMap = new HashMap<String, List<EmulatorModel>>();
		// mTabSize follows the resource array even when no talent data loads. In that case the
		// tabs are still built and the pages get no data.
		mTabStr = getResources().getStringArray(R.array.talent_series);
		mTabSize = mTabStr.length;
		if (mTalentDataList == null || mTalentDataList.size() == 0) {
			return;
		}
		for (EmulatorModel info : mTalentDataList) {
			if (info == null) {
				continue;
			}
			String seriesId = info.getSeries_id();
			if (TextUtils.isEmpty(seriesId)) {
				continue;
			}
			// Models with a null or empty series id were skipped above. Each new id starts a list
			// and is appended to mSerIdList, and a known id only grows its existing list.
			List<EmulatorModel> list = new ArrayList<EmulatorModel>();
			if (mListMap.containsKey(seriesId)) {
				list = mListMap.get(seriesId);
				list.add(info);
			} else {
				list.add(info);
				mListMap.put(seriesId, list);
				mSerIdList.add(seriesId);
			}
		}
	}

	/**
	 * Splits the point string on underscores into mPointsData. An empty input gives four nulls,
	 * and an input that splits into nothing also falls back to four nulls; for example, "___"
	 * splits to a zero-length array.
	 */
	private void splitPoints(String info) {
		if (TextUtils.isEmpty(info)) {
			mPointsData = new String[4];// 数组size为4
		} else {
			mPointsData = info
					.split("\\_");
			if (mPointsData == null || mPointsData.length == 0) {
				mPointsData = new String[4];
			}
		}
	}

	/**
	 * 重置按钮
	 */
	private void clickReset() {
		// Clears all three counts and the point string but keeps the typed name as the save name
		// (only for type 1001, inside setTalentInfo). It then recomputes page limits and reloads
		// every fragment's points.
		setTalentInfo(0, 0, 0, "400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000",
				!TextUtils.isEmpty(mNameEdit.getText()) ? mNameEdit.getText()
						.toString() : null);
		setPageTotalPoint();
		setTalentItemData();
	}

	private void clickSave() {
		// The current points are rebuilt from the fragments first, so both save paths compare live
		// state against mPointsInfo.
		String saveInfo = getAddedPointsInfo();
		if (mIsOldPlan) {
			saveOldPlan(saveInfo);
		} else {
			saveNewPlan(saveInfo);
		}
	}

	/**
	 * 保存新的天赋
	 * 
	 * @param info
	 */
	private void saveNewPlan(String info) {
		// Saving when the plan has not come from the plans screen. Once saved, an unchanged name
		// and points only repeat the success toast, changed points ask to overwrite, and a changed
		// name asks to replace or add. Before the first save, a blank name falls back to the hint.
		Resources resources = getResources();
		String nameString = null;
		if (mIsSaved) {// 已经保存
			// 读取输入的名字
			if (!TextUtils.isEmpty(mNameEdit.getText())) {
				nameString = mNameEdit.getText().toString().trim();
			}
			if (TextUtils.isEmpty(nameString)) {// 当前输入的为空
				// A blank field is accepted only when the last save used the hint as its name.
				// Otherwise the user is asked for a name.
				if (mHintName.equals(mSaveName)) {
					if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(info)) {
						ToastUtil.showToast(this, resources
								.getString(R.string.talent_points_empty));
					} else if (info.equals(mPointsInfo)) {
						ToastUtil.showToast(this, "“" + mSaveName + "”"
								+ resources.getString(R.string.talent_save_success));
					} else {
						pointsChangeDialog(mSaveName, mSaveName, info, false, false);
					}
				} else {
					ToastUtil.showToast(this, resources
							.getString(R.string.talent_name_empty));
				}
				return;
			}
			if (nameString.equals(mSaveName)) {
				if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(info)) {
					ToastUtil.showToast(this, resources
							.getString(R.string.talent_points_empty));
				} else if (info.equals(mPointsInfo)) {
					ToastUtil.showToast(this, "“" + nameString + "”"
							+ resources.getString(R.string.talent_save_success));
				} else {
					pointsChangeDialog(mSaveName, nameString, info, false, false);
				}
			} else {
				nameChangeDialog(mSaveName, nameString, info, false, false);
			}
		} else {
			// 从来没有保存过,保存数据
			if (!TextUtils.isEmpty(mNameEdit.getText())) {
				nameString = mNameEdit.getText().toString().trim();
			}
			// trim() can leave an empty string, so the hint is used for both null and
			// whitespace-only input.
			nameString = TextUtils.isEmpty(nameString) ? mHintName : nameString;
			if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(info)) {
				ToastUtil.showToast(this, resources
						.getString(R.string.talent_points_empty));
				return;
			}
			savePlanData(info, nameString);
		}
	}

	/**
	 * 保存更改重置的天赋
	 * 
	 * @param info
	 */
	private void saveOldPlan(String info) {
		Resources resources = getResources();
		String nameString = null;
		if (!TextUtils.isEmpty(mNameEdit.getText())) {
			nameString = mNameEdit.getText().toString().trim();
		}
		if (TextUtils.isEmpty(nameString)) {
			ToastUtil.showToast(this,
					resources.getString(R.string.talent_name_empty));
			return;
		}
		if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(info)) {
			ToastUtil.showToast(this,
					resources.getString(R.string.talent_points_empty));
			return;
		}
		if (nameString.equals(mSaveName) && mPointsInfo.equals(info)) {// 内容没有改变
			ToastUtil.showToast(this, "“" + nameString + "”"
					+ resources.getString(R.string.talent_save_success));
			return;
		}
		if (!nameString.equals(mSaveName)) {// 名字改变
			nameChangeDialog(mSaveName, nameString, info, false, false);
			return;
		}
		if (!mPointsInfo.equals(info)) {// 名字未改变,天赋改变
			pointsChangeDialog(mSaveName, nameString, info, false, false);
		}
	}

	/**
	 * 添加新的天赋页面
	 */
	private void clickAddNew() {
		// Starts a fresh page. If there is unsaved work, a save or replace dialog comes first with
		// isClear set, so the page is cleared after the user answers, unless the dialog's save
		// fails.
		String saveInfString = getAddedPointsInfo();
		String nameString = null;
		if (!TextUtils.isEmpty(mNameEdit.getText())) {
			nameString = mNameEdit.getText().toString().trim();
		}
		// With no points spent there is nothing to save or reset, so only the name state is
		// cleared.
		if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(saveInfString)) {
			addNewClear();
			return;
		}
		if (mIsOldPlan) {
			if (TextUtils.isEmpty(nameString)) {
				clickReset();
				addNewClear();
			} else if (!nameString.equals(mSaveName)) {
				nameChangeDialog(mSaveName, nameString, saveInfString, true, false);
			} else if (!mPointsInfo.equals(saveInfString)) {
				pointsChangeDialog(mSaveName, nameString, saveInfString, true, false);
			} else {// 名字和天赋内容没有改变
				clickReset();
				addNewClear();
			}
		} else {
			if (!mIsSaved) {// 没有保存过
				if (mPointsInfo.equals(saveInfString)) {// 点数没有改变并且没有保存过
					clickReset();
					addNewClear();
				} else {// 点数改变,弹出保存
					nameString = TextUtils.isEmpty(nameString) ? mHintName : nameString;
					backSaveDialog(nameString, saveInfString, true, false);
				}
			} else {// 保存过,直接清零
				clickReset();
				addNewClear();
			}
		}
	}

	/**
	 * Forgets the current plan identity and asks FileTool for a new hint. It does not touch
	 * points, so callers call clickReset first when needed.
	 */
	private void addNewClear() {
		mSaveName = null;
		mHintName = mFileTool.getHintName(this);
		mNameEdit.setHint(mHintName);
		mNameEdit.setText("");
		mIsOldPlan = false;
		mIsSaved = false;
	}

	/**
	 * 设置每页可用点数,并去设置fragment里面每页的可用点数
	 */
	private void setPageTotalPoint() {
		// Does nothing until the fragments exist, which is why onCreate calls it last.
		if (mFragmentList == null || mFragmentList.size() < mTabSize
				|| mSeriesPointsMap == null)
			return;
		int feroCount = mSeriesPointsMap.get(0);
		int deceitCount = mSeriesPointsMap.get(1);
		int resoluteCount = mSeriesPointsMap.get(2);

		int value = 30 - feroCount - deceitCount
				- resoluteCount;
		mTotalTv.setText(String.format(getResources().getString(
				R.string.talent_total_point), value));
		for (int i = 0; i < mTabSize; i++) {
			switch (i) {
			case 0:
				value = 30 - deceitCount - resoluteCount;
				break;
			case 1:
				value = 30 - feroCount - resoluteCount;
				break;
			case 2:
				value = 30 - feroCount - deceitCount;
				break;
			}
			TalentEmulatorFragment talentFragment = (TalentEmulatorFragment) mFragmentList
					.get(i);
			if (talentFragment != null) {
				talentFragment.setMaxPoint(value);
				talentFragment.setPageUsedPoint(mSeriesPointsMap.get(i));
			}
		}
	}

	/**
	 * 设置系可用点数tabBar
	 * 
	 * @param offensivePoints
	 * @param defensivePoints
	 * @param commonPoints
	 */
	private void setTalentInfo(int offensivePoints, int defensivePoints,
			int commonPoints, String aInfoString, String aNameKey) {
		// Overwrites the three counts, relabels the tabs and replaces the stored point string and
		// its split parts. It quits with no change if the tab bar or tab names are missing.
		if (mTabLayout == null || mTabStr == null)
			return;
		if (mSeriesPointsMap == null) {
			mSeriesPointsMap = new HashMap<Integer, Integer>();
		}
		mSeriesPointsMap.put(0, offensivePoints);
		mSeriesPointsMap.put(1, defensivePoints);
		mSeriesPointsMap.put(2, commonPoints);

		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tabTextView = (TextView) mTabLayout.getChildAt(i);
			if (mSeriesPointsMap.containsKey(i)) {
				tabTextView.setText(mTabStr[i]
						+ String.valueOf(mSeriesPointsMap.get(i)));
			}
		}
		mPointsInfo = aInfoString;
		splitPoints(mPointsInfo);
		// Only type 1001 adopts the given name as the save name. Other types keep theirs.
		if (mEmulatorType == 1001) {// 名字
			mSaveName = aNameKey;
		}
	}

	/**
	 * 更新每页天赋数据
	 */
	private void setTalentItemData() {
		// Needs one more point part than there are tabs, because part 0 is not a series. Each
		// fragment then gets its part and is told to redraw.
		if (mFragmentList == null || mFragmentList.size() < mTabSize
				|| mPointsData == null || mPointsData.length <= mTabSize)
			return;
		for (int i = 0; i < mTabSize; i++) {
			TalentEmulatorFragment talentFragment = (TalentEmulatorFragment) mFragmentList
					.get(i);
			talentFragment.setTalentPoints(mPointsData[i + 1]);
			talentFragment.refreshTalentItem();
		}
	}

	/**
	 * 获取更新后天赋的字符串
	 */
	private String getAddedPointsInfo() {
		// Returns the all-zero string when no pages exist. Otherwise it joins part 0 with each
		// fragment's current points. For example, parts a, b and c give mPointsData[0] + "_a_b_c".
		String info = "400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000";
		if (mFragmentList == null || mFragmentList.size() == 0) {
			return info;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(mPointsData[0]);
		for (int i = 0; i < mFragmentList.size(); i++) {
			if ((mPointsData.length > i)) {
				TalentEmulatorFragment talentFragment = (TalentEmulatorFragment) mFragmentList
						.get(i);
				// 用各系页面的天赋点更新数组,首项不属于任何系
				mPointsData[i + 1] = talentFragment.getTalentPoints();
				sb.append("_");
				sb.append(mPointsData[i + 1]); // 把 mPointsData 按规则添加到字符串中
			}
		}
		return sb.toString();
	}

	/**
	 * 显示天赋保存相关的对话框
	 * 
	 * @param contentStr
	 *            对话框内容
	 * @param yesStr
	 *            确定按钮的文字
	 * @param noStr
	 *            取消按钮的文字
	 */
	private void initDialog(String contentStr, String yesStr, String noStr,
			OnClickListener yesBack, OnClickListener noBack) {
		// Builds a cancellable dialog from talent_dlg and keeps it in mSaveDialog so either button
		// can dismiss it. Each call makes a new dialog and replaces the reference.
		View dlgView = LayoutInflater.from(this).inflate(R.layout.talent_dlg,
				null);
		TextView textContent = (TextView) dlgView
				.findViewById(R.id.talent_text_Content);
		TextView textYes = (TextView) dlgView.findViewById(R.id.talent_btn_sure);
		TextView textNo = (TextView) dlgView.findViewById(R.id.talent_btn_close);
		textContent.setText(contentStr);
		textYes.setText(yesStr);
		textNo.setText(noStr);
		textYes.setOnClickListener(yesBack);
		textNo.setOnClickListener(noBack);
		mSaveDialog = new Dialog(this, R.style.DialogStyle);
		mSaveDialog.setCanceledOnTouchOutside(true);
		mSaveDialog.setContentView(dlgView);
		mSaveDialog.setCancelable(true);
		mSaveDialog.show();
	}

	/**
	 * 点数改变弹出对话框 默认是: 取消和保存
	 * 
	 * @param isClear
	 *            是否是清零按钮,点击清零时,取消状态调用清零函数和初始化函数
	 * @param isFinish
	 *            是否是结束界面,点击返回键和响应的取消状态返回上一级界面 true 为回到上级界面, false为不回退上级界面
	 */
	private void pointsChangeDialog(final String tName, final String newName, final String points,
			final boolean isClear, final boolean isFinish) {
		// Asks whether to overwrite plan tName after the points changed. The button labelled
		// cancel throws away the change, and the one labelled save replaces the stored plan.
		Resources resources = getResources();
		String contentStr = String.format(resources
				.getString(R.string.talent_points_changed), tName);
		// The text labels are crossed with the listener names: yesBack runs on the cancel-labelled
		// button and noBack on the save-labelled one.
		String yesStr = resources.getString(R.string.talent_cancel);
		String noStr = resources.getString(R.string.talent_save);
		OnClickListener yesBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		OnClickListener noBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				// 保存天赋
				mFileTool.replaceInfo(tName, newName, points, 
						String.valueOf(mSeriesPointsMap
								.get(0)),
						String.valueOf(mSeriesPointsMap
								.get(1)),
						String.valueOf(mSeriesPointsMap
								.get(2)));
				mPointsInfo = points;
				ToastUtil.showToast(TalentEmulatorActivityLol.this, "“" + tName + "”"
						+ getResources().getString(R.string.talent_save_success));
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		initDialog(contentStr, yesStr, noStr, yesBack, noBack);
	}

	/**
	 * 名字改变弹出对话框(替换原有和保存新的)
	 * 
	 */
	private void nameChangeDialog(final String oldName, final String newName,
			final String points, final boolean isClear, final boolean isFinish) {
		// Offers to rename the existing plan or store the points as a new plan under the new name.
		final Resources resources = getResources();
		String contentStr = String.format(resources
				.getString(R.string.talent_name_changed), oldName);
		String yesStr = resources.getString(R.string.talent_replace_old);
		String noStr =resources.getString(R.string.talent_save_new);
		OnClickListener yesBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A name that FileTool does not treat as free stops here with a toast. The dialog
				// is already dismissed, so no clear or finish follows.
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				// 判断新的名字在库中是否重复
				if (mFileTool.checkPlanName(newName)) {
					// 替换原有的天赋方案
					mFileTool.replaceInfo(oldName, newName, points, 
							String.valueOf(mSeriesPointsMap.get(0)), 
							String.valueOf(mSeriesPointsMap.get(1)), 
							String.valueOf(mSeriesPointsMap.get(2)));
					mSaveName = newName;
					ToastUtil.showToast(TalentEmulatorActivityLol.this, "“" + newName+"”" 
							+ getResources().getString(R.string.talent_save_success));
				} else {
					ToastUtil.showToast(TalentEmulatorActivityLol.this, resources
							.getString(R.string.talent_name_repeated));
					return;
				}
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		OnClickListener noBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				// 保存天赋
				if (!savePlanData(points, newName)) {
					return;
				}
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		initDialog(contentStr, yesStr, noStr, yesBack, noBack);
	}

	/**
	 * 保存天赋弹出对话框
	 * 
	 * @param isClear
	 *            是否是清零按钮,点击清零时,取消状态调用清零函数和初始化函数
	 * @param isFinish
	 *            是否是结束界面,点击返回键和响应的取消状态返回上一级界面 true 为回到上级界面, false为不回退上级界面
	 */
	private void backSaveDialog(final String name, final String pointInfo,
			final boolean isClear, final boolean isFinish) {
		// Offers to save a plan that has never been stored. Cancel discards it, and save inserts
		// it through savePlanData.
		Resources resources = getResources();
		String contentStr = String.format(resources
				.getString(R.string.talent_points_save), "“" + name + "”");
		String yesStr = resources.getString(R.string.talent_cancel);
		String noStr = resources.getString(R.string.talent_save);
		OnClickListener yesBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		OnClickListener noBack = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSaveDialog != null)
					mSaveDialog.dismiss();
				// 给新数据添加一条天赋信息
				if (!savePlanData(pointInfo, name)) {
					return;
				}
				if (isClear) {
					clickReset();
					addNewClear();
				}
				if (isFinish) {
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
				}
			}
		};
		initDialog(contentStr, yesStr, noStr, yesBack, noBack);
	}

	/**
	 * 给新数据添加一条天赋信息(检查名字是否重复和方案数量上限)
	 * 
	 * @param aPointInfo
	 *            天赋的字符串
	 * @param aNamedKey
	 *            天赋名字
	 * @return 是否保存成功
	 */
	private boolean savePlanData(String aPointInfo, String aNamedKey) {
		boolean flag = false;
		Resources resources = getResources();

		if (mFileTool.checkPlanName(aNamedKey)) {
			if (mFileTool.getPlansCount() >= 20) {
				ToastUtil.showToast(this, resources
						.getString(R.string.talent_over_twenty));
			} else {
				// The saved counts are read from mSeriesPointsMap now, so they match the point
				// string the caller just built.
				mFileTool.insertNewPlan(aNamedKey, String.valueOf(mSeriesPointsMap
						.get(0)), String
						.valueOf(mSeriesPointsMap.get(1)), String
						.valueOf(mSeriesPointsMap.get(2)),
						aPointInfo);
				ToastUtil.showToast(this, "“" + aNamedKey + "”"
						+ resources.getString(R.string.talent_save_success));
				mPointsInfo = aPointInfo;
				mSaveName = aNamedKey;
				mIsSaved = true;
				flag = true;
			}
		} else {
			ToastUtil.showToast(this, resources
					.getString(R.string.talent_name_repeated));
		}
		return flag;
	}

	/**
	 * 返回首页和返回键调用的逻辑,返回是否可以直接退出
	 * 
	 */
	private boolean backSave() {
		boolean isBack = true;
		switch (mEmulatorType) {
		case 1001:
			String npanelInfo = getAddedPointsInfo();
			// With no points spent there is nothing to lose, so the screen may close.
			if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(npanelInfo)) {
				return true;
			}
			if (!mIsOldPlan && !mIsSaved) {
				if (mPointsInfo.equals(npanelInfo)) {
					return true;
				}
			} else {
				String nameString = null;
				if (!TextUtils.isEmpty(mNameEdit.getText())) {
					nameString = mNameEdit.getText().toString().trim();
				}
				// For a loaded or saved plan, a blank name lets the screen close without asking.
				if (TextUtils.isEmpty(nameString)) {
					return true;
				}
				if (!nameString.equals(mSaveName)) {// 名字改变
					nameChangeDialog(mSaveName, nameString, npanelInfo, false, true);
					return false;
				}
				if (!mPointsInfo.equals(npanelInfo)) {// 名字未改变,天赋改变
					pointsChangeDialog(mSaveName, nameString, npanelInfo, false, true);
					return false;
				}
				return true;
			}
			String saveName = null;
			saveName = TextUtils.isEmpty(mNameEdit.getText()) ? mHintName : mNameEdit
					.getText().toString().trim();
			// The name is trimmed, so a whitespace-only field also falls back to the hint.
			saveName = TextUtils.isEmpty(saveName) ? mHintName : saveName;
			backSaveDialog(saveName, npanelInfo, false, true);
			isBack = false;
			break;
		case 1002:
			// Type 1002 always closes, after setting the result for the caller. Other types close
			// without action.
			addPlayResult();
			break;
		}
		return isBack;
	}
	
	/**
	 * Returns the current points to the caller with result code 104. An all-zero page is sent as a
	 * null talent_info, and the three counts are sent as strings.
	 */
	private void addPlayResult(){
		Intent intent = new Intent();
		mPointsInfo = getAddedPointsInfo();
		if ("400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000".equals(mPointsInfo)) {
			mPointsInfo = null;
		}
		intent.putExtra("talent_info", mPointsInfo);
		intent.putExtra("offensive", String.valueOf(mSeriesPointsMap
				.get(0)));
		intent.putExtra("defensive", String.valueOf(mSeriesPointsMap
				.get(1)));
		intent.putExtra("common", String.valueOf(mSeriesPointsMap
				.get(2)));
		setResult(104, intent);
	}

	/**
	 * Logs which button was pressed as an event through MobclickAgent.
	 */
	private void umengEvent(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("button", id);
		MobclickAgent.onEvent(this, "S6_talent", map);
	}

	private void createListener() {
		// 页面改变
		mPageListener = new android.support.v4.view.ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clicking the tab reuses the tab listener's highlight, scroll and page logic.
				mTabLayout.getChildAt(position).performClick();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		mTalentListener = new TalentChangeListener() {
			@Override
			public void consumePoints(int series, int add) {
				if (mSeriesPointsMap != null
						&& mSeriesPointsMap.containsKey(series)) {
					int value = mSeriesPointsMap.get(series) + add;
					mSeriesPointsMap.put(series, value); // 分系对象中的天赋点数
					if (mTabLayout != null
							&& series < mTabLayout.getChildCount()
							&& mTabStr != null && series < mTabStr.length) {
						TextView tabTextView = (TextView) mTabLayout
								.getChildAt(series);
						tabTextView.setText(mTabStr[series]
								+ String.valueOf(mSeriesPointsMap
										.get(series)));
						setPageTotalPoint();
					}
				}
			}
		};
		
		mClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.banner_back:
					// 保存天赋逻辑
					if (backSave()) {
						AndroidApiUtils.hideInput(TalentEmulatorActivityLol.this, v);
						ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
					}
					break;
				case R.id.operate:
					umengEvent("operate");
					// Opens the plans list with request code 10001. A chosen plan comes back
					// through onActivityResult.
					ActivityNavigator.next(TalentEmulatorActivityLol.this, TalentPlansActivityLol.class, null, 10001);
					break;
				case R.id.talent_sure:
					umengEvent("talent_sure");
					addPlayResult();
					ActivityNavigator.goBack(TalentEmulatorActivityLol.this);
					break;
				case R.id.talent_reset_02:
				case R.id.talent_reset:
					umengEvent("talent_reset");
					clickReset();
					break;
				case R.id.talent_save_new:
					umengEvent("talent_save_new");
					// Saves directly under mSaveName with no dialog. savePlanData still rejects a
					// duplicate name and enforces the plan limit.
					mPointsInfo = getAddedPointsInfo();
					savePlanData(mPointsInfo, mSaveName);
					break;
				case R.id.talent_save:
					umengEvent("talent_save");
					clickSave();
					break;
				case R.id.talent_add:
					umengEvent("talent_add");
					clickAddNew();
					break;
				}
			}
		};
		
		mEditChangeListener = new TextWatcher() {
			// tmp holds the text seen before the change. Once the filtered text equals it, the
			// setText below stops feeding the watcher.
			String tmp = "";
			// 名字中不允许出现的字符
			String digits = "/\\:@#!~$%^&()+-*? <>|\"\n\t.。？～，！：、……“”；（）〃〖〗∶✔✘\ufe49＃《》‘’〈〉——";
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end, because setText below replaces the whole text.
				mNameEdit.setSelection(s.length());
				String str = s.toString();
				if (!str.equals(tmp)) {
					StringBuffer sb = new StringBuffer();
					try {
						for (int i = 0, n = str.length(); i < n; i++) {
							// Drops every character found in digits and every character at index
							// 15 or later of the raw text. For example, "a.b" becomes "ab", and
							// only the first 15 raw positions can survive.
							if (digits.indexOf(str.charAt(i)) < 0 && i < 15) {
								sb.append(str.charAt(i));
							}
						}
					} catch (Exception e) {
					}
					tmp = sb.toString();
					mNameEdit.setText(tmp);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				tmp = s.toString();
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10001 from the plans list is handled. A missing Intent, an empty point
		// string or an empty name leaves the page unchanged.
		switch (requestCode) {
		case 10001:
			if (null == data) {
				return;
			}
			String info = data.getStringExtra("talent_info");
			String name = data.getStringExtra("play_name");
			String ferocious = data.getStringExtra("ferocious");
			String deceitful = data.getStringExtra("deceitful");
			String resolutely = data.getStringExtra("resolutely");
			if (TextUtils.isEmpty(info) || TextUtils.isEmpty(name)) {
				return;
			}
			int feroCount = 0;
			int deceitCount = 0;
			int commonCount = 0;
			// Each count is parsed on its own, so one bad value zeroes only that series. Then a
			// plan whose counts are all zero is ignored.
			try {
				feroCount = Integer.valueOf(ferocious);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			try {
				deceitCount = Integer.valueOf(deceitful);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			try {
				commonCount = Integer.valueOf(resolutely);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (feroCount == 0 && deceitCount == 0 && commonCount == 0) {
				return;
			}
			// 天赋显示数据
			setTalentInfo(feroCount, deceitCount, commonCount, info, name);
			// 天赋可用点数
			setPageTotalPoint();
			// Limits are pushed before the points so each fragment gets its new limit first. The
			// page is then marked as a loaded plan, and the name field shows the loaded name.
			setTalentItemData();
			mIsOldPlan = true;
			mNameEdit.setText(mSaveName);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key when backSave has opened a dialog, so the activity stays open
		// until the user answers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backSave()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
