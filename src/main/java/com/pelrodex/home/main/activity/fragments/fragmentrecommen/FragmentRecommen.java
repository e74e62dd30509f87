/*
 * Shows the home recommendation feed: a banner header, a list of recommended items and ads,
 * pull-to-refresh and a single load-more step. onCreateView builds the views once, starts a full
 * refresh and registers for EventBus events. refresh sends the recommendation, ad and banner
 * requests, and their RxJava results come back on the main thread in separate consumer classes.
 * Those consumers and listeners read and write this fragment's package-private fields directly, so
 * recommenBean, canRefresh and retryCount are state shared between them. Login, logout and
 * game-profile events resubmit the saved profile or reload the list.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterEmpty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.eventbus.GameMessageChangeEvent;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterFixedTitle;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundViewBottom;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.news.search.view.NewsSearchActivity;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.router.event.LoginEvent;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.event.LogoutEvent;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.smartrefresh.RefreshFooterCons;

import app.ui.GlideImageLoader;
import app.device.PreferenceStore;
import app.device.Analytics;
import app.device.GsonProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页推荐Fracment
 */
public class FragmentRecommen extends Fragment implements View.OnClickListener, Runnable {
    /**
     * Inflated once and kept for the fragment's lifetime; being non-null also marks that
     * initialization has already run.
     */
    View rootView;
    //大最上面的圆角
    CircleRoundViewBottom topRoundView;
    //头部背景
    View headBackView;
    //标题栏背景
    View titleBackView;
    //标题
    TextView titleText;
    /**
     * Filled with the game description from each successful recommendation load.
     */
    TextView gameMessageText;
    ImageView avatarIcon;
    View backView;
    /**
     * RecommenConsumer removes its state views on success and RecommenErrorConsumer shows the
     * failed state.
     */
    LoadStatusView loadStatusView;
    //下拉刷新，上拉加载的layout
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    //RecyclerView的layout manager
    LinearLayoutManager layoutManager;

    //固定头
    AdapterFixedTitle fixedTitleAdapter;
    //RecyclerView的adapter
    AdapterRecommenMulti recommenAdapter;

    //推荐Bean
    BeanRecommen recommenBean;

    //是否响应上拉加载
    boolean canRefresh;
    //重试次数
    int retryCount = 0;


