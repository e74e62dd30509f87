/*
 * Shows a paged list of posts, either recommended or newest and optionally limited to one topic,
 * inside a pull-to-refresh layout, with a carousel of recommended topics above it. loadDynamicList
 * builds the request from type, tagId, the filters and the lastDynamicId cursor, runs it on an io
 * thread and hands the result to helper consumers in this package. onDynamicListLoaded appends the
 * page, re-merges ads and moves the cursor to the last real post. Ads arrive as ADOneBean EventBus
 * events, and mergeAds splices them into the adapter data at 1-based slots. currentPosition is set
 * when a detail screen opens and is read again when comment or like changes come back through
 * onEvent and onActivityResult.
 */
package com.pelrodex.moments.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.evvenix.philer.adapter.AdapterContainer;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.common.listener.EventListener;
import com.pelrodex.eventbus.BeanSendCircleSuccess;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.view.TopicDetaiActivity;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.router.event.MomentGoTopEvent;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.TagBean;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import app.collections.KeyValueList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Runnable so the fragment itself can be posted to jump to the top and start a refresh.
 * The scroll-container interface exposes the RecyclerView to a header scroll helper.
 */
public class DynamicListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer, EventListener, Runnable {
    private View rootView;

    SmartRefreshLayout refreshLayout;
    LoadStatusView loadStatusView;
    /**
     * Constructed over dynamicList, and reached by helper listener classes through this
     * package-private field.
     */
    DynamicAdapter dynamicAdapter;
    AdapterTops topsAdapter;


    List<DynamicBean> dynamicList;
    private AdapterContainer adapterContainer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CompositeDisposable disposables;
    private LoadingDialog dialog;

