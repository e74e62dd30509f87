/*
 * Shows one user's own feed posts in a paged list that can be pulled to refresh or loaded further,
 * with actions to upvote a post, preview its images, open its detail page or open a tag's circle.
 * The first onCreateView inflates the layout, reads user_id from the arguments, builds the status
 * view, refresh layout and adapter, then requests page one; later calls return the same rootView.
 * Each request runs on the io scheduler, delivers on the main thread and is held in disposables
 * until onDestroy. Pages are fetched with a cursor taken from the last loaded post's id and merged
 * into dynamicList, which the adapter shows directly.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.DynamicListBean;
import com.pelrodex.view.dynamic.entity.TagBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    Activity activity;
    /**
     * 分页用 游标标识
     */
    private String lastId = "0";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    DynamicAdapter adapter;
    List<DynamicBean> dynamicList;

    private View rootView;

    private CompositeDisposable disposables;

    private String userId;

    /**
     * Hands the list to the HeaderScrollHelper container so the header scroll can track this
     * list's scroll position.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity; the field is later
        // used for login, routing and the adapter.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept for the fragment's lifetime, so a view re-creation returns the built
        // tree without reloading data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status, container, false);
            // Order matters: userId must be read before the first request, and initViews must
            // create disposables and statusView before initPresenter uses them.
            getBundleData();
            initViews();
            initPresenter();
        }
        return rootView;
    }

    /**
     * 点赞请求
     *
     * @param position
     */
    void praiseDynamic(int position) {
        // A logged-out user is sent to login and no request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.openLogin(activity);
            return;
        }

        // A post already marked as upvoted only shows a toast; no request is sent again.
        if (dynamicList.get(position).isIs_up()) {
            ToastUtil.showToast("您已经点过赞了");
        } else {
            // The success consumer is given the position so it can update that same row.
            disposables.add(UserNetHelper.INSTANCE.topicZan("0", dynamicList.get(position).getId(), "0",dynamicList.get(position).getGame_alias())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DynamicZanConsumer(MyDynamicFragment.this, position), new ApiErrorToastConsumer(MyDynamicFragment.this)));
        }
    }

    /**
     * 跳转到图片预览
     *
     * @param position 位置
     * @param index 当前索引
     * @param imageView 共享元素
     */
    final void showImagePreview(int position, int index, View imageView) {
        List<DynamicBean.ResourceBean> imagePathList = dynamicList.get(position).getResource_list();
        // Copies each resource's image URL in order, so index refers to the same image in both
        // lists.
        ArrayList<String> list = new ArrayList<>();
        for (DynamicBean.ResourceBean bean : imagePathList) {
            list.add(bean.getImage_url());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", list);
        bundle.putBoolean("is_image_transition", true);
        bundle.putInt("pic_current_position", index);
        // Both start and current positions begin at the tapped index, e.g. tapping the third image
        // stores 2 for each.
        PrefsUtils.putPreference("image_transition_sp", "start_position", index);
        PrefsUtils.putPreference("image_transition_sp", "current_position", index);
        // list.get(index) throws IndexOutOfBoundsException if index is not below the number of
        // resources.
        RouterUtil.openImagePreview(activity, imageView, bundle, list.get(index));
    }

    /**
     * 进入话题详情
     *
     * @param position
     * @param showKeyboard
     */
    void openTopicDetail(int position, boolean showKeyboard) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", dynamicList.get(position).getId());
        bundle.putString("game_alias", dynamicList.get(position).getGame_alias());
        bundle.putBoolean("show_keyboard", showKeyboard);
        // show_keyboard lets the detail page open with the input focused, e.g. when the comment
        // button was tapped.
        RouterUtil.navigate(activity, RouterConfig.routerHostMoments, "/topicDetail", bundle);
    }

    void handleDynamicList(Result<DynamicListBean> tResult, boolean isRefresh) {
        List<DynamicBean> list = tResult.getData().getList();
        // A page with no list is treated as an empty page, so the merge below still runs.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isRefresh) {
            // A refresh resets the cursor and replaces the held posts instead of appending.
            lastId = "0";
            this.dynamicList.clear();
        }
        this.dynamicList.addAll(list);
        if (isRefresh) {
            adapter.notifyDataSetChanged();
        } else {
            // New rows are the tail of the list: with 10 posts held and 5 returned, size is 15 and
            // items 10 to 14 are inserted.
            adapter.notifyItemRangeInserted(dynamicList.size() - list.size(), list.size());
        }

        if (this.dynamicList.size() == 0) {
            // With nothing to show, pull-to-refresh is turned off and the empty view replaces the
            // list.
            refreshLayout.setEnableRefresh(false);
            statusView.setEmptyAttention(R.drawable.no_data, "还没有动态发布");
            statusView.displayEmpty();
        } else {
            // The last post's id becomes the cursor for the next load-more request.
            lastId = dynamicList.get(dynamicList.size() - 1).getId();
            // total_size is parsed on every page. For example, 20 items held with total "20" gives
            // setNoMoreData(true); 10 held with total "20" gives setNoMoreData(false).
            if (dynamicList.size() >= Integer.parseInt(tResult.getData().getTotal_size())) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    void openTagCircle(TagBean tagBean) {
        Bundle bundle = new Bundle();
        bundle.putString("labelId", tagBean.getId());
        bundle.putString("game_alias", tagBean.getGame_alias());

        boolean ifFromTag = true;
        bundle.putBoolean("isFromTag", ifFromTag);
        RouterUtil.navigate(activity, RouterConfig.routerHostMoments, "/circleMainList", bundle);
    }

    void loadDynamics(final boolean isRefresh) {
        // A refresh always asks from cursor "0"; a load-more continues from lastId.
        disposables.add(UserNetHelper.INSTANCE.getMyDynamicList(isRefresh ? "0" : lastId, "", userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DynamicResultConsumer(this, isRefresh),
                        new DynamicErrorConsumer(this, isRefresh)));
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // userId stays null when there are no arguments and becomes "" when user_id is absent.
            userId = bundle.getString("user_id", "");
        }
    }

    private void initPresenter() {
        // Shows the loading view before the first-page request; retry uses the same path.
        statusView.displayLoading();
        loadDynamics(true);
    }

    private void initViews() {
        // Created before any request so loadDynamics can add its subscriptions.
        disposables = new CompositeDisposable();

        statusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams statusViewParams = statusView.getLayoutParams();
        // The status view height is the screen height less 280dp, e.g. a 2000px screen at density
        // 3 gives 2000 - 840 = 1160px.
        statusViewParams.height = ScreenUtil2.getScreenHeight(getActivity()) - ScreenUtil2.dpToPx(280f, getActivity());
        statusView.setLayoutParams(statusViewParams);
        statusView.setRetryClickListener(view -> {
            initPresenter();
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more fires only on the user's pull-up gesture, not when the list end comes into
        // view.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new DynamicRefreshListener(this));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter holds this same list, so changes to dynamicList show after the notify calls
        // in handleDynamicList.
        dynamicList = new ArrayList<>();
        adapter = new DynamicAdapter(R.layout.dynamic_item_list, dynamicList, activity);
        adapter.setOnItemChildClickListener(new DynamicChildClickListener(this));
        adapter.setFromMine(true);
        adapter.setFromUserCenter(true);
        adapter.setShowVFlag(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setCallBackListener(new DynamicItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending list and upvote requests so their consumers do not run after the
        // fragment is destroyed.
        disposables.dispose();
    }

}
