/*
 * Shows every hero in a grid that three filter toggles narrow and sort: type or favourites, price
 * in points or gold, and publish order or name order. FetchAllHeroDataTask loads the hero lists,
 * lookup maps and filter options from HeroParse off the main thread, then starts
 * FetchFilterHeroDataTask. That task intersects the type list with the price list, sorts the
 * result and copies it into the list the grid adapter holds. The three-slot conditions list drives
 * each filter run, and lastDatas stops a repeated pick from filtering again. Favourites come from
 * the server when online, or from the local FavDBTask database when offline, and are matched to
 * full records through roleIdDbDatas.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.core.controller.ThemeManager;
import com.evvenix.lol.core.listener.OnThemeChangedListener;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.data.local.database.FavDBTask;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.HeroModel.HeroMasterModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.ViewUtils;
import com.evvenix.lol.toolbox.support.lib.filterview.DimView;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterChooseType;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterClickListener;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterData;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterModel;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterToggleView;
import com.evvenix.lol.toolbox.support.lib.filterview.FilterView;
import com.evvenix.lol.ui.adapter.HeroGridAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.widget.GestureGridView;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 全部英雄，可以筛选排序以及搜索
 */
public class AllHeroPagerFragment extends BaseFragment implements OnThemeChangedListener, FilterClickListener, FilterToggleView.OnToggleCheckedListener {

    /**
     * Values stored in the conditions slots. CONDITION_ALL in any slot makes
     * getHeroDataOfCondition return null, meaning no restriction for that slot; CONDITION_FAV is
     * only checked in slot 0 and CONDITION_LATEST and CONDITION_NAME only in slot 2.
     */
    public static final String CONDITION_ALL = "全部";
    public static final String CONDITION_FAV = "我收藏的";
    public static final String CONDITION_LATEST = "最新发布";
    public static final String CONDITION_NAME = "名字排序";
    /**
     * Appended to a price option's name to build the slot 1 condition; getHeroDataOfCondition
     * strips this last character again to choose between the point map and the money map.
     */
    public static final String POSTFIX_POINT = "点";
    public static final String POSTFIX_MONEY = "金";

    /**
     * These ids are indexes into conditions, lastDatas, filterDatas and toggleArray, and are the
     * ids given to filterToggle.addToggle, so a toggle callback id can index all four directly.
     */
    public static final int TOGGLE_ID_1 = 0;
    public static final int TOGGLE_ID_2 = 1;
    public static final int TOGGLE_ID_3 = 2;

    /**
     * 所有英雄的简单信息
     **/
    private List<HeroMasterModel> allHeroItemModels;
    /*** 筛选出来的英雄的信息*/
    private List<HeroModel.HeroMasterModel> filterHeroItemModels;
    /*** 收藏英雄的信息*/
    private ArrayList<HeroModel.HeroMasterModel> favHeroModel;
    /*** 类别*/
    private HashMap<String, List<HeroModel.HeroMasterModel>> typeHeroModels;
    /*** 金额*/
    private SparseArray<List<HeroModel.HeroMasterModel>> moneyHeroModels;
    /*** 点券*/
    private SparseArray<List<HeroModel.HeroMasterModel>> pointHeroModels;

    /**
     * 当前的筛选条件
     **/
    private ArrayList<String> conditions;
    /**
     * Full hero records keyed by numeric id, filled by FetchAllHeroDataTask; turnFavModelToCorrect
     * looks favourites up here, so favourites loaded before that task finishes map to nothing.
     */
    private SparseArray<HeroModel.HeroMasterModel> roleIdDbDatas;
    /**
     * Default labels per toggle id, shown again by setToggleText when the first option of the
     * first group is picked.
     */
    private String[] toggleArray = {"类型", "价格", "排序"};
    /**
     * Per toggle id, the {itemId, pos} of the last applied option; every toggle starts at {0, 0},
     * matching the default conditions.
     */
    private SparseArray<Integer[]> lastDatas;

    private FilterToggleView filterToggle;
    private FilterView filterView;
    private View emptyView;
    private GestureGridView gridview;
    private Activity mActivity;

    /**
     * Mirrors the last value passed to setUserVisibleHint and is read through isVisibleToUser().
     */
    private boolean isVisible;
    /**
     * Set when the favourites filter sends a logged-out user to log in; getMyFavHeroData copies it
     * so its request shows the loading dialog, and the first-load response or error clears it.
     */
    private boolean showLoading;
    private View v;
    private LinearLayout searchView;
    private TextView searchText;
    private RelativeLayout searchInput;
    private ImageView searchIcon;
    /**
     * Toggle whose panel was opened last; onFilterClick reads option clicks against this toggle's
     * data and lastDatas entry.
     */
    private int curToggleId = 0;

