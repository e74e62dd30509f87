/*
 * Lets the user spend a fixed budget of 30 talent points across three tabbed pages in a ViewPager,
 * and either hands the result back to the calling screen or stores it as a named plan in a local
 * JSON file. Each page object owns one inflated view; after any change of page, load or reset, the
 * activity gives each page a budget of 30 minus the points held by the other two. Saved plans are
 * read through FileTool and parsed into s6_talentBean, and the whole list is written back by a
 * background thread that reports its outcome to mHandler on the main thread. The from_type field
 * decides which footer is shown, whether the name field is editable, and whether back and confirm
 * return an Intent result (0 and 1) or run the local save checks (2 and 3). The talent_info string
 * built by settalentInfo is both the saved form of a layout and the input that settalent_infoData
 * splits back into the pages.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.hero.talent_page.DeceitfulPage;
import com.evvenix.lol.ui.hero.talent_page.EmojiFilter;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.lol.ui.hero.talent_page.JsonTool;
import com.evvenix.lol.ui.hero.talent_page.dlg.talentAddDlg;
import com.evvenix.lol.ui.hero.talent_page.dlg.talentDlg;
import com.evvenix.lol.ui.hero.talent_page.ferocious_page;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean.s6_talentBeanData;
import com.evvenix.lol.ui.hero.talent_page.resolutily_page;
import com.evvenix.lol.ui.heroplay.TalentPlansActivityLol;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class S6_TalentActivityLol extends BaseActivity implements View.OnClickListener{
	/**
	 * Tab positions in the ViewPager; they match the order in which the three views are added to
	 * mViewList and are bound to the page objects in onCreate.
	 */
	private static final int FEROCIOUS_PAGE_INDEX = 0;
	private static final int DECEITFUL_PAGE_INDEX = 1;
	private static final int RESOLUTE_PAGE_INDEX = 2;
	
	private ViewPager mViewPager;
	/**
	 * Codes posted by the save threads to mHandler, which turns each one into a toast and, on
	 * success, into state changes.
	 */
	private final int SAVE_SUCC = 1;
	private final int SAVE_FAIL = 2;
	private final int SAVE_NOT = 3;
	private final int SAVE_NULL = 4;
	private final int NOT_SAVE = 5;
	/**
	 * Result code set on the Intent returned to the caller when from_type is 0 or 1.
	 */
	public final int RESULT_CODE = 104;
	/**
	 * Request code for the plans screen; onActivityResult only loads a plan when this code comes
	 * back with RESULT_OK.
	 */
	public final int REQUESTCODE2 = 200;
	private ArrayList<View> mViewList = new ArrayList<View>();
	private int currPage = 0;
	private HorizontalScrollView column_scrollview;
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	/**
	 * Initial tab labels, one per page in index order; initTextView reads them by index, so the
	 * array must hold at least as many entries as mViewList.
	 */
	public String[] tabStrings = new String[] { "凶猛 0", "诡诈 0",
			"坚决 0" };
	private ferocious_page ferociousPage;
	private DeceitfulPage deceitfulPage;
	private resolutily_page resolutelyPage;
	
	private TextView talent_point;
	private Button talent_reset;
	private Button talent_add;
	private Button talent_save;
	private Button talent_save_new;
	private Button talent_sure;
	private Button talent_reset_02;
	private TextView operate;
	
	/**
	 * Scratch value for one page's budget, always recomputed as 30 minus the other two pages'
	 * points just before each setSumPoint call.
	 */
	private int SumPoint = 30;
	/**
	 * Values seen in this code: 0 and 1 come from the launching Intent, 3 is the default, and 2 is
	 * set once a plan is picked from the plans screen.
	 */
	private int from_type = 3 ;	//判断从添加活着查找过来
	private final String SEASON_TYPE = "season";
    private int mSeason = GlobalDefine.LOL_CURRENT_SEASON;
	private final String FROM_TYPE = "FROM_TYPE";
	private final String PLAY_NAME = "play_name";
	private String play_name;
	private String talent_info = "";
	private final String TALENT_INFO = "talent_info";
	
	/**
	 * Set by the add button so that a successful asynchronous save clears the pages for a new
	 * plan.
	 */
	public boolean b_talentAdd = false;
	private LinearLayout footer;
	private LinearLayout footer_1;
	private LinearLayout footer_2;
	
	private EditText talent_nameEdit;
	/**是否已经保存标示*/
	private boolean is_save = false;
	/**
	 * Set when back is pressed in local-save mode so that a successful asynchronous save also
	 * closes the screen.
	 */
	public boolean b_back = false;
	/**
	 * Default name proposed for a new plan, taken from initjsonData.
	 */
	private String play_num = "01";
	
	/**
	 * All saved plans as read from the file; the save methods append to or edit this list and then
	 * write the whole list back.
	 */
	private s6_talentBean s6_talentData = null;
	
	/**
	 * Highest numeric id among saved plans; new entries get numID + 1, and each successful save
	 * raises it by one.
	 */
	private int numID = 0;
	/**
	 * Last non-empty name used in a successful save; when set, clearing the name field blocks the
	 * add and save paths with a toast.
	 */
	private String StrisEmpty = "";
	
	/**
	 * Reads the launch extras, loads saved plans, builds the views, and then shows the footer that
	 * matches from_type. Tabs, stored talent data and budgets are applied only after the pages
	 * exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s6_talent);
		hiddenAcitonBar();
		from_type = getIntent().getIntExtra(FROM_TYPE, 3);
		play_name = getIntent().getStringExtra(PLAY_NAME);
		talent_info = getIntent().getStringExtra(TALENT_INFO);
        // A missing or non-numeric season extra makes Integer.valueOf throw NumberFormatException,
        // so mSeason keeps the current-season default.
        String season = getIntent().getStringExtra(SEASON_TYPE);
        try {
            mSeason = Integer.valueOf(season);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
		// Only mode 3 needs the first free default name; the other modes call initjsonData just to
		// load s6_talentData and numID.
		if (from_type == 3)
		{			
			play_num = initjsonData();
			
		}else
		{
			initjsonData();
		}
		initViews();
		// Mode 1 shows footer_2 and the plan shortcut. Mode 0 shows footer_1 only for the current
		// season and locks the name field. Mode 3 shows the main footer.
		if (from_type == 1)
		{
			footer_2.setVisibility(View.VISIBLE);
			operate.setVisibility(View.VISIBLE);
			footer.setVisibility(View.GONE);
			footer_1.setVisibility(View.GONE);
		}else if (from_type == 0)
		{
			footer.setVisibility(View.GONE);
			operate.setVisibility(View.GONE);
			// For a past season, mode 0 hides every footer, so the layout can only be viewed.
			if (mSeason == GlobalDefine.LOL_CURRENT_SEASON){
                footer_1.setVisibility(View.VISIBLE);
            } else {
                footer_1.setVisibility(View.GONE);
            }
			talent_nameEdit.setEnabled(false);
		}else if (from_type == 3){
			footer_1.setVisibility(View.GONE);
			footer_2.setVisibility(View.GONE);
			operate.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
		}
		if (mViewList != null)
		{
			if (mViewList.size() < 3)
			{
				return;
			}
			// Each page object wraps the view at its tab index and receives the shared
			// talent_point label and from_type; the deceitful page is given mSeason in place of an
			// index.
			ferociousPage = new ferocious_page(mViewList.get(0), this,FEROCIOUS_PAGE_INDEX);
			ferociousPage.initView(SumPoint, talent_point,from_type);
			deceitfulPage = new DeceitfulPage(mViewList.get(1), this,mSeason);
			deceitfulPage.initView(SumPoint, talent_point,from_type);
			resolutelyPage = new resolutily_page(mViewList.get(2), this,RESOLUTE_PAGE_INDEX);
			resolutelyPage.initView(SumPoint, talent_point,from_type);
		}
		// Must come after the pages exist, because initTextView hands each tab label to its page.
		initTextView();
		// Applies the talent_info extra, if any, to the pages before their budgets are worked out.
		settalent_infoData();
		// Example: with ferocious 10, deceitful 5 and resolute 0 points, the budgets become 25, 20
		// and 15, so no page can push the total past 30.
		SumPoint = 30 - deceitfulPage.getPoint() - resolutelyPage.getPoint();
		ferociousPage.setSumPoint(SumPoint);
		SumPoint = 30 - ferociousPage.getPoint() - resolutelyPage.getPoint();
		deceitfulPage.setSumPoint(SumPoint);
		SumPoint = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
		resolutelyPage.setSumPoint(SumPoint);
		// Records an analytics event each time this screen is created.
		MobclickAgent.onEvent(this, S6_TalentActivityLol.class.getSimpleName(), "S6_talent");
	}
	
	/**
	 * 控件初始化
	 */
	private void initViews()
	{
		footer = (LinearLayout)findViewById(R.id.footer);
		footer_1 = (LinearLayout)findViewById(R.id.footer_1);
		footer_2 = (LinearLayout)findViewById(R.id.footer_2);
		
		mViewPager = (ViewPager)findViewById(R.id.talent_viewpager);
		column_scrollview = (HorizontalScrollView)findViewById(R.id.horizonMenu);
		talent_point = (TextView)findViewById(R.id.talent_point);
		operate = (TextView)findViewById(R.id.operate);
		// Opens the plans screen; its answer comes back through onActivityResult with
		// REQUESTCODE2.
		operate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String , String> map = new HashMap<String, String>();
				map.put("button", "operate");
				MobclickAgent.onEvent(S6_TalentActivityLol.this, "S6_talent",map);
				Intent intent = new Intent(S6_TalentActivityLol.this, TalentPlansActivityLol.class);
				startActivityForResult(intent, REQUESTCODE2);
			}
		});
		// Back arrow in the banner; it follows the same rules as the hardware back key in
		// onKeyDown.
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AndroidApiUtils.hideInput(S6_TalentActivityLol.this, v);
				// Modes 0 and 1 return the encoded layout and the three page totals as strings,
				// then close without writing anything to the file.
				if (from_type != 3 && from_type != 2)
				{
					settalentInfo();
					Intent intent = new Intent();
					intent.putExtra("talent_info", talent_info);
					intent.putExtra("offensive", ferociousPage.getPoint()+"");
					intent.putExtra("defensive", deceitfulPage.getPoint()+"");
					intent.putExtra("common", resolutelyPage.getPoint()+"");
					setResult(RESULT_CODE, intent);	
					S6_TalentActivityLol.this.finish();
				}else
				{
					// Local-save mode: b_back tells a later SAVE_SUCC to finish the activity, and
					// backSave returns true only when the screen may close now, without a dialog.
					b_back = true;
					// After a save, an empty field means the stored entry already carries
					// play_name, so the page closes without asking unless the points changed.
					if (is_save && TextUtils.isEmpty(talent_nameEdit.getText().toString())){
						if (from_type == 2 || backSave()) {
							finish();
						}
					}else if (from_type == 2 && TextUtils.isEmpty(talent_nameEdit.getText().toString())) {
						finish();
					}else if(backSave())
					{
					    finish();
					}
				}
			}
		});
		
		talent_reset = (Button)findViewById(R.id.talent_reset);
		talent_reset.setOnClickListener(this);
		talent_add = (Button)findViewById(R.id.talent_add);
		talent_add.setOnClickListener(this);
		talent_save = (Button)findViewById(R.id.talent_save);
		talent_save.setOnClickListener(this);
		talent_save_new = (Button)findViewById(R.id.talent_save_new);
		talent_save_new.setOnClickListener(this);
		talent_reset_02 = (Button)findViewById(R.id.talent_reset_02);
		talent_reset_02.setOnClickListener(this);
		talent_sure = (Button)findViewById(R.id.talent_sure);
		talent_sure.setOnClickListener(this);
		LayoutInflater mLi = LayoutInflater.from(this);
		// The same layout is inflated three times, giving each page its own view tree.
		View view1 = mLi.inflate(R.layout.talent_s6_common, null);
		View view2 = mLi.inflate(R.layout.talent_s6_common, null);
		View view3 = mLi.inflate(R.layout.talent_s6_common, null);
		
		mViewList.add(view1);
		mViewList.add(view2);// 添加页卡视图
		mViewList.add(view3);

		// Adapter over the three fixed views; it adds and removes the stored views, so page views
		// are kept and not recreated.
		mViewPager.setAdapter(new PagerAdapter() {// 填充ViewPager的数据适配器
					@Override
					public Object instantiateItem(ViewGroup container, int position) {
						if (mViewList == null || position >= mViewList.size())
						{
							return null;
						}
						// Out-of-range positions return null above, so the pager only ever gets
						// views that exist in the list.
						container.addView(mViewList.get(position));
						return mViewList.get(position);
					}

					@Override
					public boolean isViewFromObject(View arg0, Object arg1) {// 判断出去的view与进来的view是否相等
						return arg0 == arg1;
					}

					@Override
					public int getCount() {
						return mViewList.size();
					}

					@Override
					public void destroyItem(ViewGroup container, int position,Object object) {
						if (mViewList == null || position >= mViewList.size())
						{
							return;
						}
						container.removeView(mViewList.get(position));
					}
				});
		// Keeps the tab strip, tab selection and the visible page's budget in step with the pager.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) { // arg0对应着viewpage中view的关系
						// Scrolls the tab strip one tab width toward the new page; paging two tabs
						// at once still scrolls only one width.
						if (arg0 > currPage) {
							int offset = getTextWidth();
							column_scrollview.smoothScrollBy(offset, 0);// 向右移动的时候，itemWidth 为正数；

						} else if (arg0 < currPage) {
							int offset = getTextWidth();
							column_scrollview.smoothScrollBy(-offset, 0);// 向左的话需要为负数
						}
						currPage = arg0;
						// Exactly one tab label is marked selected, the one at the new position,
						// which drives its colour state list.
						for (int i = 0; i < textViews.size(); i++) {
							if (arg0 != i) {
								textViews.get(i).setSelected(false);
							} else {
								textViews.get(i).setSelected(true);
							}
						}
						// Only the newly shown page gets a fresh budget; any exception here is
						// swallowed.
						try{
						SumPoint = 30;
						switch (arg0) {
						case FEROCIOUS_PAGE_INDEX:
							SumPoint = SumPoint - deceitfulPage.getPoint() - resolutelyPage.getPoint();
							ferociousPage.setSumPoint(SumPoint);
							break;
						case DECEITFUL_PAGE_INDEX:
							SumPoint = SumPoint - ferociousPage.getPoint() - resolutelyPage.getPoint();
							deceitfulPage.setSumPoint(SumPoint);
							break;
						case RESOLUTE_PAGE_INDEX:
							SumPoint = SumPoint-  ferociousPage.getPoint() - deceitfulPage.getPoint();
							resolutelyPage.setSumPoint(SumPoint);
							break;
						default:
							break;
						}
						}catch(Exception ex){						    
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// Fills or hints the name field by mode. In modes 0 and 1 it shows the given name and is
		// read-only; in mode 3 it is left empty with the proposed default name as hint.
		talent_nameEdit = (EditText)findViewById(R.id.talent_name);
		if (play_name == null)
		{
			play_name = "";
		}
		switch (from_type) {
		case 0:
			talent_nameEdit.setText(play_name);
			talent_nameEdit.setEnabled(false);
			break;
		case 1:
			talent_nameEdit.setText(play_name);
			talent_nameEdit.setEnabled(false);
			break;
		case 3:
			// In mode 3, play_name becomes the proposed default name, which later save code uses
			// when the field is empty.
			play_name = play_num;
			StringBuffer sb = new StringBuffer(play_name).append(" (可修改天赋名哦)");
			talent_nameEdit.setHint(sb.toString());
			break;
		default:
			break;
		}
		// Cleans the plan name while it is typed: rejects some two-character insertions, strips
		// characters listed in digits, and keeps at most 15 characters.
		talent_nameEdit.addTextChangedListener(new TextWatcher() {
			private boolean resetText = false;
			private String tmp = "";

			// Characters removed from the name: path, symbol and whitespace characters, plus
			// full-width punctuation.
			private String digits = "/\\:@#!~$%^&()+-*? <>|\"\n\t.。？～，！：、……“”；（）〃〖〗∶✔✘﹉＃《》‘’〈〉——";

			// The parameters are start, before and count; the caret is moved to the end first so
			// that each rewrite below leaves it there.
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int s) {
				talent_nameEdit.setSelection(cs.length());
				try {
					if (!resetText) {
						// When exactly two characters are inserted and EmojiFilter.containsEmoji
						// reports false for them, the text is restored to the value saved in
						// beforeTextChanged. resetText lets the callback caused by that setText
						// skip this check once.
						if (s == 2
								&& !EmojiFilter.containsEmoji(cs.toString()
										.substring(arg1, arg1 + 2))) {
							resetText = true;
							talent_nameEdit.setText(tmp);
							talent_nameEdit.invalidate();
							if (talent_nameEdit.getText().length() > 1) {
							    Selection.setSelection(talent_nameEdit.getText(),talent_nameEdit.getText().length());
							}
							return;
						}
					} else {
						resetText = false;
					}
				} catch (Exception ex) {
				}
				String str = cs.toString();
				// Each setText below calls this watcher again; the loop stops once the field text
				// equals tmp.
				if (!str.equals(tmp)) {
					StringBuffer sb = new StringBuffer();
					// Text longer than 15 characters only raises a toast here; the loop below does
					// the cutting.
					if (str.length() > 15)
					{
						ToastUtil.showToast("自定义天赋名称最多可以输入15个字哦");
						
					}
					try {
						for (int i = 0; i < str.length(); i++) {
							if (digits.indexOf(str.charAt(i)) < 0) {
								// The limit counts positions in the unfiltered text. Example:
								// "a/bc" becomes "abc", while any character after position 15 is
								// dropped even if earlier ones were removed.
								if (i < 15) {
									sb.append(str.charAt(i));
								}
							}
						}
					} catch (Exception ex) {
					}
					tmp = sb.toString();
					talent_nameEdit.setText(tmp);
				}
			}

			// Records the text before each change so that the rejection above can restore it.
			public void beforeTextChanged(CharSequence cs, int start, int count,
					int after) {
				tmp = cs.toString();
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	/**
	 * 初始化标记栏
	 */
	private void initTextView()
	{
		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		// Sets the tab bar background to 200 of 255 alpha, making it partly transparent.
		mLinearLayout.getBackground().setAlpha(200);

		// Creates one tab label per page view, each one third of the screen wide, and wires a
		// click on it to the matching pager page.
		for (int i = 0; i < mViewList.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText(tabStrings[i]);
			tv.setTag(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setBackgroundColor(getResources().getColor(R.color.transparent));
			tv.setTextColor(getResources().getColorStateList(
					R.color.s6_top_category_scroll_text_color_day));
			tv.setLayoutParams(new LinearLayout.LayoutParams(getTextWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tv.setGravity(Gravity.CENTER);
			textViews.add(tv);
			mLinearLayout.addView(tv);
			final int index = i;
			tv.setOnClickListener(new TabOnClickListener(index));
			// The first tab starts selected to match the pager's initial page 0.
			if (i == 0) {
				tv.setSelected(true);
			}
			// Each page receives its own tab label by index.
			switch (i) {
			case FEROCIOUS_PAGE_INDEX:
				ferociousPage.setTextView(tv);
				break;
			case DECEITFUL_PAGE_INDEX:
				deceitfulPage.setTextView(tv);
				break;
			case RESOLUTE_PAGE_INDEX:
				resolutelyPage.setTextView(tv);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves the pager to a fixed tab index; onPageSelected then updates the tab strip and budget.
	 */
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

	/**
	 * Handles the six footer buttons. Each one records an analytics event with its name, and the
	 * reset_02 button records the same name as the first reset button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		// Clearing the pages here also switches modes 0 and 1 into local-save mode 3, while mode 2
		// stays in plan mode; the add flag is cleared.
		case R.id.talent_reset:
			HashMap<String , String> map1 = new HashMap<String, String>();
			map1.put("button", "talent_reset");
			MobclickAgent.onEvent(this, "S6_talent",map1);
			if (from_type != 2)
			{
				from_type = 3;
			}
			b_talentAdd = false;
			SumPoint = 30;
			ferociousPage.cleanPonit();
			deceitfulPage.cleanPonit();
			resolutelyPage.cleanPonit();
			talent_point.setText("可用点"+SumPoint);
			SumPoint = 30 - deceitfulPage.getPoint() - resolutelyPage.getPoint();
			ferociousPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - resolutelyPage.getPoint();
			deceitfulPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
			resolutelyPage.setSumPoint(SumPoint);
			break;
		// With no points placed this just starts a new blank plan with a fresh default name.
		// Otherwise it checks the name, then saves the current plan before clearing.
		case R.id.talent_add:
			HashMap<String , String> map2 = new HashMap<String, String>();
			map2.put("button", "talent_add");
			MobclickAgent.onEvent(this, "S6_talent",map2);
			b_talentAdd = true;
			// Zero total points: nothing is worth saving, so the pages are cleared and the next
			// free default name is taken.
			if (deceitfulPage.getPoint()+ferociousPage.getPoint()+resolutelyPage.getPoint() <= 0)
			{
				from_type = 3;
				is_save = false;
				b_talentAdd = false;
				SumPoint = 30;
				ferociousPage.cleanPonit();
				deceitfulPage.cleanPonit();
				resolutelyPage.cleanPonit();
				talent_point.setText("可用点"+SumPoint);
				play_num = initjsonData();
				play_name = play_num;
				ferociousPage.setSumPoint(SumPoint);
				deceitfulPage.setSumPoint(SumPoint);
				resolutelyPage.setSumPoint(SumPoint);
			}else
			{
				// Rejects a name that is already used by another stored plan.
				boolean b_same = isName();
				if (b_same)
				{
					ToastUtil.showToast("无法保存,天赋名称不能相同");
					return;
				}
				if (from_type == 2 && TextUtils.isEmpty(talent_nameEdit.getText().toString()))
				{
					ToastUtil.showToast("名称不能为空");
					return;
				}
				// After a save with a typed name, the field may not be cleared and saved again
				// unnamed.
				if(!TextUtils.isEmpty(StrisEmpty) && TextUtils.isEmpty(talent_nameEdit.getText().toString()))
                {
                    ToastUtil.showToast("名称不能为空");
                    return ;
                }
				// A true result means no dialog was needed, so the pages are cleared at once;
				// otherwise the b_talentAdd flag set above clears them after SAVE_SUCC.
				boolean ret = backSave();
				if(ret){
				    setInitData();
				}
			}
			break;
		// Saving needs at least one point placed; the checks and the choice of dialog happen in
		// seveInfoFun.
		case R.id.talent_save:
			HashMap<String , String> map3 = new HashMap<String, String>();
			map3.put("button", "talent_save");
			MobclickAgent.onEvent(this, "S6_talent",map3);
			
			if(deceitfulPage.getPoint()+ferociousPage.getPoint()+resolutelyPage.getPoint() <= 0)
			{
				ToastUtil.showToast(new StringBuffer("请给天赋加点后再保存哦").toString());
			}else
			{
				seveInfoFun();
			}
			break;
		// Always appends the layout as a new entry, and only until the first successful save of
		// this screen.
		case R.id.talent_save_new:
			HashMap<String , String> map4 = new HashMap<String, String>();
			map4.put("button", "talent_save_new");
			MobclickAgent.onEvent(this, "S6_talent",map4);
			if (is_save){
				ToastUtil.showToast("已经保存过了");
				return;
			}
			saveThreadNew();
			break;
		// Same clearing as talent_reset, but keeps from_type and b_talentAdd unchanged.
		case R.id.talent_reset_02:
			HashMap<String , String> map5 = new HashMap<String, String>();
			map5.put("button", "talent_reset");
			MobclickAgent.onEvent(this, "S6_talent",map5);
			
			SumPoint = 30;
			ferociousPage.cleanPonit();
			deceitfulPage.cleanPonit();
			resolutelyPage.cleanPonit();
			talent_point.setText("可用点"+SumPoint);
			SumPoint = 30 - deceitfulPage.getPoint() - resolutelyPage.getPoint();
			ferociousPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - resolutelyPage.getPoint();
			deceitfulPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
			resolutelyPage.setSumPoint(SumPoint);
			break;
		// Confirms and returns the encoded layout and the per-page totals to the caller, just like
		// back in modes 0 and 1.
		case R.id.talent_sure:
			HashMap<String , String> map6 = new HashMap<String, String>();
			map6.put("button", "talent_sure");
			MobclickAgent.onEvent(this, "S6_talent",map6);
			settalentInfo();
			Intent intent = new Intent();
			intent.putExtra("talent_info", talent_info);
			intent.putExtra("offensive", ferociousPage.getPoint()+"");
			intent.putExtra("defensive", deceitfulPage.getPoint()+"");
			intent.putExtra("common", resolutelyPage.getPoint()+"");
			setResult(RESULT_CODE, intent);	
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 来源方案是的保存逻辑
	 * @param info
	 */
	private void from_Plan(String info)
	{
		// Unchanged layout and name: the success toast is shown and nothing is written.
		if(info.equals(talent_info) && play_name.equals(talent_nameEdit.getText().toString())) //说明没有做任何修改
		{
			ToastUtil.showToast(new StringBuffer(play_name).append("保存成功").toString()); 
		}else
		{
			// Same name with a changed layout goes to talentDlg with type 0; a new non-empty name
			// goes to talentAddDlg instead.
			if(play_name.equals(talent_nameEdit.getText().toString())) //说明名称没有修改
			{
				talentDlg mDlg = new talentDlg(S6_TalentActivityLol.this,TextUtils.isEmpty(talent_nameEdit.getText().toString()) ? play_name : talent_nameEdit.getText().toString(), 0,S6_TalentActivityLol.this); 
				mDlg.show();
			}else	//名称修改了
			{
				if(!TextUtils.isEmpty(talent_nameEdit.getText().toString()))
				{
					talentAddDlg mDlg = new talentAddDlg(S6_TalentActivityLol.this, S6_TalentActivityLol.this);
					mDlg.show();
				}else
				{
					ToastUtil.showToast("名称不能为空");
				}
			}
		}
	}

	/**
	 * Save button logic. It rejects a clashing name, then either sends plan mode to from_Plan,
	 * asks through a dialog for an already saved plan, or starts a background save of a new entry.
	 */
	private void seveInfoFun()
	{
		boolean b_same = isName();
		if(b_same)
		{
			ToastUtil.showToast("无法保存,天赋名称不能相同");
		}else
		{
			// Same encoding as settalentInfo, kept in a local so it can be compared with the last
			// saved talent_info without changing it.
			String info = new StringBuffer().append("400").append("_")
					.append(ferociousPage.getPointData())
					.append("_").append(deceitfulPage.getPointData())
					.append("_")
					.append(resolutelyPage.getPointData())
					.toString();
			if (TextUtils.isEmpty(info)) {
				info = "";
			}
			if (from_type == 2) {
				from_Plan(info);
			}else
			{
				// After a save in this screen, a renamed plan goes to talentAddDlg, an unchanged
				// one only gets a toast, and a changed one goes to talentDlg.
				if(is_save)
				{
					String name = talent_nameEdit.getText().toString();
					if(!TextUtils.isEmpty(name))
					{
						if(!play_name.equals(name))	//说明名称修改了
						{
							talentAddDlg mDlg = new talentAddDlg(S6_TalentActivityLol.this, S6_TalentActivityLol.this);
							mDlg.show();
							return ;
						}
					}else
					{
					    if(!TextUtils.isEmpty(StrisEmpty) && TextUtils.isEmpty(name))
					    {
					        ToastUtil.showToast("名称不能为空");
					        return ;
					    }
					}
					if(info.equals(talent_info)) //说明没有做任何修改
					{
						ToastUtil.showToast(new StringBuffer(play_name).append(getResources().getString(R.string.talent_save_success)).toString()); 
					}else //说明内容修改了，但天赋名称没变
					{
						talentDlg mDlg = new talentDlg(S6_TalentActivityLol.this,TextUtils.isEmpty(talent_nameEdit.getText().toString()) ? play_name : talent_nameEdit.getText().toString(), 0,S6_TalentActivityLol.this); 
						mDlg.show();
					}
				}else
				{
					// Plan not yet saved here: appends it as a new entry on a background thread
					// without a dialog.
					saveThread(talentDlg.TYEP_NOSAVE);
				}
			}
		}
	}
	
	/**
	 * One third of the current display width, such as 360 px on a screen 1080 px wide; it is used
	 * for each tab's width and for each scroll step.
	 */
	public int getTextWidth() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels / 3;
	}
	
	/**
	 * Puts the screen back into mode 3 as a fresh unsaved plan: clears the points, proposes the
	 * next free default name as hint, and empties the name field.
	 */
	public void setInitData()
	{
		from_type = 3;
		is_save = false;
		b_talentAdd = false;
		SumPoint = 30;
		ferociousPage.cleanPonit();
		deceitfulPage.cleanPonit();
		resolutelyPage.cleanPonit();
		talent_point.setText("可用点"+SumPoint);
		// Rereads the file, so the default name skips any name saved just before.
		play_num = initjsonData();
		play_name = play_num;
		StringBuffer sb = new StringBuffer(play_name).append(" (可修改天赋名哦)");
		talent_nameEdit.setHint(sb.toString());
		talent_nameEdit.setText("");
		// Recomputed after cleanPonit, so normally each page gets 30 again.
		SumPoint = 30 - deceitfulPage.getPoint() - resolutelyPage.getPoint();
		ferociousPage.setSumPoint(SumPoint);
		SumPoint = 30 - ferociousPage.getPoint() - resolutelyPage.getPoint();
		deceitfulPage.setSumPoint(SumPoint);
		SumPoint = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
		resolutelyPage.setSumPoint(SumPoint);
	}
	
	/**
	 * Field initialiser created with the activity on the main thread, so handleMessage runs there
	 * and can touch views for the save threads.
	 */
	public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
            // A successful write marks the plan as saved, bumps numID, and stores the encoded
            // layout as the new baseline for change checks.
            case SAVE_SUCC:
            	is_save = true;
            	numID = numID + 1;
				settalentInfo();
				// A typed name becomes the plan's identity for later updates; with an empty field
				// play_name keeps the default name.
				if (!TextUtils.isEmpty(talent_nameEdit.getText().toString()))
				{
					play_name = talent_nameEdit.getText().toString();
					StrisEmpty =  play_name;
				}
                ToastUtil.showToast(new StringBuffer(play_name).append("保存成功").toString());
                // A save started from back closes the screen and skips the add reset.
                if(b_back)
                {
                	b_back = false;
                	finish();
                	break;
                }
                // A save started by the add button clears the pages for the next plan.
                if (b_talentAdd)
				{
					setInitData();
				}
                break;
            case SAVE_FAIL:
            	 ToastUtil.showToast("保存失败"); 
            	break;
            case SAVE_NOT:
            	 ToastUtil.showToast("无法保存,天赋名称不能相同");
            	 break;
            case SAVE_NULL:
            	 ToastUtil.showToast("无法保存,天赋名称不能为空"); 
            	 break;
            case NOT_SAVE:
           	 	ToastUtil.showToast("无法保存,天赋方案已经超过20个方案"); 
           	 	break;
            }
            super.handleMessage(msg);
        }
    };
    
	/**
	 * The back key follows the same logic as the banner back arrow and is always consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (from_type != 3 && from_type != 2)
			{
				settalentInfo();
				Intent intent = new Intent();
				intent.putExtra("talent_info", talent_info);
				intent.putExtra("offensive", ferociousPage.getPoint()+"");
				intent.putExtra("defensive", deceitfulPage.getPoint()+"");
				intent.putExtra("common", resolutelyPage.getPoint()+"");
				setResult(RESULT_CODE, intent);	
				S6_TalentActivityLol.this.finish();
			}else
			{
				b_back = true;
				if (is_save && TextUtils.isEmpty(talent_nameEdit.getText().toString())){
					if (from_type == 2 || backSave()) {
						finish();
					}
				}else if (from_type == 2 && TextUtils.isEmpty(talent_nameEdit.getText().toString())) {
					finish();
				}else
				{
					if(backSave())
					{
					    finish();
					}
				}
			}
			
			// Returning true stops default back handling, so the screen closes only through the
			// finish calls above or a later SAVE_SUCC.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		UMengAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		UMengAgent.onPause(this);
	}
	
	/**
	 * Splits talent_info into per-page data and loads each page, then shows the remaining points.
	 * Strings shorter than 4 characters leave the pages untouched.
	 */
	private void settalent_infoData()
	{
		if (talent_info != null && talent_info.length() >= 4)
		{
			String runes = talent_info.substring(0, 4);
			String qty = talent_info.substring(4,
					talent_info.length());
			String T20 = "";
			String T10 = "";
			String T0 = "";
			// The expected format is "400_" + ferocious + "_" + deceitful + "_" + resolute, as
			// built by settalentInfo. For "400___", the limit of -1 keeps the trailing empty
			// parts, so all three pages get "".
			if ("400_".equals(runes))
			{
				String[] arr = qty.split("_", -1);
				if (arr.length >= 3)
				{
					T20 = arr[0];
					T10 = arr[1];
					T0 = arr[2];
				}
			}
			// Example: "400_a_b_c" gives "a", "b" and "c"; any other prefix, or fewer than three
			// parts, gives all three pages "".
			ferociousPage.setData(T20);
			deceitfulPage.setData(T10);
			resolutelyPage.setData(T0);
			// Remaining points over all three pages, such as 30 - 10 - 5 - 0 = 25.
			int point = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint() - resolutelyPage.getPoint();
			StringBuffer sb = new StringBuffer("可用点").append(point);
			talent_point.setText(sb.toString());
		}
	}
	
	/**
	 * Encodes the current layout as "400_" followed by the three pages' point data joined by "_";
	 * this is the form that settalent_infoData reads back.
	 */
	private void settalentInfo()
	{
		talent_info = new StringBuffer().append("400").append("_")
				.append(ferociousPage.getPointData())
				.append("_").append(deceitfulPage.getPointData())
				.append("_")
				.append(resolutelyPage.getPointData())
				.toString();
	}
	
	/**
	 * Runs seveInfo off the main thread; the result arrives later in mHandler.
	 */
	public void saveThread(final int type) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				seveInfo(type);
			}
		}).start();
	}
	
	/**
	 * Updates or appends the current plan in s6_talentData, writes the whole list as JSON, and
	 * posts a result code. With TYEP_SAVE it overwrites the entry named play_name; with
	 * TYEP_NOSAVE it appends a new entry.
	 */
	private void seveInfo(int mType) {
		settalentInfo();
		FileTool mFileTool = new FileTool();
		boolean b_ret = false;
		// No saved file was loaded: starts a new list holding only this plan, named from the field
		// or else the default name.
		if(s6_talentData == null){	//直接添加
			s6_talentData = new s6_talentBean();
			s6_talentData.setData(new ArrayList<s6_talentBeanData>());
			s6_talentBeanData mData = new s6_talentBeanData();
			String name = talent_nameEdit.getText().toString();
			if (TextUtils.isEmpty(name))
			{
				name = play_name;
			}
			// New ids continue after the highest id found in the file.
			mData.setId((numID + 1)+"");
			mData.setName(name);
			mData.setFerocious(ferociousPage.getPoint()+"");
			mData.setDeceitful(deceitfulPage.getPoint()+"");
			mData.setResolutely(resolutelyPage.getPoint()+"");
			mData.setTalent_info(talent_info);
			s6_talentData.getData().add(mData);
		}else
		{
			// Update path: play_name picks the stored entry, and a non-empty field renames it.
			if (mType == talentDlg.TYEP_SAVE)
			{
				if (TextUtils.isEmpty(play_name))
				{
					Message msg = new Message();
					msg.what = SAVE_NULL;
					mHandler.sendMessage(msg);
					return ;
				}else
				{
					// Only the first entry whose name equals play_name is updated; with no such
					// entry the list is written unchanged.
					for (int i = 0; i < s6_talentData.getData().size(); i++)
					{
						if(TextUtils.isEmpty(talent_nameEdit.getText().toString()) && talent_nameEdit.getText().toString().equals(s6_talentData.getData().get(i).getName()))
						{
							Message msg = new Message();
							msg.what = SAVE_NOT;
							mHandler.sendMessage(msg);
							return ;
						}
						if(play_name.equals(s6_talentData.getData().get(i).getName()))
						{
							s6_talentData.getData().get(i).setName(TextUtils.isEmpty(talent_nameEdit.getText().toString()) ? play_name : talent_nameEdit.getText().toString());
							s6_talentData.getData().get(i).setFerocious(ferociousPage.getPoint()+"");
							s6_talentData.getData().get(i).setDeceitful(deceitfulPage.getPoint()+"");
							s6_talentData.getData().get(i).setResolutely(resolutelyPage.getPoint()+"");
							s6_talentData.getData().get(i).setTalent_info(talent_info);
							break;
						}
					}
				}
			}else if(mType == talentDlg.TYEP_NOSAVE)
			{
				// At most 20 plans are kept; a list that already holds 20 is not changed.
				if (s6_talentData.getData().size() >= 20)	//超出20方案
				{
					Message msg = new Message();
					msg.what = NOT_SAVE;
					mHandler.sendMessage(msg);
					return ;
				}
				String name = talent_nameEdit.getText().toString();
				if (TextUtils.isEmpty(name))
				{
					name = play_name;
				}
				for (int i = 0; i < s6_talentData.getData().size(); i++)
				{
					if(name.equals(s6_talentData.getData().get(i).getName()))
					{
						Message msg = new Message();
						msg.what = SAVE_NOT;
						mHandler.sendMessage(msg);
						return ;
					}
				}
				if (TextUtils.isEmpty(name))
				{
					Message msg = new Message();
					msg.what = SAVE_NULL;
					mHandler.sendMessage(msg);
					return ;
				}
				s6_talentBeanData mData = new s6_talentBeanData();
				mData.setId((numID + 1)+"");
				mData.setName(name);
				mData.setFerocious(ferociousPage.getPoint()+"");
				mData.setDeceitful(deceitfulPage.getPoint()+"");
				mData.setResolutely(resolutelyPage.getPoint()+"");
				mData.setTalent_info(talent_info);
				s6_talentData.getData().add(mData);
			}
		}
		// A failed or empty JSON conversion leaves b_ret false, so SAVE_FAIL is posted.
		String str = "";
		if (s6_talentData != null)
		{
			JsonTool mJsonTool = new JsonTool();
			str = mJsonTool.StrToJson(s6_talentData);
		}
		if (!TextUtils.isEmpty(str)){
			b_ret = mFileTool.writeFile(str);
		}
		// Each path that reaches here posts exactly one result code for mHandler.
		Message m = new Message();
		if (b_ret){
			m.what = SAVE_SUCC;
		} else {
			m.what = SAVE_FAIL;
		}
		mHandler.sendMessage(m);
	}
	
	/**
	 * 开启保存线程
	 */
	public void saveThreadNew() {
		// Runs seveInfoNew off the main thread; the result arrives in mHandler.
		new Thread(new Runnable(){

			@Override
			public void run() {
				seveInfoNew();
			}
		}).start();
	}

	/**
	 * Appends the current layout as a new plan named exactly as typed, with no update path. It
	 * refuses the append at 20 plans, on a duplicate name, or on an empty name when a list exists.
	 */
	private void seveInfoNew() {
		boolean b_ret = false;
		// The limit is checked before encoding, so a full list posts NOT_SAVE and nothing is
		// written.
		if (s6_talentData != null && s6_talentData.getData().size() >= 20)
		{
			Message mm = new Message();
			mm.what = NOT_SAVE;
			mHandler.sendMessage(mm);
			return ;
		}
		settalentInfo();
		FileTool mFileTool = new FileTool();
		// With no stored list, the typed text is used as the name as it stands, without the
		// default-name fallback.
		if(s6_talentData == null){	//直接添加
			s6_talentData = new s6_talentBean();
			s6_talentData.setData(new ArrayList<s6_talentBeanData>());
			s6_talentBeanData mData = new s6_talentBeanData();
			mData.setId((numID + 1)+"");
			mData.setName(talent_nameEdit.getText().toString());
			mData.setFerocious(ferociousPage.getPoint()+"");
			mData.setDeceitful(deceitfulPage.getPoint()+"");
			mData.setResolutely(resolutelyPage.getPoint()+"");
			mData.setTalent_info(talent_info);
			s6_talentData.getData().add(mData);
		}else
		{
			String name = talent_nameEdit.getText().toString();
			if(!TextUtils.isEmpty(name))
			{
				for (int i = 0; i < s6_talentData.getData().size(); i++)
				{
					if(name.equals(s6_talentData.getData().get(i).getName()))
					{
						Message msg = new Message();
						msg.what = SAVE_NOT;
						mHandler.sendMessage(msg);
						return ;
					}
				}
			}else
			{
			    if(TextUtils.isEmpty(name))
                {
                    Message msg = new Message();
                    msg.what = SAVE_NULL;
                    mHandler.sendMessage(msg);
                    return ;
                }
			}
			// The new entry gets id numID + 1, as in seveInfo.
			s6_talentBeanData mData = new s6_talentBeanData();
			mData.setName(name);
			mData.setId((numID + 1)+"");
			mData.setFerocious(ferociousPage.getPoint()+"");
			mData.setDeceitful(deceitfulPage.getPoint()+"");
			mData.setResolutely(resolutelyPage.getPoint()+"");
			mData.setTalent_info(talent_info);
			s6_talentData.getData().add(mData);
		}
		String str = "";
		if (s6_talentData != null)
		{
			JsonTool mJsonTool = new JsonTool();
			str = mJsonTool.StrToJson(s6_talentData);
		}
		if (!TextUtils.isEmpty(str)){
			b_ret = mFileTool.writeFile(str);
		}
		Message m = new Message();
		if (b_ret){
			m.what = SAVE_SUCC;
		} else {
			m.what = SAVE_FAIL;
		}
		mHandler.sendMessage(m);
	}
	
	/**
	 * Reloads the saved plans on every return, so edits made in the plans screen are seen here; a
	 * layout is loaded only from a successful plans-screen result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// An empty or missing file keeps the list already in memory.
		String str = new FileTool().readSDFile();
		if (!TextUtils.isEmpty(str))
		{
			s6_talentData =  (s6_talentBean) LolClientApi.parseJsonObject(str, s6_talentBean.class);
		}
		if (requestCode == REQUESTCODE2 && resultCode == RESULT_OK)
		{
			talent_info = data.getStringExtra("talent_info");
			// Modes 0 and 1 take only the layout. Other modes also take the plan's name and switch
			// to plan mode 2, where back and save compare against that plan.
			if (from_type != 1 && from_type != 0)
			{
				play_name = data.getStringExtra("play_name");
				talent_nameEdit.setText(play_name);	//来源方案
				from_type = 2;
			}
			// The pages are re-initialised with the new from_type before the layout is applied,
			// and the budgets are then recomputed as in onCreate.
			ferociousPage.initView(SumPoint, talent_point,from_type);
			deceitfulPage.initView(SumPoint, talent_point,from_type);
			resolutelyPage.initView(SumPoint, talent_point,from_type);
			settalent_infoData();
			SumPoint = 30 - deceitfulPage.getPoint() - resolutelyPage.getPoint();
			ferociousPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - resolutelyPage.getPoint();
			deceitfulPage.setSumPoint(SumPoint);
			SumPoint = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
			resolutelyPage.setSumPoint(SumPoint);
		}
	}
	
	/**
	 * Loads the saved plans, raises numID to the highest numeric id among them, and returns the
	 * first default name from 01 to 20 that no plan uses.
	 */
	private String initjsonData()
	{
		String str = new FileTool().readSDFile();
		if (!TextUtils.isEmpty(str))
		{
			s6_talentData =  (s6_talentBean) LolClientApi.parseJsonObject(str, s6_talentBean.class);
		}
		String name = "自定义天赋";
		if (s6_talentData != null)
		{
			// Ids that are empty or not numeric count as 0, so they never raise numID.
			for (int i = 0; i < s6_talentData.getData().size(); i++) { 
				int max = 0;
				if (!TextUtils.isEmpty(s6_talentData.getData().get(i).getId()))
				{
					try {
						int id = Integer.parseInt(s6_talentData.getData().get(i).getId());
						max = id;
					} catch (Exception ex) {
					}
				}
				if (numID < max) {
					numID =max;
				}
			}
			// Numbers below 10 get a leading zero: 3 gives the suffix "03", while 12 gives "12".
			for (int i = 1; i <= 20; i++) {
				StringBuffer sb = new StringBuffer(name);
				if (i >= 10) {
					sb.append(i);
				} else {
					sb.append("0").append(i);
				}
				boolean b_is = true;
				for (int k = 0; k < s6_talentData.getData().size(); k++) {
					if (sb.toString().equals(s6_talentData.getData().get(k).getName())) {
						b_is = false;
						break;
					}
				}
				if (b_is) {
					return sb.toString();
				}
			}
			// When all 20 default names are used, the suffix is the plan count plus one, such as
			// 21 for 20 plans.
			return new StringBuffer(name).append(s6_talentData.getData().size()+1).toString();
		}
		// With no saved file the first default name is always returned.
		return new StringBuffer(name).append("01").toString();
	}
	
	/**
	 * Used by back and add. It returns true when the caller may go on at once: there are no
	 * points, a back with a clashing name, or nothing has changed. When a dialog is opened, it
	 * returns false.
	 */
	private boolean backSave()
	{
		boolean ret = false;
		// An empty layout has nothing to save, so the screen is cleared to a new plan and leaving
		// is allowed.
		if(deceitfulPage.getPoint()+ferociousPage.getPoint()+resolutelyPage.getPoint() <= 0)
		{
			setInitData();
			from_type = 3;
			ret = true;
		}else
		{
			// On back, a name that clashes with a stored plan lets the screen close without
			// saving.
			if(b_back && isName())
			{
				ret = true;
				return ret;
			}
			String info = new StringBuffer().append("400").append("_")
					.append(ferociousPage.getPointData())
					.append("_").append(deceitfulPage.getPointData())
					.append("_")
					.append(resolutelyPage.getPointData())
					.toString();
			if (TextUtils.isEmpty(info))
			{
				info = "";
			}
			// Plan mode mirrors from_Plan but returns true when nothing changed and shows a dialog
			// otherwise.
			if (from_type == 2)
			{
				if (info.equals(talent_info) && play_name.equals(talent_nameEdit.getText().toString())) // 说明没有做任何修改
				{
					ret = true;
				} else
				{
					if (play_name.equals(talent_nameEdit.getText().toString())) 
					{
						talentDlg mDlg = new talentDlg(S6_TalentActivityLol.this,TextUtils.isEmpty(talent_nameEdit.getText().toString()) ? play_name : talent_nameEdit.getText().toString(), 0,S6_TalentActivityLol.this);
						mDlg.show();
					} else 
					{
						talentAddDlg mDlg = new talentAddDlg(S6_TalentActivityLol.this, S6_TalentActivityLol.this);
						mDlg.show();
					}
				}
			}else
			{
				// An unsaved plan gets a dialog with TYEP_NOSAVE, which appends it; a saved one
				// uses TYEP_SAVE, which overwrites it.
				int type = talentDlg.TYEP_NOSAVE;
				String name = talent_nameEdit.getText().toString();
				// After a save here, a new non-empty name goes to talentAddDlg, and an unchanged
				// layout needs no dialog.
				if(is_save)
				{
					type = talentDlg.TYEP_SAVE;
					if(!TextUtils.isEmpty(name) )	//说明名称修改了
					{
						if(!play_name.equals(name))
						{
							talentAddDlg mDlg = new talentAddDlg(S6_TalentActivityLol.this, S6_TalentActivityLol.this);
							mDlg.show();
							return ret;
						}
					}
					if(info.equals(talent_info)) 	//说明没有做任何修改
					{
						return true;
					}
				}
				// The dialog shows the typed name, or the default name when the field is empty.
				talentDlg mDlg = new talentDlg(S6_TalentActivityLol.this,TextUtils.isEmpty(talent_nameEdit.getText().toString()) ? play_name : talent_nameEdit.getText().toString(), type,S6_TalentActivityLol.this);
				mDlg.show();
			}	
		}
		// False here always means a dialog has been shown.
		return ret;
	}
	
	/**
	 * Clears the view lists and the loaded plans and drops the page objects, so nothing holds
	 * views after the activity ends.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mViewList != null)
		{
			mViewList.clear();
		}
		mViewList = null;
		if (textViews != null)
		{
			textViews.clear();
		}
		textViews = null;
		ferociousPage = null;
		deceitfulPage = null;
		resolutelyPage = null;
		if (s6_talentData != null)
		{
			s6_talentData.getData().clear();
		}
		s6_talentData = null;
		System.gc();
	}
	/**
	 * 判断天赋名称是否存在
	 * @return
	 */
	private boolean isName()
	{
		boolean b_is = false;
		// A clash is reported only for a typed name that differs from play_name and matches a
		// stored plan, so keeping the plan's own name never counts as a clash.
		if(!TextUtils.isEmpty(talent_nameEdit.getText().toString()) && !play_name.equals(talent_nameEdit.getText().toString()))
		{
			if (s6_talentData != null)
			{
				for (int i = 0; i < s6_talentData.getData().size(); i++)
				{
					if(talent_nameEdit.getText().toString().equals(s6_talentData.getData().get(i).getName()))
					{
						b_is = true;
						break;
					}
				}
			}
			
		}
		return b_is;
	}
}