    /**
     * 加载推荐Bean
     */
    public void loadRecommen() {
        // The loading view covers the screen only while the list is empty, so a refresh over
        // existing content keeps the items visible.
        if (recommenAdapter.getItemCount() == 0) {
            loadStatusView.showLoading();
        }

        // Both consumers run on the main thread because they touch views; success fills the list
        // and failure counts toward the retry dialog.
        HomeNetHelper.INSTANCE
                .getRecommenList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommenConsumer(this),new RecommenErrorConsumer(this));
    }

    @Override
    public void onClick(View view) {
        // The title opens the user center or login; game message and search each log an analytics
        // event first, and game message also requires login.
        int id = view.getId();
        if (id == R.id.tvTitle) {
            if (UserSession.getInstance().isLoggedIn())
                ActivityUtil.startActivity(getActivity(), UserCenterActivity.class);
            else
                ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else if (id == R.id.rlGameMessage) {
            Analytics.onEvent(getContext(), "a_tj_game_materials");
            if (UserSession.getInstance().isLoggedIn())
                ActivityUtil.startActivity(getActivity(), GamingInformationHomeActivity.class);
            else
                ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else if (id == R.id.rlSearch) {
            Analytics.onEvent(getContext(), "a_tj_search");
            ActivityUtil.startActivity(getActivity(), NewsSearchActivity.class);
        }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the cached rootView is returned as is, so views are not
        // rebuilt, loading does not restart and the EventBus subscriber is not registered twice.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommen, container, false);
            // Must run before startLoading, because loading uses loadStatusView and
            // recommenAdapter, which are created here.
            initViews();
            startLoading();
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView, so it follows the fragment's
        // lifetime rather than the reused view's.
        EventBus.getDefault().unregister(this);
        // The banner adapter registered itself when initViews built it.
        if (fixedTitleAdapter != null) {
            fixedTitleAdapter.unregister();
        }
    }

    /**
     * 加载
     */
    final void refresh(boolean is_refresh) {
        //刷新模块
        loadRecommen();
        // A full refresh loads page 1 of the recommendation ads; RefreshListener asks for page 2
        // on load-more.
        AdvertLoader.getInstance().loadRecommendList(getActivity(), 1);
        //加载广告
        AdvertLoader.getInstance().loadRecommendBanner(getActivity());
        //加载Bnner
        loadBanner();
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        // BannerConsumer keeps the old banners when the list comes back empty, and
        // ErrorPrintConsumer only logs failures.
        NewsNetModel
                .INSTANCE.getNewsBanner("topic_top", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerConsumer(this), new ErrorPrintConsumer(this));
    }

    /**
     * 初始化第一页，启动加载
     */
    private void startLoading() {
        loadStatusView.showLoading();
        refresh(true);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        topRoundView = rootView.findViewById(R.id.routTop);
        headBackView = rootView.findViewById(R.id.llHeadBack);
        titleBackView = rootView.findViewById(R.id.titleLLBack);
        backView = rootView.findViewById(R.id.viewBack);
        titleText = rootView.findViewById(R.id.tvTitle);
        gameMessageText = rootView.findViewById(R.id.tvUserGameMessage);
        avatarIcon = rootView.findViewById(R.id.ivIcon);
        loadStatusView = rootView.findViewById(R.id.loadStatusView);
        // Tapping retry on the failed state reruns the whole refresh, banners and ads included.
        loadStatusView.setRetryClickListener(new RetryClickListener(this));
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        //去掉圆角
        topRoundView.setDp_round(R.dimen.dp_0);
        //不隐藏手动刷新头
        refreshLayout.setEnableAutoLoadMore(false);
        //响应下拉刷新
        refreshLayout.setEnableRefresh(true);
        //响应上拉加载
        refreshLayout.setEnableLoadMore(true);
        //指定刷新尾
        refreshLayout.setRefreshFooter(new RefreshFooterCons(getContext(), "推荐内容已展示完，看看其他模块吧~"));
        // One listener handles both gestures: pull-to-refresh runs a full refresh, and load-more
        // appends the second stage of the stored bean.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));

        // recyclerView must be assigned before createAdapter, because AdapterFixedTitle receives
        // it.
        recyclerView = rootView.findViewById(R.id.rvContent);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());

        titleText.setOnClickListener(this);
        rootView.findViewById(R.id.rlGameMessage).setOnClickListener(this);
        rootView.findViewById(R.id.rlSearch).setOnClickListener(this);

        updateUserInfo();
    }

    /**
     * 登录成功和退出的时候更新用户信息
     */
    private void updateUserInfo() {
        // When logged in, the title shows the nickname and the small avatar loads with the gray
        // image as placeholder; when logged out, the title resets to "Hi~ " and the gray image is
        // shown.
        if (UserSession.getInstance().isLoggedIn()) {
            titleText.setText("Hi~ " + UserSession.getInstance().getNickname());
            avatarIcon.setVisibility(View.VISIBLE);
            UserBean userBean = UserManager.getInstance().getUser();
            GlideImageLoader.getInstance().load(avatarIcon, userBean.getAvatar_small(), 0, R.drawable.user_avator_gray);
        } else {
            titleText.setText("Hi~ ");
            avatarIcon.setImageResource(R.drawable.user_avator_gray);
        }
    }

    /**
     * 登录成功和退出登陆的时候提交游戏资料
     */
    private void submitSavedQuestion() {
        updateUserInfo();
        // Reads the user_tag JSON that RecommenConsumer saved under the same store and key after
        // the last successful load.
        String json = PreferenceStore.getString("askQustion", "askQustion");
        Map map = GsonProvider.getGson().fromJson(json, Map.class);

        // Success and failure both end in loadRecommen, so the list is reloaded whether or not the
        // submission went through.
        HomeNetHelper
                .INSTANCE.submibQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuestionSubmitConsumer(this), new QuestionSubmitErrorConsumer(this));
    }

    /**
     * 生成适配器
     */
    private RecyclerView.Adapter createAdapter() {
        // Sections render in this order: the banner header first, then the recommendation items,
        // then the empty adapter.
        AdapterContainer adapterContainer = new AdapterContainer();
        // The assignments inside these calls keep the adapters in fields, where BannerConsumer,
        // the load consumers and the event handlers reach them.
        adapterContainer.addAdapter(fixedTitleAdapter = new AdapterFixedTitle(getActivity(), recyclerView, rootView));
        adapterContainer.addAdapter(recommenAdapter = new AdapterRecommenMulti(getActivity()));
        adapterContainer.addAdapter(new AdapterEmpty(getActivity(), 12));
        return adapterContainer;
    }

    @Subscribe
    public void adLoaded(ADOneBean event) {
        // Only ad events tagged "recommen" redraw the list; events with other tags are ignored
        // here.
        if ("recommen".equals(event.tag))
            recommenAdapter.refresh();
    }

    @Subscribe
    public void changeGameMessage(GameMessageChangeEvent event) {
        // A changed game profile reloads only the recommendation list, not the banners or ads.
        loadRecommen();
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // Login and logout both resubmit the saved profile, which also updates the title and
        // avatar and then reloads the list.
        submitSavedQuestion();
    }

    @Subscribe
    public void loginOut(LogoutEvent event) {
        submitSavedQuestion();
    }

    @Override
    public void run() {
        // run may execute before the view exists, and the null check skips it then; otherwise it
        // scrolls to the top and triggers the refresh header, which reaches refresh through
        // RefreshListener.onRefresh.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }
}