    /**
     * Set from the isMain argument. When true, initViews adds DynamicScrollListener to the list.
     */
    private boolean isMain = false;
    /**
     * Selects the topic endpoints in loadDynamicList and the autoplay rule in onDynamicListLoaded.
     */
    boolean isFromTag = false;
    /**
     * Compared against "type_recommend" and "type_newest" to choose endpoints, autoplay and
     * refresh behaviour. It is empty until getBundleData runs.
     */
    private String type = "";
    String tagId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for ADOneBean, DeleteTopicEvent and BeanSendCircleSuccess events until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, the adapters and the first load are built only once per fragment instance.
        // Later onCreateView calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.moments_fragment_dynamic_list, container, false);
            // Must run before initViews, which reads isFromTag and isMain.
            getBundleData();
            initViews();
            reloadFromStart();
        }
        return rootView;
    }

    public void onEmptyHook() {

    }

    /**
     * Builds a non-home-page instance. isMain is not put, so getBoolean later returns false.
     */
    public static DynamicListFragment newInstance4(String type, String tagId, String gameAlias, boolean isFromTag) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("tagId", tagId);
        bundle.putString("gameAlias", gameAlias);
        bundle.putBoolean("isFromTag", isFromTag);
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //在首页使用的fragment
    public static DynamicListFragment newInstanceMain(String type, String tagId, String gameAlias, boolean isFromTag, boolean isMain) {
        // Same arguments as newInstance4 plus isMain, which enables the scroll listener in
        // initViews.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("tagId", tagId);
        bundle.putString("gameAlias", gameAlias);
        bundle.putBoolean("isFromTag", isFromTag);
        bundle.putBoolean("isMain", isMain);
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still in flight, so their consumers do not call back into a
        // destroyed fragment.
        disposables.dispose();
        // Undoes the addListener call made in openTopicDetail.
        EventDispatcher.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(int type, Map<String, Object> datas) {
        // Event 1001 adds one comment to the post last opened in detail. For example, "12" becomes
        // "13", and an empty or "0" count becomes "1".
        if (1001 == type) {
            //详情页更新评论数
            if (dynamicList != null && currentPosition < dynamicList.size()) {
                DynamicBean bean = dynamicList.get(currentPosition);
                if (bean != null) {
                    String count = bean.getComment_count();
                    String comment_count = "";
                    if (TextUtils.isEmpty(count) || "0".equals(count)) {
                        comment_count = "1";
                    } else {
                        int c = Integer.valueOf(count);
                        c += 1;
                        comment_count = String.valueOf(c);
                    }
                    bean.setComment_count(comment_count);
                    dynamicAdapter.notifyItemChanged(currentPosition);
                }
            }
        }
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        dialog = new LoadingDialog(getActivity());
        loadStatusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams lp = loadStatusView.getLayoutParams();
        // Gives the status view the screen height minus 270dp converted to pixels, so the empty or
        // loading state fills the space below the header.
        int height = ScreenUtil2.getScreenHeight(getActivity()) - ScreenUtil2.dpToPx(270.0F, getActivity());
        lp.height = height;
        loadStatusView.setLayoutParams(lp);
        // Retrying always reloads from the first page.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStatusView.displayLoading();
                loadDynamicList(true);
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        // RefreshListener maps a pull-down to loadDynamicList(true) and a pull-up to
        // loadDynamicList(false).
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        dynamicList = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_list, dynamicList, getActivity());
        //adapterContainer 是一个定制的adapter管理类
        adapterContainer = new AdapterContainer();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //轮播滚动推荐adapter
        topsAdapter = new AdapterTops(getActivity(), recyclerView);
        // The carousel adapter is added before the post adapter, so the container holds the
        // carousel first and the posts second.
        adapterContainer.addAdapter(topsAdapter);
        //帖子列表adapter
        adapterContainer.addAdapter(dynamicAdapter);

        dynamicAdapter.setOnItemChildClickListener(new ChessShareClickListener(this));

        dynamicAdapter.setFromTag(isFromTag);
        dynamicAdapter.setShowVFlag(true);
        // The RecyclerView gets the container rather than dynamicAdapter directly.
        recyclerView.setAdapter(adapterContainer);
        //帖子点击事件
        dynamicAdapter.setCallBackListener(new DynamicClickListener(this));
        //首页绑定recyclerview的滚动监听事件
        if (isMain) {
            // Added only for instances created with isMain true.
            recyclerView.addOnScrollListener(new DynamicScrollListener(this));
        }
    }

    /**
     * Paging cursor: the id of the last non-ad post loaded. "0" asks for the first page.
     */
    private String lastDynamicId = "0";
    /**
     * gender and rankType are sent only with topic requests. setFilter changes them.
     */
    private String gender = "0";
    private String rankType = "0";
    String gameAlias = "";

    /**
     * Makes setUserVisibleHint set up GIF playback for a "type_newest" list only the first time it
     * becomes visible.
     */
    private boolean firstScrollPending = true;
    private int pageOffset = 0;


    /**
     * Loads ads only while the fragment is visible, otherwise sets adRefreshPending so
     * setUserVisibleHint loads them later. The ad tag is type + "_" + tagId. For example,
     * "type_recommend" with tagId "5" gives "type_recommend_5", which adLoaded matches as
     * "circle_listtype_recommend_5".
     */
    void loadDynamicList(boolean isFromStart) {
        if (getUserVisibleHint()) {
            if (isFromStart)
                AdvertLoader.getInstance().loadCircleList(getActivity(), type + "_" + tagId, 0);
            else {
                // A next-page ad request passes the adapter's current item count as its offset,
                // and that count includes ads already merged in. A first-page request passes 0.
                int itemCount = dynamicAdapter.getItemCount();
                AdvertLoader.getInstance().loadCircleList(getActivity(), type + "_" + tagId, itemCount);
            }
        } else {
            adRefreshPending = true;
        }
        // The topic carousel is fetched only on a first-page load of a recommend list, never on
        // load-more.
        if ("type_recommend".equals(type) && isFromStart) {
            //下面的幻灯片刷新一次就好了
            loadRecommendTopics();
        }
        Flowable<Result<List<DynamicBean>>> observable = null;
        // Topic lists send the cursor, the filters and a fixed page size of 20. A first-page load
        // always sends "0" as lastDynamicId.
        if (isFromTag) {
            //主题中的列表
            Map<String, String> params = new HashMap<>();
            params.put("params[dynamicTopicId]", tagId);
            params.put("params[gender]", gender);
            // The game_alias parameter here comes from AppStateUtil.getSignature(), not from the
            // gameAlias field.
            params.put("params[game_alias]", AppStateUtil.getSignature());
            params.put("params[lastDynamicId]", isFromStart ? "0" : lastDynamicId);
            params.put("params[rankType]", rankType);
            params.put("params[tagsFilter]", "0");
            params.put("params[pageSize]", "20");
            params.put("apiVersion", "v2");
            if ("type_recommend".equals(type)) {
                //帖子列表 二级tab
                observable = MomentsNetModel.INSTANCE.getTagRecommendDynamicList(params);
            } else {
                //主题中的列表
                observable = MomentsNetModel.INSTANCE.getTagNewestDynamicList(params);
            }
        } else {
            //获取帖子列表
            if ("type_recommend".equals(type)) {
                // Non-topic lists send only gameAlias and the cursor.
                observable = MomentsNetModel.INSTANCE.getRecommendDynamicList(gameAlias, isFromStart ? "0" : lastDynamicId, "");
            } else {
                observable = MomentsNetModel.INSTANCE.getNewestDynamicList(gameAlias, isFromStart ? "0" : lastDynamicId, "");
            }
        }

        // Runs the request on an io thread and delivers it on the main thread. Adding it to
        // disposables lets onDestroy cancel it.
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DynamicLoadConsumer(this, isFromStart), new LoadErrorConsumer(this)));
    }

    /**
     * Missing strings default to "" and missing booleans to false. This also runs from
     * setUserVisibleHint, which can be called before onCreateView.
     */
    private void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type", "");
            tagId = arguments.getString("tagId", "");
            gameAlias = arguments.getString("gameAlias", "");
            isFromTag = arguments.getBoolean("isFromTag");
            isMain = arguments.getBoolean("isMain");
        }

    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the ad event. Ads loaded
     * for another list's tag are ignored.
     */
    @Subscribe
    public void adLoaded(ADOneBean bean) {
        if (("circle_list" + type + "_" + tagId).equals(bean.tag)) {
            //填充广告
            mergeAds();
        }
    }

    /**
     * 融合广告
     */
    private void mergeAds() {
        // Removes the old ad entries first, so calling this repeatedly never stacks duplicate ads.
        List<DynamicBean> data = dynamicAdapter.getData();
        //先把旧的广告删除
        List<DynamicBean> remove = new ArrayList<>();
        // Ads are gathered in a separate list and removed afterwards, because removing from data
        // inside the for-each would throw ConcurrentModificationException.
        for (DynamicBean bean : data) {
            if (bean.beanAd != null) {
                remove.add(bean);
            }
        }
        for (DynamicBean bean : remove) {
            data.remove(bean);
        }
        //开始融合数据
        KeyValueList<Integer, List<ADOneBean>> tagAds = AdListManager.getInstance().getTagAds("circle_list" + type + "_" + tagId);
        List<Integer> keys = tagAds.getKeys();
        List<DynamicBean> newList = new ArrayList<>();
        newList.addAll(data);
        // Keys are 1-based slots counted in the list as it grows. For example, with three posts,
        // key 2 inserts at index 1 (size 4), and key 5 has adIndex 4, which equals the size, so
        // the ad is appended. A key past the end stops the loop, and any keys after it are not
        // placed.
        for (Integer key : keys) {
            int adIndex = key - 1;
            List<ADOneBean> adOneBeans = tagAds.get(key);
            // Slots with no ads are skipped, leaving no empty ad row.
            if (adOneBeans == null || adOneBeans.size() == 0)
                continue;
            DynamicBean dynamicBean = new DynamicBean();
            dynamicBean.beanAd = adOneBeans;
            if (newList.size() > adIndex) {
                newList.add(adIndex, dynamicBean);
            } else if (newList.size() == adIndex) {
                newList.add(dynamicBean);
            } else {
                break;
            }
        }
        // Refills the existing data list in place, so the adapter keeps the same list object.
        data.clear();
        data.addAll(newList);
        // noAutoRefresh is true only for this one notify and is reset straight after.
        dynamicAdapter.noAutoRefresh = true;
        dynamicAdapter.notifyDataSetChanged();
        dynamicAdapter.noAutoRefresh = false;

    }

    /**
     * Successful results go to TopTopicConsumer, and failures go to StackTracePrinter.
     */
    private void loadRecommendTopics() {
        disposables.add(MomentsNetModel.INSTANCE.getRecommenTopic().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new TopTopicConsumer(this),
                new StackTracePrinter(this)));
    }


    private void reloadFromStart() {
        loadStatusView.displayLoading();
        loadDynamicList(true);
    }

    /**
     * 清除列表内容, 按照新的筛选重新加载数据
     */
    public void setFilter(String gender, String rankType) {
        this.gender = gender;
        this.rankType = rankType;
        loadStatusView.displayLoading();
        // Clearing and then merging empties the visible list at once. Only an ad keyed to slot 1
        // can remain, because every other key lies past the end of an empty list.
        dynamicList.clear();
        mergeAds();
        loadDynamicList(true);
    }

    //点赞
    void likeTopic(int position) {
        // Logged-out users are sent to login instead, and an already-liked post only shows a
        // toast. Both sender_id and game_alias are sent as "0", with the post's own game alias as
        // the last argument.
        if (UserSession.getInstance().isLoggedIn()) {
            //未点赞的可以点赞
            if (!dynamicList.get(position).isIs_up()) {
                String sender_id = "0";
                String mDynamicId = dynamicList.get(position).getId();
                String game_alias = "0";
                String gameAlias = dynamicList.get(position).getGame_alias();

                disposables.add(MomentsNetModel.INSTANCE.topicZan(sender_id, mDynamicId, game_alias, gameAlias)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ZanSuccessConsumer(this, position),
                                new ApiErrorConsumer(this)));
            } else {
                ToastUtil.showToast("您已经点过赞了");
            }
        } else {
            //去登录
            RouterUtil.openLogin(getActivity());
        }
    }

    /**
     * Opens the circle list for the tapped topic, always with isFromTag true.
     */
    void openTagCircle(TagBean bean) {
        //话题点击
        Bundle bundle = new Bundle();
        bundle.putString("labelId", bean.getId());
        bundle.putString("game_alias", bean.getGame_alias());
        bundle.putBoolean("isFromTag", true);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/circleMainList", bundle);
    }

    /**
     * The current parameter must be a valid index into the post's images, because
     * imageList.get(current) supplies the shared-element image.
     */
    void openImagePreview(int position, int current, View view) {
        //打开图片展示
        List<DynamicBean.ResourceBean> list = dynamicList.get(position).getResource_list();
        ArrayList<String> imageList = new ArrayList<>();
        for (DynamicBean.ResourceBean bean : list) {
            imageList.add(bean.getImage_url());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", imageList);
        bundle.putBoolean("is_image_transition", true);
        bundle.putInt("pic_current_position", current);
        bundle.putString("game_alias", gameAlias);
        bundle.putString("topic_id", dynamicList.get(position).getId());
        // The same index is stored as both the start and the current position, for the preview's
        // image transition.
        PrefsUtils.putPreference("image_transition_sp", "start_position", current);
        PrefsUtils.putPreference("image_transition_sp", "current_position", current);
        RouterUtil.openImagePreview(getActivity(), view, bundle, imageList.get(current));
    }


    /**
     * Records currentPosition before launching, so both the comment event and the like result
     * update this item. Request code 1001 matches onActivityResult. If there is no context,
     * currentPosition still changes but no screen opens.
     */
    void openTopicDetail(int position, boolean isShowSoftKeyboard, boolean isTypeDetail) {
        Bundle bundle = new Bundle();
        currentPosition = position;
        bundle.putString("topic_id", dynamicList.get(position).getId());
        bundle.putString("game_alias", dynamicList.get(position).getGame_alias());
        bundle.putBoolean("show_keyboard", isShowSoftKeyboard);
        bundle.putBoolean("type_detail", isTypeDetail);
        if (getContext() != null) {
            // Registers for EventDispatcher events, so onEvent can receive comment-count updates
            // while the detail screen is open.
            EventDispatcher.getInstance().addListener(this);
            Intent intent = new Intent();
            intent.setClass(getContext(), TopicDetaiActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        }
    }


    void onDynamicListLoaded(Result<List<DynamicBean>> result, boolean isFromStart) {
        // A null page is treated as an empty page.
        List<DynamicBean> data = result.getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        // A first-page result resets the cursor and replaces the list, while a next-page result
        // appends to it.
        if (isFromStart) {
            lastDynamicId = "0";
            dynamicList.clear();
        }
        dynamicList.addAll(data);
        //加入广告继续显示
        mergeAds();
        if (dynamicList.size() == 0) {
            loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无数据");
            loadStatusView.displayEmpty();
        } else {
            //每次用最后一条id来刷新列表
            for (int i = dynamicList.size() - 1; i >= 0; i--) {
                if (dynamicList.get(i).beanAd == null) {
                    lastDynamicId = dynamicList.get(i).getId();
                    break;
                }
            }
        }
        // "No more data" depends only on whether this page was empty, not on the total size.
        if (data.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        // Autoplay runs for newest lists inside a topic and for recommend lists outside one.
        if (isFromTag ? "type_newest".equals(type) : "type_recommend".equals(type)) {
            //自动播放第一个
            loadStatusView.postDelayed(() -> {
                // Each qualifying load creates a new controller. The one-pixel scrollBy makes the
                // RecyclerView dispatch a scroll to its listeners.
                gifHelper = new GifPlayController();
                gifHelper.bindRecyclerView(recyclerView);
                recyclerView.scrollBy(0, 1);
            }, 300);
        }

    }



    @Override
    public void run() {
        // Jumps to the top, and autoRefresh then drives the refresh listener, which reloads from
        // the first page.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Delivered on the main thread. It removes only the first post whose id matches, then mergeAds
     * re-places the ads and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent event) {
        if (dynamicList == null || dynamicList.size() == 0) {
            return;
        }
        if (event == null) return;
        String topicId = event.getTopicId();
        if (TextUtils.isEmpty(topicId)) return;
        for (int i = 0; i < dynamicList.size(); i++) {
            DynamicBean bean = dynamicList.get(i);
            if (bean == null) continue;
            if (topicId.equals(bean.getId())) {
                dynamicList.remove(i);
                break;
            }
        }
        //重新插入广告
        mergeAds();
    }

    //帖子位置
    private int currentPosition;

    /**
     * A result for request 1001 comes back from the detail screen opened by openTopicDetail and
     * refers to the post at currentPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                //修改点赞
                if (resultCode == Activity.RESULT_OK) {
                    boolean isLike = data.getBooleanExtra("action_data", false);
                    // Guards against the list having shrunk while the detail screen was open.
                    if (currentPosition >= dynamicList.size()) return;
                    DynamicBean bean = dynamicList.get(currentPosition);
                    // Counts change only when the like state actually differs, so returning the
                    // same state never double counts. For example, a like turns "7" into "8", an
                    // unlike turns "7" into "6", and an unlike on empty or "0" leaves the count as
                    // it is.
                    if (bean.isIs_up() != isLike) {
                        //刷新点赞状态
                        bean.setIs_up(isLike);
                        String goodCount = bean.getGood_count();
                        if (isLike) {
                            String str = "";
                            if (TextUtils.isEmpty(goodCount) || "0".equals(goodCount)) {
                                str = "1";
                            } else {
                                int c = Integer.valueOf(goodCount);
                                c += 1;
                                str = String.valueOf(c);
                            }
                            bean.setGood_count(str);
                        } else {
                            String str = "";

                            if (!TextUtils.isEmpty(goodCount) && !"0".equals(goodCount)) {
                                int c = Integer.valueOf(goodCount);
                                c -= 1;
                                str = String.valueOf(c);
                                bean.setGood_count(str);
                            }

                        }
                        dynamicAdapter.notifyItemChanged(currentPosition);
                    }

                } else if (resultCode == 2001) {
                    //已删除,刷新列表
                    //删除某条数据, 刷新列表
                    dynamicAdapter.notifyDataSetChanged();
                    // Result 2001 does not change the list here. It only redraws, and shows the
                    // empty state if nothing is left.
                    if (dynamicList == null || dynamicList.size() == 0) {
                        loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无数据");
                        loadStatusView.displayEmpty();
                    }
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current GIF whenever the fragment pauses.
        stopGifPlayback();
    }

    /**
     * Null until the first autoplay setup, so startGifPlayback and stopGifPlayback do nothing
     * before then.
     */
    private GifPlayController gifHelper;

    /**
     * 播放第一个gif
     */
    public void startGifPlayback() {
        if (gifHelper != null) {
            gifHelper.playCurrent();
        }
    }

    public void stopGifPlayback() {
        if (gifHelper != null) {
            gifHelper.pauseCurrent();
        }
    }

    /**
     * Set when a load happened while the fragment was hidden. It is consumed the next time the
     * fragment becomes visible.
     */
    private boolean adRefreshPending;

    /**
     * Can run before onCreateView, so recyclerView and gifHelper may still be null here. If type
     * is still empty, the arguments are read first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (gifHelper != null) gifHelper.playCurrent();
        } else {
            if (gifHelper != null) gifHelper.pauseCurrent();
        }
        if (TextUtils.isEmpty(type)) {
            getBundleData();
        }

        if (isVisibleToUser) {
            if (adRefreshPending) {
                adRefreshPending = false;
                // A deferred ad load always restarts at offset 0.
                AdvertLoader.getInstance().loadCircleList(getActivity(), type + "_" + tagId, 0);
            }
        }

        if ("type_newest".equals(type)) {
            if (isVisibleToUser && firstScrollPending) {
                firstScrollPending = false;
                gifHelper = new GifPlayController();
                if (recyclerView != null) {
                    gifHelper.bindRecyclerView(recyclerView);
                    recyclerView.scrollBy(0, 1);
                }
            }
        }


    }

    /**
     * Gives the header scroll helper the list to coordinate with.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Tells listeners to show the go-to-top control once the last visible position passes 10. For
     * example, 11 shows it and 10 hides it.
     */
    public void postGoTopState() {
        try {
            if (layoutManager != null) {
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                MomentGoTopEvent momentGoTopEvent = new MomentGoTopEvent();
                momentGoTopEvent.setShowGoTop(lastVisible > 10);
                EventBus.getDefault().post(momentGoTopEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a post is sent, only "type_newest" lists reload from the first page.
     */
    @Subscribe
    public void sendCircleSuccess(BeanSendCircleSuccess bean) {
        if ("type_newest".equals(type)) {
            //刷新这一页
            loadDynamicList(true);
        }
    }
}
