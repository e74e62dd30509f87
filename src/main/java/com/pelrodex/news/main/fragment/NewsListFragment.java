/*
 * Shows one news tab as a pull-to-refresh list whose header holds an image banner and a block of
 * shortcut entries, backed by a NewsHomePresenter created in onCreate. onCreate builds the
 * listener helpers, reads the tab id and game alias from the arguments and passes
 * NewsListDataListener to the presenter as its view. onViewCreated picks the card adapter for tab
 * "0" and the list adapter for any other tab. The pendingLoad flag gates loading so that it starts
 * once the view exists and the tab has become visible. Presenter callbacks then update the banner,
 * the shortcuts and the list, and EventBus delivers go-top, vote and list-ad events.
 */
package com.pelrodex.news.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.net.log.LogUtil2;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.feed.callback.NewsHomeView;
import com.pelrodex.news.feed.callback.OnTabIndexListener;
import com.pelrodex.news.event.VoteEvent;
import com.pelrodex.news.main.adapter.NewsCardAdapter;
import com.pelrodex.news.main.adapter.NewsListAdapter;
import com.pelrodex.news.main.entity.EnterConfigBean;
import com.pelrodex.router.event.NewsGoTopEvent;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.common.listener.EventListener;
import com.pelrodex.eventbus.StatsEvent;
import com.pelrodex.view.banner.BannerGlideLoader;
import com.pelrodex.view.banner.BannerZoomOutSlide;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.HeaderViewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BaseFragment {
    /**
     * 加载状态视图
     */
    LoadStatusView loadStatusView;

    /**
     * 下拉刷新的控件
     */
    SmartRefreshLayout refreshLayout;

    /**
     * 新闻列表
     */
    private HeaderViewRecyclerView recyclerView;

    private Banner bannerView;

    private LinearLayout toolLayout;
    LinearLayout toolSpanLayout;

    /**
     * 当前的显示的tabId
     */
    String tabId;
    /**
     * 当前的显示的游戏别名
     */
    String gameAlias;
    /**
     * 是否应该重新加载数据
     */
    boolean pendingLoad;
    /**
     * 数据加载的帮助类
     */
    NewsHomePresenter dataManager;
    /**
     * 游戏快捷入口类型
     */
    String enterToolType;
    /**
     * 游戏快捷入口路由
     */
    String enterToolRoute;

    NewsCardAdapter cardAdapter;
    NewsListAdapter listAdapter;

    /**
     * Only the first non-null value given to setPageChangeListener is kept; onDestroy clears it.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener;
    /**
     * 轮播图的页面切换监听器
     */
    private ViewPager.SimpleOnPageChangeListener bannerPageListener;
    /**
     * Banner 滚动偏移的回调
     */
    private OnTabIndexListener goTopCallback;
    /**
     * 列表滚动监听器
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * 轮播图的点击事件监听器
     */
    private OnBannerListener bannerListener;

    /**
     * 下拉刷新数据的监听器
     */
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener refreshListener;
    /**
     * 上拉加载的监听器
     */
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener loadMoreListener;

    /**
     * 当前轮播图的位置
     */
    int selectedIndex;
    /**
     * 数据帮助类的数据加载变化监听器
     */
    private NewsHomeView dataListener;

    private View.OnClickListener extraClickListener;

    private View.OnClickListener toolClickListener;
    /**
     * 记录banner第一次的偏移量
     */
    private int baseScrollOffset = 99999;
    private EventListener userStateListener;
    /**
     * banner是否自动滚动
     */
    private boolean autoPlay;

    /**
     * 是否被恢复显示
     */
    private boolean resumed;

    /**
     * 修改 GoTop 过程中，只执行一次的参数
     */
    private boolean goTopShown;
    /**
     * goTopShown and goTopHidden record the last state posted, so updateGoTopState sends each show
     * or hide event once per change.
     */
    private boolean goTopHidden;

    /**
     * GoTop 显示的滚动偏移阈值
     */
    int scrollThreshold;

    /**
     * Once a listener is stored, later calls are ignored until onDestroy sets the field back to
     * null.
     */
    public void setPageChangeListener(ViewPager.SimpleOnPageChangeListener pageChangeListener) {
        if (this.pageChangeListener != null) {
            return;
        }
        this.pageChangeListener = pageChangeListener;
    }

    public void setGoTopCallback(OnTabIndexListener goTopCallback) {
        this.goTopCallback = goTopCallback;
    }

    /**
     * The first measurement stores the banner's window y as the baseline and reports 0. Later
     * calls report the baseline minus the current y, so with a baseline of 300 and a current y of
     * 120 the callback gets 180. A measured y of 0 leaves the marker in place, so the next call
     * measures again.
     */
    final void computeBannerOffset() {
        OnTabIndexListener tabIndexListener = goTopCallback;
        if (tabIndexListener == null) {
            return;
        }
        NewsHomePresenter presenter = dataManager;
        if (presenter == null) {
            goTopCallback.onTabIndexChanged(99999);
            return;
        }
        List<String> imageUrls = presenter.getImageUrls();
        if (imageUrls != null && imageUrls.size() != 0) {
            int[] xy = new int[2];
            bannerView.getLocationInWindow(xy);
            if (baseScrollOffset == 99999) {
                baseScrollOffset = xy[1];
                if (baseScrollOffset == 0) {
                    baseScrollOffset = 99999;
                }

                goTopCallback.onTabIndexChanged(0);
            } else {
                int moveDistance = baseScrollOffset - xy[1];
                goTopCallback.onTabIndexChanged(moveDistance);
            }
        } else {
            goTopCallback.onTabIndexChanged(99999);
        }
    }

    /**
     * Does nothing before the header exists or when the requested state equals the current one,
     * which avoids restarting the banner's timer on repeated calls.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (bannerView == null) {
            return;
        }
        if (this.autoPlay == autoPlay) {
            return;
        }
        this.autoPlay = autoPlay;
        bannerView.isAutoPlay(this.autoPlay);
        if (this.autoPlay) {
            bannerView.startAutoPlay();
        } else {
            bannerView.stopAutoPlay();
        }
    }

    /**
     * Returns the background colour for the current banner page. With no colour list, banner
     * images give the default colour and no images give 0. An index past the end, such as
     * selectedIndex 3 with 3 colours, also gives the default colour.
     */
    public int initPresenter() {
        if (!isAdded()) {
            return 0;
        }
        List<Integer> colors = dataManager.getBannerColors();
        if (colors == null || colors.size() == 0) {
            if (dataManager.getImageUrls() != null && !dataManager.getImageUrls().isEmpty()) {
                return getResources().getColor(R.color.color_2d2e55);
            }
            return 0;//保底底色
        }
        if (selectedIndex >= colors.size()) {
            return getResources().getColor(R.color.color_2d2e55);
        }
        return colors.get(selectedIndex);
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Wraps backwards: with selectedIndex 0 the previous position is -1, so the last colour is
     * returned.
     */
    public int getPreviousTabColor() {
        if (!isAdded()) {
            return 0;
        }
        List<Integer> colors = dataManager.getBannerColors();
        if (colors == null || colors.size() == 0) {
            if (dataManager.getImageUrls() != null && !dataManager.getImageUrls().isEmpty()) {
                return getResources().getColor(R.color.color_2d2e55);
            }
            return 0;//保底底色
        }
        int position = selectedIndex - 1;
        if (position < 0) {
            return colors.get(colors.size() - 1);
        }
        if (position >= colors.size()) {
            return getResources().getColor(R.color.color_2d2e55);
        }
        return colors.get(position);
    }

    /**
     * Wraps forwards: with 3 colours and selectedIndex 2 the next position is 3, so colour 0 is
     * returned.
     */
    public int getNextTabColor() {
        if (!isAdded()) {
            return 0;
        }
        List<Integer> colors = dataManager.getBannerColors();
        if (colors == null || colors.size() == 0) {
            if (dataManager.getImageUrls() != null && !dataManager.getImageUrls().isEmpty()) {
                return getResources().getColor(R.color.color_2d2e55);
            }
            return 0;//保底底色
        }
        int position = selectedIndex + 1;
        if (position >= colors.size()) {
            return colors.get(0);
        }
        return colors.get(position);
    }

    public void onTabVisible() {
        computeBannerOffset();
        resumed = true;
        if (recyclerView != null) {
            // Both flags are cleared so that updateGoTopState posts the GoTop state for this tab
            // even if the same state was sent earlier.
            goTopShown = false;
            goTopHidden = false;
            updateGoTopState(recyclerView.computeVerticalScrollOffset());
        }
        // The first load runs here when onViewCreated set pendingLoad before the tab became
        // visible; loadBannerData clears the flag, so this happens once.
        if (pendingLoad) {
            setAutoPlay(true);
            loadBannerData();
            cancelPendingLoads();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listAdPrepared(StatsEvent statsEvent) {
        // Several tab fragments can be registered at once, so only events whose key equals this
        // fragment's game alias are handled.
        if (!statsEvent.key.equals(gameAlias)) {
            return;
        }
        dataManager.onListAdEvent(statsEvent);
        // Only the list adapter is reloaded; on tab "0" the card adapter is left as it is.
        if (listAdapter != null) {
            listAdapter.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A successful return for this request code opens the shortcut route saved in
            // enterToolType and enterToolRoute.
            case 11001:
                openEnterToolRoute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        dataManager = new NewsHomePresenter();
        dataManager.setActivity(getActivity());
        // Listeners must exist before setView below, which receives dataListener, and before
        // initHeaderView, which attaches the banner listeners.
        createListener();
        Bundle argument = getArguments();
        // Without arguments, tabId and gameAlias stay null and are passed to the presenter as
        // null.
        if (null != argument) {
            tabId = argument.getString("param_id");
            gameAlias = argument.getString("param_game_alias");
        }
        dataManager.setRegion(gameAlias);
        dataManager.setTopicId(tabId);
        dataManager.setView(dataListener);

        // Registration here is undone in onDestroy; a subscriber that stays registered keeps
        // receiving events after the fragment is gone.
        EventDispatcher.getInstance().addListener(userStateListener);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.news_fragment_list, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerView = null;
        bannerPageListener = null;
        pageChangeListener = null;
        goTopCallback = null;
        bannerListener = null;
        dataManager.destroy();

        EventDispatcher.getInstance().removeListener(userStateListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopActionEvent(NewsGoTopEvent newsGoTopEvent) {
        if (newsGoTopEvent == null) {
            return;
        }
        String tabId = newsGoTopEvent.getTabId();

        // Every list fragment receives this event, so only the fragment whose tab id matches
        // reacts.
        if (TextUtils.isEmpty(tabId) || !tabId.equals(this.tabId)) {
            return;
        }

        if (!newsGoTopEvent.isGoTopAction()) {
            return;
        }

        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0); //将列表瞬间转到顶端
    }


    /**
     * POSTING delivers on the sender's thread, and EventBus allows cancelEventDelivery only from
     * that mode; cancelling keeps the vote from reaching subscribers with lower priority. The vote
     * is committed only when all four ids are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onVoteEvent(VoteEvent voteEvent) {
        if (voteEvent == null) {
            return;
        }

        String newsId = voteEvent.getNewsId();
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        String topicId = voteEvent.getGameAlias();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        String voteId = voteEvent.getVoteId();
        if (TextUtils.isEmpty(voteId)) {
            return;
        }
        String opinionId = voteEvent.getOpinionId();
        if (TextUtils.isEmpty(opinionId)) {
            return;
        }
        dataManager.commitVote(newsId, topicId, voteId, opinionId);
        EventBus.getDefault().cancelEventDelivery(voteEvent);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        loadStatusView = view.findViewById(R.id.full_load_status_view);
        refreshLayout = view.findViewById(R.id.home_pull_refresh);
        recyclerView = view.findViewById(R.id.news_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Tab "0" uses the card adapter and every other tab uses the list adapter; the other
        // adapter field stays null, which is why the data callbacks branch on the same test.
        if ("0".equals(tabId)) {
            cardAdapter = new NewsCardAdapter(activity);
            cardAdapter.setDataSource(dataManager);
            recyclerView.setAdapter(cardAdapter);
        } else {
            listAdapter = new NewsListAdapter(activity, gameAlias);
            listAdapter.setDataSource(dataManager);
            recyclerView.setAdapter(listAdapter);
        }

        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh stays off until showNewsList enables it after the first list arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        initHeaderView();

        // loadMoreListener holds the refresh callback and refreshListener holds the load-more
        // callback, as their declared types show.
        refreshLayout.setOnRefreshListener(loadMoreListener);
        refreshLayout.setOnLoadMoreListener(refreshListener);
        recyclerView.addOnScrollListener(scrollListener);

        loadStatusView.setRetryClickListener(new RetryClickListener(this));

        // The view is ready, so a load is marked as due; if the tab is already visible it starts
        // now, and otherwise onTabVisible starts it.
        pendingLoad = true;
        if (resumed) {
            setAutoPlay(true);
            loadBannerData();
            cancelPendingLoads();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void cancelPendingLoads() {
        // Despite its name, this method only asks the presenter for hot search data.
        dataManager.requestHotSearch();
    }

    private void loadBannerData() {
        // pendingLoad is cleared before loadTopic so that a second call from onTabVisible or
        // onViewCreated does not request the topic again.
        if (!pendingLoad) {
            return;
        }
        pendingLoad = false;
        dataManager.loadTopic(tabId);
    }

    /**
     * 加载当前tab的数据
     */
    final void loadData() {
        // Runs only while pendingLoad is true, so a retry tap does nothing unless a failure or an
        // empty result set the flag again. Tab "0" loads the card list, and other tabs reset the
        // data and load the news list; both also load the banner.
        if (!pendingLoad) {
            return;
        }
        pendingLoad = false;
        dataManager.loadEnterConfig(gameAlias, tabId);
        if ("0".equals(tabId)) {
            dataManager.onTopicChanged("RECOMMEND_FLASH_BOX_MODE", gameAlias);
            dataManager.refreshTab(AdvertConstant.NEWS_CARD_DEAFAULT_LOAD, true);
            dataManager.loadCardList(false);
            dataManager.loadBanner(tabId);
            loadStatusView.showLoading();
            return;
        }
        loadStatusView.showLoading();
        dataManager.onTopicChanged("FLASH_BOX_MODE", gameAlias);
        dataManager.onDataChanged(0, gameAlias);
        dataManager.loadNewsList(tabId);
        dataManager.loadBanner(tabId);
    }

    /**
     * 初始化头控件
     */
    private void initHeaderView() {
        // Banner height keeps an 18:8 ratio to the screen width minus 24dp; for example a 1080px
        // screen at 3x density gives (1080 - 72) / 2.25 = 448px.
        View view = LayoutInflater.from(activity).inflate(R.layout.news_layout_header, recyclerView, false);
        bannerView = view.findViewById(R.id.news_banner_view);
        toolLayout = (LinearLayout) view.findViewById(R.id.news_tool_layout);
        toolSpanLayout = (LinearLayout) view.findViewById(R.id.news_tool_span_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        Float bannerWidth = Float.valueOf(ScreenUtil2.getScreenWidth(activity) - ScreenUtil2.dpToPx(24.0F, activity));
        Float bannerHeight = bannerWidth / (18f / 8f);
        lp.height = bannerHeight.intValue();
        bannerView.setImageLoader(new BannerGlideLoader());
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(6);
        bannerView.setBannerAnimation(BannerZoomOutSlide.class);
        bannerView.isAutoPlay(autoPlay);
        bannerView.setOnBannerListener(bannerListener);
        bannerView.setOnPageChangeListener(bannerPageListener);
        recyclerView.addHeaderView(view);
    }

    /**
     * The first row holds five slots; extra entries go to the span row, with the fifth slot turned
     * into a "more" button.
     */
    private int firstRowCount = 5;
    private int maxToolCount = 9;//含更多按钮

    /**
     * 加载快捷入口
     */
    final void bindEnterTools() {
        // The presenter's hasMore flag acts as an "already bound" guard, so the shortcuts are
        // built once until that flag is cleared.
        if (dataManager.getHasMore()) {
            return;
        }
        dataManager.setHasMore(true);
        //快捷入口
        List<EnterConfigBean> enterConfigBeanList = dataManager.getEnterConfigs(activity, gameAlias, tabId);
        if (enterConfigBeanList == null || enterConfigBeanList.isEmpty()) {
            toolLayout.setVisibility(View.GONE);
            return;
        }
        // Both rows are emptied first so that a rebuild does not append duplicate entries.
        toolLayout.removeAllViews();
        toolSpanLayout.removeAllViews();
        boolean hasFirstRowItem = false;
        int moreCount = 0;
        int size = enterConfigBeanList.size();
        // One extra slot is counted for the "more" button. With 8 configs, size becomes 9: slots 0
        // to 3 show configs 0 to 3, slot 4 is "more", and slots 5 to 8 show configs 4 to 7 in the
        // span row.
        if (size > firstRowCount) {
            size = size + 1;
        }
        LinearLayout.LayoutParams paramsFirstTool;
        int marginLeft = ScreenUtil2.dpToPx(30.0F, activity);
        int allWidth = ScreenUtil2.getScreenWidth(activity) - marginLeft;
        // Each span-row entry gets a fixed fifth of the screen width minus 30dp, while first-row
        // entries share the width by weight.
        int eveWidth = allWidth / 5;
        for (int i = 0; i < size; i++) {
            // The loop stops after slot 9, so with 12 configs the span row shows configs 4 to 8
            // and configs 9 to 11 are not shown.
            if (i > maxToolCount) {
                break;
            }
            paramsFirstTool = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View child = LayoutInflater.from(activity).inflate(R.layout.news_item_enter_tool, null, false);
            ImageView ivIcon = (ImageView) child.findViewById(R.id.news_tool_image);
            TextView tvName = (TextView) child.findViewById(R.id.news_tool_name);
            View redDot = child.findViewById(R.id.news_tool_red_dot);
            child.setLayoutParams(paramsFirstTool);
            child.setOnClickListener(toolClickListener);
            if (i == firstRowCount - 1) {
                paramsFirstTool.weight = 1;
                if (size > firstRowCount) {
                    moreCount = 1;
                    // The tag -1 marks the "more" button for the click listener; every other entry
                    // is tagged with its config index.
                    child.setTag(R.id.tag_first, -1);
                    tvName.setText("更多");
                    ivIcon.setImageResource(R.drawable.news_tool_more);
                } else {
                    child.setTag(R.id.tag_first, i);
                    EnterConfigBean item = enterConfigBeanList.get(i);
                    if (item != null) {
                        String enterName = item.getEnter_name();
                        if (!TextUtils.isEmpty(enterName)) {
                            tvName.setText(enterName);
                        }
                        if (item.getRed_dot() == 1) {
                            redDot.setVisibility(View.VISIBLE);
                        }
                        String enterCoverUrl = item.getEnter_cover_url();
                        if (!TextUtils.isEmpty(enterCoverUrl)) {
                            Glide.with(activity).load(enterCoverUrl).into(ivIcon);
                        } else {//本地资源
                            String imagePath = item.getImagePath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                Glide.with(activity).load("file:///android_asset/" + imagePath).into(ivIcon);
                            }
                        }
                    }
                }
                toolLayout.addView(child);
            } else if (i >= firstRowCount) {
                paramsFirstTool.width = eveWidth;
                // moreCount is 1 here whenever a "more" slot was inserted, which shifts slot i
                // back to config i - 1.
                child.setTag(R.id.tag_first, i - moreCount);
                EnterConfigBean item = enterConfigBeanList.get(i - moreCount);
                if (item != null) {
                    String enterName = item.getEnter_name();
                    if (!TextUtils.isEmpty(enterName)) {
                        tvName.setText(enterName);
                    }
                    if (item.getRed_dot() == 1) {
                        redDot.setVisibility(View.VISIBLE);
                    }
                    String enterCoverUrl = item.getEnter_cover_url();
                    if (!TextUtils.isEmpty(enterCoverUrl)) {
                        Glide.with(activity).load(enterCoverUrl).into(ivIcon);
                    } else {//本地资源
                        String imagePath = item.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            Glide.with(activity).load("file:///android_asset/" + imagePath).into(ivIcon);
                        }
                    }
                }
                toolSpanLayout.addView(child);
            } else {
                paramsFirstTool.weight = 1;
                child.setTag(R.id.tag_first, i - moreCount);
                EnterConfigBean item = enterConfigBeanList.get(i - moreCount);
                if (item != null) {
                    String enterName = item.getEnter_name();
                    if (!TextUtils.isEmpty(enterName)) {
                        tvName.setText(enterName);
                    }
                    if (item.getRed_dot() == 1) {
                        redDot.setVisibility(View.VISIBLE);
                    }
                    String enterCoverUrl = item.getEnter_cover_url();
                    if (!TextUtils.isEmpty(enterCoverUrl)) {
                        Glide.with(activity).load(enterCoverUrl).into(ivIcon);
                    } else {//本地资源
                        String imagePath = item.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            Glide.with(activity).load("file:///android_asset/" + imagePath).into(ivIcon);
                        }
                    }
                    // The flag is set only for a non-null config in slots 0 to 3, so the first row
                    // is hidden when none of those slots has a config.
                    hasFirstRowItem = true;
                }
                toolLayout.addView(child);
            }
        }
        if (!hasFirstRowItem) {
            toolLayout.setVisibility(View.GONE);
        }
    }

    private void openEnterToolRoute() {
        if (TextUtils.isEmpty(enterToolRoute) || TextUtils.isEmpty(enterToolType)) {
            return;
        }
        // Only route type "0" is handled; the current topic id is passed as game_tag_id, and a
        // route that cannot be opened shows a toast.
        if ("0".equals(enterToolType)) {
            Bundle bundle = new Bundle();
            bundle.putString("game_tag_id", dataManager.getTopicId());
            boolean success = RouterUtil.openRoute(activity, enterToolRoute, bundle);
            if (!success) {
                ToastUtil.showToast(activity, getResources().getString(R.string.news_enter_tool_empty));
            }
        }
    }

    /**
     * 刷新当前tab的数据
     */
    final void refreshData() {
        // Without a network the refresh is ended at once, so the spinner does not stay on and no
        // request is made.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            refreshLayout.finishRefresh();
            return;
        }
        if ("0".equals(tabId)) {
            dataManager.onTopicChanged("RECOMMEND_FLASH_BOX_MODE", gameAlias);
            dataManager.refreshTab(AdvertConstant.NEWS_CARD_DEAFAULT_LOAD, true);
            // Refresh passes true to loadCardList, where loadData passes false; list tabs call
            // refreshNewsList instead of loadNewsList.
            dataManager.loadCardList(true);
            dataManager.loadBanner(tabId);
            return;
        }
        dataManager.onTopicChanged("FLASH_BOX_MODE", gameAlias);
        dataManager.onDataChanged(0, gameAlias);
        dataManager.refreshNewsList();
        dataManager.loadBanner(tabId);
    }

    /**
     * 更新banner的数据，有图片时返回true
     */
    final boolean updateBanner() {
        List<String> imageUrls = dataManager.getImageUrls();
        // A null list is replaced by an empty one so that the banner is always given a list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        bannerView.update(imageUrls);
        // The offset is recomputed after the update because the banner's presence decides whether
        // the callback gets a real distance or the 99999 marker.
        computeBannerOffset();
        if (imageUrls.size() == 0) {
            bannerView.stopAutoPlay();
            bannerView.setVisibility(View.GONE);
            return false;
        } else {
            bannerView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Each helper keeps a reference to this fragment and calls back into its package-private
     * members; onCreate must run this before setView and before the header is built.
     */
    private void createListener() {
        bannerPageListener = new NewsListPageChangeListener(this);
        bannerListener = new NewsBannerClickListener(this);
        scrollListener = new NewsListScrollListener(this);
        loadMoreListener = new NewsListRefreshListener(this);
        refreshListener = new NewsListLoadMoreListener(this);
        extraClickListener = new NewsToolClickListener(this);
        toolClickListener = new NewsEnterClickListener(this);
        userStateListener = new NewsVoteEventListener(this);
        dataListener = new NewsListDataListener(this);
    }

    void updateGoTopState(int scrollOffset) {
        // 如果列表滚动的 offset 小于阈值, 就隐藏 GoTop
        boolean isGoTop;
        // An offset of 0 posts a hide event every time, without the once-only check used in the
        // branches below.
        if (scrollOffset == 0) {
            NewsGoTopEvent goTopEvent = new NewsGoTopEvent();
            goTopEvent.setShowGoTop(false);
            goTopEvent.setTabId(tabId);
            EventBus.getDefault().post(goTopEvent);
            goTopShown = false;
            goTopHidden = true;
        } else if (scrollOffset < scrollThreshold) {
            isGoTop = goTopHidden;
            if (isGoTop) {
                return;
            }
            NewsGoTopEvent goTopEvent = new NewsGoTopEvent();
            goTopEvent.setShowGoTop(false);
            goTopEvent.setTabId(tabId);
            EventBus.getDefault().post(goTopEvent);
            goTopShown = false;
            goTopHidden = true;
        } else {
            isGoTop = goTopShown;
            if (isGoTop) {
                return;
            }
            NewsGoTopEvent goTopEvent = new NewsGoTopEvent();
            goTopEvent.setShowGoTop(true);
            goTopEvent.setTabId(tabId);
            EventBus.getDefault().post(goTopEvent);
            goTopHidden = false;
            goTopShown = true;
            LogUtil2.logError("NewsListFragment", "mChangedGoTop : true");
        }
    }
}
