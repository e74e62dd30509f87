/*
 * Shows one news category tab as a pull-to-refresh list, with a header that holds an
 * auto-scrolling image pager of featured items. Only the first tab loads eagerly in
 * onActivityCreated. Other tabs load when they first become visible with a category id and no
 * data. loadData fetches the featured-item list, from cache or network, builds the header pager,
 * then calls loadPage for the news list. loadPage replaces the list on page 1 and appends on later
 * pages. An AdvertManager supplies text adverts through the AdvertCallback methods; they are kept
 * in advertModelMap and spliced into the adapter's data at requested positions once enough news
 * rows have arrived.
 */
package com.evvenix.lol.ui.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.listener.AdvertCallback;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.util.CacheUtils;
import com.evvenix.lol.util.NewsReadTracker;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.AdvertListModel;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.autoScrollViewpager.MyImgScrollViewPager;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.adapter.NewsListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.hero.HeroTabHostActivity;
import com.evvenix.lol.ui.more.MatchScheduleActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.more.TopicDetailActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 新闻
 */
public class NewsPagerFragment extends BaseFragment implements AdvertCallback, ThemeListener, RetryListener {

    private Context context;

    /**
     * Tab index read from the "pos" argument; only index 0 loads data in onActivityCreated and
     * creates the advert manager.
     */
    private int position = 0;

    private NewsListAdapter newsAdapter;

    private ListView listView;

    protected PullToRefreshListView pullRefreshListView;

    /**
     * Data behind the adapter; the item click handler indexes it directly, so its order must match
     * the rows shown after the two header views.
     */
    private NewsListModel newsListModel;

    private AdvertListModel advertListModel;

    private MyImgScrollViewPager adViewPager;

    private LinearLayout pointLayout;

    private View headerView;

    private View spareView;

    protected TextView emptyView;

    protected ProgressBar progressBar;

    /**
     * Sent as the "catid" request parameter; while it is null, setUserVisibleHint never triggers a
     * lazy load.
     */
    private String categoryId;

    /**
     * Created only for tab 0, so every advert path (scroll listener, onListLoaded, onDestroy)
     * checks it for null first.
     */
    private AdvertManager advertManager;
    /**
     * True only while the user is dragging with a finger; a fling or idle state resets it, and
     * every scroll callback passes it to the advert manager.
     */
    private boolean isScrolling = false;

    private TabHostActivity tabHostActivity;

    private int spareCount;
    private int spareNumber;
    private boolean spareFlag;
    /**
     * Ready-made advert rows keyed by the position string the advert manager reports, filled in
     * onAdvertLoaded and read by onAdvertInsert.
     */
    private HashMap<String, NewsListModel.NewsModel> advertModelMap;
    /**
     * The two codes share the handler below; notifyMessageWhat redraws rows and
     * loadMoreMessageWhat reloads page 1.
     */
    private final int notifyMessageWhat = 100;
    private final int loadMoreMessageWhat = 101;

