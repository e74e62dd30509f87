/*
 * Lets the user spend 30 talent points across three pager pages, name the resulting plan, and
 * either save it to a locally stored plan list or hand it back to the caller. The FROM_TYPE extra
 * picks the mode. Mode 3 builds a new plan, and mode 2 edits a plan; it is entered after a plan is
 * picked from the plans screen. Modes 0 and 1 keep the name fixed and return the talent string and
 * per-page counts through setResult. Each page's cap is 30 minus the other two pages' points,
 * recomputed whenever points are cleared, loaded or the page changes. Saves run on a worker thread
 * that rewrites the whole plan list and report back through the handler, while leaving or adding
 * in modes 3 and 2 goes through checkCanLeave, which may open a save dialog instead of proceeding.
 */
package com.evvenix.lol.ui.hero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.anzoplayer.util.AnzoLog;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.JsonParser;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.hero.talent_page.DeceitfulPage;
import com.evvenix.lol.ui.hero.talent_page.EmojiFilter;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.lol.ui.hero.talent_page.JsonTool;
import com.evvenix.lol.ui.hero.talent_page.dlg.talentAddDlg;
import com.evvenix.lol.ui.hero.talent_page.dlg.talentDlg;
import com.evvenix.lol.ui.hero.talent_page.ferocious_page;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;
import com.evvenix.lol.ui.hero.talent_page.resolutily_page;
import com.evvenix.lol.ui.heroplay.TalentPlansActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * HandlerLeak is suppressed for the anonymous handler below, which as an inner class holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class S6_TalentActivity extends BaseActivity implements OnClickListener
{

    /**
     * Footer bars are shown or hidden by mode in onCreate: mode 1 shows footer2, mode 0 shows
     * footer1 only for the current season, and mode 3 shows footer.
     */
    private LinearLayout footer;
    private LinearLayout footer1;
    private LinearLayout footer2;
    /**
     * Clicks on all the buttons below go through onClick, which tells them apart by view id.
     */
    private Button resetButton;
    private Button addButton;
    private Button saveButton;
    private Button saveNewButton;

    private Button resetButton2;

    private Button sureButton;

    private EditText nameEdit;

    // 过滤输入后重设文本时，跳过下一次回调
    private boolean emojiBlocked;

    /**
     * The tab strip in menuScroll is scrolled in step with the pager by the page change listener.
     */
    private ViewPager viewPager;
    private HorizontalScrollView menuScroll;
    /**
     * Page indices serve both as positions in pageViews and as tab order; the page at index 1 is
     * built with the season instead of its index.
     */
    private final static int PAGE_OFFENSIVE = 0;
    private final static int PAGE_DEFENSIVE = 1;
    private final static int PAGE_COMMON = 2;
    /**
     * Filled with three inflated pages in bindViews; onCreate needs all three before creating the
     * page controllers.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * Last selected pager position, compared with the new one to decide which way to scroll the
     * tab strip.
     */
    private int currentPage = 0;
    private resolutily_page resolutilyPage;
    private DeceitfulPage deceitfulPage;
    private ferocious_page ferociousPage;

    /**
     * Codes sent by the save threads to handler: MSG_SAVED and MSG_SAVE_FAILED report the file
     * write, and the others report a save stopped before writing.
     */
    private final int MSG_SAVED = 1;
    private final int MSG_SAVE_FAILED = 2;
    private final int MSG_NAME_DUPLICATE = 3;
    private final int MSG_NAME_EMPTY = 4;
    private final int MSG_LIMIT_REACHED = 5;

    private ArrayList<TextView> tabViews = new ArrayList<TextView>();
    /**
     * Initial tab labels in page order; setupTabs hands each label's TextView to its page.
     */
    public String[] tabTitles = { "凶猛 0", "诡诈 0", "坚决 0" };
    /**
     * Shows the remaining points as 可用点 followed by the number; it is also passed to each page's
     * initView.
     */
    private TextView pointView;

    private TextView operateView;

    /**
     * Scratch value holding the cap last computed for a page; it starts at 30, which is what
     * initView receives in onCreate.
     */
    private int availablePoints = 30;

    /**
     * Result code set on the intent returned in modes 0 and 1.
     */
    public final int resultCode = 104;

    /**
     * Request code for TalentPlansActivity; onActivityResult applies the returned plan only for
     * this code with RESULT_OK.
     */
    public final int talentPlansRequestCode = 200;
    /**
     * Screen mode read from FROM_TYPE, defaulting to 3. Add and reset can switch it to 3, and
     * picking a plan turns 3 or 2 into 2.
     */
    private int fromType = 3;

    /**
     * Intent extra keys. The season arrives as a string and is parsed in onCreate.
     */
    private final String seasonKey = "season";

    // 天赋专长对应的赛季
    private int season = PathConfig.CURRENT_SEASON;

    private final String fromTypeKey = "FROM_TYPE";
    /**
     * play_name and talent_info are read both from the starting intent and from the plans screen's
     * result; talent_info is also the key of the extra this screen returns.
     */
    private final String playNameKey = "play_name";

    /**
     * Name of the plan being edited. Comparing it with the field tells a rename apart from an
     * edit, and a successful save with a non-empty field adopts the typed name.
     */
    private String playName;

    /**
     * Last loaded or saved talent string, in the form 400_A_B_C. Save and leave checks compare the
     * pages' current string with it to see whether points changed.
     */
    private String talentInfo = "";

    private final String talentInfoKey = "talent_info";

    // 点击添加后置位，保存成功时重置为新方案
    public boolean addPending = false;

    // 当前方案是否已保存过
    private boolean maxIdSavedFlag = false;

    // 是否在返回退出时保存天赋后关闭页面
    public boolean exitAfterSave = false;

    /**
     * Replaced by generateNewName in mode 3 before bindViews shows it as the hint.
     */
    private String defaultName = "01";
    /**
     * In-memory copy of the plan list file. It is loaded by generateNewName and onActivityResult
     * and changed by the save threads before the whole list is written back; it is null when no
     * file content was parsed.
     */
    private s6_talentBean talentBean = null;
    /**
     * Highest numeric id found in the plan list. New records get maxId+1, and MSG_SAVED increments
     * it so the next record gets a different id.
     */
    private int maxId = 0;

    /**
     * Name adopted by the last successful save made with a non-empty field; once it is set, an
     * empty field is refused when saving or adding.
     */
    private String lastSavedName = "";

    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s6_talent);

        // Extras are read first because generateNewName and bindViews both use fromType and
        // playName.
        fromType = getIntent().getIntExtra(fromTypeKey, 3);
        playName = getIntent().getStringExtra(playNameKey);
        talentInfo = getIntent().getStringExtra(talentInfoKey);

        // A missing or non-numeric season extra throws NumberFormatException from Integer.valueOf,
        // leaving season at the current season.
        String season_ = getIntent().getStringExtra(seasonKey);
        try
        {
            season = Integer.valueOf(season_);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        AnzoLog.log("wtu_talent", "from_type==" + fromType);

        // Mode 3 takes the generated name as its default. Other modes call generateNewName only
        // for its side effects of loading talentBean from the file and raising maxId.
        if (fromType == 3)
        {
            defaultName = generateNewName();
        }
        else
        {
            generateNewName();
        }

        bindViews();

        // Mode 2 and any other value leave the footers and operate label as the layout set them.
        if (fromType == 1)
        {
            footer2.setVisibility(View.VISIBLE);
            operateView.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            footer1.setVisibility(View.GONE);
        }
        else if (fromType == 0)
        {
            footer.setVisibility(View.GONE);
            operateView.setVisibility(View.GONE);
            if (season == PathConfig.CURRENT_SEASON)
            {
                footer1.setVisibility(View.VISIBLE);
            }
            else
            {
                footer1.setVisibility(View.GONE);
            }
            nameEdit.setEnabled(false);
        }
        else if (fromType == 3)
        {
            footer1.setVisibility(View.GONE);
            footer2.setVisibility(View.GONE);
            operateView.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        }

        if (pageViews != null)
        {
            if (pageViews.size() < 3)
            {
                return;
            }

            // Each page controller gets its inflated view, this activity, the shared point label
            // and the mode; the middle page is built with the season instead of a page index.
            ferociousPage = new ferocious_page(pageViews.get(PAGE_OFFENSIVE), this, PAGE_OFFENSIVE);
            ferociousPage.initView(availablePoints, pointView, fromType);

            deceitfulPage = new DeceitfulPage(pageViews.get(PAGE_DEFENSIVE), this, season);
            deceitfulPage.initView(availablePoints, pointView, fromType);

            resolutilyPage = new resolutily_page(pageViews.get(PAGE_COMMON), this, PAGE_COMMON);
            resolutilyPage.initView(availablePoints, pointView, fromType);
        }

        // setupTabs needs the three page controllers, because it hands each one its tab label.
        setupTabs();

        // The intent's talent string is loaded before the caps below, which are computed from the
        // loaded points.
        applyTalentInfo();

        // Each cap is 30 minus the other two pages' points: with 8 on the middle page and 10 on
        // the last, the first page may hold 12.
        availablePoints = 30 - deceitfulPage.getPoint() - resolutilyPage.getPoint();
        ferociousPage.setSumPoint(availablePoints);
        availablePoints = 30 - ferociousPage.getPoint() - resolutilyPage.getPoint();
        deceitfulPage.setSumPoint(availablePoints);
        availablePoints = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
        resolutilyPage.setSumPoint(availablePoints);

        // Records an analytics event for opening the screen.
        MobclickAgent.onEvent(this, S6_TalentActivity.class.getSimpleName(), "S6_talent");
    }

    /**
     * Looks up the views, wires the buttons, builds the pager over three copies of one page layout
     * and installs the name filter. It reads fromType, playName and defaultName, so onCreate must
     * set them first.
     */
    private void bindViews()
    {
        footer = (LinearLayout) findViewById(R.id.footer);
        footer1 = (LinearLayout) findViewById(R.id.footer_1);
        footer2 = (LinearLayout) findViewById(R.id.footer_2);
        viewPager = (ViewPager) findViewById(R.id.talent_viewpager);
        menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
        pointView = (TextView) findViewById(R.id.talent_point);

        operateView = (TextView) findViewById(R.id.operate);
        // Opens the plans list; its result arrives in onActivityResult under
        // talentPlansRequestCode.
        operateView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("button", "operate");
                MobclickAgent.onEvent(S6_TalentActivity.this, "S6_talent", map);

                Intent pointIntent = new Intent(S6_TalentActivity.this, TalentPlansActivity.class);
                startActivityForResult(pointIntent, talentPlansRequestCode);
            }
        });

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden before any dialog opens or the screen closes.
                ActivityUtils.hideSoftInput(S6_TalentActivity.this, v);
                // Modes 3 and 2 may hold unsaved changes. exitAfterSave lets a save started from a
                // dialog close the screen when it succeeds. An empty name on a plan opened from
                // the list leaves without prompting; on an already-saved plan, unless the points
                // changed.
                if (fromType == 3 || fromType == 2)
                {
                    exitAfterSave = true;
                    if (maxIdSavedFlag && TextUtils.isEmpty(nameEdit.getText().toString()))
                    {
                        if (fromType == 2 || checkCanLeave())
                        {
                            finish();
                        }
                    }
                    else if (fromType == 2 && TextUtils.isEmpty(nameEdit.getText().toString()))
                    {
                        finish();
                    }
                    else if (checkCanLeave())
                    {
                        finish();
                    }
                }
                else
                {
                    // Modes 0 and 1 return the current talent string and each page's point count
                    // as strings under resultCode, then close.
                    updateTalentInfo();
                    Intent i = new Intent();
                    i.putExtra(talentInfoKey, talentInfo);
                    i.putExtra("offensive", ferociousPage.getPoint() + "");
                    i.putExtra("defensive", deceitfulPage.getPoint() + "");
                    i.putExtra("common", resolutilyPage.getPoint() + "");
                    setResult(resultCode, i);
                    finish();
                }
            }
        });

        resetButton = (Button) findViewById(R.id.talent_reset);
        resetButton.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.talent_add);
        addButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.talent_save);
        saveButton.setOnClickListener(this);
        saveNewButton = (Button) findViewById(R.id.talent_save_new);
        saveNewButton.setOnClickListener(this);

        resetButton2 = (Button) findViewById(R.id.talent_reset_02);
        resetButton2.setOnClickListener(this);

        sureButton = (Button) findViewById(R.id.talent_sure);
        sureButton.setOnClickListener(this);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Pages are inflated without a parent; the adapter adds each one to the pager and removes
        // it as it comes and goes.
        View view1 = mInflater.inflate(R.layout.talent_s6_common, null);
        View view2 = mInflater.inflate(R.layout.talent_s6_common, null);
        View view3 = mInflater.inflate(R.layout.talent_s6_common, null);
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        // The adapter uses the prebuilt views themselves as page keys, so isViewFromObject is an
        // identity check and destroyItem only detaches a view, which stays in pageViews for later
        // use.
        viewPager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1)
            {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                if (pageViews != null && position < pageViews.size())
                {
                    container.removeView(pageViews.get(position));
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                Object o = null;
                // A position outside pageViews, or a null list, yields a null page.
                if (pageViews != null && position < pageViews.size())
                {
                    container.addView(pageViews.get(position));
                    o = pageViews.get(position);
                }
                return o;
            }
        });

        viewPager.setOnPageChangeListener(new OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            // Scrolls the tab strip one tab width toward the new page, even when the jump is two
            // pages. It then marks only the new tab as selected and sets the cap of the new page
            // alone from the other two pages' points.
            public void onPageSelected(int index)
            {
                if (index > currentPage)
                {
                    int width = getTabWidth();
                    menuScroll.smoothScrollBy(width, 0);
                }
                else if (index < currentPage)
                {
                    int width = getTabWidth();
                    menuScroll.smoothScrollBy(-width, 0);
                }
                currentPage = index;

                for (int i = 0; i < tabViews.size(); i++)
                {
                    if (index != i)
                    {
                        tabViews.get(i).setSelected(false);
                    }
                    else
                    {
                        tabViews.get(i).setSelected(true);
                    }
                }

                // Any exception here is ignored, including a NullPointerException from a page
                // controller cleared in onDestroy.
                try
                {
                    // Example: selecting page 1 with 10 points on page 0 and 5 on page 2 gives
                    // page 1 a cap of 15.
                    availablePoints = 30;
                    switch (index)
                    {
                    case 0:
                        availablePoints = availablePoints - deceitfulPage.getPoint() - resolutilyPage.getPoint();
                        ferociousPage.setSumPoint(availablePoints);
                        break;
                    case 1:
                        availablePoints = availablePoints - ferociousPage.getPoint() - resolutilyPage.getPoint();
                        deceitfulPage.setSumPoint(availablePoints);
                        break;
                    case 2:
                        availablePoints = availablePoints - ferociousPage.getPoint() - deceitfulPage.getPoint();
                        resolutilyPage.setSumPoint(availablePoints);
                        break;
                    default:
                        break;
                    }

                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });

        nameEdit = (EditText) findViewById(R.id.talent_name);
        // A missing play_name extra becomes empty, so the equals calls on playName in later checks
        // have a string to work with.
        if (playName == null)
        {
            playName = "";
        }
        // Mode 3 shows the generated name only as a hint and leaves the field empty; saves then
        // fall back to playName. Modes 0 and 1 show the name and lock the field.
        switch (fromType)
        {
        case 3:
            playName = defaultName;
            StringBuffer sb = new StringBuffer(playName).append(" (可修改天赋名哦)");
            nameEdit.setHint(sb.toString());
            break;
        case 0:
        case 1:
            nameEdit.setText(playName);
            nameEdit.setEnabled(false);
            break;
        }
        nameEdit.addTextChangedListener(new TextWatcher()
        {

            // tmp holds the text as it was before the current change, stored by beforeTextChanged,
            // and after filtering holds the filtered text.
            String tmp = "";
            // Characters in this set are dropped from the name by the loop below.
            String charset = "/\\:@#!~$%^&()+-*? <>|\"\n\t.。？～，！：、……“”；（）〃〖〗∶✔✘﹉＃《》‘’〈〉——";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every change moves the cursor to the end, including changes made by setText
                // inside this watcher.
                nameEdit.setSelection(s.length());

                try
                {
                    if (!emojiBlocked)
                    {
                        // Only an insertion of exactly two characters is checked. When
                        // EmojiFilter.containsEmoji returns false for those two characters, the
                        // previous text is restored and the rest of the filter is skipped.
                        if (count == 2)
                        {
                            String subText = s.toString().substring(start, start + 2);
                            if (!EmojiFilter.containsEmoji(subText))
                            {
                                emojiBlocked = true;
                                nameEdit.setText(tmp);
                                nameEdit.invalidate();
                                if (nameEdit.getText().length() > 1)
                                {
                                    Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
                                }
                                return;
                            }
                        }
                    }
                    else
                    {
                        emojiBlocked = false;
                    }
                }
                catch (Exception e)
                {

                }

                String str = s.toString();

                // A change that alters the text is rebuilt from the allowed characters. setText
                // re-enters this watcher, and the chain stops once setText writes the text the
                // field already holds, because beforeTextChanged then stores that same text in
                // tmp.
                if (!str.equals(tmp))
                {

                    StringBuffer sb = new StringBuffer();

                    // The toast shows for input longer than 15 characters. The loop keeps only
                    // characters whose original index is below 15, so removed characters still use
                    // up positions: a 16-character input starting with a period keeps 14
                    // characters.
                    if (str.length() > 15)
                    {
                        ToastUtil.showToast("自定义天赋名称最多可以输入15个字哦");
                    }

                    try
                    {
                        for (int i = 0; i < str.length(); i++)
                        {
                            if (charset.indexOf(str.charAt(i)) < 0 && i < 15)
                            {
                                sb.append(str.charAt(i));
                            }
                        }
                    }
                    catch (Exception e)
                    {

                    }

                    tmp = sb.toString();
                    AnzoLog.log("wtu_talent", "tmp====" + tmp);
                    nameEdit.setText(tmp);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                tmp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    /**
     * Builds one label per page inside the menu strip, each one third of the screen wide, selects
     * the first, and hands each label to its page controller.
     */
    private void setupTabs()
    {
        LinearLayout cateLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
        // Alpha 200 out of 255 makes the strip background partly see-through.
        cateLinearLayout.getBackground().setAlpha(200);

        for (int i = 0; i < pageViews.size(); i++)
        {
            TextView text = new TextView(S6_TalentActivity.this);
            text.setText(tabTitles[i]);
            text.setTag(i);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setBackgroundColor(getResources().getColor(R.color.transparent));
            text.setTextColor(getResources().getColorStateList(R.color.s6_top_category_scroll_text_color_day));
            LayoutParams tabParams = new LayoutParams(getTabWidth(), LayoutParams.MATCH_PARENT, 1);
            text.setLayoutParams(tabParams);
            text.setGravity(Gravity.CENTER);
            tabViews.add(text);
            cateLinearLayout.addView(text);
            text.setOnClickListener(new TabClickListener(i));
            if (i == 0)
            {
                text.setSelected(true);
            }
            switch (i)
            {
            case PAGE_OFFENSIVE:
                ferociousPage.setTextView(text);
                break;
            case PAGE_DEFENSIVE:
                deceitfulPage.setTextView(text);
                break;
            case PAGE_COMMON:
                resolutilyPage.setTextView(text);
                break;
            default:
                break;
            }

        }

    }

    /**
     * Dispatches all the footer buttons by view id; each branch first records an analytics event
     * naming the button.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.talent_add:
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("button", "talent_add");
            MobclickAgent.onEvent(this, "S6_talent", map);
            // addPending makes a later successful save also start a new plan, when the save comes
            // from a dialog this branch opens.
            addPending = true;
            // With no points spent there is nothing to keep, so the screen resets at once to a
            // fresh mode-3 plan. Unlike resetForNewPlan, this path leaves the name field and its
            // hint unchanged.
            if (deceitfulPage.getPoint() + ferociousPage.getPoint() + resolutilyPage.getPoint() <= 0)
            {
                fromType = 3;
                maxIdSavedFlag = false;
                addPending = false;
                availablePoints = 30;
                ferociousPage.cleanPonit();
                deceitfulPage.cleanPonit();
                resolutilyPage.cleanPonit();
                pointView.setText("可用点" + availablePoints);

                defaultName = generateNewName();
                playName = defaultName;

                ferociousPage.setSumPoint(availablePoints);
                deceitfulPage.setSumPoint(availablePoints);
                resolutilyPage.setSumPoint(availablePoints);
            }
            else
            {
                // With points spent, a duplicate name stops the add, and so does an empty field in
                // mode 2 or after a save has set lastSavedName. Otherwise checkCanLeave either
                // allows an immediate reset or shows a save dialog, leaving addPending set for the
                // handler.
                if (isNameDuplicated())
                {
                    ToastUtil.showToast("无法保存,天赋名称不能相同");
                }
                else if (fromType == 2
                        && TextUtils.isEmpty(nameEdit.getText().toString()))
                {
                    ToastUtil.showToast("名称不能为空");
                }
                else if (!TextUtils.isEmpty(lastSavedName)
                        && TextUtils.isEmpty(nameEdit.getText().toString()))
                {
                    ToastUtil.showToast("名称不能为空");
                }
                else
                {
                    if (checkCanLeave())
                    {
                        resetForNewPlan();
                    }
                }
            }
            break;
        case R.id.talent_reset:
            map = new HashMap<String, String>();
            map.put("button", "talent_reset");
            MobclickAgent.onEvent(this, "S6_talent", map);
            // Reset keeps a plan from the list in mode 2 but turns any other mode into a new plan,
            // and it cancels a pending add.
            if (fromType != 2)
            {
                fromType = 3;
            }
            addPending = false;
            availablePoints = 30;
            ferociousPage.cleanPonit();
            deceitfulPage.cleanPonit();
            resolutilyPage.cleanPonit();
            pointView.setText("可用点" + availablePoints);

            // Caps are recomputed from the points the pages report after clearing, using the same
            // rule as onCreate.
            availablePoints = 30 - deceitfulPage.getPoint() - resolutilyPage.getPoint();
            ferociousPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - resolutilyPage.getPoint();
            deceitfulPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
            resolutilyPage.setSumPoint(availablePoints);
            break;
        case R.id.talent_save:
            map = new HashMap<String, String>();
            map.put("button", "talent_save");
            MobclickAgent.onEvent(this, "S6_talent", map);
            // Saving needs at least one point across the three pages.
            if (deceitfulPage.getPoint() + ferociousPage.getPoint() + resolutilyPage.getPoint() <= 0)
            {
                StringBuffer sb1 = new StringBuffer("请给天赋加点后再保存哦");
                ToastUtil.showToast(sb1.toString());
            }
            else
            {
                saveTalent();
            }
            break;
        case R.id.talent_save_new:

            map = new HashMap<String, String>();
            map.put("button", "talent_save_new");
            MobclickAgent.onEvent(this, "S6_talent", map);

            // Save-as-new refuses a plan already saved on this screen; maxIdSavedFlag is cleared
            // only when the screen starts a new plan.
            if (maxIdSavedFlag)
            {
                ToastUtil.showToast("已经保存过了");
                return;
            }

            saveAsNewInBackground();

            break;
        // Same clearing as talent_reset, but fromType and addPending stay unchanged.
        case R.id.talent_reset_02:
            map = new HashMap<String, String>();
            map.put("button", "talent_reset");
            MobclickAgent.onEvent(this, "S6_talent", map);
            availablePoints = 30;
            ferociousPage.cleanPonit();
            deceitfulPage.cleanPonit();
            resolutilyPage.cleanPonit();
            pointView.setText("可用点" + availablePoints);

            availablePoints = 30 - deceitfulPage.getPoint() - resolutilyPage.getPoint();
            ferociousPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - resolutilyPage.getPoint();
            deceitfulPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
            resolutilyPage.setSumPoint(availablePoints);
            break;
        case R.id.talent_sure:
            map = new HashMap<String, String>();
            map.put("button", "talent_sure");
            MobclickAgent.onEvent(this, "S6_talent", map);
            // Confirm returns the same extras as leaving in modes 0 and 1.
            updateTalentInfo();
            Intent i = new Intent();
            i.putExtra(talentInfoKey, talentInfo);
            i.putExtra("offensive", ferociousPage.getPoint() + "");
            i.putExtra("defensive", deceitfulPage.getPoint() + "");
            i.putExtra("common", resolutilyPage.getPoint() + "");
            setResult(resultCode, i);
            finish();
            break;

        }

    }

    /**
     * Handles a save in mode 2. Unchanged points and name only show a success toast without
     * writing, and changed points under the same name open talentDlg with type 0. A changed name
     * must be non-empty and opens talentAddDlg.
     */
    private void checkAndSave(String newTalentInfo)
    {
        if (newTalentInfo.equals(talentInfo) && playName.equals(nameEdit.getText().toString()))
        {
            ToastUtil.showToast(new StringBuffer(playName).append("保存成功").toString());
        }
        else if (playName.equals(nameEdit.getText().toString()))
        {
            new talentDlg(S6_TalentActivity.this, TextUtils.isEmpty(nameEdit.getText().toString()) ? playName : nameEdit
                    .getText().toString(), 0, S6_TalentActivity.this).show();
        }
        else
        {
            if (TextUtils.isEmpty(nameEdit.getText().toString()))
            {
                ToastUtil.showToast("名称不能为空");
            }
            else
            {
                new talentAddDlg(S6_TalentActivity.this, S6_TalentActivity.this).show();
            }

        }
    }

    /**
     * Builds the pages' talent string and routes the save by mode and by whether this plan was
     * already saved. Only a never-saved plan outside mode 2 is written straight away, appended
     * through saveInBackground; the other cases show a toast or open a dialog.
     */
    private void saveTalent()
    {
        if (isNameDuplicated())
        {
            ToastUtil.showToast("无法保存,天赋名称不能相同");
        }
        else
        {
            // Same layout as updateTalentInfo, but built into a local so talentInfo keeps the last
            // saved string for the comparisons below.
            StringBuffer info = new StringBuffer();
            info.append("400_");
            info.append(ferociousPage.getPointData()).append("_");
            info.append(deceitfulPage.getPointData()).append("_");
            info.append(resolutilyPage.getPointData());
            String newTalentInfo = info.toString();
            if (TextUtils.isEmpty(newTalentInfo))
            {
                newTalentInfo = "";
            }

            if (fromType == 2)
            {
                checkAndSave(newTalentInfo);
            }
            else
            {
                // After a save, a new non-empty name goes to talentAddDlg, and an empty field is
                // refused once lastSavedName is set.
                if (maxIdSavedFlag)
                {
                    String inputStr = nameEdit.getText().toString();
                    if (!TextUtils.isEmpty(inputStr))
                    {
                        if (!playName.equals(inputStr))
                        {
                            new talentAddDlg(S6_TalentActivity.this, S6_TalentActivity.this).show();
                            return;
                        }
                    }
                    else if (!TextUtils.isEmpty(lastSavedName) && TextUtils.isEmpty(inputStr))
                    {
                        ToastUtil.showToast("名称不能为空");
                        return;
                    }

                    // Unchanged points under the same name need no write; changed points open
                    // talentDlg with type 0.
                    if (newTalentInfo.equals(talentInfo))
                    {
                        ToastUtil.showToast(new StringBuffer(playName).append(
                                getResources().getString(R.string.talent_save_success)).toString());
                    }
                    else
                    {
                        new talentDlg(S6_TalentActivity.this, TextUtils.isEmpty(nameEdit.getText().toString()) ? playName
                                : nameEdit.getText().toString(), 0, S6_TalentActivity.this).show();
                    }
                }
                else
                {
                    saveInBackground(talentDlg.TYEP_NOSAVE);
                }
            }
        }

    }

    /**
     * One third of the screen width in pixels, rounded down: a 1080-pixel screen gives 360, and so
     * does a 1081-pixel screen.
     */
    public int getTabWidth()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int wid = dm.widthPixels / 3;
        return wid;
    }

    /**
     * Starts a fresh unsaved plan in mode 3. It clears all points, rereads the plan file through
     * generateNewName for the next free default name, shows that name as the hint and empties the
     * field, then sets every page's cap. The handler also calls it after a save when addPending is
     * set.
     */
    public void resetForNewPlan()
    {
        fromType = 3;
        maxIdSavedFlag = false;
        addPending = false;
        availablePoints = 30;
        ferociousPage.cleanPonit();
        deceitfulPage.cleanPonit();
        resolutilyPage.cleanPonit();
        pointView.setText("可用点" + availablePoints);

        defaultName = generateNewName();
        playName = defaultName;
        StringBuffer sb = new StringBuffer(playName).append(" (可修改天赋名哦)");
        nameEdit.setHint(sb.toString());
        // Clearing the field runs the name watcher, which leaves an empty string as it is.
        nameEdit.setText("");

        availablePoints = 30 - deceitfulPage.getPoint() - resolutilyPage.getPoint();
        ferociousPage.setSumPoint(availablePoints);
        availablePoints = 30 - ferociousPage.getPoint() - resolutilyPage.getPoint();
        deceitfulPage.setSumPoint(availablePoints);
        availablePoints = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
        resolutilyPage.setSumPoint(availablePoints);
    }

    /**
     * Switches the pager to the page given at construction; the page change listener then updates
     * the tabs and the cap.
     */
    public class TabClickListener implements OnClickListener
    {
        private int page = 0;

        public TabClickListener(int page_)
        {
            this.page = page_;
        }

        public void onClick(View v)
        {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * The hardware back key follows the same rules as the banner back button. It consumes the
     * event in every mode, even when a dialog is shown instead of closing, so the default back
     * handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (fromType == 3 || fromType == 2)
            {
                exitAfterSave = true;
                if (maxIdSavedFlag && TextUtils.isEmpty(nameEdit.getText().toString()))
                {
                    if (fromType == 2 || checkCanLeave())
                    {
                        finish();
                    }
                }
                else if (fromType == 2 && TextUtils.isEmpty(nameEdit.getText().toString()))
                {
                    finish();
                }
                else if (checkCanLeave())
                {
                    finish();
                }
            }
            else
            {
                updateTalentInfo();
                Intent i = new Intent();
                i.putExtra(talentInfoKey, talentInfo);
                i.putExtra("offensive", ferociousPage.getPoint() + "");
                i.putExtra("defensive", deceitfulPage.getPoint() + "");
                i.putExtra("common", resolutilyPage.getPoint() + "");
                setResult(resultCode, i);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports page visibility to PageTracker on resume and pause.
     */
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Parses "400_A_B_C" into the data for the three pages in page order. Any other prefix, or
     * fewer than three parts, clears all three pages. The limit of -1 keeps trailing empty parts,
     * so "400_A_B_" counts as three parts.
     */
    private void applyTalentInfo()
    {
        // A null string, or one shorter than three characters, leaves the pages as they are,
        // whereas a bad prefix clears them.
        if (talentInfo == null || talentInfo.length() < 3)
        {
            return;
        }
        // The prefix and body are split at index 4, right after 400_.
        String key = talentInfo.substring(0, 4);
        String info = talentInfo.substring(4, talentInfo.length());

        String ferocious = "";
        String deceitful = "";
        String common = "";
        if ("400_".equals(key))
        {
            String pointInfo[] = info.split("_", -1);
            if (pointInfo.length >= 3)
            {
                ferocious = pointInfo[0];
                deceitful = pointInfo[1];
                common = pointInfo[2];
            }
        }
        // Pages are filled in tab order: the first, the middle and then the common page.
        ferociousPage.setData(ferocious);
        deceitfulPage.setData(deceitful);
        resolutilyPage.setData(common);

        // The label shows the points left across all three pages: 12, 8 and 0 spent leaves 10.
        int bYinyong = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint() - resolutilyPage.getPoint();
        StringBuffer sb = new StringBuffer("可用点").append(bYinyong);
        pointView.setText(sb.toString());
    }

    /**
     * Snapshots the pages into talentInfo as 400_ followed by each page's data joined with
     * underscores. The result is the baseline that save and leave checks compare against, and it
     * is the string returned to callers.
     */
    private void updateTalentInfo()
    {
        StringBuffer info = new StringBuffer();
        info.append("400_");
        info.append(ferociousPage.getPointData()).append("_");
        info.append(deceitfulPage.getPointData()).append("_");
        info.append(resolutilyPage.getPointData());
        talentInfo = info.toString();
    }

    /**
     * Created with the activity on the main thread, so results posted from the save threads are
     * handled there, where the toasts and finish run.
     */
    public Handler handler = new Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
            // A successful write marks the plan saved, moves maxId past the new id and snapshots
            // talentInfo, so later checks see no unsaved change.
            case MSG_SAVED:
                maxIdSavedFlag = true;
                maxId++;

                updateTalentInfo();
                // An empty field keeps playName, which in mode 3 is the default name that was
                // written.
                if(!TextUtils.isEmpty(nameEdit.getText().toString())){
                    playName= nameEdit.getText().toString();
                    lastSavedName = playName;
                }
                

                StringBuffer sb = new StringBuffer(playName).append("保存成功");

                ToastUtil.showToast(sb.toString());

                // exitAfterSave, set by back navigation, takes precedence over a pending add.
                if (exitAfterSave)
                {
                    exitAfterSave = false;
                    finish();
                }
                else if (addPending)
                {
                    resetForNewPlan();
                }
                break;
            case MSG_SAVE_FAILED:
                ToastUtil.showToast("保存失败");
                break;
            case MSG_NAME_DUPLICATE:
                ToastUtil.showToast("无法保存,天赋名称不能相同");
                break;
            case MSG_NAME_EMPTY:
                ToastUtil.showToast("无法保存,天赋名称不能为空");
                break;
            case MSG_LIMIT_REACHED:
                ToastUtil.showToast("无法保存,天赋方案已经超过20个方案");
                break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Runs writeTalentFile on a new thread. With a loaded list, talentDlg.TYEP_SAVE updates the
     * record named playName, TYEP_NOSAVE appends a new record, and any other type writes the list
     * unchanged.
     */
    public void saveInBackground(final int type)
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                writeTalentFile(type);
            }
        }).start();

    }

    /**
     * Worker-thread body: changes talentBean in place, serializes the whole list with JsonTool,
     * writes it with FileTool, then posts MSG_SAVED or MSG_SAVE_FAILED. Validation failures post
     * their own message and return before writing.
     */
    private void writeTalentFile(int type)
    {
        boolean result = false;
        updateTalentInfo();
        FileTool fileTool = new FileTool();
        // Without a loaded list, a new list is started with this plan as its only record, whatever
        // the type. The record is named by the field, or by playName when the field is empty, and
        // gets id maxId+1.
        if (talentBean == null)
        {
            talentBean = new s6_talentBean();
            talentBean.setData(new ArrayList<s6_talentBean.s6_talentBeanData>());
            s6_talentBean.s6_talentBeanData his_s6_talentBeanData = new s6_talentBean.s6_talentBeanData();
            String inputStr = nameEdit.getText().toString();
            String nameStr = TextUtils.isEmpty(inputStr) ? playName : inputStr;
            his_s6_talentBeanData.setId((maxId+1) + "");
            his_s6_talentBeanData.setName(nameStr);
            his_s6_talentBeanData.setFerocious(ferociousPage.getPoint() + "");
            his_s6_talentBeanData.setDeceitful(deceitfulPage.getPoint() + "");
            his_s6_talentBeanData.setResolutely(resolutilyPage.getPoint() + "");
            his_s6_talentBeanData.setTalent_info(talentInfo);
            talentBean.getData().add(his_s6_talentBeanData);
        }
        else
        {
            if (type == talentDlg.TYEP_SAVE)
            {
                if (TextUtils.isEmpty(playName))
                {
                    Message msg = new Message();
                    msg.what = MSG_NAME_EMPTY;
                    handler.sendMessage(msg);
                    return;
                }

                for (int i = 0; i < talentBean.getData().size(); i++)
                {

                    // This check runs only when the field is empty, so it stops the save only if
                    // some record's name is also empty.
                    if (TextUtils.isEmpty(nameEdit.getText().toString()))
                    {
                        if (nameEdit.getText().toString().equals(talentBean.getData().get(i).getName()))
                        {
                            Message msg = new Message();
                            msg.what = MSG_NAME_DUPLICATE;
                            handler.sendMessage(msg);
                            return;
                        }
                    }
                    // The first record named playName is overwritten with the new name, counts and
                    // string. If none matches, nothing is changed, but the list is still written
                    // and MSG_SAVED is sent.
                    if (playName.equals(talentBean.getData().get(i).getName()))
                    {
                        talentBean.getData().get(i)
                                .setName(TextUtils.isEmpty(nameEdit.getText().toString()) ? playName : nameEdit.getText().toString());
                        talentBean.getData().get(i).setFerocious(ferociousPage.getPoint() + "");
                        talentBean.getData().get(i).setDeceitful(deceitfulPage.getPoint() + "");
                        talentBean.getData().get(i).setResolutely(resolutilyPage.getPoint() + "");
                        talentBean.getData().get(i).setTalent_info(talentInfo);
                        break;
                    }
                }
            }
            else if (type == talentDlg.TYEP_NOSAVE)
            {
                // At most 20 records are kept; a 21st append is refused before any name check.
                if (talentBean.getData().size() >= 20)
                {
                    Message msg = new Message();
                    msg.what = MSG_LIMIT_REACHED;
                    handler.sendMessage(msg);
                    return;
                }
                String inputStr = nameEdit.getText().toString();
                // The field wins over playName, so a mode-3 plan left at its hinted default is
                // stored under the generated name.
                String finalName = TextUtils.isEmpty(inputStr) ? playName : inputStr;
                for (int i = 0; i < talentBean.getData().size(); i++)
                {
                    if (finalName.equals(talentBean.getData().get(i).getName()))
                    {
                        Message msg = new Message();
                        msg.what = MSG_NAME_DUPLICATE;
                        handler.sendMessage(msg);
                        return;
                    }
                }

                if (TextUtils.isEmpty(finalName))
                {
                    Message msg = new Message();
                    msg.what = MSG_NAME_EMPTY;
                    handler.sendMessage(msg);
                    return;
                }

                s6_talentBean.s6_talentBeanData his_s6_talentBeanData = new s6_talentBean.s6_talentBeanData();
                his_s6_talentBeanData.setId((maxId+1) + "");
                his_s6_talentBeanData.setName(finalName);
                his_s6_talentBeanData.setFerocious(ferociousPage.getPoint() + "");
                his_s6_talentBeanData.setDeceitful(deceitfulPage.getPoint() + "");
                his_s6_talentBeanData.setResolutely(resolutilyPage.getPoint() + "");
                his_s6_talentBeanData.setTalent_info(talentInfo);
                talentBean.getData().add(his_s6_talentBeanData);
            }

        }
        String gsonStr = "";
        if (talentBean != null)
        {
            gsonStr = new JsonTool().StrToJson(talentBean);
        }
        // An empty JSON string leaves result false, so it is reported as a failed save.
        if (!TextUtils.isEmpty(gsonStr))
        {
            result = fileTool.writeFile(gsonStr);
        }
        Message msg = new Message();
        if (result != false)
        {
            msg.what = MSG_SAVED;
        }
        else
        {
            msg.what = MSG_SAVE_FAILED;
        }
        handler.sendMessage(msg);
    }

    public void saveAsNewInBackground()
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                saveAsNew();
            }
        }).start();
    }

    /**
     * Worker-thread body for save-as-new: appends a record with id maxId+1, named only by the
     * field with no fallback to playName. The 20-record limit is checked first, and for an
     * existing list the empty-name and duplicate checks follow.
     */
    private void saveAsNew()
    {
        if (talentBean != null && talentBean.getData().size() >= 20)
        {
            Message msg = new Message();
            msg.what = MSG_LIMIT_REACHED;
            handler.sendMessage(msg);
            return;
        }

        boolean result = false;
        updateTalentInfo();
        FileTool fileTool = new FileTool();
        // Without a loaded list, a new list is started with this plan as its only record.
        if (talentBean == null)
        {
            talentBean = new s6_talentBean();
            talentBean.setData(new ArrayList<s6_talentBean.s6_talentBeanData>());
            s6_talentBean.s6_talentBeanData his_s6_talentBeanData = new s6_talentBean.s6_talentBeanData();
            his_s6_talentBeanData.setId((maxId+1) + "");
            his_s6_talentBeanData.setName(nameEdit.getText().toString());
            his_s6_talentBeanData.setFerocious(ferociousPage.getPoint() + "");
            his_s6_talentBeanData.setDeceitful(deceitfulPage.getPoint() + "");
            his_s6_talentBeanData.setResolutely(resolutilyPage.getPoint() + "");
            his_s6_talentBeanData.setTalent_info(talentInfo);
            talentBean.getData().add(his_s6_talentBeanData);
        }
        else
        {
            String inputStr = nameEdit.getText().toString();
            if (!TextUtils.isEmpty(inputStr))
            {
                for (int i = 0; i < talentBean.getData().size(); i++)
                {
                    if (inputStr.equals(talentBean.getData().get(i).getName()))
                    {
                        Message msg = new Message();
                        msg.what = MSG_NAME_DUPLICATE;
                        handler.sendMessage(msg);
                        return;
                    }
                }
            }
            else
            {
                Message msg = new Message();
                msg.what = MSG_NAME_EMPTY;
                handler.sendMessage(msg);
                return;
            }

            s6_talentBean.s6_talentBeanData his_s6_talentBeanData = new s6_talentBean.s6_talentBeanData();
            his_s6_talentBeanData.setName(inputStr);
            his_s6_talentBeanData.setId((maxId+1)+"");
            his_s6_talentBeanData.setFerocious(ferociousPage.getPoint() + "");
            his_s6_talentBeanData.setDeceitful(deceitfulPage.getPoint() + "");
            his_s6_talentBeanData.setResolutely(resolutilyPage.getPoint() + "");
            his_s6_talentBeanData.setTalent_info(talentInfo);
            talentBean.getData().add(his_s6_talentBeanData);
        }
        String gsonStr = "";
        if (talentBean != null)
        {
            gsonStr = new JsonTool().StrToJson(talentBean);
        }
        if (!TextUtils.isEmpty(gsonStr))
        {
            result = fileTool.writeFile(gsonStr);
        }
        Message msg = new Message();
        if (result != false)
        {
            msg.what = MSG_SAVED;
        }
        else
        {
            msg.what = MSG_SAVE_FAILED;
        }
        handler.sendMessage(msg);
    }

    /**
     * Rereads the plan file after any returning activity, so talentBean matches the file, then
     * applies a plan picked on the plans screen. resultCode here is the parameter, which hides the
     * resultCode field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String temp = "";
        FileTool tool = new FileTool();
        temp = tool.readSDFile();
        if (!TextUtils.isEmpty(temp))
        {
            talentBean = (s6_talentBean) JsonParser.parse(temp, s6_talentBean.class);
        }

        if (requestCode == talentPlansRequestCode && resultCode == Activity.RESULT_OK)
        {
            talentInfo = data.getStringExtra(talentInfoKey);
            // Modes 0 and 1 take only the talent string; other modes also take the name and become
            // mode 2, editing that plan.
            if (fromType != 0 && fromType != 1)
            {
                playName = data.getStringExtra(playNameKey);
                nameEdit.setText(playName);
                fromType = 2;
            }

            // Pages are re-initialised with the current cap and mode before the new string is
            // loaded, and the caps are then rebuilt by the usual rule.
            ferociousPage.initView(availablePoints, pointView, fromType);

            deceitfulPage.initView(availablePoints, pointView, fromType);

            resolutilyPage.initView(availablePoints, pointView, fromType);

            applyTalentInfo();

            availablePoints = 30 - deceitfulPage.getPoint() - resolutilyPage.getPoint();
            ferociousPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - resolutilyPage.getPoint();
            deceitfulPage.setSumPoint(availablePoints);
            availablePoints = 30 - ferociousPage.getPoint() - deceitfulPage.getPoint();
            resolutilyPage.setSumPoint(availablePoints);
        }

    }

    /**
     * Reloads talentBean from the plan file when the file has content and raises maxId to the
     * largest numeric id, where empty or non-numeric ids count as 0. It then returns the first
     * unused name from 自定义天赋01 to 自定义天赋20.
     */
    private String generateNewName()
    {
        String temp = "";
        FileTool tool = new FileTool();
        temp = tool.readSDFile();
        if (!TextUtils.isEmpty(temp))
        {
            talentBean = (s6_talentBean) JsonParser.parse(temp, s6_talentBean.class);
        }

        if (talentBean != null)
        {
            for (int i = 0; i < talentBean.getData().size(); i++)
            {
                int id = 0;
                if (!TextUtils.isEmpty(talentBean.getData().get(i).getId()))
                {

                    try
                    {
                        id = Integer.parseInt(talentBean.getData().get(i).getId());
                    }
                    catch (Exception e)
                    {

                    }
                }
                
                // maxId is never lowered here, so a smaller id found in the file does not reduce
                // it.
                if(maxId<id){
                    maxId = id;
                }                 
            }
            
            
            for (int i = 1; i <= 20; i++)
            {
                StringBuffer sb = new StringBuffer("自定义天赋");
                // Numbers below 10 get a leading zero: i = 7 gives 自定义天赋07, and i = 12 gives
                // 自定义天赋12.
                if (i >= 10)
                {
                    sb.append(i);
                }
                else
                {
                    sb.append("0");
                    sb.append(i);
                }

               

                boolean uni = true;
                for (int j = 0; j < talentBean.getData().size(); j++)
                {
                    if (sb.toString().equals(talentBean.getData().get(j).getName()))
                    {
                        uni = false;
                        break;
                    }
                }

                if (uni)
                {
                    AnzoLog.log("talent_wtu", "nameid===2==" + sb.toString());
                    return sb.toString();
                }
            }
            // When all twenty are taken, the name uses the record count plus one, for example
            // 自定义天赋21 with 20 records; this name is not checked against existing ones.
            StringBuffer sb = new StringBuffer("自定义天赋");
            sb.append(talentBean.getData().size() + 1);
            AnzoLog.log("talent_wtu", "nameid===1==" + sb.toString());
            return sb.toString();
        }
        else
        {
            // With no list loaded, the first default name is returned.
            StringBuffer sb = new StringBuffer("自定义天赋01");
            return sb.toString();
        }
    }

    /**
     * Returns true when the caller may go on leaving or adding, and false after opening a save
     * dialog. It compares the pages' current string with talentInfo and the field with playName.
     */
    private boolean checkCanLeave()
    {
        boolean canLeave = true;
        // With no points spent, the screen resets to a new plan and true is returned.
        if (deceitfulPage.getPoint() + ferociousPage.getPoint() + resolutilyPage.getPoint() <= 0)
        {
            resetForNewPlan();
            fromType = 3;
        }
        else
        {
            // When exitAfterSave is set, a duplicated name skips every prompt and returns true, so
            // the screen closes without saving.
            if (exitAfterSave && isNameDuplicated())
            {

            }
            else
            {
                StringBuffer info = new StringBuffer();
                info.append("400_");
                info.append(ferociousPage.getPointData()).append("_");
                info.append(deceitfulPage.getPointData()).append("_");
                info.append(resolutilyPage.getPointData());
                String newTalentInfo = info.toString();
                if (TextUtils.isEmpty(newTalentInfo))
                {
                    newTalentInfo = "";
                }

                // In mode 2, an unchanged string and name allow leaving. Otherwise the same name
                // opens talentDlg with type 0 and a new name opens talentAddDlg.
                if (fromType == 2)
                {
                    if (newTalentInfo.equals(talentInfo) && playName.equals(nameEdit.getText().toString()))
                    {

                    }
                    else
                    {
                        if (playName.equals(nameEdit.getText().toString()))
                        {
                            new talentDlg(S6_TalentActivity.this, TextUtils.isEmpty(nameEdit.getText().toString()) ? playName
                                    : nameEdit.getText().toString(), 0, S6_TalentActivity.this).show();
                        }
                        else
                        {
                            new talentAddDlg(S6_TalentActivity.this, S6_TalentActivity.this).show();
                        }
                        canLeave = false;
                    }
                }
                else
                {
                    // In other modes, an unsaved plan gets talentDlg with TYEP_NOSAVE so it can be
                    // appended. A saved plan gets TYEP_SAVE, unless it was renamed, which opens
                    // talentAddDlg, or its points are unchanged, which allows leaving at once.
                    int type = talentDlg.TYEP_NOSAVE;

                    String inputStr = nameEdit.getText().toString();
                    if (maxIdSavedFlag)
                    {
                        type = talentDlg.TYEP_SAVE;
                        if (!TextUtils.isEmpty(inputStr))
                        {
                            if (!playName.equals(inputStr))
                            {
                                new talentAddDlg(S6_TalentActivity.this, S6_TalentActivity.this).show();
                                return false;
                            }
                        }
                        if (newTalentInfo.equals(talentInfo))
                        {
                            return true;
                        }
                    }

                    new talentDlg(S6_TalentActivity.this, TextUtils.isEmpty(nameEdit.getText().toString()) ? playName
                            : nameEdit.getText().toString(), type, S6_TalentActivity.this).show();
                    canLeave = false;
                }
            }

        }

        return canLeave;
    }

    /**
     * Drops the page views, tab labels, page controllers and plan list, emptying the list's
     * records first; System.gc only requests a collection.
     */
    public void onDestroy()
    {
        super.onDestroy();
        if (pageViews != null)
        {
            pageViews.clear();
        }
        pageViews = null;

        if (tabViews != null)
        {
            tabViews.clear();
        }
        tabViews = null;

        ferociousPage = null;
        deceitfulPage = null;
        resolutilyPage = null;

        if (talentBean != null)
        {
            talentBean.getData().clear();
        }
        talentBean = null;

        System.gc();
    }

    /**
     * True only when the field is non-empty, differs from playName and equals a stored record's
     * name, so keeping the plan's own name never counts as a duplicate. With no list loaded it is
     * false.
     */
    private boolean isNameDuplicated()
    {
        AnzoLog.log("wtuaaaa", "play_name=====" + playName);
        AnzoLog.log("wtuaaaa", "talent_nameEdit.getText().toString()=====" + nameEdit.getText().toString());
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) && !playName.equals(nameEdit.getText().toString())
                && talentBean != null)
        {
            for (int i = 0; i < talentBean.getData().size(); i++)
            {
                if (nameEdit.getText().toString().equals(talentBean.getData().get(i).getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
