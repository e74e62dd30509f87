/*
 * Shows a user's posts and comments as a paged list inside a header scroll container, loading
 * pages through UserNetHelper and routing taps to matching detail screens. onCreateView builds the
 * view once, reads the user id, wires the refresh layout and adapter, then requests page 0;
 * MyPostRefreshListener and the retry button drive later requests through requestPosts. Responses
 * go to MyPostLoadSuccessConsumer or MyPostLoadErrorConsumer on the main thread, and onPostsLoaded
 * merges a page into posts and updates page and the no-more-data flag. Every subscription is held
 * in one CompositeDisposable that onDestroy disposes.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyPostAdapter;
import com.pelrodex.user.mine.entity.MyPostBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MyPostFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    /**
     * Kept across onCreateView calls so the views, adapter and list are built only once per
     * fragment instance.
     */
    private View rootView;
    /**
     * Host activity stored in onAttach; initViews uses it for the layout manager.
     */
    Activity activity22;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    LoadStatusView statusView;
    private CompositeDisposable disposables;
    /**
     * Backing list shared with the adapter; positions from adapter callbacks index straight into
     * it.
     */
    List<MyPostBean> posts;
    private MyPostAdapter adapter;
    private String userId;
    /**
     * Index of the last page merged into posts; a load-more requests page + 1, and only
     * onPostsLoaded changes this value.
     */
    private int page = 0;

    /**
     * Reads the id passed to newInstance. It stays null without arguments and becomes "" when
     * the key is missing.
     */
    private void getBundleData() {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("user_id", "");
        }
    }

    /**
     * Shows the loading state and requests the first page; the retry button runs this same path.
     */
    private void initPresenter() {
        statusView.displayLoading();
        requestPosts(true);
    }

    private void initViews() {
        // Created before any request because requestPosts adds every subscription to it.
        disposables = new CompositeDisposable();

        statusView = rootView.findViewById(R.id.statusView);
        // The status view fills the screen minus 280dp; e.g. on a 1920px screen where 280dp
        // converts to 840px, it is 1080px tall.
        int height = ScreenUtil2.getScreenHeight(this.getActivity()) - ScreenUtil2.dpToPx(280.0F, this.getActivity());
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = height;
        statusView.setLayoutParams(layoutParams);
        statusView.setRetryClickListener(v -> {
            initPresenter();
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, the next page loads only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MyPostRefreshListener(this));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        posts = new ArrayList<>();
        // The adapter holds the same posts list, so clearing or appending posts changes what it
        // shows.
        adapter = new MyPostAdapter(R.layout.item_personal_home_page_common, posts, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity22));
        recyclerView.setAdapter(adapter);
        adapter.setOnPostActionListener(new MyPostAdapterListener(this));
    }

    /**
     * Routes by the topic's type string: types 2, 4 and 10 pass the topic id and game alias, 7, 8,
     * 9 and 12 pass related_id under per-screen keys, 14, 15 and 16 start activities by class
     * name, and any other type does nothing.
     */
    void openTopicDetail(int position) {
        MyPostBean.TopicBean topicBean = posts.get(position).getTopic();
        // A post without a topic is ignored without feedback.
        if (topicBean == null) {
            return;
        }
        // Any status other than "1" counts as deleted and only shows a toast.
        if (!"1".equals(topicBean.getStatus())) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        Bundle bundle = new Bundle();
        if ("2".equals(topicBean.getType())) {
            bundle.putString("topic_id", posts.get(position).getTopic().getId());
            bundle.putString("game_alias", posts.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/newsDetail", bundle);
        } else if ("4".equals(topicBean.getType())) {
            bundle.putString("topic_id", posts.get(position).getTopic().getId());
            bundle.putString("game_alias", posts.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/topicDetail", bundle);
        } else if ("7".equals(topicBean.getType())) {
            bundle.putString("match_id", posts.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolMatchDetail", bundle);
        } else if ("8".equals(topicBean.getType())) {
            bundle.putString("param_arg1", posts.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolTeamDetail", bundle);
        } else if ("9".equals(topicBean.getType())) {
            bundle.putString("playerId", posts.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolPlayerDetail", bundle);
        } else if ("10".equals(topicBean.getType())) {
            bundle.putString("topic_id", posts.get(position).getTopic().getId());
            bundle.putString("game_alias", posts.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else if ("12".equals(topicBean.getType())) {
            bundle.putString("id", posts.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostBlzz, "/blzzMapDetail", bundle);
        } else if ("15".equals(topicBean.getType())) {//lscs
            bundle.putString("param_deck_id", posts.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle);
        } else if ("14".equals(topicBean.getType())) {//lscs
            bundle.putString("param_archetype_id", posts.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity", bundle);
        } else if ("16".equals(topicBean.getType())) {
            bundle.putString("id", posts.get(position).getTopic().getRelated_id());
            bundle.putString("topic_id", posts.get(position).getTopic().getId());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity", bundle);
        }

    }

    /**
     * Opens the comment thread for a post, using the comment's parent_id when set so a reply opens
     * its parent thread.
     */
    void openCommentDetail(int position) {
        MyPostBean myPostBean = posts.get(position);
        if (myPostBean == null) {
            return;
        }
        if (!"1".equals(myPostBean.getTopic().getStatus())) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        String parentId = myPostBean.getComment().getParent_id();
        // e.g. parent_id "57" opens thread 57, while "0" or an empty value opens the comment's own
        // id.
        if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
            parentId = myPostBean.getComment().getId();
        }
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", parentId);
        bundle.putString("game_alias", posts.get(position).getTopic().getGame_alias());
        bundle.putBoolean("comment_from_my", true);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/commentDetail", bundle);
    }

    /**
     * Stores the user id under user_id, which getBundleData reads back in onCreateView.
     */
    public static MyPostFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        MyPostFragment fragment = new MyPostFragment();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Exposes the RecyclerView as the scrollable child that the header scroll container works
     * with.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }
    /**
     * Requests page 0 on refresh and page + 1 otherwise; e.g. with page 2, a load-more asks for
     * page 3.
     */
    void requestPosts(boolean refresh) {
        int futurePage = refresh ? 0 : page + 1;
        // Adding the subscription to disposables lets onDestroy cancel it; the request runs on the
        // io scheduler and the consumers run on the main thread, where views may be touched.
        disposables.add(
                UserNetHelper.INSTANCE.getPostList(futurePage, userId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new MyPostLoadSuccessConsumer(this, refresh), new MyPostLoadErrorConsumer(this))
        );
    }

    /**
     * Stores the host as an Activity before onCreateView, where initViews needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity22 = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds anything; later calls return the same rootView with its list
        // and adapter intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status, container, false);
            // getBundleData must come before initPresenter because the first request sends userId,
            // and initViews must too because requestPosts uses disposables and statusView.
            getBundleData();
            initViews();
            initPresenter();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so its response is not delivered to a destroyed fragment.
        disposables.dispose();
    }

    /**
     * Merges one response into posts: a refresh resets page to 0 and replaces the list, while a
     * load-more increments page and appends, and null data counts as empty. e.g. at page 1 with 20
     * posts, a load-more returning nothing sets page to 2 and marks no more data.
     */
    final void onPostsLoaded(Result<List<MyPostBean>> result, boolean refresh) {
        List<MyPostBean> list = result.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (refresh) {
            page = 0;
            posts.clear();
        } else {
            page++;
        }
        posts.addAll(list);
        // The adapter is given the list it already holds, so the whole list is redrawn.
        adapter.setNewData(posts);
        if (posts.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, "还没有发布过信息");
            statusView.displayEmpty();
        } else if (list.size() == 0) {
            this.refreshLayout.setNoMoreData(true);
        } else {
            this.refreshLayout.setNoMoreData(false);
        }
    }
}
