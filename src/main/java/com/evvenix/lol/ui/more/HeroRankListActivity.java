/*
 * Shows a ranking of heroes that can be sorted by one of six statistics and filtered by lane
 * position, using two tabs that open a shared grid popup. The remote list is fetched on every
 * resume but parsed only the first time. It is handed to FreshHandler, which fills in names,
 * pictures and scaled integer statistics from the local hero lookup, then filters, sorts and binds
 * it to the adapter. After that, popup choices only change mSortCondition or mFilterCondition and
 * re-post FILTER_DATA_LIST, which rebuilds mFilterHeroList from mAllHeroList. onCreate must call
 * createListener before initView and initTabColumn, because both hand out mClickListener.
 */
package com.evvenix.lol.ui.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroRankListApi;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.lol.model.HeroListRankDetailModel;
import com.evvenix.lol.model.HeroListRankModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.ui.adapter.HeroRankListAdapter;
import com.evvenix.lol.ui.adapter.PopupFilterAdapter;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements IPullToRefreshRetryListener so that the list's retry view can ask the activity to
 * reload the ranking after a failed request.
 */
public class HeroRankListActivity extends BaseActivity implements
        IPullToRefreshRetryListener {

    private GridView mFilterGridview;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroup_content;
    // 装载内容的layout
    private RelativeLayout realColumnView;
    // 要填充的布局
    private RelativeLayout mFilterLinearLayout;
    // 屏幕宽度
    private int mScreenWidth = 0;
    // 每个Item宽度
    private int mItemWidth = 0;
    // 每行显示的数量
    private final int COLUMCOUNT = 2;
    // 服务器排序
    public static String[] serverArray = new String[]{"胜率", "登场率", "KDA", "经济", "Ban率", "连杀"};
    // 位置
    public static String[] positionArray = new String[]{"全部", "上单", "中单", "打野", "ADC", "辅助"};
    protected PullToRefreshListView mPullRefreshListView;
    /**
     * Error view inflated in initView and handed to the list's onFailure whenever loading or
     * parsing fails.
     */
    private View mRetryView;
    /**
     * Tab arrows are recreated in initTabColumn and again on every groupTabClick; arrowDown marks
     * the tab whose popup is open, and arrowUp is used for every other tab.
     */
    private Drawable arrowDown;
    private Drawable arrowUp;
    private View.OnClickListener mClickListener;
    private HeroRankListAdapter mHeroRankListAdapter;
    /**
     * Full server list, loaded once per activity instance; it holds the derived integer statistics
     * and is never reordered, because getTypeMax sorts a copy.
     */
    private List<HeroListRankDetailModel> mAllHeroList;
    /**
     * The rows the adapter shows: the subset of mAllHeroList for the current position, sorted by
     * the current statistic. It is cleared and refilled in place, so the adapter keeps the same
     * list reference.
     */
    private List<HeroListRankDetailModel> mFilterHeroList;
    private PopupFilterAdapter serverPopupFilterAdapter;
    private PopupFilterAdapter orderPopupFilterAdapter;
    private LoadingProgressUtil loadingProgress;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Created in createListener on the main thread, so filtering, sorting and adapter updates
     * posted to it run on the main looper.
     */
    private FreshHandler mFreshHandler;
    /**
     * Index into serverArray and into mAllSortMax: 0 win ratio, 1 use ratio, 2 KDA, 3 gold earned,
     * 4 ban ratio, 5 killing spree, matching the comparators in sortCurList.
     */
    private int mSortCondition;
    /**
     * Index into positionArray; 0 means no filter, and values 1 to 5 select mProfessionArray[value
     * - 1].
     */
    private int mFilterCondition;
    /**
     * Position keys compared case-insensitively with each model's getPosition(); each sits one
     * slot lower than its label in positionArray, because positionArray starts with the "all"
     * entry.
     */
    private String[] mProfessionArray = new String[]{"up", "mid", "jungle", "adc", "aux"};
    /**
     * Message codes for FreshHandler. FILTER_HERO_INFO derives fields and then falls through to
     * FILTER_DATA_LIST, while FILTER_DATA_LIST only filters, sorts and rebinds.
     */
    private final int FILTER_DATA_LIST = 1001;
    private final int FILTER_HERO_INFO = 1002;
    /**
     * Cached largest value of each of the six statistics across mAllHeroList, indexed like
     * mSortCondition. A slot holding 0 counts as not yet computed, so a statistic whose true
     * maximum is 0 is recomputed on each refresh.
     */
    private int[] mAllSortMax = new int[6];
    /**
     * Starts at 1 and is only ever set back to 1; it is passed to the list's onFailure together
     * with the retry view.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_hero_rank_list);
        setActionBar();
        setTitle("英雄排行榜");

        // createListener must run first: initView attaches mClickListener to the filter overlay,
        // and initTabColumn attaches it to each tab, so a null listener here would leave both
        // without click handling.
        createListener();
        initView();
        initTabColumn();
        MobclickAgent.onEvent(HeroRankListActivity.this, HeroRankListActivity.class.getSimpleName(),
                "英雄排行榜");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu_hero_rank_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help menu item opens an explanatory dialog; every item is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == R.id.menu_help) {
            showUpdateDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the retry view with a day or night icon, sets up the list with its adapter and item
     * click handling, and looks up the tab strip and filter overlay views that later methods use.
     */
    public void initView() {
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        ImageView try_icon = (ImageView) mRetryView.findViewById(R.id.try_icon);
        TextView loading_retry = (TextView) mRetryView.findViewById(R.id.loading_retry);
        if (ThemeUtil.isNight()) {
            try_icon.setImageResource(R.drawable.no_network_night);
        } else {
            try_icon.setImageResource(R.drawable.no_network);
        }
        loading_retry.setText(getResources().getString(
                R.string.user_hero_network_error));

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are disabled; this screen reloads only through onResume and the retry
        // callbacks.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mHeroRankListAdapter = new HeroRankListAdapter(this);
        mPullToRefreshListView.setAdapter(mHeroRankListAdapter);
        // Tapping a row hides any open popup, opens that hero's detail screen, and resets every
        // tab to its unselected state with the up arrow.
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mFilterLinearLayout.getVisibility() == View.VISIBLE) {
                    mFilterLinearLayout.setVisibility(View.GONE);
                }

                // 点击某一项进行操作
                if (position > 0 && position <= mFilterHeroList.size()) {
                    // Position 0 is never treated as a hero row; position p maps to
                    // mFilterHeroList index p - 1, so position 1 opens the first ranked hero.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "rank");
                    // Hero_id here is the id written by filterHeroInfo from the local detail
                    // lookup, not the server's champion id.
                    bundle.putString("roleid", mFilterHeroList.get(position - 1).getHero_id());
                    ActivityNavigator.next(HeroRankListActivity.this, HeroTabHostActivity.class,
                            bundle);
                }

                // Clears tab selection, because the popup was closed above and no tab should still
                // show the open state. The cast assumes each tab's root is a RelativeLayout whose
                // first child is its label.
                int j = mRadioGroup_content.getChildCount();
                for (int i = 0; i < j; i++) {
                    View childView = mRadioGroup_content.getChildAt(i);
                    childView.setSelected(false);
                    ((TextView) ((RelativeLayout) childView).getChildAt(0)).setCompoundDrawables(null,
                            null, arrowUp, null);
                }
            }
        });

        // 实例化控件
        mScreenWidth = AndroidApiUtils.getWindowsWidth(this);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        realColumnView = (RelativeLayout) findViewById(R.id.rl_column);

        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        mFilterLinearLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        mFilterGridview = (GridView) findViewById(R.id.popup_gridview);

        // Tapping the dimmed overlay outside the grid is routed through mClickListener, which
        // closes it.
        mFilterLinearLayout.setOnClickListener(mClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first; the request is sent each time, but onSuccess
        // parses the response only while mAllHeroList is still empty.
        initHeroListData();
    }

    /**
     * Dispatches on view id. For filter_layout it hides the overlay and then calls groupTabClick
     * with the overlay itself; that view matches no tab, so every tab is reset to unselected with
     * the up arrow.
     */
    private void createListener() {
        mFreshHandler = new FreshHandler(this);
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.group_tab_layout:
                        groupTabClick(view);
                        break;
                    case R.id.filter_layout:
                        mFilterLinearLayout.setVisibility(View.GONE);
                        groupTabClick(view);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Shows a single-button dialog holding the rank update explanation; the button only dismisses
     * it.
     */
    private void showUpdateDialog() {
        final AnzoUiDialog3Fragment D3 = AnzoUiDialogManager.initDialog3();
        D3.setContentMessage(getResources().getString(R.string.hero_rank_update));
        D3.setButtonMessage("确定");
        D3.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D3.dismiss();
            }
        });
        D3.showStyleDialog(this);
    }

    /**
     * 加载全部英雄数据
     */
    private void initHeroListData() {
        // The loading indicator is created lazily and reused across reloads; onDestroy nulls it,
        // and each later hide call checks for null first.
        if (loadingProgress == null) {
            loadingProgress = new LoadingProgressUtil(this);
        }
        loadingProgress.show();

        HeroRankListApi api = new HeroRankListApi();
        /**
         * 加载全部英雄数据
         */
        api.getHeroRankList("HeroRankListActivity", new DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A response that arrives after the activity has started finishing is ignored, so
                // no views or handler messages are touched.
                if (HeroRankListActivity.this.isFinishing()) {
                    return;
                }
                // Parses only while no list is held yet. On later resumes the fresh response is
                // discarded and the loading indicator is just hidden, so the first data set stays
                // for the life of the activity.
                if (mAllHeroList == null || mAllHeroList.size() == 0) {
                    HeroListRankModel model = LolClientApi.parseJsonObject(result,
                            HeroListRankModel.class);
                    // A response that does not parse into HeroListRankModel hides the loading
                    // indicator and swaps in the retry view.
                    if (model == null) {
                        if (loadingProgress != null) {
                            loadingProgress.hide();
                        }
                        mPullToRefreshListView.onFailure(mRetryView,
                                HeroRankListActivity.this, pageNum);
                    } else {
                        // The loading indicator stays visible here; FreshHandler hides it after
                        // the adapter has been refreshed.
                        mAllHeroList = model.getData();
                        // Posted with a 500 ms delay; the FILTER_HERO_INFO case fills in the
                        // derived fields and then falls through to filtering, sorting and binding.
                        mFreshHandler.sendEmptyMessageDelayed(FILTER_HERO_INFO, 500);
                    }
                } else {
                    if (loadingProgress != null) {
                        loadingProgress.hide();
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (HeroRankListActivity.this.isFinishing()) {
                    return;
                }
                // The activity is passed along with the retry view; its onRequestRetry and
                // onRequestLoadMoreRetry both rerun initHeroListData.
                mPullToRefreshListView.onFailure(mRetryView, HeroRankListActivity.this, pageNum);
                if (loadingProgress != null) {
                    loadingProgress.hide();
                }
            }
        });
    }

    /**
     * Enriches each server row in place. It resolves display fields through
     * MatchRecondConstant.heroIdsMaps and HeroParse, and converts each statistic to an int scaled
     * by 100 so that the comparators and the adapter can work on integers.
     */
    private void filterHeroInfo() {
        if (mAllHeroList == null || mAllHeroList.size() == 0) {
            return;
        }
        for (HeroListRankDetailModel model : mAllHeroList) {
            String heroId = model.getChampion_id();
            // Rows with no champion id, or with no local detail match, keep their server fields
            // only, and their integer statistics are never set here.
            if (TextUtils.isEmpty(heroId)) {
                continue;
            }
            // The champion id is first mapped through heroIdsMaps, and that value, cast to String,
            // is the key passed to HeroParse.getHeroDetail.
            HeroDetailModel.HeroDetailMasterModel masterModel = HeroParse.getHeroDetail((String) MatchRecondConstant.heroIdsMaps
                    .get(heroId));
            if (masterModel == null) {
                continue;
            }
            model.setName(masterModel.getName());
            model.setNick_name(masterModel.getNickname());
            model.setPic_url(masterModel.getPic_url());
            // Overwrites hero id with the local detail id, which the row click later sends to the
            // hero detail screen as "roleid".
            model.setHero_id(masterModel.getId());
            try {
                // Each statistic is turned into text, parsed as a float, multiplied by 100 and
                // truncated, so a use ratio of "0.5234" becomes 52. A value that does not parse
                // throws NumberFormatException, which is caught so that only that field keeps its
                // previous value while the remaining statistics are still converted.
                int sort = (int) (Float.valueOf(String.valueOf(model.getUse_ratio())) * 100);
                model.setIuse_ratio(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int sort = (int) (Float.valueOf(String.valueOf(model.getWin_ratio())) * 100);
                model.setIwin_ratio(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int sort = (int) (Float.valueOf(String.valueOf(model.getKda())) * 100);
                model.setIkda(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int sort = (int) (Float.valueOf(String.valueOf(model.getGold_earned())) * 100);
                model.setIgold_earned(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int sort = (int) (Float.valueOf(String.valueOf(model.getBan_ratio())) * 100);
                model.setIban_ratio(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                int sort = (int) (Float.valueOf(String.valueOf(model.getKilling_spree())) * 100);
                model.setIkilling_spree(sort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used after a popup choice; it skips FILTER_HERO_INFO because the derived fields were already
     * filled in when the data first loaded.
     */
    private void filterChangeList() {
        mFreshHandler.sendEmptyMessage(FILTER_DATA_LIST);
    }

    /**
     * Rebuilds mFilterHeroList from mAllHeroList in server order. If no data is loaded yet it
     * returns without creating the list, and FreshHandler then skips the adapter update.
     */
    private void filterHeroList() {
        if (mAllHeroList == null || mAllHeroList.size() == 0) {
            return;
        }
        if (mFilterHeroList == null) {
            mFilterHeroList = new ArrayList<HeroListRankDetailModel>();
        } else {
            mFilterHeroList.clear();
        }
        // Condition 0 is the "all" entry, and an out-of-range condition falls back to the same
        // full copy instead of indexing past mProfessionArray.
        if (mFilterCondition == 0) {
            mFilterHeroList.addAll(mAllHeroList);
            return;
        }
        if (mFilterCondition < 0 || mFilterCondition > mProfessionArray.length) {
            mFilterHeroList.addAll(mAllHeroList);
            return;
        }
        // For example, condition 3 selects mProfessionArray[2], "jungle", which matches rows whose
        // position is "jungle", "Jungle" and so on. A null position never matches, and null rows
        // are skipped.
        String area = mProfessionArray[mFilterCondition - 1];
        for (HeroListRankDetailModel model : mAllHeroList) {
            if (model == null) {
                continue;
            }
            // Calling equalsIgnoreCase on the key rather than on the row means a row with a null
            // position is simply left out, with no exception.
            if (area.equalsIgnoreCase(model.getPosition())) {
                mFilterHeroList.add(model);
            }
        }
    }

    /**
     * Sorts mFilterHeroList in place, in descending order of the integer statistic picked by
     * mSortCondition; a null row counts as 0. Collections.sort is stable, so heroes with equal
     * values keep their server order. A condition outside 0 to 5 leaves the order unchanged.
     */
    private void sortCurList() {
        if (mFilterHeroList == null || mFilterHeroList.size() == 0) {
            return;
        }
        switch (mSortCondition) {
            case 0:
                // Arguments are swapped (rhs compared to lhs) to get descending order, so the
                // highest win ratio ends up at index 0.
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIwin_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIwin_ratio()) : Integer
                                .valueOf(0));
                    }
                });
                break;
            case 1:
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIuse_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer.valueOf(
                                lhs.getIuse_ratio()) : Integer.valueOf(0));
                    }
                });
                break;
            case 2:
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIkda()) : Integer.valueOf(0))
                                .compareTo(lhs != null ? Integer.valueOf(lhs
                                        .getIkda()) : Integer.valueOf(0));
                    }
                });
                break;
            case 3:
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIgold_earned()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIgold_earned()) : Integer
                                .valueOf(0));
                    }
                });
                break;
            case 4:
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIban_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIban_ratio()) : Integer
                                .valueOf(0));
                    }
                });
                break;
            case 5:
                Collections.sort(mFilterHeroList, new Comparator<HeroListRankDetailModel>() {
                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIkilling_spree()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIkilling_spree()) : Integer
                                .valueOf(0));
                    }
                });
                break;
        }
    }

    /**
     * Returns the largest derived value of one statistic across all loaded heroes, not just the
     * filtered ones, so bar scales stay the same when the position filter changes. It returns 0
     * when no data is loaded, when the type is outside 0 to 5, or when the top entry is null.
     */
    private int getTypeMax(int type) {
        if (mAllHeroList == null || mAllHeroList.size() == 0) {
            return 0;
        }
        // Sorts a copy so that the order of mAllHeroList, which filterHeroList copies from, is not
        // disturbed.
        List<HeroListRankDetailModel> data = new ArrayList<HeroListRankDetailModel>(
                mAllHeroList.size());
        data.addAll(mAllHeroList);
        switch (type) {
            case 0:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIwin_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIwin_ratio()) : Integer
                                .valueOf(0));
                    }
                });
                // After the descending sort, index 0 holds the maximum; for values 52, 71 and 18
                // it returns 71.
                HeroListRankDetailModel model = data.get(0);
                if (model != null) {
                    return model.getIwin_ratio();
                }
                break;
            case 1:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIuse_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer.valueOf(
                                lhs.getIuse_ratio()) : Integer.valueOf(0));
                    }
                });
                model = data.get(0);
                if (model != null) {
                    return model.getIuse_ratio();
                }
                break;
            case 2:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIkda()) : Integer.valueOf(0))
                                .compareTo(lhs != null ? Integer.valueOf(lhs
                                        .getIkda()) : Integer.valueOf(0));
                    }
                });
                model = data.get(0);
                if (model != null) {
                    return model.getIkda();
                }

                break;
            case 3:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIgold_earned()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIgold_earned()) : Integer
                                .valueOf(0));
                    }
                });
                model = data.get(0);
                if (model != null) {
                    return model.getIgold_earned();
                }
                break;
            case 4:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIban_ratio()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIban_ratio()) : Integer
                                .valueOf(0));
                    }
                });
                model = data.get(0);
                if (model != null) {
                    return model.getIban_ratio();
                }
                break;
            case 5:
                Collections.sort(data, new Comparator<HeroListRankDetailModel>() {

                    @Override
                    public int compare(HeroListRankDetailModel lhs, HeroListRankDetailModel rhs) {
                        return (rhs != null ? Integer.valueOf(
                                rhs.getIkilling_spree()) : Integer
                                .valueOf(0)).compareTo(lhs != null ? Integer
                                .valueOf(lhs.getIkilling_spree()) : Integer
                                .valueOf(0));
                    }
                });
                model = data.get(0);
                if (model != null) {
                    return model.getIkilling_spree();
                }
                break;
        }
        // Reached only when the type matches no case or the top entry after sorting is null.
        return 0;
    }

    /**
     * Builds the two tab buttons: the first is labelled with the current sort statistic
     * (serverArray[0] at start), the second with the position filter (positionArray[0]). Both open
     * the same popup grid through groupTabClick.
     */
    private void initTabColumn() {
        mRadioGroup_content.removeAllViews();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth,
                mRadioGroup_content, realColumnView);
        // Each tab takes an equal share of the screen; on a 1080-pixel-wide screen each of the two
        // tabs is 540 pixels wide.
        mItemWidth = mScreenWidth / COLUMCOUNT;// 一个Item宽度
        for (int i = 0; i < COLUMCOUNT; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            View tabview = LayoutInflater.from(this).inflate(R.layout.hero_rank_grid_item, null);
            TextView nameView = (TextView) tabview.findViewById(R.id.name);
            // The label's id is replaced with the tab index. The click dispatcher matches
            // R.id.group_tab_layout on the clicked view, so tab clicks are handled only if the
            // inflated item's root carries that id.
            nameView.setId(i);
            switch (i) {
                case 0:
                    nameView.setText(serverArray[0]);
                    break;
                case 1:
                    nameView.setText(positionArray[0]);
                    break;
            }
            nameView.setTextColor(getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_day));
            Resources res = getResources();
            // The arrow drawables are reloaded on every loop pass and the last pair is kept; tabs
            // show no arrow until the first click or row tap sets one.
            arrowDown = res.getDrawable(R.drawable.community_arrow_down_p);
            arrowUp = res.getDrawable(R.drawable.community_arrow_down_d);
            arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            // Both arrows are given arrowDown's minimum size, so swapping between them does not
            // change the label's layout.
            arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

            // The click lands on the tab's root view, which groupTabClick later compares by
            // identity with each child of mRadioGroup_content.
            tabview.setOnClickListener(mClickListener);
            mRadioGroup_content.addView(tabview, i, params);
        }
    }

    /**
     * Toggles the popup for the tapped tab. The tapped tab gets the down arrow and every other tab
     * is deselected. If the overlay is hidden, or another tab's popup is showing, it opens this
     * tab's grid; if this tab's grid is already showing, it closes it. A view that is not a tab
     * only resets all tabs.
     */
    private void groupTabClick(View view) {
        Resources res = getResources();
        arrowDown = res.getDrawable(R.drawable.community_arrow_down_p);
        arrowUp = res.getDrawable(R.drawable.community_arrow_down_d);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        // Tab index i becomes popup type i + 1: tab 0 opens the sort grid (type 1), and tab 1
        // opens the position grid (type 2).
        int j = mRadioGroup_content.getChildCount();
        for (int i = 0; i < j; i++) {
            View tab = mRadioGroup_content.getChildAt(i);
            // Identity comparison: this branch runs for every tab except the clicked one, and for
            // all tabs when the overlay is what was clicked.
            if (tab != view) {
                tab.setSelected(false);
                ((TextView) ((RelativeLayout) tab).getChildAt(0)).setCompoundDrawables(null,
                        null, arrowUp, null);
            } else {
                ((TextView) ((RelativeLayout) tab).getChildAt(0)).setCompoundDrawables(null,
                        null, arrowDown, null);
                // Hidden overlay: open this tab's grid and mark the tab selected, so a second tap
                // on it closes the grid again.
                if (mFilterLinearLayout.getVisibility() == View.GONE) {
                    mFilterLinearLayout.setVisibility(View.VISIBLE);
                    showPopupFilter(tab, i + 1);
                    tab.setSelected(true);
                } else {
                    // The overlay is visible but belongs to the other tab, so the grid is switched
                    // to this tab's choices without being hidden first.
                    if (!tab.isSelected()) {
                        mFilterLinearLayout.setVisibility(View.VISIBLE);
                        showPopupFilter(tab, i + 1);
                        tab.setSelected(true);
                    } else {
                        // Second tap on the open tab: restore the up arrow that was just replaced
                        // with the down arrow, and close the grid.
                        tab.setSelected(false);
                        ((TextView) ((RelativeLayout) tab).getChildAt(0)).setCompoundDrawables(
                                null, null, arrowUp, null);
                        mFilterLinearLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Points the shared grid at the sort choices (type 1) or the position choices (type 2) and
     * installs a click listener that relabels the anchor tab, closes the overlay and resets the
     * tab's arrow. It triggers a refilter only when the choice differs from the current one. Any
     * other type leaves the grid unchanged.
     */
    private void showPopupFilter(final View anchor, int type) {
        if (mFilterLinearLayout != null) {
            if (type == 1) {
                final RelativeLayout rlayout = (RelativeLayout) anchor;
                // The adapter is created once and reused, so the highlighted choice persists
                // between openings of the popup.
                if (serverPopupFilterAdapter == null) {
                    serverPopupFilterAdapter = new PopupFilterAdapter(this, serverArray);
                    serverPopupFilterAdapter.setSelectName(serverArray[0]);
                }
                mFilterGridview.setAdapter(serverPopupFilterAdapter);
                // The listener is replaced on every opening, because the grid is shared with the
                // position popup.
                mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards the serverArray index used below; a position outside the array
                        // leaves the overlay open and changes nothing.
                        if (position < 0 || position >= serverArray.length) {
                            return;
                        }
                        if (position != 0) {
                            pageNum = 1;
                        }
                        mFilterLinearLayout.setVisibility(View.GONE);
                        ((TextView) rlayout.getChildAt(0)).setText(serverArray[position]);
                        anchor.setSelected(false);
                        ((TextView) rlayout.getChildAt(0)).setCompoundDrawables(null, null, arrowUp,
                                null);
                        serverPopupFilterAdapter.setSelectName(serverArray[position]);
                        // Choosing the statistic already in effect only closes the popup, and no
                        // handler message is sent.
                        if (mSortCondition != position) {
                            mSortCondition = position;
                            filterChangeList();
                        }
                    }
                });
            } else if (type == 2) {
                final RelativeLayout rlayout = (RelativeLayout) anchor;
                if (orderPopupFilterAdapter == null) {
                    orderPopupFilterAdapter = new PopupFilterAdapter(this, positionArray);
                    orderPopupFilterAdapter.setSelectName(positionArray[0]);
                }
                mFilterGridview.setAdapter(orderPopupFilterAdapter);
                // Mirrors the sort listener, but updates mFilterCondition, so the rebuilt list has
                // a different subset of heroes while the sort key stays the same.
                mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < 0 || position >= positionArray.length) {
                            return;
                        }
                        mFilterLinearLayout.setVisibility(View.GONE);
                        ((TextView) rlayout.getChildAt(0)).setText(positionArray[position]);
                        anchor.setSelected(false);
                        ((TextView) rlayout.getChildAt(0)).setCompoundDrawables(null, null, arrowUp,
                                null);
                        orderPopupFilterAdapter.setSelectName(positionArray[position]);
                        pageNum = 1;
                        // Choosing a different position posts FILTER_DATA_LIST, which refilters
                        // mAllHeroList and then re-sorts by the current statistic.
                        if (mFilterCondition != position) {
                            mFilterCondition = position;
                            filterChangeList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRequestRetry() {
        initHeroListData();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initHeroListData();
    }

    @Override
    public void onDestroy() {
        // Nulling the indicator makes the null checks in the callbacks and in FreshHandler skip
        // hide after destruction.
        super.onDestroy();
        loadingProgress = null;
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Reapplies theme backgrounds to the list, the tab strip and a divider, then rebinds the
        // rows so the adapter can redraw them with the new theme.
        ThemeUtil.setBackGroundColor(R.attr.b_2, mPullToRefreshListView);
        ThemeUtil.setBackGroundColor(R.attr.b_15, findViewById(R.id.rl_column));
        ThemeUtil.setBackGroundColor(R.attr.l_2, findViewById(R.id.view1));
        if (mHeroRankListAdapter != null) {
            mHeroRankListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the data pipeline on the main thread. FILTER_HERO_INFO derives fields and falls through
     * to FILTER_DATA_LIST, which filters, sorts, binds the rows with two bar maxima, scrolls to
     * the top and hides the loading indicator.
     */
    class FreshHandler extends Handler {
        /**
         * The handler reaches the activity through this weak reference, and bails out when it has
         * been cleared.
         */
        WeakReference<HeroRankListActivity> mWeakActivity;

        FreshHandler(HeroRankListActivity activity) {
            mWeakActivity = new WeakReference<HeroRankListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, pending FILTER_DATA_LIST messages are dropped
            // and nothing else is done.
            HeroRankListActivity activity = mWeakActivity.get();
            if (activity == null) {
                if (hasMessages(FILTER_DATA_LIST)) {
                    removeMessages(FILTER_DATA_LIST);
                }
                return;
            }
            switch (msg.what) {
                // There is no break after filterHeroInfo, so the first load continues straight
                // into filtering, sorting and binding.
                case FILTER_HERO_INFO:
                    activity.filterHeroInfo();
                case FILTER_DATA_LIST:
                    activity.filterHeroList();
                    activity.sortCurList();
                    // mFilterHeroList stays null when no data has loaded, and in that case the
                    // adapter, the scroll position and the loading indicator are all left
                    // untouched.
                    if (mFilterHeroList != null) {
                        activity.mHeroRankListAdapter.setHeroListData(mFilterHeroList,
                                mSortCondition);
                        // The adapter receives two maxima: the selected statistic's and its paired
                        // partner's. The pairs are win ratio with use ratio, KDA with gold earned,
                        // and ban ratio with killing spree.
                        int firstMax = 0;
                        int secondMax = 0;
                        // Each branch reads the cached maximum from mAllSortMax and computes it
                        // with getTypeMax only when the slot is 0. For example, sort condition 2
                        // uses slot 2 as the first maximum and slot 3 as the second, and condition
                        // 3 reverses them.
                        switch (mSortCondition) {
                            case 0:
                                firstMax = mAllSortMax[0];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(0);
                                    mAllSortMax[0] = firstMax;
                                }
                                secondMax = mAllSortMax[1];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(1);
                                    mAllSortMax[1] = secondMax;
                                }
                                break;
                            case 1:
                                firstMax = mAllSortMax[1];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(1);
                                    mAllSortMax[1] = firstMax;
                                }
                                secondMax = mAllSortMax[0];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(0);
                                    mAllSortMax[0] = secondMax;
                                }
                                break;
                            case 2:
                                firstMax = mAllSortMax[2];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(2);
                                    mAllSortMax[2] = firstMax;
                                }
                                secondMax = mAllSortMax[3];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(3);
                                    mAllSortMax[3] = secondMax;
                                }
                                break;
                            case 3:
                                firstMax = mAllSortMax[3];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(3);
                                    mAllSortMax[3] = firstMax;
                                }
                                secondMax = mAllSortMax[2];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(2);
                                    mAllSortMax[2] = secondMax;
                                }
                                break;
                            case 4:
                                firstMax = mAllSortMax[4];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(4);
                                    mAllSortMax[4] = firstMax;
                                }
                                secondMax = mAllSortMax[5];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(5);
                                    mAllSortMax[5] = secondMax;
                                }
                                break;
                            case 5:
                                firstMax = mAllSortMax[5];
                                if (firstMax == 0) {
                                    firstMax = getTypeMax(5);
                                    mAllSortMax[5] = firstMax;
                                }
                                secondMax = mAllSortMax[4];
                                if (secondMax == 0) {
                                    secondMax = getTypeMax(4);
                                    mAllSortMax[4] = secondMax;
                                }
                                break;
                        }
                        // The maxima are passed before notifyDataSetChanged so that rows drawn by
                        // the refresh already use the scales for the new sort key.
                        activity.mHeroRankListAdapter.setMaxWidth(firstMax, secondMax);
                        activity.mHeroRankListAdapter.notifyDataSetChanged();
                        ListView listView = activity.mPullToRefreshListView
                                .getRefreshableView();
                        // Jumps back to the first row, so a new sort or filter always starts at
                        // the top of the ranking.
                        listView.setSelection(0);
                        // This is where the indicator shown by initHeroListData is hidden after a
                        // successful first load.
                        if (loadingProgress != null) {
                            loadingProgress.hide();
                        }
                    }
                    break;
            }
        }

    }
}
