/*
 * Shows a paged ranking of top players for one game server and lets the user switch servers or
 * open a player's match record. onCreate parses the server list into three parallel arrays and
 * builds the list and the tab strip. It then creates one request listener shared by the DAO and
 * loads the first page. Pull-down, retry and a server change reload from the start, while
 * scrolling to the last row asks for the next page using the cursor (mLastId, mRankVersion) from
 * the last response. The mIsLoading flag is raised in onStart and cleared in onSuccess and
 * onError, and both fetch methods skip while it is set.
 */
package com.evvenix.lol.ui.more;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.data.local.dao.TgpDataDao;
import com.evvenix.lol.model.UserRankListModel;
import com.evvenix.lol.model.ValuableUserListModel;
import com.evvenix.lol.model.ValuableUserModle;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.ui.adapter.PopupFilterAdapter;
import com.evvenix.lol.ui.adapter.UserRankListAdapter;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.ui.user.UserPlayRecordDetailActivityLol;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import app.device.UcmConfig;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRankListActivity extends BaseActivity implements IPullToRefreshRetryListener {

    /**
     * Filled by parseServerList; index i in serverArray, serverSnArray and mIdAreas describes the
     * same server, so the three must stay the same length and order. They are static, so they are
     * shared by every instance of this screen.
     */
    public static String[] serverArray = new String[]{};
    public static String[] serverSnArray = new String[]{};
    /**
     * Labels of the two ordering modes; in the order filter, index 0 sets mCondition to "0" and
     * index 1 sets it to "1".
     */
    public static String[] positionArray = new String[]{"排位赛高手榜", "战斗力排行榜"};

    /**
     * Overlay that holds the filter grid; its visibility decides whether a tab click opens,
     * switches or closes a filter.
     */
    private RelativeLayout mFilterLinearLayout;
    /**
     * The "sn" value of the chosen server, passed to the player detail screens; it keeps this
     * default until a server is picked.
     */
    private String mServer = "电信一";
    /**
     * Ordering condition, "0" or "1", handed to the adapter when it is built and changed by the
     * order filter.
     */
    private String mCondition = "0";
    private View mHeadView;
    /**
     * arrowDown marks the tab whose filter is open; arrowUp marks every other tab.
     */
    private Drawable arrowDown, arrowUp;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroup_content;
    TextView columnTextView;
    // 屏幕宽度
    private int mScreenWidth = 0;
    /**
     * Tab width: the screen width divided by COLUMCOUNT, so with one column the tab spans the
     * whole screen.
     */
    private int mItemWidth = 0;
    // 当前列表显示的列数
    private final int COLUMCOUNT = 1;

    private LoadingProgressUtil loadingProgress;
    private UserRankListModel mUserRankListModel;
    private UserRankListAdapter mUserRankListAdapter;
    /**
     * Paging cursor from the last successful response, sent by getMoreData; getRankData always
     * sends "0" for both to start over.
     */
    private String mLastId = "0";
    private String mRankVersion = "0";
    /**
     * Rows shown in the list; the first page replaces it and later pages are appended to it.
     */
    private List<ValuableUserModle> mValuableUserRankList;
    /**
     * Area id of the chosen server, taken from mIdAreas and sent as params[areaId].
     */
    private String mAreaId = "1";

    private PopupFilterAdapter orderPopupFilterAdapter;
    private PopupFilterAdapter serverPopupFilterAdapter;

    private PullToRefreshListView mPullToRefreshListView;

    private GridView mFilterGridview;

    private TgpDataDao mTgpDao;

    protected View mLoadingView;
    private View mRetryView;


    /**
     * True between a request's onStart and its onSuccess or onError; getRankData and getMoreData
     * do nothing while it is set.
     */
    private boolean mIsLoading;

    String TAG = UserRankListActivity.class.getSimpleName();

    /**
     * Request tags that tell the shared listener whether a response is a first page or a following
     * page.
     */
    private final int VALUABLE_USER_ONE = 10001;
    private final int VALUABLE_USER_TWO = 10002;

    /**
     * Page number passed to the list's loading and failure views; this class only ever sets it to
     * 1.
     */
    private int pageNum = 1;

    private IRequestStatusListener mRequestListener;


    /**
     * Server ids parsed together with serverArray, matched to it by index.
     */
    private String[] mIdAreas = new String[]{};

    private RelativeLayout realColumnView;

    /**
     * The order matters: the server list must be parsed before initTabColumn labels the tab, and
     * initView and initReqInfo must run before getRankData, which uses the list view and mTgpDao.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_user_rank_list);
        setActionBar();
        setTitle("大神排行榜");
        parseServerList();
        initView();
        initTabColumn();
        initReqInfo();
        getRankData(false);
        MobclickAgent.onEvent(this, UserRankListActivity.class.getSimpleName(), "大神排行榜");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_hero_rank_list, menu);
        return true;
    }

    /**
     * The help item opens the rules dialog; every item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_help) {
            showUpdateDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the loading and retry views that the list shows in its empty or failed state, then
     * wires the list's listeners and finds the tab and filter views.
     */
    public void initView() {
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mHeadView = this.findViewById(R.id.list_label);
        // Only pull from the start is enabled, so onPullUpToRefresh stays empty; further pages are
        // loaded through the last-item listener instead.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mUserRankListAdapter = new UserRankListAdapter(this, mCondition);
        mPullToRefreshListView.setAdapter(mUserRankListAdapter);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the current date and time, abbreviated, as the refresh label before the
                // first page is reloaded.
                String label = DateUtils.formatDateTime(UserRankListActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getRankData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Reaching the end of the list asks for the next page; repeated callbacks during a request
        // are ignored by the mIsLoading check in getMoreData.
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                getMoreData();
            }
        });

        mPullToRefreshListView.setOnPullRefreshRetryListener(this);

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any row tap first closes an open filter overlay and shows the column header
                // again.
                if (mFilterLinearLayout.getVisibility() == View.VISIBLE) {
                    mFilterLinearLayout.setVisibility(View.GONE);
                    mHeadView.setVisibility(View.VISIBLE);
                }
                // Position 0 is never opened and position p maps to list index p - 1; for example,
                // position 3 opens the player at index 2.
                if (mValuableUserRankList != null && mValuableUserRankList.size() != 0 && position != 0) {
                    if (position <= mValuableUserRankList.size()) {
                        // When the remote switch equals "1", the Lua detail screen is opened with
                        // a server id derived from mServer; otherwise the native screen gets the
                        // player name and mServer in a bundle.
                        if("1".equals(UcmConfig.getInstance().getValue("g_lol_match_record_switch"))){
                            ValuableUserModle model = mValuableUserRankList.get(position - 1);
                            UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(UserRankListActivity.this, false, model.getUsername(),
                                    LOLParse.getServerId(LOLParse.getServerFn(mServer)), "");
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("player_name", mValuableUserRankList.get(position - 1).getUsername());
                            bundle.putString("player_sn", mServer);
                            ActivityNavigator.next(UserRankListActivity.this, UserPlayRecordDetailActivityLol.class, bundle);
                        }
                        // After navigating, every tab is deselected and shown with the closed
                        // arrow.
                        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                            View subView = mRadioGroup_content.getChildAt(i);
                            subView.setSelected(false);
                            TextView tv = (TextView) ((RelativeLayout) subView).getChildAt(0);
                            tv.setCompoundDrawables(null, null, arrowUp, null);
                        }
                    }
                }
            }
        });

        // Screen width, later split among the tab columns.
        mScreenWidth = AndroidApiUtils.getWindowsWidth(this);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

        mFilterLinearLayout = (RelativeLayout) this.findViewById(R.id.filter_layout);
        mFilterLinearLayout.setOnClickListener(mClickListener);
        mFilterGridview = (GridView) this.findViewById(R.id.popup_gridview);
    }

    /**
     * Builds the single listener that handles both request tags, then creates the DAO that reports
     * to it.
     */
    private void initReqInfo() {
        mRequestListener = new IRequestStatusListener() {
            @Override
            public void onSuccess(int tag, BaseBean data) {
                // The flag is cleared before any branch, so a response with no usable data still
                // allows the next request.
                mIsLoading = false;
                switch (tag) {
                    // First page: hides the progress dialog if getRankData(true) showed one, ends
                    // the pull-refresh animation and replaces the list.
                    case VALUABLE_USER_ONE:
                        if (loadingProgress != null) {
                            loadingProgress.hide();
                            loadingProgress = null;
                        }

                        mPullToRefreshListView.onRefreshComplete();

                        if (data != null) {
                            ValuableUserListModel model = (ValuableUserListModel) data;
                            mValuableUserRankList = model.getData();
                            // A null or empty page leaves the previous rows and cursor as they
                            // were.
                            if (mValuableUserRankList != null && mValuableUserRankList.size() != 0) {
                                mLastId = model.getLastId();
                                mRankVersion = model.getVersion();
                                mPullToRefreshListView.showLoadFailFooterView();
                                if (mUserRankListAdapter != null) {
                                    mUserRankListAdapter.setRankData(mValuableUserRankList);
                                    mUserRankListAdapter.notifyDataSetChanged();
                                }
                                // If fewer rows arrive than getListSize() reports, the "no more"
                                // footer is shown; for example, 30 rows against a list size of 50
                                // ends paging, while 50 rows shows the normal footer so scrolling
                                // loads more.
                                int listCount = model.getListSize();
                                if (mValuableUserRankList.size() < listCount) {
                                    mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                                } else {
                                    mPullToRefreshListView.showFooterView();
                                }
                            }
                        }
                        break;
                    // Following page: its rows are appended to the list from the first page, and
                    // the cursor moves to the values in this response.
                    case VALUABLE_USER_TWO:
                        ValuableUserListModel model2 = (ValuableUserListModel) data;
                        if (model2 == null) {
                            mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                        } else {
                            List<ValuableUserModle> newVal = model2.getData();
                            if (newVal == null || newVal.size() == 0) {
                                mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                            } else {
                                mValuableUserRankList.addAll(newVal);
                                mLastId = model2.getLastId();
                                mRankVersion = model2.getVersion();
                                mPullToRefreshListView.showLoadFailFooterView();
                                if (mUserRankListAdapter != null) {
                                    mUserRankListAdapter.setRankData(mValuableUserRankList);
                                    mUserRankListAdapter.notifyDataSetChanged();
                                }
                                int listCount = model2.getListSize();
                                // Only the size of this new page is compared, so a short page ends
                                // paging even if the total list is long.
                                if (newVal.size() < listCount) {
                                    mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                                } else {
                                    mPullToRefreshListView.showFooterView();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStart(int tag) {
                mIsLoading = true;
            }

            @Override
            public void onError(VolleyError error, int tag) {
                mIsLoading = false;
                mPullToRefreshListView.onFailure(mRetryView, UserRankListActivity.this, pageNum);
                if (loadingProgress != null) {
                    loadingProgress.hide();
                    loadingProgress = null;
                }

                switch (tag) {
                    case VALUABLE_USER_TWO:
                        mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.loading_failed));
                    default:
                        break;
                }
            }
        };

        // The DAO is created after the listener, so every response it delivers goes to that
        // listener.
        mTgpDao = new TgpDataDao();
        mTgpDao.setListener(mRequestListener);
    }

    /**
     * Loads the first page: lastId and version are "0" and the page size is 50. With
     * isLoadingProgress true, used after a filter change, a progress dialog is shown; otherwise
     * the list's own loading view is used.
     */
    private void getRankData(boolean isLoadingProgress) {
        if (!mIsLoading) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[areaId]", mAreaId);
            params.put("params[lastId]", "0");
            params.put("params[pageSize]", "50");
            params.put("params[version]", "0");
            mTgpDao.getValuableUserRank(VALUABLE_USER_ONE, params, TAG, false);
            if (isLoadingProgress) {
                if (loadingProgress == null) {
                    loadingProgress = new LoadingProgressUtil(this);
                }
                loadingProgress.show();
            } else {
                mPullToRefreshListView.onStart(mLoadingView, pageNum);
            }
        }
    }

    /**
     * Requests the next 50 rows for the same area, continuing from the stored cursor.
     */
    private void getMoreData() {
        if (!mIsLoading) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[areaId]", mAreaId);
            params.put("params[lastId]", mLastId);
            params.put("params[pageSize]", "50");
            params.put("params[version]", mRankVersion);
            mTgpDao.getValuableUserRank(VALUABLE_USER_TWO, params, TAG, false);
        }
    }

    /**
     * Rebuilds the tab strip with COLUMCOUNT tabs. With one column only case 0 runs, so the single
     * tab shows the first server's name when the list parsed.
     */
    private void initTabColumn() {
        mRadioGroup_content.removeAllViews();

        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, realColumnView);

        mItemWidth = mScreenWidth / COLUMCOUNT;
        for (int i = 0; i < COLUMCOUNT; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            View tabView = LayoutInflater.from(this).inflate(R.layout.community_horizontal_item, null);
            columnTextView = (TextView) tabView.findViewById(R.id.name);
            // Each tab's text view gets its index as id; click handling is attached to the tab's
            // root view, not to the text.
            columnTextView.setId(i);
            switch (i) {
                case 0:
                    if (serverArray.length > 0) {
                        columnTextView.setText(serverArray[0]);
                    }
                    break;
                case 1:
                    columnTextView.setText(positionArray[0]);
                    break;
                default:
                    break;
            }
            if (ThemeUtil.isNight()) {
                columnTextView.setTextColor(getResources().getColorStateList(
                        R.color.night_top_category_scroll_text_color_day));
            } else {
                columnTextView.setTextColor(getResources().getColorStateList(
                        R.color.lol_top_category_scroll_text_color_day));
            }
            Resources res = getResources();
            // Both arrows get arrowDown's minimum size, so swapping one for the other does not
            // shift the tab text.
            arrowDown = res.getDrawable(R.drawable.community_arrow_down_p);
            arrowUp = res.getDrawable(R.drawable.community_arrow_down_d);
            arrowDown
                    .setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            arrowUp
                    .setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            tabView.setOnClickListener(mClickListener);
            mRadioGroup_content.addView(tabView, i, params);
        }
    }

    /**
     * A tap on the overlay hides it and passes the overlay itself to groupTabClick; because it
     * matches no tab, every tab is deselected and gets the closed arrow.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.group_tab_layout:
                    groupTabClick(v);
                    break;
                case R.id.filter_layout:
                    mFilterLinearLayout.setVisibility(View.GONE);
                    groupTabClick(v);
                    break;
            }
        }
    };

    /**
     * Toggles the filter for the tapped tab; the tab at index i opens filter type i + 1, so the
     * first tab opens the server grid and the second the ordering grid.
     */
    private void groupTabClick(View v) {
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(i);
            if (checkView != v) {
                checkView.setSelected(false);
                TextView tv = (TextView) ((RelativeLayout) checkView).getChildAt(0);
                tv.setCompoundDrawables(null, null, arrowUp, null);
            } else {
                TextView tv = (TextView) ((RelativeLayout) checkView).getChildAt(0);
                tv.setCompoundDrawables(null, null, arrowDown, null);
                // With the overlay hidden, the tapped tab opens its filter. With the overlay open
                // for another tab, it switches to this one. With the overlay already open for this
                // tab, it closes.
                if (mFilterLinearLayout.getVisibility() == View.GONE) {
                    mFilterLinearLayout.setVisibility(View.VISIBLE);
                    showPopupFilter(checkView, i + 1);
                    checkView.setSelected(true);
                } else {
                    if (!checkView.isSelected()) {
                        mFilterLinearLayout.setVisibility(View.VISIBLE);
                        showPopupFilter(checkView, i + 1);
                        checkView.setSelected(true);
                    } else {
                        checkView.setSelected(false);
                        TextView tview = (TextView) ((RelativeLayout) checkView).getChildAt(0);
                        tview.setCompoundDrawables(null, null, arrowUp, null);
                        mFilterLinearLayout.setVisibility(View.GONE);
                        mHeadView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Fills the shared grid for the given filter type. Each adapter is created once and reused,
     * while the item listener is replaced each time so it refers to the current anchor tab.
     */
    private void showPopupFilter(final View anchor, final int type) {
        if (mFilterLinearLayout == null) {
            return;
        }
        if (type == 1) {
            mFilterGridview.setNumColumns(3);
            if (serverPopupFilterAdapter == null) {
                serverPopupFilterAdapter = new PopupFilterAdapter(this, serverArray);
            }
            mFilterGridview.setAdapter(serverPopupFilterAdapter);
            mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is checked only against serverArray; serverSnArray and mIdAreas
                    // are read at the same index, so they must match it in length.
                    if (position >= 0 && position < serverArray.length) {
                        mServer = serverSnArray[position];
                        mAreaId = mIdAreas[position];
                        TextView tv = (TextView) ((RelativeLayout) anchor).getChildAt(0);
                        tv.setText(serverArray[position]);
                        anchor.setSelected(false);
                        tv = (TextView) ((RelativeLayout) anchor).getChildAt(0);
                        tv.setCompoundDrawables(null, null, arrowUp, null);
                        serverPopupFilterAdapter.setSelectName(serverArray[position]);
                        // A new server resets the page number, scrolls to the top and reloads the
                        // first page behind a progress dialog.
                        pageNum = 1;

                        if (mPullToRefreshListView != null && mPullToRefreshListView.getRefreshableView() != null) {
                            mPullToRefreshListView.getRefreshableView().setSelection(0);
                        }
                        getRankData(true);
                    }
                    // The overlay closes on any tap in the grid, even when the position was out of
                    // range and nothing changed.
                    mFilterLinearLayout.setVisibility(View.GONE);
                    mHeadView.setVisibility(View.VISIBLE);
                }
            });
        } else if (type == 2) {
            mFilterGridview.setNumColumns(2);
            if (orderPopupFilterAdapter == null) {
                orderPopupFilterAdapter = new PopupFilterAdapter(this, positionArray);
            }
            mFilterGridview.setAdapter(orderPopupFilterAdapter);
            mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Switching the order sets mCondition and renames the header column to match,
                    // then reloads the first page.
                    if (position >= 0 && position < positionArray.length) {
                        switch (position) {
                            case 0:
                                mCondition = "0";
                                TextView title1 = (TextView) mHeadView.findViewById(R.id.position_label);
                                title1.setText("段位/胜点");
                                break;
                            case 1:
                                mCondition = "1";
                                TextView title2 = (TextView) mHeadView.findViewById(R.id.position_label);
                                title2.setText("战力");
                                break;
                        }
                        TextView tv = (TextView) ((RelativeLayout) anchor).getChildAt(0);
                        tv.setText(positionArray[position]);
                        anchor.setSelected(false);
                        tv = (TextView) ((RelativeLayout) anchor).getChildAt(0);
                        tv.setCompoundDrawables(null, null, arrowUp, null);
                        orderPopupFilterAdapter.setSelectName(positionArray[position]);
                        pageNum = 1;
                        getRankData(true);
                    }
                    mFilterLinearLayout.setVisibility(View.GONE);
                    mHeadView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Reads the stored server list as a JSON array of objects with "fn", "sn" and "id" keys and
     * builds the three parallel arrays from it. Any exception, such as a missing key, is printed
     * before any array is assigned, so the old arrays stay and may be empty. In that case the tab
     * shows no label and the server grid has no items.
     */
    private void parseServerList() {
        try {
            String jsonStr = LOLParse.getServerlist();
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                ArrayList<String> fnList = new ArrayList<String>();
                ArrayList<String> snList = new ArrayList<String>();
                ArrayList<String> idList = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject whole = jsonArray.getJSONObject(i);
                    fnList.add(whole.getString("fn"));
                    snList.add(whole.getString("sn"));
                    idList.add(whole.getString("id"));
                }
                serverArray = fnList.toArray(serverArray);
                serverSnArray = snList.toArray(serverSnArray);
                mIdAreas = idList.toArray(mIdAreas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ranking help text in a one-button dialog that closes itself when the button is
     * tapped.
     */
    private void showUpdateDialog() {
        final AnzoUiDialog3Fragment D3 = AnzoUiDialogManager.initDialog3();
        D3.setContentMessage(getResources().getString(R.string.user_rank_help));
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
     * A retry from the failure view reloads the first page without a dialog, while a load-more
     * retry asks again for the next page with the stored cursor.
     */
    @Override
    public void onRequestRetry() {
        getRankData(false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        getMoreData();
    }

    /**
     * Re-applies theme colors to the tab text, header, filter and list containers, then refreshes
     * both adapters so their rows redraw. columnTextView is the last tab built, which with one
     * column is the only tab.
     */
    @Override
    public void onThemeChange() {
        super.onThemeChange();
        if (ThemeUtil.isNight()) {
            columnTextView.setTextColor(getResources().getColorStateList(
                    R.color.night_top_category_scroll_text_color_day));
        } else {
            columnTextView.setTextColor(getResources().getColorStateList(
                    R.color.lol_top_category_scroll_text_color_day));
        }
        ThemeUtil.setBackGroundColor(R.attr.b_15, realColumnView);
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) findViewById(R.id.text1));
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) findViewById(R.id.text2));
        ThemeUtil.setBackGroundColor(R.attr.b_3, findViewById(R.id.root_layout1));
        ThemeUtil.setBackGroundColor(R.attr.b_14, findViewById(R.id.filter_layout));
        ThemeUtil.setBackGroundColor(R.attr.b_12, mFilterGridview);
        ThemeUtil.setBackGroundColor(R.attr.b_3, mHeadView);
        ThemeUtil.setBackGroundColor(R.attr.l_2, findViewById(R.id.user_rank_lab_line));
        ThemeUtil.setBackGroundColor(R.attr.b_3, findViewById(R.id.user_rank_root));
        if (serverPopupFilterAdapter != null) {
            serverPopupFilterAdapter.notifyDataSetChanged();
        }
        if (mUserRankListAdapter != null) {
            mUserRankListAdapter.notifyDataSetChanged();
        }

    }
}
