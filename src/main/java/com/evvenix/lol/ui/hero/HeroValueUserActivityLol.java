/*
 * Shows the players ranked for one hero, fetched page by page from HeroDataApi into a
 * pull-to-refresh list. onCreate builds the listeners, then the views that register them, then the
 * api, adapter and hero id, and finally loads the first page with a loading bar. Pull-down and
 * retry reload the first page and replace the list. Reaching the last row fetches the next page,
 * using the cursor and version saved from the previous response, and appends it. mIsLoading keeps
 * load-more from overlapping another request, and tapping a row opens that player's record detail
 * screen.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.lol.model.enitity.HeroDataListEntity.DataEntity;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.adapter.HeroValueUserAdapter;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.ui.user.UserPlayRecordDetailActivityLol;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.Mode;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.OnPullEventListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.OnRefreshListener2;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.State;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import app.device.UcmConfig;
import com.evvenix.ui.BaseActivity;

import java.util.List;

public class HeroValueUserActivityLol extends BaseActivity {

    /**
     * Hosts the ranking and takes the adapter and all five listeners. Each request's end is
     * reported to it through onRefreshComplete, onFailure or its footer methods.
     */
    protected PullToRefreshListView mPullToRefreshListView;

    /**
     * Shown by onFailure when a first-page load fails; built once in initView, with the no-network
     * image picked for the night or day theme.
     */
    protected View mRetryView;

    /**
     * Passed to onFailure; nothing in this class changes it, so it stays 1.
     */
    protected int pageNum = 1;

    private HeroValueUserAdapter mAdapter;

    private String mHeroId = "1";

    /**
     * Cursor for the next page, reset from each response's last id and sent by loadMoreListData;
     * the first-page request sends "0" in its place.
     */
    private String mLastId = "0";

    /**
     * Version from the last response, sent back with each load-more request; the first-page
     * request sends "0" in this slot.
     */
    private String mRankVersion = "0";

    private HeroDataApi mApi;

    private LoadingProgressUtil mLoadingBar;

    private OnPullEventListener<ListView> mPullListener;

    private IPullToRefreshRetryListener mRetryListener;

    private OnRefreshListener2 mRefreshListener;

    private OnLastItemVisibleListener mLastItemListener;

    /**
     * True while a request is out. Only loadMoreListData checks it, so a pull-down or retry can
     * still start a request while another runs.
     */
    private boolean mIsLoading;

    /**
     * Rows behind the adapter: replaced by each first-page load, appended to by each load-more,
     * then handed to the adapter with setUserList.
     */
    private List<DataEntity> mDataList;

    private OnItemClickListener mItemClickListener;

    private String mTag = "HeroValueUserActivityLol";

    /**
     * Row-count limit for load-more; see loadMoreListData.
     */
    private final int LAST_TIME_SIZE = 900;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_value_user);
        setActionBar();
        setTitle("英雄大神榜");
        // Listeners are built first because initView hands these fields to the list view, and
        // built later it would register nulls. initView must also come before initContexData,
        // which sets the adapter on that list view.
        createListener();
        initView();
        initContexData();
        loadHeroListData(true);
    }

    private void initView() {
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        ImageView imageView = (ImageView) mRetryView.findViewById(R.id.try_icon);
        TextView textView = (TextView) mRetryView.findViewById(R.id.loading_retry);
        imageView.setImageResource(ThemeUtil.isNight() ? R.drawable.no_network_night : R.drawable.no_network);
        textView.setText(getResources().getString(R.string.user_hero_network_error));
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled, so onPullUpToRefresh is never reached; more rows come from
        // the last-item-visible listener instead.
        mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnPullEventListener(mPullListener);
        mPullToRefreshListView.setOnLastItemVisibleListener(mLastItemListener);
        mPullToRefreshListView.setOnPullRefreshRetryListener(mRetryListener);
        mPullToRefreshListView.setOnRefreshListener(mRefreshListener);
        mPullToRefreshListView.setOnItemClickListener(mItemClickListener);
    }

    private void initContexData() {
        mApi = new HeroDataApi();
        mAdapter = new HeroValueUserAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra gives null when the extra is absent, so the default "1" survives only
            // when there is no intent at all.
            mHeroId = intent.getStringExtra("heroid");
        }
        mLoadingBar = new LoadingProgressUtil(this);
    }

    private void createListener() {

        mPullListener = new OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {

                // RESET marks the end of a pull, and the time label is refreshed then; any failure
                // while formatting or setting it is only printed.
                if (state.ordinal() == State.RESET.ordinal()) {
                    try {
                        String label = DateUtils.formatDateTime(HeroValueUserActivityLol.this, System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state.ordinal() == State.PULL_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                } else if (state.ordinal() == State.RELEASE_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_release_label));
                } else if (state.ordinal() == State.REFRESHING.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_refreshing_label));
                    refreshView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.global_progress_loading));
                } else if (state.ordinal() == State.MANUAL_REFRESHING.ordinal()) {

                }
            }
        };

        mRefreshListener = new OnRefreshListener2() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(HeroValueUserActivityLol.this, System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
                // 更新显示的 label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down reloads the first page without the loading bar, as the pull header
                // already shows the refresh state.
                loadHeroListData(false);
            }
        };

        mLastItemListener = new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadMoreListData();
            }
        };

        mRetryListener = new IPullToRefreshRetryListener() {

            @Override
            public void onRequestRetry() {
                // A retry after a failed first load shows the loading bar again and repeats the
                // first-page request.
                loadHeroListData(true);
            }

            // Load-more failures are reported in the footer by loadMoreListData, so this retry
            // does nothing.
            @Override
            public void onRequestLoadMoreRetry() {
            }
        };
        mItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and rows are read at position - 1, so position 1 opens the
                // first entry. The size check keeps positions past the list out.
                if (mDataList != null && position != 0 && position <= mDataList.size()) {
                    // When the remote switch equals "1", the Lua record screen opens with the
                    // player's name, area id and qquin.
                    String matchRecord = UcmConfig.getInstance().getValue("g_lol_match_record_switch");
                    DataEntity dataEntity = mDataList.get(position - 1);
                    if ("1".equals(matchRecord)) {
                        UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(HeroValueUserActivityLol.this, false, dataEntity.getUsername(), String.valueOf(dataEntity.getArea_id()), dataEntity.getQquin());
                    } else if ("true" != null && "true".equals("false")) {
                        ToastUtil.showToast("此功能暂不可用！");
                    } else {
                        // The other record screen gets the player name and a server sn derived
                        // from the area name.
                        Bundle bundle = new Bundle();
                        bundle.putString("player_name", dataEntity.getUsername());
                        bundle.putString("player_sn", LOLParse.getServerSn(dataEntity.getArea_name()));
                        ActivityNavigator.next(HeroValueUserActivityLol.this, UserPlayRecordDetailActivityLol.class, bundle);
                    }
                }
            }
        };
    }

    /**
     * Requests the first page of up to 100 players and replaces the list with it. show decides
     * whether the loading bar appears: true for the first load and retries, false for pull-down.
     */
    private void loadHeroListData(boolean show) {
        if (show) {
            mLoadingBar.show();
        }

        // "0" stands where load-more sends mLastId and mRankVersion, so this request never depends
        // on a previous response.
        mApi.getHeroUserList(mTag, mHeroId, "0", "100", "0", new DataCallback<HeroDataListEntity>() {
            @Override
            public void onSuccess(HeroDataListEntity result) {
                // Callbacks that arrive after the activity starts finishing are dropped, so no
                // view of a closing screen is touched.
                if (isFinishing()) {
                    return;
                }
                // The refresh header, loading bar and flag are reset before the null check, so a
                // null result still ends the request.
                mPullToRefreshListView.onRefreshComplete();
                mLoadingBar.hide();
                mIsLoading = false;
                if (result == null) {
                    return;
                }
                // Cursor and version are taken before the empty check. On an empty page the
                // adapter is not updated and keeps the rows it already shows.
                mDataList = result.getData();
                mRankVersion = result.getVersion();
                mLastId = String.valueOf(result.getLastId());
                if (mDataList == null || mDataList.size() == 0) {
                    return;
                }
                int listSize = result.getListSize();
                // Fewer rows than the response's listSize marks the last page. For example,
                // listSize 100 with 37 rows shows the no-more footer, while 100 rows shows the
                // loading footer.
                if (mDataList.size() < listSize) {
                    mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                } else {
                    mPullToRefreshListView.showFooterView();
                }
                mAdapter.setUserList(mDataList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                mIsLoading = false;
                mLoadingBar.hide();
                // Shows the retry view in the list; its listener calls loadHeroListData(true).
                mPullToRefreshListView.onFailure(mRetryView, mRetryListener, pageNum);
            }
        });
        // Set once the call is issued; since only load-more reads it, it blocks a load-more while
        // this request is out.
        mIsLoading = true;
    }

    /**
     * Fetches the page after mLastId and appends it. It runs when the last row becomes visible and
     * is skipped while any request is out.
     */
    private void loadMoreListData() {
        if (mIsLoading) {
            return;
        }
        // Rows are capped just above 900. At exactly 900 the next page asks for 99 rows (900 + 99
        // = 999), and once the list passes 900 no request is sent and the no-more footer shows.
        if (mDataList != null && mDataList.size() > LAST_TIME_SIZE) {
            mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
            return;
        }
        String size = "100";
        if (mDataList != null && mDataList.size() == LAST_TIME_SIZE) {
            size = "99";
        }
        // Set before the request, so a second last-item event during it returns at the first
        // check.
        mIsLoading = true;
        mApi.getHeroUserList(mTag, mHeroId, mLastId, size, mRankVersion, new DataCallback<HeroDataListEntity>() {
            @Override
            public void onSuccess(HeroDataListEntity result) {
                if (isFinishing()) {
                    return;
                }
                mIsLoading = false;
                if (result == null) {
                    return;
                }
                List<DataEntity> dataList = result.getData();
                mRankVersion = result.getVersion();
                // Cursor and version advance even when the page is empty, so a later call asks
                // after the new last id.
                mLastId = String.valueOf(result.getLastId());
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                int listSize = result.getListSize();
                if (dataList.size() < listSize) {
                    mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.data_empty));
                } else {
                    mPullToRefreshListView.showFooterView();
                }
                // Appends to the list taken from the first page, or takes this page's list when
                // there is none, so the adapter keeps the same list object.
                if (mDataList == null) {
                    mDataList = dataList;
                } else {
                    mDataList.addAll(dataList);
                }
                mAdapter.setUserList(mDataList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // The toast only appears when there is no connection, and the failure text goes in
                // the footer. mLastId is unchanged, so the next load-more asks for the same page.
                if (!NetworkUtil.isConnect()) {
                    ToastUtil.showToast(getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                }
                mIsLoading = false;
                mPullToRefreshListView.showNoMoreFooterView(getResources().getString(R.string.loading_failed));
            }
        });

    }
}
