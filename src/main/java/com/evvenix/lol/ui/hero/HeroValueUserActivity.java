/*
 * Shows a list of players for one hero, fetched through HeroDataApi into a pull-to-refresh list,
 * for the hero id passed in the "heroid" extra. onCreate builds the listener objects first, then
 * binds them to the views, then creates the API, adapter and loading dialog, and then starts the
 * first load. loadData always fetches the first page and replaces heroList. loadMore runs when the
 * last row becomes visible; it pages forward with the lastId and version saved from the previous
 * response and appends to heroList. The shared loading flag stops loadMore while a request is
 * pending, and tapping a row opens that player's record page.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.remote.HeroDataApi;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.HeroValueUserAdapter;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.ui.user.UserPlayRecordDetailActivity;
import app.device.UcmConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Desc:某个英雄的英雄大神榜
 */
public class HeroValueUserActivity extends BaseActivity {

    /**
     * Default hero id; initData replaces it with the "heroid" extra whenever the activity's Intent
     * is non-null.
     */
    private String heroId = "1";
    private View.OnClickListener backClickListener;
    private List<HeroDataListEntity.DataEntity> heroList;
    private HeroValueUserAdapter heroAdapter;
    private PullToRefreshBase.OnPullEventListener pullEventListener;
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
    private IPullToRefreshRetryListener retryListener;
    private PullToRefreshBase.OnRefreshListener refreshListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * lastId and version start at "0" and are overwritten by every successful response; loadMore
     * sends them back to ask for the page that follows.
     */
    private String lastId = "0";
    private String version = "0";
    private LoadingDialog loadingHelper;
    private HeroDataApi heroApi;
    /**
     * True while a request is pending: loadData sets it after issuing its request, loadMore sets
     * it before issuing, and each callback clears it once past its isFinishing check.
     */
    private boolean loading;
    /**
     * Row cap for paging: at exactly 900 rows loadMore asks for 99 more, and above 900 it shows
     * the footer text and stops.
     */
    private final int maxListSize = 900;
    private String logTag = "HeroValueUserActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_value_user);
        // Order matters: initViews hands the listener fields to the views, so they must exist
        // first, and initData sets the adapter on mPullToRefreshListView, which initViews assigns.
        initListeners();
        initViews();
        initData();
        loadData(true);
    }

    private void initViews() {
        // mRetryView and mPullToRefreshListView are inherited from BaseActivity; the retry view's
        // icon and text are set here so the network-error state is ready before loadData's error
        // callback shows it.
        ImageView iconIv = (ImageView) mRetryView.findViewById(R.id.try_icon);
        TextView tipTv = (TextView) mRetryView.findViewById(R.id.loading_retry);
        iconIv.setImageResource(R.drawable.ic_error_no_network);
        tipTv.setText(getResources().getString(R.string.user_hero_network_error));
        ((Button) findViewById(R.id.banner_back)).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("英雄大神榜");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only a pull from the top refreshes; extra rows come from the last-item listener, and
        // onPullUpToRefresh does nothing.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnPullEventListener(pullEventListener);
        mPullToRefreshListView.setOnLastItemVisibleListener(lastItemListener);
        mPullToRefreshListView.setOnPullRefreshRetryListener(retryListener);
        mPullToRefreshListView.setOnRefreshListener(refreshListener);
        mPullToRefreshListView.setOnItemClickListener(itemClickListener);
    }

    private void initData() {
        heroApi = new HeroDataApi();
        heroAdapter = new HeroValueUserAdapter(this);
        // The adapter is attached before the first load so that notifyDataSetChanged in the
        // callbacks updates this list.
        mPullToRefreshListView.setAdapter(heroAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            heroId = intent.getStringExtra("heroid");
        }
        loadingHelper = new LoadingDialog(this);
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the banner_back id does anything; any other view id falls through to the
                // default branch.
                switch (v.getId()) {
                case R.id.banner_back:
                    ActivityNavigator.goBack(HeroValueUserActivity.this);
                    break;
                default:
                    break;
                }

            }
        };
        pullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                // Comparing ordinals is the same as comparing the enum states; on RESET the header
                // gets the current date and time as its last-updated label, and any formatting
                // exception is printed and ignored.
                if (state.ordinal() == PullToRefreshBase.State.RESET.ordinal()) {
                    try {
                        String label = DateUtils.formatDateTime(HeroValueUserActivity.this, System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state.ordinal() == PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                } else if (state.ordinal() == PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_release_label));
                } else if (state.ordinal() == PullToRefreshBase.State.REFRESHING.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(
                            getString(R.string.pull_to_refresh_refreshing_label));
                    // Besides the label, the refreshing state swaps in the global progress
                    // drawable as the header's loading image.
                    refreshView.getLoadingLayoutProxy().setLoadingDrawable(
                            getResources().getDrawable(R.drawable.global_progress_loading));
                } else if (state.ordinal() == PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()) {

                }
            }
        };
        refreshListener = new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down stamps the current time on the header and reloads the first page
                // with false, so no loading dialog appears over the pull animation.
                String label = DateUtils.formatDateTime(HeroValueUserActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_ABBREV_ALL|DateUtils.FORMAT_SHOW_DATE);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadData(false);
            }
        };
        lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        };
        retryListener = new IPullToRefreshRetryListener() {

            @Override
            public void onRequestRetry() {
                // Retrying from the error view shows the loading dialog again and reloads the
                // first page.
                loadData(true);
            }

            @Override
            public void onRequestLoadMoreRetry() {

            }
        };

        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored and row n maps to index n - 1; for example, with 3 rows
                // position 1 reads index 0 and position 4 is rejected because 4 > 3.
                if (heroList == null || position == 0 || position > heroList.size()) {
                    return;
                }
                // When the remote "g_lol_match_record_switch" value is "1", the Lua record page
                // opens with the player's username, area id as text and qquin.
                if ("1".equals(UcmConfig.getInstance().getValue("g_lol_match_record_switch"))) {

                    HeroDataListEntity.DataEntity item = heroList.get(position - 1);
                    UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(HeroValueUserActivity.this, false, item.getUsername(), String.valueOf(item.getArea_id()), item.getQquin());
                } else {
                    // Otherwise, an online config value of "false" for "lol_player_zdl" shows a
                    // toast and stops; any other value, or null, opens the record page, with the
                    // area name turned into an area sn through EquipmentCache.
                    String selectData = MobclickAgent.getConfigParams(ApplicationP.appContext, "lol_player_zdl");
                    if (selectData != null && selectData.equals("false")) {
                        ToastUtil.showToast("\u6b64\u529f\u80fd\u6682\u4e0d\u53ef\u7528\uff01");
                        return;
                    }
                    HeroDataListEntity.DataEntity item = heroList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("player_name", item.getUsername());
                    bundle.putString("player_sn", EquipmentCache.getAreaSn(item.getArea_name()));
                    ActivityNavigator.startActivity(HeroValueUserActivity.this, UserPlayRecordDetailActivity.class, bundle);
                }
            }
        };
    }

    /**
     * 请求加载数据
     *
     * @param refresh 是否显示加载框
     */
    private void loadData(boolean refresh) {
        // refresh only controls the loading dialog; the request itself is the same either way.
        if (refresh) {
            loadingHelper.show();
        }
        // Always asks for the first page: lastId "0", 100 rows and version "0", the same arguments
        // loadMore later fills from saved state.
        heroApi.getHeroUserList(logTag, heroId, "0", "100", "0", new DataCallback<HeroDataListEntity>() {

            @Override
            public void onSuccess(HeroDataListEntity result) {
                if (isFinishing()) {
                    return;
                }
                // The refresh indicator and dialog are cleared before the result checks, so a null
                // or empty result still ends the loading state.
                mPullToRefreshListView.onRefreshComplete();
                loadingHelper.dismiss();
                loading = false;
                if (result != null) {
                    // A good result replaces heroList outright, dropping rows appended by
                    // loadMore; a null result returns and keeps the old list.
                    heroList = result.getData();
                    version = result.getVersion();
                    lastId = String.valueOf(result.getLastId());
                } else {
                    return;
                }
                // With no rows, the method returns before the adapter is given the new list.
                if (heroList == null || heroList.size() == 0) {
                    return;
                }
                int totalSize = result.getListSize();
                // The footer shows the data_empty text when fewer rows came back than getListSize
                // reports; e.g. 100 rows against 250 sets the text, and 250 against 250 resets the
                // footer.
                if (heroList.size() < totalSize) {
                    mPullToRefreshListView.showFooterText(getResources().getString(R.string.data_empty));
                } else {
                    mPullToRefreshListView.resetFooter();
                }
                heroAdapter.setUserList(heroList);
                heroAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loading = false;
                loadingHelper.dismiss();
                // The inherited pageNum is passed on, and the retry view calls retryListener when
                // the user retries.
                mPullToRefreshListView.showRetryView(mRetryView, retryListener, pageNum);
            }
        });
        // Set after the request is issued, so loadMore cannot start a second request while this
        // one is pending.
        loading = true;
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Stops while any request is pending, and once the list is past maxListSize shows the
        // footer text instead of requesting.
        if (loading) {
            return;
        } else if (heroList != null && heroList.size() > maxListSize) {
            mPullToRefreshListView.showFooterText(getResources().getString(R.string.data_empty));
            return;
        }
        String pageSize = "100";
        // Trace: at 900 rows the request asks for 99, the list grows to 999, and the next call
        // stops because 999 > 900; below 900 each request asks for 100.
        if (heroList != null && heroList.size() == maxListSize) {
            pageSize = "99";
        }
        loading = true;
        // Continues from the lastId and version saved by the previous response.
        heroApi.getHeroUserList(logTag, heroId, lastId, pageSize, version, new DataCallback<HeroDataListEntity>() {

            @Override
            public void onSuccess(HeroDataListEntity result) {
                if (isFinishing()) {
                    return;
                }
                loading = false;
                List<HeroDataListEntity.DataEntity> list;
                if (result != null) {
                    list = result.getData();
                    version = result.getVersion();
                    lastId = String.valueOf(result.getLastId());
                } else {
                    return;
                }
                if (list == null || list.size() == 0) {
                    return;
                }
                int totalSize = result.getListSize();
                // Same footer rule as loadData, applied to this page's row count against its
                // reported list size.
                if (list.size() < totalSize) {
                    mPullToRefreshListView.showFooterText(getResources().getString(R.string.data_empty));
                } else {
                    mPullToRefreshListView.resetFooter();
                }
                // New rows are appended to the list set by loadData, or become the list if there is
                // none yet, and the whole list is handed to the adapter again.
                if (heroList == null) {
                    heroList = list;
                } else {
                    heroList.addAll(list);
                }
                heroAdapter.setUserList(heroList);
                heroAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // The toast only appears when offline, but the footer always shows the failure
                // text; clearing loading lets the next last-item event try again.
                if (!NetworkUtil.isConnected()) {
                    ToastUtil.showToast(getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                }
                loading = false;
                mPullToRefreshListView.showFooterText(getResources().getString(R.string.loading_failed));
            }
        });
    }
}
