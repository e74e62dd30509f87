/*
 * Hosts a talent point editor with one ViewPager page per talent series, a tab strip showing each
 * series' spent points, and a plan-name field. Launch extras set the mode (1001 editing with save
 * controls, 1002 picking and returning a result, 1003 viewing) and seed the starting code and
 * per-series points. The code string is split on underscores: its first segment is kept as is, and
 * each later segment feeds one fragment. Fragments report point changes through a listener that
 * updates pointsMap, the tab labels and each fragment's cap. Saving rebuilds the code from the
 * fragments, hands it to FileTool, and raises confirmation dialogs when there are unsaved changes.
 */
package com.evvenix.lol.ui.heroplay;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.listener.PointChangeListener;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.EmulatorModel;
import com.evvenix.lol.support.component.navigation.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.frament.TalentEmulatorFragment;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.module.guess.ui.adapter.FragmentListAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.pelrodex.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TalentEmulatorActivity extends BaseActivity {

    // 未分配任何天赋点时的编码
    private static final String DEFAULT_TALENT =
            "400_000000000000000000000000000000_000000000000000000000000000000_000000000000000000000000000000";

    private ViewPager viewPager;
    private LinearLayout menuLayout;
    private TextView pointsText;
    private HorizontalScrollView menuScroll;
    private EditText nameEdit;
    private ArrayList<TextView> menuTextViews = new ArrayList<TextView>();
    private ArrayList<Fragment> fragments;

    /**
     * talentCodes holds the underscore-split code: index 0 is the leading segment, kept verbatim,
     * and index i + 1 belongs to fragment i. seriesNames labels the tabs, and its length sets
     * seriesCount.
     */
    private String[] talentCodes, seriesNames;
    /**
     * talentInfo is the last loaded or saved full code and is the baseline for detecting unsaved
     * point changes. planName is the name that code was loaded or saved under. defaultName is the
     * hint used when the name field is empty.
     */
    private String talentInfo, planName, defaultName, heroId;
    /**
     * seriesCount starts at 3, but loadSeries replaces it with the length of the series name
     * array. type is the launch mode: 1001, 1002 or 1003.
     */
    private int seriesCount = 3, type;
    /**
     * isSaved becomes true after insertPlan succeeds, and isFromPlan after a plan is loaded from
     * the plans screen. clearPlan resets both, and together they choose which save, add and leave
     * paths run.
     */
    private boolean isSaved, isFromPlan = false;
    private FileTool fileTool;
    /**
     * Spent points per series, keyed 0, 1 and 2. readIntent and applyPlan always write all three
     * keys, and the point listener only updates keys already present.
     */
    private HashMap<Integer, Integer> pointsMap;
    /**
     * Models grouped by series id. seriesIds keeps the ids in first-seen order, so index i maps to
     * fragment i.
     */
    private HashMap<String, List<EmulatorModel>> seriesModelMap;
    private List<EmulatorModel> emulatorModels;
    private List<String> seriesIds;
    /**
     * The most recently shown confirmation dialog; every dialog button listener dismisses it
     * first.
     */
    private Dialog dialog;

    /**
     * The call order matters. readIntent needs fileTool and fills emulatorModels before loadSeries
     * groups them. Listeners must exist before bindViews attaches them, and the menu needs the
     * bound views. Fragments need the grouped models and the codes. refreshPoints does nothing
     * until the fragments exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_emulator);
        // Fallback name; in mode 1001 readIntent replaces it, and later clearPlan does too.
        defaultName = "01";
        fileTool = new FileTool();
        readIntent();
        loadSeries();
        initListeners();
        bindViews();
        initMenu();
        initFragments();
        refreshPoints();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.talent_viewpager);
        menuLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
        pointsText = (TextView) findViewById(R.id.talent_point);
        menuScroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
        nameEdit = (EditText) findViewById(R.id.talent_name);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        LinearLayout footer_1 = (LinearLayout) findViewById(R.id.footer_1);
        LinearLayout footer_2 = (LinearLayout) findViewById(R.id.footer_2);
        TextView operate = (TextView) findViewById(R.id.operate);

        findViewById(R.id.talent_reset_02).setOnClickListener(clickListener);
        findViewById(R.id.talent_sure).setOnClickListener(clickListener);
        findViewById(R.id.talent_save_new).setOnClickListener(clickListener);
        findViewById(R.id.talent_save).setOnClickListener(clickListener);
        findViewById(R.id.talent_reset).setOnClickListener(clickListener);
        findViewById(R.id.talent_add).setOnClickListener(clickListener);
        findViewById(R.id.banner_back).setOnClickListener(clickListener);
        operate.setOnClickListener(clickListener);
        nameEdit.addTextChangedListener(nameWatcher);

        // Mode 1002 shows only the confirm footer. 1003 hides the plans button and shows footer_1
        // only when the plan's hero is the current hero. 1001 shows the save footer. The name
        // stays editable only in 1001.
        switch (type) {
            case 1002:
                footer.setVisibility(View.GONE);
                footer_1.setVisibility(View.GONE);
                footer_2.setVisibility(View.VISIBLE);
                nameEdit.setEnabled(false);
                break;

            case 1003:
                footer.setVisibility(View.GONE);
                footer_1.setVisibility(View.GONE);
                footer_2.setVisibility(View.GONE);
                try {
                    if (String.valueOf(PathConfig.currentId).equals(heroId)) {
                        footer_1.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                nameEdit.setEnabled(false);
                operate.setVisibility(View.GONE);
                break;

            case 1001:
                footer.setVisibility(View.VISIBLE);
                footer_1.setVisibility(View.GONE);
                footer_2.setVisibility(View.GONE);
                break;

            default:
                footer.setVisibility(View.GONE);
                footer_1.setVisibility(View.GONE);
                footer_2.setVisibility(View.GONE);

                nameEdit.setEnabled(false);
                break;
        }

        nameEdit.setHint(defaultName);
        // Setting the text runs nameWatcher, so planName is displayed with disallowed characters
        // stripped and cut to its first 15 positions.
        nameEdit.setText(planName);
        // A limit of 2 keeps pages up to two positions away attached, so with three series no page
        // is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Each fragment receives the mode, its series index, that series' models and the code segment
     * at talentCodes[i + 1].
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>(seriesCount);

        for (int i = 0; i < seriesCount; i++) {
            TalentEmulatorFragment fg = new TalentEmulatorFragment();
            Bundle arg = new Bundle();
            arg.putInt("param_type", type);
            arg.putInt("param_arg1", i);

            // Models are assigned only when there are at least as many series groups as pages;
            // otherwise no fragment gets models.
            if (seriesIds != null && seriesIds.size() >= seriesCount) {
                fg.setEmulatorModels(seriesModelMap.get(seriesIds.get(i)));
            }

            if (talentCodes != null && i + 1 < talentCodes.length) {
                fg.setTalentCode(talentCodes[i + 1]);
            }

            // The index passed here comes back to onPointChanged as the pointsMap key.
            fg.setPointChangeListener(pointListener, i);
            fg.setArguments(arg);
            fragments.add(fg);
        }

        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
    }

    /**
     * Builds one tab per series, labelled with the series name followed by its points, each a
     * third of the screen wide.
     */
    private void initMenu() {
        if (menuLayout != null) {
            menuLayout.removeAllViews();
            menuLayout.getBackground().setAlpha(200);
            View.OnClickListener mlistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab ids are set to the series index, so the id doubles as the page number.
                    int key = v.getId();

                    for (int i = 0; i < menuLayout.getChildCount(); i++) {
                        TextView view = (TextView) menuLayout.getChildAt(i);
                        if (view.getId() == key) {
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }

                    // Scrolls the strip so the tapped tab sits at the left edge; for tab 2 with
                    // 360-pixel tabs that is x = 720.
                    int x = key * v.getWidth();
                    menuScroll.scrollTo(x, 0);
                    viewPager.setCurrentItem(key);
                }
            };

            // 没有对应点数的系列沿用上一项的点数
            int point = 0;

            if (seriesNames != null && seriesNames.length >= seriesCount) {
                for (int i = 0; i < seriesCount; i++) {
                    TextView menuTextView = new TextView(this);

                    if (pointsMap != null && pointsMap.containsKey(i)) {
                        point = pointsMap.get(i);
                    }

                    // The first tab starts selected to match page 0, which initFragments shows
                    // first.
                    if (i == 0) {
                        menuTextView.setSelected(true);
                    }

                    menuTextView.setText(seriesNames[i] + point);
                    menuTextView.setId(i);
                    menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    menuTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    // The color state list lets the selected flag set by the click listener change
                    // the tab's text color.
                    menuTextView.setTextColor(getResources().getColorStateList(R.color.s6_top_category_scroll_text_color_day));
                    menuTextView.setLayoutParams(new LinearLayout.LayoutParams(menuItemWidth(),
                            LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
                    menuTextView.setGravity(Gravity.CENTER);
                    menuTextViews.add(menuTextView);
                    menuLayout.addView(menuTextView);
                    menuTextView.setOnClickListener(mlistener);
                }
            }
        }
    }

    /**
     * Width in pixels of one tab, a third of the display; on a 1080-pixel-wide screen each tab is
     * 360 pixels.
     */
    private int menuItemWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width / 3;
    }

    private void readIntent() {
        PathConfig.currentId = SeasonUtil.getCurrentId(this);
        Intent intent = getIntent();
        // The mode defaults to 1001. A missing or empty code becomes DEFAULT_TALENT just below, so
        // talentInfo is never empty after this method.
        type = intent.getIntExtra("param_type", 1001);
        talentInfo = intent.getStringExtra("param_arg1");

        if (TextUtils.isEmpty(talentInfo)) {
            talentInfo = DEFAULT_TALENT;
        }

        // 1001 takes a fresh hint name and the current hero. 1002 takes the plan name and the
        // current hero. 1003 takes both the name and the hero id from the extras. Any other mode
        // leaves planName and heroId null.
        switch (type) {
            case 1001:
                defaultName = fileTool.getHintName(this);
                heroId = String.valueOf(PathConfig.currentId);
                break;

            case 1002:
                planName = intent.getStringExtra("param_arg2");
                heroId = String.valueOf(PathConfig.currentId);
                break;

            case 1003:
                planName = intent.getStringExtra("param_arg2");
                heroId = intent.getStringExtra("param_arg3");
                break;
        }

        int point_1 = 0, point_2 = 0, point_3 = 0;
        // The three parses share one try. A missing or bad arg4 leaves all three at 0, and a bad
        // arg5 keeps point_1 but zeros the other two. A null extra also lands in the catch,
        // because Integer.valueOf(null) throws NumberFormatException.
        try {
            point_1 = Integer.valueOf(intent.getStringExtra("param_arg4"));
            point_2 = Integer.valueOf(intent.getStringExtra("param_arg5"));
            point_3 = Integer.valueOf(intent.getStringExtra("param_arg6"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        pointsMap = new HashMap<Integer, Integer>();
        pointsMap.put(0, point_1);
        pointsMap.put(1, point_2);
        pointsMap.put(2, point_3);
        parseCodes(talentInfo);
        emulatorModels = SeasonUtil.getEmulatorModels(this, heroId);
    }

    /**
     * Groups emulatorModels by series id, skipping null models and blank ids. With no models the
     * maps stay empty, but seriesCount is still taken from the name array.
     */
    private void loadSeries() {
        seriesIds = new ArrayList<String>();
        seriesModelMap = new HashMap<String, List<EmulatorModel>>();
        seriesNames = getResources().getStringArray(R.array.talent_series);

        seriesCount = seriesNames.length;
        if (emulatorModels == null || emulatorModels.size() == 0) {
            return;
        }

        for (EmulatorModel model : emulatorModels) {
            if (model == null) {
                continue;
            }

            String seriesId = model.getSeries_id();
            if (TextUtils.isEmpty(seriesId)) {
                continue;
            }

            List<EmulatorModel> list = new ArrayList<EmulatorModel>();
            // The first model of a series creates its list and records the id; later ones append
            // to that list, so seriesIds holds no duplicates.
            if (seriesModelMap.containsKey(seriesId)) {
                seriesModelMap.get(seriesId).add(model);
            } else {
                list.add(model);
                seriesModelMap.put(seriesId, list);
                seriesIds.add(seriesId);
            }
        }
    }

    /**
     * Splits the full code on underscores. DEFAULT_TALENT yields four parts: the leading segment
     * and one code per series. An empty input gives a four-slot array of nulls.
     */
    private void parseCodes(String info) {
        if (TextUtils.isEmpty(info)) {
            talentCodes = new String[4];
        } else {
            talentCodes = info.split("\\_");
            if (talentCodes == null || talentCodes.length == 0) {
                talentCodes = new String[4];
            }
        }
    }

    /**
     * Zeros every series and restores DEFAULT_TALENT but keeps the typed name. refreshPoints then
     * sets each cap back to 30, and syncFragmentCodes pushes the zero codes into the fragments.
     */
    private void resetTalents() {
        String name = null;

        if (!TextUtils.isEmpty(nameEdit.getText())) {
            name = nameEdit.getText().toString();
        }

        applyPlan(0, 0, 0, DEFAULT_TALENT, name);
        refreshPoints();
        syncFragmentCodes();
    }

    /**
     * Collects the current code from the fragments first. It then takes the loaded-plan path or
     * the current-session path.
     */
    private void saveTalents() {
        String info = buildTalentCode();

        if (isFromPlan) {
            saveFromPlan(info);
        } else {
            saveCurrent(info);
        }
    }

    /**
     * Before the first successful insert (isSaved false), it inserts a new plan under the typed
     * name or the hint. After that it compares against planName and talentInfo: unchanged data
     * only shows the success toast, changed points ask to overwrite, and a new name asks whether
     * to rename or save a copy.
     */
    private void saveCurrent(String info) {
        String name = null;
        Resources res = getResources();

        if (isSaved) {
            if (!TextUtils.isEmpty(nameEdit.getText())) {
                name = nameEdit.getText().toString().trim();
            }

            if (TextUtils.isEmpty(name)) {
                // An empty field counts as the plan's own name only when the plan was saved under
                // the hint name; otherwise a name is required.
                if (defaultName.equals(planName)) {
                    if (DEFAULT_TALENT.equals(info)) {
                        ToastUtil.showToast(this, res.getString(R.string.talent_points_empty));
                    } else {
                        if (info.equals(talentInfo)) {
                            ToastUtil.showToast(this, planName + res.getString(R.string.talent_save_success));
                        } else {
                            showPointsChangedDialog(planName, planName, info, false, false);
                        }
                    }
                } else {
                    ToastUtil.showToast(this, res.getString(R.string.talent_name_empty));
                }
            } else {
                if (name.equals(planName)) {
                    if (DEFAULT_TALENT.equals(info)) {
                        ToastUtil.showToast(this, res.getString(R.string.talent_points_empty));
                    } else {
                        if (info.equals(talentInfo)) {
                            ToastUtil.showToast(this, name + res.getString(R.string.talent_save_success));
                        } else {
                            showPointsChangedDialog(planName, name, info, false, false);
                        }
                    }
                } else {
                    showNameChangedDialog(planName, name, info, false, false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(nameEdit.getText())) {
                name = nameEdit.getText().toString().trim();
            }

            if (TextUtils.isEmpty(name)) {
                name = defaultName;
            }

            // A code with no points assigned is never stored.
            if (DEFAULT_TALENT.equals(info)) {
                ToastUtil.showToast(this, res.getString(R.string.talent_points_empty));
            } else {
                insertPlan(info, name);
            }
        }
    }

    /**
     * For a plan loaded from the plans screen, a name is required. Checks run in order: empty
     * name, no points, nothing changed, name changed, points changed. A name change takes the
     * rename-or-copy dialog even when the points changed too.
     */
    private void saveFromPlan(String info) {
        Resources res = getResources();
        String name = null;

        if (!TextUtils.isEmpty(nameEdit.getText())) {
            name = nameEdit.getText().toString().trim();
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, res.getString(R.string.talent_name_empty));
            return;
        }

        if (DEFAULT_TALENT.equals(info)) {
            ToastUtil.showToast(this, res.getString(R.string.talent_points_empty));
            return;
        }

        // 计划名称与编码一致
        if (name.equals(planName) && talentInfo.equals(info)) {
            ToastUtil.showToast(this, name + res.getString(R.string.talent_save_success));
            return;
        }

        // 计划名称改变
        if (!name.equals(planName)) {
            showNameChangedDialog(planName, name, info, false, false);
            return;
        }

        // 天赋编码改变
        if (!talentInfo.equals(info)) {
            showPointsChangedDialog(planName, name, info, false, false);
            return;
        }
    }

    /**
     * Starts a fresh plan. A loaded plan with a changed name or changed points gets a dialog with
     * isClear set. Unsaved session work that differs from talentInfo does too. Other cases reset
     * and clear at once, including a saved session and a loaded plan whose name field is empty.
     */
    private void addTalent() {
        String info = buildTalentCode();
        String name = null;

        if (!TextUtils.isEmpty(nameEdit.getText())) {
            name = nameEdit.getText().toString().trim();
        }

        if (DEFAULT_TALENT.equals(info)) {
            // Points are already zero here, so only the name and the flags are cleared.
            clearPlan();
            return;
        }

        if (isFromPlan) {
            if (TextUtils.isEmpty(name)) {
                resetTalents();
                clearPlan();
                return;
            }

            if (!name.equals(planName)) {
                showNameChangedDialog(planName, name, info, true, false);
                return;
            }

            if (!talentInfo.equals(info)) {
                showPointsChangedDialog(planName, name, info, true, false);
                return;
            }

            resetTalents();
            clearPlan();
        } else {
            if (!isSaved) {
                if (talentInfo.equals(info)) {
                    resetTalents();
                    clearPlan();
                } else {
                    if (TextUtils.isEmpty(name)) {
                        name = defaultName;
                    }

                    showPointsSaveDialog(name, info, true, false);
                }
            } else {
                resetTalents();
                clearPlan();
            }
        }
    }

    /**
     * Forgets the current plan: a new hint from fileTool, an empty field, and both flags false, so
     * the next save inserts a new plan.
     */
    private void clearPlan() {
        planName = null;
        defaultName = fileTool.getHintName(this);
        nameEdit.setHint(defaultName);
        nameEdit.setText("");
        isFromPlan = false;
        isSaved = false;
    }

    /**
     * Each series' cap is 30 minus what the other two series hold, which equals its own points
     * plus the free remainder. With 10, 5 and 0 spent, 15 remain and the caps are 25, 20 and 15.
     */
    private void refreshPoints() {
        // Calls made before the fragments exist or before pointsMap is filled do nothing; onCreate
        // makes the first effective call after initFragments.
        if (fragments == null || fragments.size() < seriesCount) {
            return;
        }

        if (pointsMap == null) {
            return;
        }

        // These unboxings rely on keys 0 to 2 being present, which readIntent and applyPlan always
        // put.
        int p1 = pointsMap.get(0);
        int p2 = pointsMap.get(1);
        int p3 = pointsMap.get(2);
        // 天赋总点数为30
        int total = 30 - p1 - p2 - p3;

        pointsText.setText(String.format(getResources().getString(R.string.talent_total_point), total));

        int count = total;
        for (int i = 0; i < seriesCount; i++) {
            switch (i) {
                case 0:
                    count = 30 - p2 - p3;
                    break;

                case 1:
                    count = 30 - p1 - p3;
                    break;

                case 2:
                    count = 30 - p1 - p2;
                    break;
            }

            TalentEmulatorFragment fg = (TalentEmulatorFragment) fragments.get(i);
            if (fg != null) {
                fg.setMaxPoints(count);
                fg.setCurrentPoints(pointsMap.get(i));
            }
        }
    }

    /**
     * Replaces the per-series points, rewrites the tab labels and swaps in the new code, splitting
     * it into talentCodes. It does not touch the fragments, so callers follow it with
     * refreshPoints and syncFragmentCodes. planName follows the given name only in mode 1001.
     */
    private void applyPlan(int p1, int p2, int p3, String info, String name) {
        // Until the menu is built nothing is applied, not even the points.
        if (menuLayout == null || seriesNames == null) {
            return;
        }

        if (pointsMap == null) {
            pointsMap = new HashMap<Integer, Integer>();
        }

        pointsMap.put(0, p1);
        pointsMap.put(1, p2);
        pointsMap.put(2, p3);

        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            if (pointsMap.containsKey(i)) {
                ((TextView) menuLayout.getChildAt(i)).setText(seriesNames[i] + String.valueOf(pointsMap.get(i)));
            }
        }

        talentInfo = info;
        parseCodes(talentInfo);

        if (type == 1001) {
            planName = name;
        }
    }

    /**
     * Pushes talentCodes[1] up to talentCodes[seriesCount] into the fragments and redraws them. It
     * needs one more segment than there are series, so a code with only seriesCount parts changes
     * nothing.
     */
    private void syncFragmentCodes() {
        if (fragments == null || fragments.size() < seriesCount) {
            return;
        }

        if (talentCodes == null || talentCodes.length <= seriesCount) {
            return;
        }

        for (int i = 0; i < seriesCount; i++) {
            TalentEmulatorFragment fg = (TalentEmulatorFragment) fragments.get(i);
            fg.setTalentCode(talentCodes[i + 1]);
            fg.refreshTalents();
        }
    }

    /**
     * Rebuilds the full code from the fragments. The leading segment of talentCodes stays, and
     * each fragment's current code is written back into talentCodes and appended after an
     * underscore. For three fragments and a four-part talentCodes, the result has the same shape
     * as DEFAULT_TALENT. The write-back means later syncFragmentCodes calls see the fragments'
     * latest codes.
     */
    private String buildTalentCode() {
        String info = null;

        if (fragments == null || fragments.size() == 0) {
            info = DEFAULT_TALENT;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(talentCodes[0]);

            for (int i = 0; i < fragments.size(); i++) {
                // A fragment without a matching slot in talentCodes is left out of the code.
                if (talentCodes.length > i + 1) {
                    TalentEmulatorFragment fg = (TalentEmulatorFragment) fragments.get(i);
                    String code = fg.getTalentCode();
                    talentCodes[i + 1] = code;
                    builder.append("_");
                    builder.append(talentCodes[i + 1]);
                }
            }

            info = builder.toString();
        }

        return info;
    }

    /**
     * Shows a cancelable dialog from talent_dlg. The first listener goes on the view showing the
     * cancel text, and the second on the view showing the sure text. The dialog is kept in the
     * field so either listener can dismiss it.
     */
    private void showDialog(String content, String cancel, String sure, View.OnClickListener sureListener,
            View.OnClickListener cancelListener) {
        View dView = LayoutInflater.from(this).inflate(R.layout.talent_dlg, null);
        TextView context = (TextView) dView.findViewById(R.id.talent_text_Content);
        TextView cancelBtn = (TextView) dView.findViewById(R.id.talent_btn_sure);
        TextView sureBtn = (TextView) dView.findViewById(R.id.talent_btn_close);
        context.setText(content);
        cancelBtn.setText(cancel);
        sureBtn.setText(sure);
        cancelBtn.setOnClickListener(sureListener);
        sureBtn.setOnClickListener(cancelListener);
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks whether to overwrite oldName with the new points. The first button discards: nothing is
     * written, but isClear and isFinish still apply. The second replaces the stored plan with
     * newName, newInfo and the current points.
     */
    private void showPointsChangedDialog(final String oldName, final String newName, final String newInfo, final boolean isClear,
            final boolean isFinish) {
        Resources res = getResources();
        String content = String.format(res.getString(R.string.talent_points_changed), oldName);
        String cancel = res.getString(R.string.talent_cancel);
        String sure = res.getString(R.string.talent_save);

        showDialog(content, cancel, sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // isClear resets the editor and starts a fresh plan, as talent_add would.
                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    // isFinish is set when the dialog was raised while leaving, so either choice
                    // closes the screen.
                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    fileTool.replaceInfo(oldName, newName, newInfo, String.valueOf(pointsMap.get(0)),
                            String.valueOf(pointsMap.get(1)), String.valueOf(pointsMap.get(2)));
                    // Making newInfo the baseline stops the same change from prompting again.
                    talentInfo = newInfo;
                    ToastUtil.showToast(TalentEmulatorActivity.this, oldName
                            + getResources().getString(R.string.talent_save_success));

                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            });
    }

    /**
     * Offers two ways to store a renamed plan. The first button replaces oldName in place under
     * newName; the second inserts newName as an extra plan and leaves oldName stored.
     */
    private void showNameChangedDialog(final String oldName, final String newName, final String newInfo, final boolean isClear,
            final boolean isFinish) {
        Resources res = getResources();
        String content = String.format(res.getString(R.string.talent_name_changed), oldName);
        String cancel = res.getString(R.string.talent_replace_old);
        String sure = res.getString(R.string.talent_save_new);

        showDialog(content, cancel, sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // When checkPlanName rejects newName, a repeated-name toast shows and the
                    // method returns before isClear or isFinish are acted on. Because the dialog
                    // is already dismissed, the screen stays as it is.
                    if (fileTool.checkPlanName(newName)) {
                        fileTool.replaceInfo(oldName, newName, newInfo, String.valueOf(pointsMap.get(0)),
                                String.valueOf(pointsMap.get(1)), String.valueOf(pointsMap.get(2)));
                        // Later saves compare the typed name against this new name.
                        planName = newName;
                        ToastUtil.showToast(TalentEmulatorActivity.this, newName
                                + getResources().getString(R.string.talent_save_success));
                    } else {
                        ToastUtil.showToast(TalentEmulatorActivity.this, getResources()
                                .getString(R.string.talent_name_repeated));
                        return;
                    }

                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // insertPlan may refuse a taken name or a full list. The screen then stays as it is.
                    if (!insertPlan(newInfo, newName)) {
                        return;
                    }

                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            });
    }

    /**
     * Asks to save unsaved points under name before leaving or starting anew. Discarding still
     * honours isClear and isFinish; saving goes through insertPlan and stops if that fails.
     */
    private void showPointsSaveDialog(final String name, final String info, final boolean isClear, final boolean isFinish) {
        Resources res = getResources();
        String content = String.format(res.getString(R.string.talent_points_save), name);
        String cancel = res.getString(R.string.talent_cancel);
        String sure = res.getString(R.string.talent_save);

        showDialog(content, cancel, sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (!insertPlan(info, name)) {
                        return;
                    }

                    if (isClear) {
                        resetTalents();
                        clearPlan();
                    }

                    if (isFinish) {
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                    }
                }
            });
    }

    /**
     * Stores a new plan with the current points and code. It returns false after a toast when
     * checkPlanName rejects the name or when 20 or more plans exist. On success the name and code
     * become the baseline and isSaved is set, so later saves in this session compare instead of
     * inserting again.
     */
    private boolean insertPlan(String info, String name) {
        Resources res = getResources();

        if (!fileTool.checkPlanName(name)) {
            ToastUtil.showToast(this, res.getString(R.string.talent_name_repeated));
            return false;
        }

        if (fileTool.getPlansCount() >= 20) {
            ToastUtil.showToast(this, res.getString(R.string.talent_over_twenty));
            return false;
        }

        fileTool.insertNewPlan(name, String.valueOf(pointsMap.get(0)), String.valueOf(pointsMap.get(1)),
                String.valueOf(pointsMap.get(2)), info);
        ToastUtil.showToast(this, name + res.getString(R.string.talent_save_success));
        talentInfo = info;
        planName = name;
        isSaved = true;
        return true;
    }

    /**
     * Returns false when it shows a dialog instead; that dialog is created with isFinish set, so
     * its buttons close the screen. In mode 1001 leaving is allowed with no points assigned, with
     * an empty name on a saved or loaded plan, or when nothing changed. Mode 1002 sets the result
     * first, and other modes always leave.
     */
    private boolean canLeave() {
        boolean flag = true;
        String info = null;

        switch (type) {
            case 1001:
                info = buildTalentCode();
                if (DEFAULT_TALENT.equals(info)) {
                    break;
                }

                if (isFromPlan || isSaved) {
                    String name = null;

                    if (!TextUtils.isEmpty(nameEdit.getText())) {
                        name = nameEdit.getText().toString().trim();
                    }

                    if (TextUtils.isEmpty(name)) {
                        break;
                    }

                    if (!name.equals(planName)) {
                        showNameChangedDialog(planName, name, info, false, true);
                        flag = false;
                        break;
                    }

                    if (!talentInfo.equals(info)) {
                        showPointsChangedDialog(planName, name, info, false, true);
                        flag = false;
                        break;
                    }

                    break;
                } else {
                    // Unsaved work is compared against the code the screen opened with.
                    if (!talentInfo.equals(info)) {
                        String name = null;

                        if (TextUtils.isEmpty(nameEdit.getText())) {
                            name = defaultName;
                        } else {
                            name = nameEdit.getText().toString().trim();

                            if (TextUtils.isEmpty(name)) {
                                name = defaultName;
                            }
                        }

                        showPointsSaveDialog(name, info, false, true);
                        flag = false;
                    }
                }

                break;

            case 1002:
                returnResult();
                break;
        }

        return flag;
    }

    /**
     * Builds the result for the caller under result code 104. It holds the code, or null when no
     * point is assigned, plus each series' points as strings. It only sets the result; callers
     * finish the activity.
     */
    private void returnResult() {
        Intent intent = new Intent();
        talentInfo = buildTalentCode();

        if (DEFAULT_TALENT.equals(talentInfo)) {
            talentInfo = null;
        }

        intent.putExtra("talent_info", talentInfo);
        intent.putExtra("offensive", String.valueOf(pointsMap.get(0)));
        intent.putExtra("defensive", String.valueOf(pointsMap.get(1)));
        intent.putExtra("common", String.valueOf(pointsMap.get(2)));
        setResult(104, intent);
    }

    /**
     * Sends an analytics event named S6_talent whose button attribute is the given label.
     */
    private void trackClick(String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("button", content);
        MobclickAgent.onEvent(this, "S6_talent", map);
    }

    /**
     * These are created in initListeners, which onCreate runs before bindViews attaches them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PointChangeListener pointListener;
    private View.OnClickListener clickListener;
    private TextWatcher nameWatcher;

    private void initListeners() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Swiping clicks the matching tab, so the highlight and the strip scroll follow
                // the page.
                menuLayout.getChildAt(arg0).performClick();
            }
        };

        pointListener = new PointChangeListener() {
            @Override
            public void onPointChanged(int index, int points) {
                // index is the fragment's series index. points is added to the stored count, so it
                // is a change, not a total: 3 stored and 2 reported gives 5.
                if (pointsMap == null || !pointsMap.containsKey(index)) {
                    return;
                }

                int now = pointsMap.get(index) + points;
                pointsMap.put(index, now);

                if (menuLayout == null || index >= menuLayout.getChildCount()) {
                    return;
                }

                if (seriesNames == null || index >= seriesNames.length) {
                    return;
                }

                ((TextView) menuLayout.getChildAt(index)).setText(seriesNames[index]
                        + String.valueOf(pointsMap.get(index)));

                // Recomputes the remainder and every fragment's cap after each change.
                refreshPoints();
            }
        };

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Saves the current code under planName as a new plan; if insertPlan refuses,
                    // only its toast shows.
                    case R.id.talent_save_new:
                        trackClick("talent_save_new");
                        talentInfo = buildTalentCode();
                        insertPlan(talentInfo, planName);
                        break;

                    case R.id.talent_add:
                        trackClick("talent_add");
                        addTalent();
                        break;

                    case R.id.banner_back:
                        // Closes only when canLeave raised no dialog.
                        if (canLeave()) {
                            ActivityUtils.hideSoftInput(TalentEmulatorActivity.this, v);
                            ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                        }
                        break;

                    case R.id.talent_save:
                        trackClick("talent_save");
                        saveTalents();
                        break;

                    case R.id.talent_reset:
                        trackClick("talent_reset");
                        resetTalents();
                        break;

                    // Confirm in mode 1002: return the code and points to the caller and close.
                    case R.id.talent_sure:
                        trackClick("talent_sure");
                        returnResult();
                        ActivityNavigator.finishActivity(TalentEmulatorActivity.this);
                        break;

                    case R.id.operate:
                        trackClick("operate");
                        // Opens the plans list; a chosen plan comes back in onActivityResult under
                        // request code 10001.
                        ActivityNavigator.startActivityForResult(TalentEmulatorActivity.this, TalentPlansActivity.class,
                                null, 10001);
                        break;

                    case R.id.talent_reset_02:
                        trackClick("talent_reset");
                        resetTalents();
                        break;
                }
            }
        };

        nameWatcher = new TextWatcher() {
            // 存储每一次输入框里面的值
            String tmp = "";
            // 名称中不允许出现的字符
            String digits = "/\\:@#!~$%^&()+-*? <>|\"\n\t.\u3002\uff1f\uff5e\uff0c\uff01\uff1a\u3001\u2026\u2026\u201c\u201d\uff1b\uff08\uff09\u3003\u3016\u3017\u2236\u2714\u2718\ufe49\uff03\u300a\u300b\u2018\u2019\u3008\u3009\u2014\u2014";

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // 编辑前的内容
                tmp = arg0.toString();
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // 设置新的光标所在位置
                nameEdit.setSelection(arg0.length());
                // 删除不允许的字符，只保留前15位中的合法字符
                String str = arg0.toString();

                // Only an actual change is filtered. setText below re-enters this watcher: the
                // nested round filters the already clean text again, and the round after that sees
                // the same text as tmp and stops.
                if (!str.equals(tmp)) {
                    StringBuffer buf = new StringBuffer();

                    try {
                        for (int i = 0; i < str.length(); i++) {
                            // A character is kept when it is not in digits and its position in the
                            // typed text is below 15. So "ab/cd" becomes "abcd", and a
                            // 20-character name keeps only its first 15 positions.
                            if (digits.indexOf(str.charAt(i)) < 0) {
                                if (i < 15) {
                                    buf.append(str.charAt(i));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // 将现在的值设置到EditText中
                    tmp = buf.toString();
                    nameEdit.setText(tmp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Loads a plan picked on the plans screen. Results without a code or a name, or with all three
     * point counts at zero, are ignored. After applying, the loaded plan becomes the baseline, and
     * isFromPlan switches saving to the loaded-plan path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String info = null, name = null, f = null, d = null, c = null;

        switch (requestCode) {
            case 10001:
                if (data != null) {
                    info = data.getStringExtra("talent_info");
                    name = data.getStringExtra("play_name");
                    f = data.getStringExtra("ferocious");
                    d = data.getStringExtra("deceitful");
                    c = data.getStringExtra("resolutely");

                    if (TextUtils.isEmpty(info) || TextUtils.isEmpty(name)) {
                        return;
                    }

                    int p1 = 0, p2 = 0, p3 = 0;

                    // Each count is parsed on its own, so one bad value becomes 0 without
                    // affecting the others.
                    try {
                        p1 = Integer.valueOf(f);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        p2 = Integer.valueOf(d);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        p3 = Integer.valueOf(c);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (p1 == 0 && p2 == 0 && p3 == 0) {
                        return;
                    }

                    applyPlan(p1, p2, p3, info, name);
                    refreshPoints();
                    syncFragmentCodes();
                    isFromPlan = true;
                    // Shows the name applyPlan stored; outside mode 1001 applyPlan leaves planName
                    // unchanged, so the previous name is shown.
                    nameEdit.setText(planName);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while canLeave shows a dialog; otherwise default handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canLeave()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
