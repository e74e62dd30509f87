/*
 * Shows one user's article posts in a pull-to-refresh list inside a header-scrolling page.
 * onCreateView builds everything once: it reads user_id, wires the refresh layout and
 * MyPostAdapter, then requests page zero. loadArticles fetches on the IO scheduler and delivers on
 * the main thread, either to onPostsLoaded, which keeps page and dataList in step, or to an error
 * consumer. Taps on a post route by its topic status and type to a detail screen, and onDestroy
 * disposes all pending requests.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class UserArticleFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    /**
     * Index of the last page merged into dataList. A refresh resets it to 0 and each completed
     * load-more adds one.
     */
    private int page = 0;
    private String userId;

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private View rootView;
    /**
     * Set in onAttach by casting the Context, so attaching to a non-Activity context throws
     * ClassCastException.
     */
    Activity activity;
    private AnzoUiDialog7Fragment dialog;

    private CompositeDisposable disposables;
    private MyPostAdapter adapter;
    /**
     * The list shared with the adapter. onPostsLoaded clears it or appends to it, and the click
     * handlers index into it by adapter position.
     */
    List<MyPostBean> dataList;

    /**
     * Exposes the RecyclerView to HeaderScrollHelper as the scrollable content under the header.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated and wired only once. Later calls return the same rootView with its
        // list and loaded data intact.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status,
                    container,false);
            getBundleData();
            initView();
            initPresenter();
        }
        return rootView;
    }


    private void getBundleData() {

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without arguments userId stays null; a bundle that lacks the key yields an empty
            // string.
            userId = bundle.getString("user_id","");
        }
    }

    /**
     * Shows the loading state and requests the first page. The status view's retry action uses the
     * same entry point.
     */
    private void initPresenter() {
        statusView.showLoading();

        loadArticles(true);
    }

    /**
     * Stores the id under user_id, the same key getBundleData reads back.
     */
    public static UserArticleFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        UserArticleFragment fragment = new UserArticleFragment();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {


        disposables = new CompositeDisposable();

        statusView = rootView.findViewById(R.id.statusView);
        // Status view fills the screen height minus the 280dp header area
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = ScreenUtil2.getScreenHeight(getActivity()) - ScreenUtil2.dpToPx(280.0F, getActivity());
        statusView.setLayoutParams(layoutParams);

        statusView.setRetryClickListener(v -> initPresenter());
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more fires only on an explicit pull-up, not automatically when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false);


        refreshLayout.setOnRefreshLoadMoreListener(new UserArticleRefreshListener(this));


        recyclerView = rootView.findViewById(R.id.recyclerView);
        dataList = new ArrayList<>();
        // The adapter receives dataList itself, so it displays the merged contents.
        adapter = new MyPostAdapter(R.layout.item_personal_home_page_common, dataList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        adapter.setOnPostActionListener(new UserArticleAdapterListener(this));
    }


    /**
     * A refresh asks for page 0 and a load-more asks for page + 1. page advances only in
     * onPostsLoaded, so a failed load-more asks for the same page again. Example: after two
     * completed load-mores page is 2, and the next load-more requests 3. Each subscription joins
     * disposables so onDestroy can cancel it.
     */
    void loadArticles(boolean isRefresh) {
        disposables.add(UserNetHelper.INSTANCE.getArticleList(isRefresh ?0: page + 1,userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserArticleLoadSuccessConsumer(this, isRefresh),
                        new UserArticleLoadErrorConsumer(this)));
    }

    /**
     * Merges one page into dataList and then chooses between the empty state and the no-more-data
     * flag. A null payload is treated as an empty page.
     */
    final void onPostsLoaded(Result<List<MyPostBean>> data,
            boolean isRefresh) {
        List<MyPostBean> result = data.getData();
        if(result == null) {
            result = new ArrayList<>();
        }
        // A refresh replaces the list and rewinds page to 0. A load-more appends and advances page
        // by one, even when the page came back empty.
        if(isRefresh) {
            page = 0;
            dataList.clear();
        } else {
            page++;

        }

        dataList.addAll(result);

        adapter.setNewData(dataList);

        // The empty state is shown only when nothing is loaded at all. Its action is
        // showCopyDialog.
        if(dataList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data,
                    getResources().getString(R.string.user_empty_article));
            statusView.setShowArticleClickListener(v -> showCopyDialog());
            statusView.displayEmpty();
        } else {
            // With items already listed, an empty page means the end was reached and no-more-data
            // is set; any non-empty page clears it. Example: 20 items shown and load-more returns
            // 0, so further load-more is disabled.
            if (result.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout
                        .setNoMoreData(false);

            }
        }
    }



    /**
     * Opens the comment thread for a post. Only a topic whose status is "1" can be opened; any
     * other status gets a deleted-content toast. A reply, meaning a parent_id that is neither
     * empty nor "0", opens its parent instead. For example, parent_id "57" opens comment 57.
     */
    void openCommentDetail(int position) {
        MyPostBean bean = dataList.get(position);
        if(bean == null) {
            return;
        }
        if(!"1".equals(bean.getTopic().getStatus())) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        Bundle bundle = new Bundle();
        String parentId = bean.getComment().getParent_id();
        String commentId;
        if(TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
            commentId = bean.getComment().getId();
        }else {
            commentId = parentId;
        }
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", bean.getTopic().getGame_alias());
        bundle.putBoolean("comment_from_my", true);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/commentDetail", bundle);
    }



    /**
     * Opens the screen for the topic's type after the same status "1" check as openCommentDetail.
     * Types 2, 4 and 10 pass the topic id and game alias. Types 7, 8, 9 and 12 pass the related id
     * under the key each screen expects. Types 14, 15 and 16 start activities by class name with a
     * separate bundle. Any other type does nothing.
     */
    void openTopicDetail(int position) {
        MyPostBean.TopicBean bean = dataList.get(position).getTopic();
        if(bean == null) {
            return;
        }
        if(!"1".equals(bean.getStatus())) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        Bundle bundle = new Bundle();
        if("2".equals(bean.getType())) {
            bundle.putString("topic_id", dataList.get(position).getTopic().getId());
            bundle.putString("game_alias", dataList.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/newsDetail", bundle);

        }else if("4".equals(bean.getType())) {
            bundle.putString("topic_id", dataList.get(position).getTopic().getId());
            bundle.putString("game_alias", dataList.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/topicDetail", bundle);

        }else if("7".equals(bean.getType())) {
            bundle.putString("match_id", dataList.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolMatchDetail", bundle);

        }else if("8".equals(bean.getType())) {
            bundle.putString("param_arg1", dataList.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolTeamDetail", bundle);

        }else if("9".equals(bean.getType())) {
            bundle.putString("playerId", dataList.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolPlayerDetail", bundle);

        }else if("10".equals(bean.getType())) {

            bundle.putString("topic_id", dataList.get(position).getTopic().getId());
            bundle.putString("game_alias", dataList.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);

        }else if("12".equals(bean.getType())) {
            bundle.putString("id", dataList.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostBlzz, "/blzzMapDetail", bundle);

        }else if("15".equals(bean.getType())) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("param_deck_id", dataList.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle2);

        }else if("14".equals(bean.getType())) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("param_archetype_id", dataList.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity", bundle2);

        }else if("16".equals(bean.getType())) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("id", dataList.get(position).getTopic().getRelated_id());
            bundle2.putString("topic_id", dataList.get(position).getTopic().getId());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity", bundle2);
        }
    }


    /**
     * Copies the user_tougao_url string to the clipboard and confirms this in a dialog. The dialog
     * is built on the first call and reused after that.
     */
    private void showCopyDialog() {
        ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, getResources().getString(R.string.user_tougao_url));
        mClipboardManager.setPrimaryClip(mClipData);

        if(dialog == null) {
            dialog = new AnzoUiDialog7Fragment();
            dialog.setTitleMessage("复制成功");
            dialog.setContentMessage2("创作平台地址已复制到剪贴板，请使用电脑浏览器访问");
            dialog.setCloseButtonText("知道了");
        }
        dialog.showStyleDialog(getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests so no consumer touches the views after teardown. disposables
        // exists only once initView has run.
        disposables.dispose();
    }
}