    /**
     * Handler bound to the thread that creates the fragment (normally the main thread), so adapter
     * refreshes and reloads it runs are on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case notifyMessageWhat:
                newsAdapter.notifyDataSetChanged();
                break;

            case loadMoreMessageWhat:
                if (pullRefreshListView != null) {
                    loadPage(1, false);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Application context outlives the activity; activity-bound work such as starting screens
        // still uses getActivity() or mActivity.
        context = getActivity().getApplicationContext();
        mView = inflater.inflate(R.layout.global_pull_refresh_listview, container, false);
        headerView = inflater.inflate(R.layout.news_list_view_header, container, false);
        adViewPager = (MyImgScrollViewPager) headerView.findViewById(R.id.view_pager);
        // The pager keeps a 480:180 width-to-height ratio; for example, a 1080-pixel-wide screen
        // gives 1080 * 180 / 480 = 405 pixels of height.
        int height = DisplayUtil.getScreenWidth(getActivity()) * 180 / 480;
        RelativeLayout.LayoutParams adViewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        adViewPager.setLayoutParams(adViewPagerParams);
        emptyView = (TextView) mView.findViewById(R.id.empty);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressbar);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.vb);
        pullRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_list);
        // A pull from the top stamps the current time on the loading header and restarts at page
        // 1; later pages come from the last-item listener, not from pulling up.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.d<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting pageNum here keeps later last-item increments counting from the first
                // page again.
                pageNum = 1;
                loadPage(pageNum, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        pullRefreshListView.setOnPullEventListener(new PullToRefreshBase.b<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Each pull state sets its own header text; RESET writes the last-refresh time
                // with a prefix, and getActivity() may already be null then, so failures are only
                // logged.
                if (state.ordinal() == PullToRefreshBase.State.RESET.ordinal()) {
                    try {
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state.ordinal() == PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                } else if (state.ordinal() == PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_release_label));
                } else if (state.ordinal() == PullToRefreshBase.State.REFRESHING.ordinal()) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_refreshing_label));
                    // Only the REFRESHING state swaps in the spinning drawable, so the loading
                    // icon appears once the refresh is actually running.
                    refreshView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.global_progress_loading));
                } else if (state.ordinal() == PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()) {
                }
            }
        });
        // Only pull-from-top is allowed, and loadPage sets this mode again after each successful
        // load.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullRefreshListView.getRefreshableView();
        pullRefreshListView.initLoading(getActivity());
        // Reaching the last row requests the next page; pageNum is incremented before the call, so
        // a failed page is retried with the same number by onRequestLoadMoreRetry.
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                pageNum++;
                loadPage(pageNum, false);
            }
        });

        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The refreshable ListView already carries one header before ours is added, so
                    // row 2 maps to data index 0; tapping position 5, for example, opens item 3.
                    int itemPosition = position - 2;// 减去列表中的headview
                    // Taps on the footer give an index past the data and do nothing; a negative
                    // index from tapping a header throws, and the catch below swallows it.
                    if (itemPosition < newsListModel.getData().size()) {
                        Bundle bundle = new Bundle();
                        // Branches are checked in order: any item with a web URL opens the web
                        // player whatever its type, then "match", "matchlist" and advert type "4",
                        // and everything else opens the news detail screen.
                        if (!TextUtils.isEmpty(newsListModel.getData().get(itemPosition).getWeb_url())) {
                            bundle.putString("url", newsListModel.getData().get(itemPosition).getWeb_url());
                            bundle.putString("title", newsListModel.getData().get(itemPosition).getTitle());
                            ActivityNavigator.start(mActivity, WebPlayActivity.class, bundle);
                        } else if (!TextUtils.isEmpty(newsListModel.getData().get(itemPosition).getType()) && newsListModel.getData().get(itemPosition).getType().equals("match")) {
                            String match_id = newsListModel.getData().get(itemPosition).getMatch_id();
                            if (!TextUtils.isEmpty(match_id)) {
                                Bundle b = new Bundle();
                                b.putString("match_id", match_id);
                                ActivityNavigator.start(getActivity(), MatchScheduleDetailActivity.class, b);
                            }
                        } else if (!TextUtils.isEmpty(newsListModel.getData().get(itemPosition).getType()) && newsListModel.getData().get(itemPosition).getType().equals("matchlist")) {

                            // getComp_param() is used without a null check; if it is null the
                            // exception reaches the catch at the end of the handler and the tap is
                            // ignored.
                            String compid = newsListModel.getData().get(itemPosition).getComp_param().getCompid();
                            String words = newsListModel.getData().get(itemPosition).getComp_param().getWords();

                            if (!TextUtils.isEmpty(compid)) {

                                Bundle b = new Bundle();
                                b.putString("matchcataid", compid);
                                ActivityNavigator.start(getActivity(), MatchScheduleActivity.class, b);
                            } else {
                                ToastUtil.showToast("未找到相关赛事");
                            }

                        } else if ("4".equals(newsListModel.getData().get(itemPosition).getType())) {
                            // Type "4" rows are adverts built in onAdvertLoaded; the click is
                            // reported with the data index as a string, the same form used for
                            // advert positions.
                            advertManager.onAdvertClick("advert_news", itemPosition + "");
                        } else {
                            // The live URL is added only when present, so the detail screen can
                            // tell a live item from a plain article by whether the key exists.
                            if (!TextUtils.isEmpty(newsListModel.getData().get(itemPosition).getLive_url())) {
                                bundle.putString("live_url", newsListModel.getData().get(itemPosition).getLive_url());
                            }
                            bundle.putString("info_id", newsListModel.getData().get(itemPosition).getId());
                            bundle.putString("TITLE", newsListModel.getData().get(itemPosition).getTitle());
                            bundle.putString("DESC", newsListModel.getData().get(itemPosition).getDesc());
                            bundle.putString("PUBLISHED", newsListModel.getData().get(itemPosition).getPublished());
                            bundle.putString("PICURL", newsListModel.getData().get(itemPosition).getPic_url());
                            bundle.putString("VIDEOURL", newsListModel.getData().get(itemPosition).getVideo_url());
                            bundle.putString("cattype", "news");
                            bundle.putString("SNS_INTENT_TITLE", newsListModel.getData().get(itemPosition).getTitle());
                            bundle.putString("SNS_INTENT_DESC", newsListModel.getData().get(itemPosition).getDesc());
                            bundle.putString("SNS_INTENT_PICURL", newsListModel.getData().get(itemPosition).getPic_url());
                            bundle.putString("SNS_INTENT_VIDEOURL", newsListModel.getData().get(itemPosition).getVideo_url());
                            ActivityNavigator.start(getActivity(), NewsDetailActivity.class, bundle);
                            MobclickAgent.onEvent(getActivity(), "NewsPagerFragment", "新闻标题列表");
                        }
                        // Runs for every branch except an early exception, so adverts and web
                        // items are also recorded as read under their id.
                        NewsReadTracker.markRead(newsListModel.getData().get(itemPosition).getId(), "0");
                        // The redraw is delayed 2000 ms, so the row's read look changes after the
                        // new screen has opened rather than during the tap.
                        handler.sendMessageDelayed(handler.obtainMessage(notifyMessageWhat, itemPosition, itemPosition), 2000);
                    }
                } catch (Exception e) {
                    // Any failure while reading the tapped item, such as a null field, only logs,
                    // and the list stays usable.
                    e.printStackTrace();
                }
            }
        });
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerView.setLayoutParams(params);
        // Adds the header only when exactly the list's own header is present, which keeps the
        // two-row offset used by the click handler correct.
        if (listView.getHeaderViewsCount() == 1) {
            listView.addHeaderView(headerView);
        }
        // Registration lets the theme manager call onDayMode and onNightMode; onStart and onStop
        // then switch delivery on and off.
        ThemeManager.register(this);
        return mView;
    }

    public ListView getListView() {
        return pullRefreshListView.getRefreshableView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the tab keeps position 0 and a null categoryId.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            position = bundle.getInt("pos");
            categoryId = bundle.getString("id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab 0 starts both the news load and advert loading here; the map is created after
        // loadAdverts is called, so the advert callbacks can only use it once this method has
        // finished.
        if (position == 0) {
            loadData(true);
            advertManager = new AdvertManager(getActivity());
            advertManager.setCallback(this);
            advertManager.loadAdverts();
            advertModelMap = new HashMap<String, NewsListModel.NewsModel>();
        }

        // Scroll tracking is needed only for adverts, so other tabs never get a scroll listener.
        if (advertManager != null) {
            bindScrollListener(pullRefreshListView);
        }
        // The cast requires the host activity to be a TabHostActivity; any other host throws here.
        tabHostActivity = (TabHostActivity) getActivity();
    }

    /**
     * Replaces the list's scroll listener so that each scroll event reaches the advert manager
     * together with the current drag state and the inner ListView.
     */
    public void bindScrollListener(final PullToRefreshListView mPullRefreshListView) {
        final ListView list = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_FLING and SCROLL_STATE_IDLE both count as not scrolling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Called on every scroll frame, including the first layout pass, so the advert
                // manager can check visibility even before the user touches the list.
                advertManager.onListScroll(isScrolling, list);
            }
        });
    }

    @Override
    public void onAdvertLoaded(MaterialsDetailBean materialsDetailBean, String position) {
        if (materialsDetailBean != null) {
            try {
                String title = "";
                String msg = "";
                NewsListModel.NewsModel model = new NewsListModel.NewsModel();
                if (materialsDetailBean != null) {
                    String render = materialsDetailBean.getType();
                    List<TxtDetailBean> txtDetailBeans = null;
                    // Text adverts carry their text entries directly; feed adverts read them from
                    // the first feed entry unless the manager's feeds mode has no text, in which
                    // case txtDetailBeans stays null and nothing is stored.
                    if (AdvertManager.RENDER_TXT.equals(render)) {
                        txtDetailBeans = materialsDetailBean.getTxt();
                    } else if (AdvertManager.RENDER_FEEDS.equals(render)) {
                        if (AdvertManager.FEEDS_MODE_NO_TEXT.equals(advertManager.feedsMode)) {
                        } else {
                            txtDetailBeans = ((FeedsDetailBean) materialsDetailBean.getFeeds().get(0)).getTxts();
                        }
                    }
                    if (txtDetailBeans != null) {
                        // Entries are matched by their name labels; when a name repeats, the last
                        // matching entry wins for the title or the description.
                        for (TxtDetailBean txtDetailBean : txtDetailBeans) {
                            String name = txtDetailBean.getName();
                            if ("标题".equals(name)) {
                                title = txtDetailBean.getContent();
                            }
                            if ("描述".equals(name)) {
                                msg = txtDetailBean.getContent();
                            }
                        }
                    }
                }
                // An advert missing either its title or its description is dropped, so
                // onAdvertInsert later finds no model and returns false.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
                    model.setTitle(title);
                    model.setDesc(msg);
                    model.setType("4");
                    // The load time in milliseconds serves as the row id, so the read tracker and
                    // clicks treat each loaded advert as a new item.
                    model.setId("" + System.currentTimeMillis());
                    // A second advert for the same position replaces the first one in the map.
                    advertModelMap.put(position, model);
                    Log.e("adAdvertGetOK---", "" + position);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdvertError(String position) {

    }

    @Override
    public boolean onAdvertInsert(String position) {
        boolean isOK = false;
        // The position string must parse as an integer; a non-numeric value throws
        // NumberFormatException, which this method does not catch.
        int pos = Integer.valueOf(position);
        NewsListModel.NewsModel model = advertModelMap.get(position);

        // 判断是否加载完毕
        NewsListModel newsModel = newsAdapter.getNewsListModel();

        // Before the first page arrives the adapter model is missing, so the insert reports false
        // and no row is added.
        if (newsModel != null && newsModel.getData() != null) {
            int size = newsModel.getData().size();
            if (model == null) {
                isOK = false;
            } else {
                boolean flag = false;
                // With 10 rows, position 5 is inserted before the current sixth row, position 10
                // is appended at the end, and position 12 is not placed and reports false.
                if (size >= pos + 1) {
                    // 已经执行加载完成，直接在该位置添加数组
                    newsModel.getData().add(pos, model);
                    flag = true;
                } else if (size == pos) {
                    // 正准备完成，直接追加到末尾
                    newsModel.getData().add(model);
                    flag = true;
                }
                if (flag) {
                    newsAdapter.notifyDataSetChanged();
                    isOK = true;
                }
            }
        }
        return isOK;

    }

    /**
     * The featured-item list is read from cache when a dialog load is requested, otherwise it is
     * fetched. Both paths build the pager and then request the news page, so the news list is
     * never loaded before the header data has been handled.
     */
    public void loadData(boolean isShowDialog) {
        String dataCache = CacheUtils.getCache(ApiClient.ADVERT_LIST_URL, 3600);
        // Retries and later refreshes pass false and always go to the network; a cache entry that
        // is missing or empty also forces the network path.
        if (!isShowDialog || dataCache == null || "".equals(dataCache)) {
            RequestParams params = new RequestParams();
            ApiClient.request(getActivity(), ApiClient.ADVERT_LIST_URL, params, new JsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading view is tied to the current pageNum, so page 1 and later pages
                    // can show loading in different places.
                    pullRefreshListView.showLoading(mLoadingView, pageNum);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    // On failure the news page is never requested; the retry view calls
                    // onRequestRetry, which runs this network path again.
                    pullRefreshListView.onRefreshComplete();
                    pullRefreshListView.showRetry(mRetryView, NewsPagerFragment.this, pageNum);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    // The pager is built only when the list has entries, but the news page is
                    // requested either way.
                    advertListModel = ApiClient.parse(content, AdvertListModel.class);
                    if (advertListModel != null && !advertListModel.getData().isEmpty()) {
                        initAdPager();
                    }
                    pullRefreshListView.onRefreshComplete();
                    loadPage(pageNum, false);
                }
            }, false);
        } else {
            // Cached data fills the header and starts the news load at once; the network request
            // below then only refreshes the pager, so a stale cache is replaced without building
            // the header a second time.
            advertListModel = ApiClient.parse(dataCache, AdvertListModel.class);
            if (advertListModel != null && !advertListModel.getData().isEmpty()) {
                initAdPager();
            }
            pullRefreshListView.onRefreshComplete();
            loadPage(pageNum, isShowDialog);
            RequestParams params = new RequestParams();
            ApiClient.request(getActivity(), ApiClient.ADVERT_LIST_URL, params, new JsonResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    pullRefreshListView.showLoading(mLoadingView, pageNum);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    pullRefreshListView.onRefreshComplete();
                    pullRefreshListView.showRetry(mRetryView, NewsPagerFragment.this, pageNum);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    // Refreshes the existing pager views instead of calling initAdPager; if the
                    // cache was empty of entries, no pager was set up on this path.
                    advertListModel = ApiClient.parse(content, AdvertListModel.class);
                    if (advertListModel != null && !advertListModel.getData().isEmpty()) {
                        adViewPager.refreshViews();
                    }
                }
            }, isShowDialog);
        }
    }

    /**
     * Sets up the header pager's tap routing and its image slides from advertListModel; any
     * exception during setup is logged and the header stays without slides.
     */
    private void initAdPager() {
        try {
            adViewPager.setOnSingleTouchListener(new MyImgScrollViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch(int pos) {
                    Bundle bundle = new Bundle();
                    // The tap is ignored unless the index is inside the list and the item has goto
                    // parameters, so every field read below has a source.
                    if (advertListModel != null && advertListModel.getData() != null && pos < advertListModel.getData().size() && advertListModel.getData().get(pos) != null && advertListModel.getData().get(pos).getGoto_param() != null) {
                        NewsReadTracker.markRead(advertListModel.getData().get(pos).getId(), "0");
                        if (newsAdapter != null) {
                            newsAdapter.notifyDataSetChanged();
                        }
                        // Fields default to empty strings, so any field the server omits stays
                        // empty rather than null unless its getter itself returns null.
                        String id = "";
                        String roleId = "";
                        String topicId = "";
                        String desc = "";
                        String name = "";
                        String pic = "";
                        String url = "";
                        String live_url = "";
                        String type = "";
                        String match_id = "";
                        if (advertListModel.getData().get(pos).getGoto_param() != null) {
                            id = advertListModel.getData().get(pos).getGoto_param().getItemid();
                            roleId = advertListModel.getData().get(pos).getGoto_param().getRoleid();
                            topicId = advertListModel.getData().get(pos).getGoto_param().getTopicid();
                            desc = advertListModel.getData().get(pos).getGoto_param().getDesc();
                            name = advertListModel.getData().get(pos).getGoto_param().getName();
                            pic = advertListModel.getData().get(pos).getGoto_param().getPic_url();
                            url = advertListModel.getData().get(pos).getGoto_param().getUrl();
                            live_url = advertListModel.getData().get(pos).getGoto_param().getLive_url();
                            type = advertListModel.getData().get(pos).getGoto_param().getType();
                            match_id = advertListModel.getData().get(pos).getGoto_param().getMatch_id();
                        }

                        String goto_target = advertListModel.getData().get(pos).getGoto_target();
                        String title = advertListModel.getData().get(pos).getTitle();
                        // Targets are checked in order: "web" with a URL opens the web player,
                        // "web" with only a live URL opens the news detail screen, and "third_web"
                        // hands the URL to the system browser.
                        if (goto_target != null && goto_target.equals("web") && !TextUtils.isEmpty(url)) {
                            bundle.putString("url", url);
                            bundle.putString("title", title);
                            ActivityNavigator.start(mActivity, WebPlayActivity.class, bundle);
                        } else if (goto_target != null && goto_target.equals("web") && !TextUtils.isEmpty(live_url)) {
                            bundle.putString("info_id", id);
                            bundle.putString("live_url", live_url);
                            bundle.putString("title", title);
                            ActivityNavigator.start(mActivity, NewsDetailActivity.class, bundle);
                        } else if (goto_target != null && goto_target.equals("third_web") && !TextUtils.isEmpty(url)) {
                            // The "android.intent.action.VIEW" action lets any installed app
                            // handle the URL; if none can, startActivity throws and the tap fails.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } else if (goto_target != null && "role".equals(goto_target) && !TextUtils.isEmpty(roleId)) {
                            bundle.putString("roleid", roleId);
                            ActivityNavigator.start(getActivity(), HeroTabHostActivity.class, bundle);
                        } else if (goto_target != null && "topic".equals(goto_target) && topicId != null && name != null && desc != null && pic != null) {
                            bundle.putString("topic_id", topicId);
                            bundle.putString("topic_name", name);
                            bundle.putString("topic_desc", desc);
                            bundle.putString("topic_pic", pic);
                            ActivityNavigator.start(getActivity(), TopicDetailActivity.class, bundle);
                        } else if (!TextUtils.isEmpty(type) && type.equals("match")) {

                            if (!TextUtils.isEmpty(match_id)) {
                                Bundle b = new Bundle();
                                b.putString("match_id", match_id);
                                ActivityNavigator.start(getActivity(), MatchScheduleDetailActivity.class, b);
                            } else {
                                ToastUtil.showToast("未找到相关赛事");
                            }
                        } else if (!TextUtils.isEmpty(type) && type.equals("matchlist")) {
                            // Unlike the list click, an empty compid is passed on unchanged
                            // instead of showing a toast.
                            Bundle b = new Bundle();
                            String compid = "";
                            if (advertListModel.getData().get(pos).getGoto_param() != null) {
                                compid = advertListModel.getData().get(pos).getGoto_param().getCompid();
                            }

                            b.putString("matchcataid", compid);
                            ActivityNavigator.start(getActivity(), MatchScheduleActivity.class, b);
                        } else {
                            // Anything not matched above opens as a news item with its category
                            // type, or an empty type when no goto parameters exist.
                            bundle.putString("info_id", id);
                            bundle.putString("cattype", advertListModel.getData().get(pos).getGoto_param() != null ? advertListModel.getData().get(pos).getGoto_param().getCattype() : "");
                            ActivityNavigator.start(getActivity(), NewsDetailActivity.class, bundle);
                        }

                        // Logged only after a routed tap, since the surrounding check drops
                        // invalid indexes first.
                        MobclickAgent.onEvent(getActivity(), "NewsPagerFragment", "广告位轮播位");
                    }
                }
            });
            // Binds the slides to advertListModel together with the dot indicator layout and its
            // selected and unselected drawables.
            adViewPager.setupAdverts(getActivity(), advertListModel, 4000, pointLayout, R.layout.news_advert_point, R.id.ad_item_v, R.drawable.news_advert_dot_p, R.drawable.news_advert_dot_d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of news for this category; page 1 or a missing list replaces the adapter,
     * and later pages append to it.
     */
    public void loadPage(final int page, final boolean isShowDialog) {
        RequestParams params = new RequestParams();
        params.put("cattype", "news");
        params.put("catid", categoryId);
        params.put("page", String.valueOf(page));
        ApiClient.request(getActivity(), ApiClient.NEWS_LIST_URL, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Each callback reports the page it was created for, so a slow response from an
                // older page still updates the right loading or retry view.
                pullRefreshListView.showLoading(mLoadingView, page);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // A failed page leaves pageNum as it is, so the retry view reloads the same page.
                pullRefreshListView.showRetry(mRetryView, NewsPagerFragment.this, page);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                NewsListModel newsModel = ApiClient.parse(content, NewsListModel.class);
                // An empty page means the end of the list: it ends the refresh and removes the
                // footer, so no further last-item loads show a loading row.
                if (newsModel != null && newsModel.getData().isEmpty()) {
                    ToastUtil.showToast("没有更多内容了");
                    pullRefreshListView.onRefreshComplete();
                    pullRefreshListView.removeFooter();
                    return;
                }
                if (newsModel != null && !newsModel.getData().isEmpty()) {
                    // A new adapter drops any advert rows inserted earlier, and onListLoaded(true,
                    // size) tells the manager the list was rebuilt with that many rows.
                    if (newsListModel == null || page == 1) {
                        newsListModel = newsModel;
                        newsAdapter = new NewsListAdapter(getActivity(), newsListModel);
                        getListView().setAdapter(newsAdapter);
                        if (advertManager != null && newsListModel != null && newsListModel.getData() != null) {
                            advertManager.onListLoaded(true, newsListModel.getData().size());
                        }
                        // A first page with fewer than 10 items is taken as the whole list, and
                        // the footer is removed.
                        if (newsListModel.getData().size() < 10) {
                            pullRefreshListView.removeFooter();
                        }
                    } else {
                        // 加载更多
                        newsAdapter.getNewsListModel().getData().addAll(newsModel.getData());
                        // Appended rows are reported as the new total; for example, 10 rows plus a
                        // page of 10 passes 20, so the manager can place adverts at positions up
                        // to that size.
                        if (advertManager != null && newsAdapter != null && newsAdapter.getNewsListModel() != null && newsAdapter.getNewsListModel().getData() != null) {
                            advertManager.onListLoaded(false, newsAdapter.getNewsListModel().getData().size());
                        }
                        newsAdapter.notifyDataSetChanged();
                    }

                    // Restoring PULL_FROM_START after each success keeps the pull direction fixed
                    // even if a refresh changed the mode.
                    pullRefreshListView.onRefreshComplete();
                    pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                } else {
                    // A response that fails to parse only stops the refresh indicator, and no
                    // retry view is shown.
                    pullRefreshListView.onRefreshComplete();
                }
            }
        }, isShowDialog);

        // setRefreshing is called after the request has been issued, so the header spinner shows
        // while that request is already running.
        if (isShowDialog) {
            pullRefreshListView.setRefreshing(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The lazy load runs only for a visible tab with a category, no news rows yet and no
        // featured data, so going back to a loaded tab does not fetch again.
        if (isVisibleToUser && (newsListModel == null || newsListModel.getData().size() == 0) && (categoryId != null) && advertListModel == null) {
            pageNum = 1;
            loadData(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Theme changes are delivered only between onStart and onStop, while the fragment is
        // visible.
        ThemeManager.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.stop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onResume and onPause so the analytics page time
        // covers only the time in the foreground.
        MobclickAgent.onPageStart("NewsPagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsPagerFragment");
    }

    @Override
    public void onRequestRetry() {
        loadData(false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadPage(pageNum, false);
    }

    @Override
    public void onDayMode() {
        if (pullRefreshListView != null) {
            pullRefreshListView.setBackgroundColor(getResources().getColor(R.color.bg_gray_e4e4e6));
            ((ListView) pullRefreshListView.getRefreshableView()).setSelector(R.drawable.global_listview_selector);
        }
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        adViewPager.refreshViews();
    }

    @Override
    public void onNightMode() {
        if (pullRefreshListView != null) {
            pullRefreshListView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
            ((ListView) pullRefreshListView.getRefreshableView()).setSelector(R.drawable.night_global_listview_selector);
        }
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        adViewPager.refreshViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (advertManager != null) {
            // The callback is set just before release, and the manager then frees its resources;
            // tabs without a manager skip this.
            advertManager.setCallback(this);
            advertManager.release();
        }
    }
}