    /**
     * Filter option groups per toggle id; empty until FetchAllHeroDataTask fills it, so get()
     * returns null before then.
     */
    private SparseArray<List<FilterModel>> filterDatas;
    private HeroGridAdapter heroGridAdapter;
    private LoadingProgressUtil lpUtil;
    /**
     * False until the first onResume; until then setUserVisibleHint loads favourites quietly,
     * without a toast or a new filter run.
     */
    private boolean isntFirstIn;
    /**
     * Opened on first use by getmMyFavHelper and closed in onDestroy.
     */
    private FavDBTask mMyFavHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for toasts, analytics, dialogs and activity starts made from
        // callbacks.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root view that initView, onActivityCreated and the lazy view getters search, so it must
        // exist before any of them run.
        v = inflater.inflate(R.layout.hero_filter_layout, container, false);
        initView();
        return v;
    }

    public void initView() {
        searchInput = (RelativeLayout) v.findViewById(R.id.search_input);
        searchIcon = (ImageView) v.findViewById(R.id.search_icon);
        searchView = (LinearLayout) v.findViewById(R.id.search_view);
        LinearLayout textSearchView = (LinearLayout) v.findViewById(R.id.text_search);
        searchText = (TextView) v.findViewById(R.id.search_text);

        // Opens HeroSearchActivity with goVoice false and logs an analytics event for the text
        // search.
        textSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("goVoice", false);
                MobclickAgent.onEvent(mActivity, HeroSearchActivity.class.getSimpleName(), getResources().getString(R.string.text_search));
                ActivityUtil.next(mActivity, HeroSearchActivity.class, bundle);

            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        filterToggle = (FilterToggleView) ViewUtils.findViewById(v, R.id.filterToggle);
        filterView = (FilterView) ViewUtils.findViewById(v, R.id.filterView);

        // Adds the three toggles with ids 0 to 2, which equal TOGGLE_ID_1 to TOGGLE_ID_3, so the
        // labels and ids match the constant order.
        filterToggle.setBottomTopSeparateColor(getResources().getColor(R.color.transparent));
        filterToggle.addToggle(toggleArray[0], 0);
        filterToggle.addToggle(toggleArray[1], 1);
        filterToggle.addToggle(toggleArray[2], 2);

        filterToggle.setOnToggleCheckedListener(this);

        // Tapping the dimmed area behind the panel closes it the same way as picking an option.
        DimView dimView = (DimView) ViewUtils.findViewById(v, R.id.filterViewDim);
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFilter();
            }
        });
        filterView.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.attr.b_15));
        filterView.setDimView(dimView);
        filterView.setListener(this);
        // SINGLE choice mode with a hidden panel at start; the panel only appears through
        // onToggleChecked.
        filterView.setChooseType(FilterChooseType.SINGLE);
        filterView.hide();
        getEmptyView();

        // Theme is applied before any data arrives; both theme methods call
        // updateHeroScreen(false), which sets the adapter on the still-empty filtered list so the
        // empty view shows until loading ends.
        if (ThemeManager.isNight()) {
            onNightTheme();
        } else {
            onDayTheme();
        }

        // Starts the loading chain; the first filter run happens in this task's onPostExecute.
        new FetchAllHeroDataTask().execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        // Before the first onResume, favourites are loaded with isFirst false, which updates the
        // list but neither shows a toast nor re-filters.
        if (isntFirstIn == false) {
            getMyFavHeroData(false);
        }
        // Drops a favourites filter that is active while the user is logged out as soon as the
        // page becomes visible; getConditions creates its defaults on demand, so get(0) always has
        // a value.
        if (isVisibleToUser && !AppEngine.getInstance().getUserInfoHelper().isLogin() && CONDITION_FAV.equals(getConditions().get(0))) {
            cancelFavFilter();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From now on favourite reloads are driven by onResume rather than by setUserVisibleHint.
        isntFirstIn = true;
        isntFirstIn = true;

        // 本页是否可见
        boolean visibleToUser = isVisibleToUser();
        // When logged in and visible with the favourites filter on, reloads favourites and
        // re-filters, for example after the login screen started from onFilterClick closes.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin() && visibleToUser) {
            if (CONDITION_FAV.equals(getConditions().get(0))) {
                getMyFavHeroData(true);
            }
        } else if (CONDITION_FAV.equals(getConditions().get(0)) && isVisibleToUser()) {//未登录时取消收藏筛选
            cancelFavFilter();
        }
    }

    /**
     * Resets the type toggle to its first option: the lastDatas entry is zeroed in place, option 1
     * of the first group is unselected and option 0 selected, the label and slot 0 become
     * CONDITION_ALL, and the grid is filtered again. An open type panel is given its data again so
     * it shows the new selection.
     */
    private void cancelFavFilter() {
        getLastDatas().get(0)[0] = 0;
        getLastDatas().get(0)[1] = 0;
        filterToggle.setToggleText(0, CONDITION_ALL);
        List<FilterData> filterDatas = getFilterDatas().get(0).get(0).getFilterDatas();
        filterDatas.get(1).setSelected(false);
        filterDatas.get(0).setSelected(true);
        if (filterIsShowing() && curToggleId == 0) {
            filterView.setData(getFilterDatas().get(0));
        }
        getConditions().set(0, CONDITION_ALL);
        new FetchFilterHeroDataTask().execute();
    }

    @Override
    public void onDayTheme() {
        v.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        ((ImageView) getEmptyView().findViewById(R.id.empty_image)).setImageResource(ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data);
        ((TextView) getEmptyView().findViewById(R.id.empty_text)).setTextColor(mActivity.getResources().getColor(R.color.tv_gray_989dac));

        // Creates the adapter on first use or redraws it, and updates the empty text for the
        // current conditions.
        updateHeroScreen(false);

        // 筛选栏切换
        filterToggle.setTextColor(mActivity.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_day));
        filterToggle.setArrowResource(R.drawable.arrow_down_d, R.drawable.arrow_down_p);
        filterToggle.setSeparateResource(0);
        filterToggle.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.attr.b_15), ThemeUtil.getTextColor(mActivity, R.attr.b_15));

        // 筛选界面切换
        filterView.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.attr.b_15));

        // Filter text and search styling follow ThemeUtil.isNight() rather than the ThemeManager
        // check made in onActivityCreated, so this day callback picks night resources whenever
        // ThemeUtil reports night.
        if (ThemeUtil.isNight()) {
            filterView.setTextColor(mActivity.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_night));
            filterView.setTextBackground(R.drawable.b12_c4px_night, R.drawable.b12_c4px_night);
            searchIcon.setImageResource(R.drawable.hero_search_icon_night);
            searchInput.setBackgroundResource(R.drawable.hero_search_bac_night);
        } else {
            filterView.setTextColor(mActivity.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_day));
            filterView.setTextBackground(R.drawable.b12_c4px, R.drawable.b12_c4px);
            searchInput.setBackgroundResource(R.drawable.hero_search_bac);
            searchIcon.setImageResource(R.drawable.hero_search_icon);
        }
        ThemeUtil.setBackGroundColor(R.attr.b_3, searchView);
        ThemeUtil.setTextColor(R.attr.t_2, searchText);

        filterView.setBottomSeparateColor(Color.parseColor("#d0d0d1"));
    }

    @Override
    public void onNightTheme() {
        v.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        ((ImageView) getEmptyView().findViewById(R.id.empty_image)).setImageResource(R.drawable.no_data_night);
        ((TextView) getEmptyView().findViewById(R.id.empty_text)).setTextColor(Color.parseColor("#646773"));

        updateHeroScreen(false);

        // 筛选栏切换
        filterToggle.setTextColor(mActivity.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_night));
        filterToggle.setArrowResource(R.drawable.filter_arrow_unselected_night, R.drawable.filter_arrow_selected_night);
        filterToggle.setSeparateResource(R.drawable.filter_separate_night);
        filterToggle.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.attr.b_15), ThemeUtil.getTextColor(mActivity, R.attr.b_15));

        // 筛选界面切换
        filterView.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.attr.b_15));
        filterView.setTextColor(mActivity.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_night));
        filterView.setTextBackground(R.drawable.b12_c4px_night, R.drawable.b12_c4px_night);
        filterView.setBottomSeparateColor(Color.parseColor("#00ffffff"));
        searchIcon.setImageResource(R.drawable.hero_search_icon_night);
        searchView.setBackgroundColor(Color.parseColor("#222329"));
        searchInput.setBackgroundResource(R.drawable.hero_search_bac_night);
        searchText.setTextColor(Color.parseColor("#3d414c"));

    }


    @Override
    public void onStart() {
        super.onStart();
        // Theme changes are delivered only between onStart and onStop; onActivityCreated applies
        // the theme current at setup.
        ThemeManager.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        // Closes the favourites database before the fragment is torn down.
        closeMyFavHelper();
        super.onDestroy();
    }

    @Override
    public void onToggleChecked(int toggleId, boolean isChecked) {
        Log.i("TAG", "筛选Toggle ToggleId=" + toggleId + ";isChecked="
                + isChecked);
        // A checked toggle logs an analytics event with its label, becomes curToggleId and opens
        // the panel with its option groups; an unchecked toggle just hides the panel.
        if (isChecked) {
            StringBuilder stb = new StringBuilder();
            stb.append("选中筛选按钮：");
            switch (toggleId) {
                case TOGGLE_ID_1:
                    stb.append(toggleArray[TOGGLE_ID_1]);
                    break;
                case TOGGLE_ID_2:
                    stb.append(toggleArray[TOGGLE_ID_2]);
                    break;
                case TOGGLE_ID_3:
                    stb.append(toggleArray[TOGGLE_ID_3]);
                    break;
            }
            MobclickAgent.onEvent(mActivity, AllHeroPagerFragment.class.getSimpleName(), stb.toString());
            curToggleId = toggleId;
            // Before FetchAllHeroDataTask finishes, filterDatas has no entries and setData
            // receives null.
            switch (toggleId) {
                case TOGGLE_ID_1:
                    filterView.setData(getFilterDatas().get(TOGGLE_ID_1));
                    break;
                case TOGGLE_ID_2:
                    filterView.setData(getFilterDatas().get(TOGGLE_ID_2));
                    break;
                case TOGGLE_ID_3:
                    filterView.setData(getFilterDatas().get(TOGGLE_ID_3));
                    break;
                default:
                    break;
            }
            filterView.show();
        } else {
            filterView.hide();
        }
    }

    @Override
    public void onFilterClick(int itemId, int pos, boolean selected) {
        Log.i("TAG", "筛选item itemId=" + itemId + ";pos=" + pos + ";selected="
                + selected);
        // Acts only when the pick differs from the last applied {itemId, pos} for this toggle.
        // Example: the price entry is {0, 0}; tapping group 1 option 2 stores {1, 2} and filters
        // again, while tapping it a second time only closes the panel.
        if (getLastDatas().get(curToggleId)[0] != itemId || getLastDatas().get(curToggleId)[1] != pos) {//如果和上次选中不一样
            // 记录本次选中信息
            setLastDatas(curToggleId, itemId, pos);
            switch (curToggleId) {
                case TOGGLE_ID_1:
                    // The option name becomes the slot 0 condition as it is, and the toggle label
                    // shows it unless group 0 option 0 was chosen.
                    String filterData = getFilterDatas().get(TOGGLE_ID_1).get(itemId).getFilterDatas().get(pos).getName();
                    getConditions().set(TOGGLE_ID_1, filterData);
                    setToggleText(itemId, pos, filterData, toggleArray[TOGGLE_ID_1]);
                    // The favourites choice returns early without its own filter run: a logged-out
                    // user is sent to log in with request code 101 and showLoading set, and for a
                    // logged-in user getMyFavHeroData(true) filters once the favourites arrive.
                    if (CONDITION_FAV.equals(filterData)) {
                        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                            showLoading = true;
                            ActivityUtil.startLoginActivityForResult(mActivity, 101);
                        } else {
                            getMyFavHeroData(true);
                        }
                        hideFilter();
                        return;
                    }
                    break;
                case TOGGLE_ID_2:
                    String postfixStr;
                    // Group 1 of the price options gets the point suffix and every other group the
                    // gold suffix. Example: option name "3150" in group 0 gives the condition
                    // "3150" plus POSTFIX_MONEY, looked up as key 3150 in moneyHeroModels.
                    if (itemId == TOGGLE_ID_2) {
                        postfixStr = POSTFIX_POINT;
                    } else {
                        postfixStr = POSTFIX_MONEY;
                    }
                    FilterModel filterModel = getFilterDatas().get(TOGGLE_ID_2).get(itemId);
                    setToggleText(itemId, pos, filterModel.getFilterDatas().get(pos).getName() + postfixStr, toggleArray[TOGGLE_ID_2]);
                    getConditions().set(TOGGLE_ID_2, filterModel.getFilterDatas().get(pos).getName() + postfixStr);
                    break;
                case TOGGLE_ID_3:
                    // The sort option name is stored as it is; FetchFilterHeroDataTask sorts only
                    // when it equals CONDITION_LATEST or CONDITION_NAME, and keeps the source
                    // order otherwise.
                    setToggleText(itemId, pos, getFilterDatas().get(TOGGLE_ID_3).get(itemId).getFilterDatas().get(pos).getName(), toggleArray[TOGGLE_ID_3]);
                    getConditions().set(TOGGLE_ID_3, getFilterDatas().get(TOGGLE_ID_3).get(itemId).getFilterDatas().get(pos).getName());
                    break;
            }

            // 筛选
            new FetchFilterHeroDataTask().execute();
        }
        hideFilter();
    }

    public void hideFilter() {
        // The null check covers calls made before onActivityCreated has found the toggle bar.
        if (filterToggle != null) {
            filterToggle.hideToggle();
        }
    }

    public boolean filterIsShowing() {
        return filterView != null && filterView.getVisibility() == View.VISIBLE;
    }

    public boolean isVisibleToUser() {
        return isVisible;
    }

    private void updateHeroScreen() {
        updateHeroScreen(true);
    }

    /**
     * The adapter is built once around the list returned by getFilterHeroItemModels; later calls
     * only notify it, which works because FetchFilterHeroDataTask refills that same list in place.
     * The favourites-specific empty text appears only when favourites are selected and the
     * favourites list itself is empty.
     */
    private void updateHeroScreen(boolean isFirst) {
        if (getFilterHeroItemModels().size() == 0) {
            if (CONDITION_FAV.equals(getConditions().get(TOGGLE_ID_1)) && getFavHeroModel().size() == 0) {
                setEmptyViewText(mActivity.getString(R.string.hero_fav_not_found));
            } else {
                setEmptyViewText(mActivity.getString(R.string.hero_not_found));
            }
        }
        if (getGridview().getAdapter() != null && getGridview().getAdapter() instanceof HeroGridAdapter) {
            ((HeroGridAdapter) getGridview().getAdapter()).notifyDataSetChanged();
        } else {
            heroGridAdapter = new HeroGridAdapter(mActivity, getFilterHeroItemModels());
            getGridview().setAdapter(heroGridAdapter);
        }
    }

    private List<HeroMasterModel> getAllHeroItemModels() {
        if (allHeroItemModels == null) {
            allHeroItemModels = new ArrayList<HeroModel.HeroMasterModel>();

        }
        return allHeroItemModels;
    }

    private void setAllHeroItemModels(List<HeroModel.HeroMasterModel> allHeroItemModels) {
        this.allHeroItemModels = allHeroItemModels;
    }

    private GestureGridView getGridview() {
        // Found on first use, when it is also given the empty view and an item click that opens
        // HeroTabHostActivityLol with the hero's role_id, or its id when role_id is null.
        if (gridview == null) {
            gridview = (GestureGridView) ViewUtils.findViewById(v, R.id.gridview);
            gridview.setEmptyView(getEmptyView());
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle in = new Bundle();
                    if (getFilterHeroItemModels().get(position).getRole_id() != null) {
                        in.putString("roleid", getFilterHeroItemModels().get(position).getRole_id());
                    } else {
                        in.putString("roleid", getFilterHeroItemModels().get(position).getId());
                    }
                    ActivityUtil.next(mActivity, HeroTabHostActivityLol.class, in);
                }
            });
        }
        return gridview;
    }

    public View getEmptyView() {
        // Found on first use and given the generic not-found text and a day or night image.
        if (emptyView == null) {
            emptyView = v.findViewById(R.id.empty_view);
            ImageView mErrorImageView = (ImageView) ViewUtils.findViewById(emptyView, R.id.empty_image);
            TextView tips = (TextView) ViewUtils.findViewById(emptyView, R.id.empty_text);
            mErrorImageView.setImageResource(ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data);
            tips.setText(mActivity.getString(R.string.hero_not_found));
        }
        return emptyView;
    }

    public void setEmptyViewText(String text) {
        ((TextView) ViewUtils.findViewById(getEmptyView(), R.id.empty_text)).setText(text);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public SparseArray<List<FilterModel>> getFilterDatas() {
        if (filterDatas == null) {
            filterDatas = new SparseArray<List<FilterModel>>();
        }
        return filterDatas;
    }

    /**
     * Group 0 option 0 counts as the default choice and restores the toggle's own label; any other
     * pick shows the option text on the current toggle.
     */
    private void setToggleText(int itemId, int pos, String filterData, String defaultText) {
        if (itemId == 0 && pos == 0) {
            filterToggle.setToggleText(curToggleId, defaultText);
        } else {
            filterToggle.setToggleText(curToggleId, filterData);
        }
    }

    private SparseArray<Integer[]> getLastDatas() {
        if (lastDatas == null) {
            lastDatas = new SparseArray<Integer[]>();
            // Each toggle gets its own {0, 0} array, so a change in place to one entry, as in
            // cancelFavFilter, leaves the others as they are.
            for (int i = 0; i < 3; i++) {
                Integer[] dab = {0, 0};
                switch (i) {
                    case TOGGLE_ID_1:
                        lastDatas.put(TOGGLE_ID_1, dab);
                        break;
                    case TOGGLE_ID_2:
                        lastDatas.put(TOGGLE_ID_2, dab);
                        break;
                    case TOGGLE_ID_3:
                        lastDatas.put(TOGGLE_ID_3, dab);
                        break;
                }
            }
        }
        return lastDatas;
    }

    private void setLastDatas(int curToggleId, int itemId, int pos) {
        // Replaces the entry with a new array instead of changing the stored one.
        Integer[] dab = {itemId, pos};
        getLastDatas().put(curToggleId, dab);
    }

    /**
     * 获取筛选出来的英雄
     */
    private List<HeroModel.HeroMasterModel> getFilterHeroItemModels() {
        if (filterHeroItemModels == null) {
            filterHeroItemModels = new ArrayList<HeroModel.HeroMasterModel>();
        }
        return filterHeroItemModels;
    }

    public ArrayList<String> getConditions() {
        // Defaults are all types, all prices and newest first, so the first filter run lists every
        // hero sorted by publish value.
        if (conditions == null) {
            conditions = new ArrayList<String>();
            conditions.add(CONDITION_ALL);
            conditions.add(CONDITION_ALL);
            conditions.add(CONDITION_LATEST);
        }
        return conditions;
    }

    /**
     * Returns the hero list that one toggle's condition selects, or null for no restriction. Slot
     * 0 gives the favourites list or the type map entry, and a type with no entry also gives null.
     * Slot 1 splits off the last character as the suffix and reads the rest as the key. A name
     * that is empty or not a number, for example CONDITION_ALL plus a suffix, throws inside the
     * try and ends as null, so it does not narrow the price. Slot 2 always gives null.
     */
    private List<HeroModel.HeroMasterModel> getHeroDataOfCondition(int toggleId, String condition) {

        if (CONDITION_ALL.equals(condition)) {
            return null;
        } else {
            switch (toggleId) {
                case TOGGLE_ID_1:
                    if (CONDITION_FAV.equals(condition)) {
                        return getFavHeroModel();
                    } else {
                        return getTypeHeroModels().get(condition);
                    }
                case TOGGLE_ID_2:
                    try {//最后一个字符为后缀，前面须为数字，否则将要异常
                        String metrialType = POSTFIX_MONEY;
                        int index = condition.length() - 1;
                        String s = condition.substring(0, index);
                        metrialType = condition.substring(index);
                        if (POSTFIX_POINT.equals(metrialType)) {
                            return getPointHeroModels().get(Integer.valueOf(s));
                        } else {
                            return getMoneyHeroModels().get(Integer.valueOf(s));
                        }
                    } catch (Exception e) {
                        Log.i("TAG", "拦截到异常", e);
                    }
            }
        }
        return null;

    }

    /**
     * Joins the type and price lists. Both null gives a new copy of all heroes; only the type list
     * gives that list itself; both present gives the type list's heroes that the price list
     * contains, matched by contains and kept in type order. Example: type [A, B, C] and price [C,
     * A] give [A, C]. With only a price list, that list is returned itself. When an input is
     * returned as is, FetchFilterHeroDataTask sorts that source list in place.
     */
    private List<HeroModel.HeroMasterModel> getHeroDataThroughTwoData(List<HeroModel.HeroMasterModel> a, List<HeroModel.HeroMasterModel> b) {
        List<HeroModel.HeroMasterModel> newArr = new ArrayList<HeroModel.HeroMasterModel>();
        if (a == null && b == null) {
            newArr.addAll(getAllHeroItemModels());
            b = newArr;
        } else if (a != null) {
            if (b == null) {
                b = a;
            } else {
                try {
                    for (HeroModel.HeroMasterModel hm : a) {
                        if (b.contains(hm)) {
                            newArr.add(hm);
                        }
                    }
                } catch (Exception e) {
                    Log.i("TAG", "拦截到异常", e);
                }
                b = newArr;
            }
        }
        return b;
    }


    private ArrayList<HeroModel.HeroMasterModel> getFavHeroModel() {
        if (favHeroModel == null) {
            favHeroModel = new ArrayList<HeroModel.HeroMasterModel>();
        }
        return favHeroModel;
    }

    private HashMap<String, List<HeroModel.HeroMasterModel>> getTypeHeroModels() {
        if (typeHeroModels == null) {
            typeHeroModels = new HashMap<String, List<HeroModel.HeroMasterModel>>();
        }
        return typeHeroModels;
    }

    private SparseArray<List<HeroMasterModel>> getPointHeroModels() {
        if (pointHeroModels == null) {
            pointHeroModels = new SparseArray<List<HeroMasterModel>>();
        }
        return pointHeroModels;
    }

    private SparseArray<List<HeroMasterModel>> getMoneyHeroModels() {
        if (moneyHeroModels == null) {
            moneyHeroModels = new SparseArray<List<HeroMasterModel>>();
        }
        return moneyHeroModels;
    }

    private void setTypeHeroModels(HashMap<String, List<HeroModel.HeroMasterModel>> typeHeroModels) {
        this.typeHeroModels = typeHeroModels;
    }

    private void setMoneyHeroModels(SparseArray<List<HeroMasterModel>> moneyHeroModels) {
        this.moneyHeroModels = moneyHeroModels;
    }

    private void setPointHeroModels(SparseArray<List<HeroMasterModel>> pointHeroModels) {
        this.pointHeroModels = pointHeroModels;
    }

    /**
     * Loads favourites only for a logged-in user. With isFirst true, the caller also wants the
     * grid filtered again and failures shown as toasts; with false, only the favourites list is
     * refreshed.
     */
    private void getMyFavHeroData(boolean isFirst) {
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            // Offline path: reads the favourites from the local database instead of the server.
            if (!LolClientApi.isConnect()) {
                if (isFirst) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                }
                getMyFavHeroFromDb();
                if (isFirst) {
                    new FetchFilterHeroDataTask().execute();
                }
            } else {
                // Copied at call time because the field is cleared by the first-load callbacks;
                // onStart shows the dialog only if the page is visible and this copy was set.
                final boolean showLoading = this.showLoading;
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("params[itemType]", LolClientApi.HERO_FAV_API_TYPE);
                paramMap.put("params[queryAll]", "1");

                LolGameDao.post(mActivity, LolClientApi.GET_MYFAVHERO_URL, paramMap, new LolApiListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isFirst) {
                            ToastUtil.showToast("加载收藏英雄失败");
                            AllHeroPagerFragment.this.showLoading = false;
                        }
                        getLpUtil().hide();
                    }

                    @Override
                    public void onResponse(String response) {
                        HeroModel hero = (HeroModel) LolClientApi.parseJsonObject(response, HeroModel.class);
                        // A reply without data keeps the previous favourites; otherwise the list
                        // is replaced by the matched full records.
                        if (hero != null && hero.getData() != null) {
                            getFavHeroModel().clear();
                            getFavHeroModel().addAll(turnFavModelToCorrect(hero.getData()));
                        }
                        if (isFirst) {
                            new FetchFilterHeroDataTask().execute();
                            AllHeroPagerFragment.this.showLoading = false;
                        }
                        // The dialog is hidden on success and on error, whether or not onStart
                        // showed it.
                        getLpUtil().hide();
                    }

                    @Override
                    public void onStart() {
                        if (isVisibleToUser() && showLoading) {
                            getLpUtil().show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps each favourite to the full hero record in roleIdDbDatas, keyed by target_id when
     * present, otherwise by id, and otherwise by role_id. Ids that are not numeric or have no
     * record are dropped, so the result can be shorter than the input.
     */
    private Collection<? extends HeroMasterModel> turnFavModelToCorrect(ArrayList<HeroMasterModel> data) {
        List<HeroMasterModel> newData = new ArrayList<HeroModel.HeroMasterModel>();
        for (HeroMasterModel hm : data) {
            HeroMasterModel d = null;
            try {
                // Parsing a null or non-numeric id throws inside the try and drops that favourite.
                d = getRoleIdDbDatas().get(Integer.parseInt(hm.getTarget_id() != null ? hm.getTarget_id() : (hm.getId() != null ? hm.getId() : hm.getRole_id())));
            } catch (Exception e) {
                Log.i("TAG", "拦截到异常", e);
            }
            if (d != null) {
                newData.add(d);
            }
        }
        return newData;
    }

    private LoadingProgressUtil getLpUtil() {
        // Returns null while no activity is attached.
        if (lpUtil == null && mActivity != null) {
            lpUtil = new LoadingProgressUtil(mActivity);
        }
        return lpUtil;
    }

    private FavDBTask getmMyFavHelper() {
        // Returns null before attach; otherwise the helper is created and opened on first use and
        // reused until closeMyFavHelper clears it.
        if (mActivity == null) {
            return null;
        }
        if (mMyFavHelper == null) {
            mMyFavHelper = new FavDBTask(mActivity);
            mMyFavHelper.open();
        }
        return mMyFavHelper;
    }

    private void setmMyFavHelper(FavDBTask mMyFavHelper) {
        this.mMyFavHelper = mMyFavHelper;
    }

    private void closeMyFavHelper() {
        if (getmMyFavHelper() != null && getmMyFavHelper().isOpen()) {
            getmMyFavHelper().close();
        }
        setmMyFavHelper(null);
    }

    /**
     * Builds models that carry only the heroid column as role_id and maps them to full records.
     * The favourites list is replaced only when the cursor has rows, so an empty result keeps the
     * previous favourites; the cursor is closed in both cases.
     */
    public void getMyFavHeroFromDb() {
        if (getmMyFavHelper() != null
                && AppEngine.getInstance().getUserInfoHelper().getUserId() != null) {
            Cursor cursor = getmMyFavHelper().getMyFavHero(AppEngine.getInstance().getUserInfoHelper().getUserId());
            if (cursor.getCount() > 0) {
                ArrayList<HeroMasterModel> hmms = new ArrayList<HeroMasterModel>();
                while (cursor.moveToNext()) {
                    HeroMasterModel hm = new HeroMasterModel();
                    String heroId = cursor.getString(cursor.getColumnIndex("heroid"));
                    hm.setRole_id(heroId);
                    hmms.add(hm);
                }
                getFavHeroModel().clear();
                getFavHeroModel().addAll(turnFavModelToCorrect(hmms));
            }
            cursor.close();
        }
    }

    public SparseArray<HeroModel.HeroMasterModel> getRoleIdDbDatas() {
        if (roleIdDbDatas == null) {
            roleIdDbDatas = new SparseArray<HeroModel.HeroMasterModel>();
        }
        return roleIdDbDatas;
    }

    public void setRoleIdDbDatas(SparseArray<HeroModel.HeroMasterModel> roleIdDbDatas) {
        this.roleIdDbDatas = roleIdDbDatas;
    }

    /**
     * Repaints the root background and redraws the grid; heroGridAdapter is set the first time
     * updateHeroScreen runs.
     */
    public void onThemeChange() {
        ThemeUtil.setBackGroundColor(R.attr.b_3, v.findViewById(R.id.root_layout1));
        heroGridAdapter.notifyDataSetChanged();

    }

    /**
     * Non-numeric or empty publish values become -1, so in newest-first order they sort after
     * every non-negative value.
     */
    private int parsePublish(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            Log.i("TAG", "拦截到异常：", e);
            return -1;
        }
    }

    /**
     * 筛选英雄数据
     */
    private class FetchFilterHeroDataTask extends AsyncTask<Integer, Void, List<HeroModel.HeroMasterModel>> {
        /**
         * Reads the fragment's conditions and hero maps on a background thread and hands the
         * result to the main thread.
         */
        @Override
        protected List<HeroModel.HeroMasterModel> doInBackground(Integer... params) {
            // Favourites resolve to the favourites list, which is never null; when it is empty,
            // the join gives no heroes rather than all of them.
            List<HeroModel.HeroMasterModel> list0 = getHeroDataOfCondition(TOGGLE_ID_1, getConditions().get(TOGGLE_ID_1));
            if (list0 == null && CONDITION_FAV.equals(getConditions().get(TOGGLE_ID_1))) {
                list0 = new ArrayList<HeroModel.HeroMasterModel>();
            }
            List<HeroModel.HeroMasterModel> list1 = getHeroDataOfCondition(TOGGLE_ID_2, getConditions().get(TOGGLE_ID_2));
            List<HeroModel.HeroMasterModel> hf = getHeroDataThroughTwoData(list0, list1);
            if (hf.size() != 0) {
                if (CONDITION_LATEST.equals(getConditions().get(TOGGLE_ID_3))) {
                    // Newest first: parsed publish values in descending order. Example: lhs "20"
                    // and rhs "5" give l 20 and r 5, and r < l returns -1, so lhs comes first.
                    Collections.sort(hf, new Comparator<HeroMasterModel>() {
                        @Override
                        public int compare(HeroMasterModel lhs, HeroMasterModel rhs) {
                            String rl = lhs.getPublish() == null ? "" : lhs.getPublish();
                            String lr = rhs.getPublish() == null ? "" : rhs.getPublish();
                            int l = parsePublish(rl);
                            int r = parsePublish(lr);
                            return r < l ? -1 : (r == l ? 0 : 1);
                        }
                    });
                } else if (CONDITION_NAME.equals(getConditions().get(TOGGLE_ID_3))) {
                    // Name order compares nickpinyin with String.compareTo, which is by UTF-16
                    // code unit and case sensitive, with null treated as an empty string that
                    // sorts first.
                    Collections.sort(hf, new Comparator<HeroMasterModel>() {
                        @Override
                        public int compare(HeroMasterModel lhs, HeroMasterModel rhs) {
                            String rl = lhs.getNickpinyin() == null ? "" : lhs.getNickpinyin();
                            String lr = rhs.getNickpinyin() == null ? "" : rhs.getNickpinyin();
                            return rl.compareTo(lr);
                        }
                    });
                }
            }
            return hf;
        }

        @Override
        protected void onPostExecute(List<HeroModel.HeroMasterModel> heroItemModels) {
            // Refills the list in place so the adapter's reference stays valid.
            getFilterHeroItemModels().clear();
            getFilterHeroItemModels().addAll(heroItemModels);
            updateHeroScreen();
        }

    }

    /**
     * 获取全部数据
     */
    private class FetchAllHeroDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Option groups are split by fixed index: 0 to 1 for type, 2 to 4 for price and 5 for
            // sort, so fetchHeroFilterData must return at least six groups or subList throws; the
            // sublists are views onto that returned list.
            setAllHeroItemModels(HeroParse.getAllHeroItems());
            ArrayList<FilterModel> filteData = HeroParse.fetchHeroFilterData();
            getFilterDatas().put(TOGGLE_ID_1, filteData.subList(0, 2));
            getFilterDatas().put(TOGGLE_ID_2, filteData.subList(2, 5));
            getFilterDatas().put(TOGGLE_ID_3, filteData.subList(5, 6));
            setTypeHeroModels(HeroParse.getTypeHeroModels());
            setPointHeroModels(HeroParse.getPointHeroModels());
            setMoneyHeroModels(HeroParse.getMoneyHeroModels());
            setRoleIdDbDatas(HeroParse.getRoleIdHeroModels());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The first filter run uses the default conditions and shows all heroes, newest first.
            new FetchFilterHeroDataTask().execute();
        }
    }


}
