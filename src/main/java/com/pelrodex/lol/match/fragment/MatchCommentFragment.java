/*
 * Shows the comment list for one piece of content, named by the content_id argument, in a
 * refreshable RecyclerView. The first load zips a hot-comment request and a new-comment request
 * into one list with section header entries. Later pages fetch only new comments, continuing from
 * sortCursor, which holds the sort value of the last new comment received. Likes go through a
 * login check, and coming back from login with request code 10001 resets the cursor and reloads.
 * Network subscriptions collect in a CompositeDisposable and a local broadcast receiver is
 * registered in initViews; onDestroy releases both.
 */
package com.pelrodex.lol.match.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.CommentListAdapter;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.FeedsBean;
import com.pelrodex.lol.match.view2.CommentView;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentFragment extends BaseFragment {

    private View rootView;
    LoadStatusView statusView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    List<CommentBean> comments;
    CommentListAdapter adapter;
    /**
     * Paging cursor sent with the new-comment request; "0" asks for the first page, and each
     * non-empty page moves it to that page's last sort value.
     */
    String sortCursor = "0";
    private CompositeDisposable disposables;
    private String contentId;
    CommentView callback;
    /**
     * Created only by the delayed task in setComments, so it stays null until a non-empty list has
     * been shown; onResume and onStop check for that.
     */
    private GifPlayController gifScroller;
    /**
     * Receives the "match_send_comment_success" local broadcast; it is registered in initViews and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver commentReceiver = new MatchCommentSuccessReceiver(this) ;
    /**
     * Comment and position from the latest like attempt, stored even when the user must log in
     * first; -1 means no attempt yet.
     */
    private CommentBean pendingComment;
    private int pendingPosition = -1;

    public void setCallback(CommentView callback) {
        this.callback = callback;
    }

    /**
     * Any exception, such as one from a list or view not yet created, is printed and not rethrown.
     */
    public void scrollToTop(){
        try {
            if(comments.size()>0){
                recyclerView.scrollToPosition(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The position indexes the combined list, which can hold the header entries added by
     * loadComments, so it must come from the adapter.
     */
    void openCommentDetail(int position){
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", comments.get(position).getId());
        bundle.putString("game_alias", "lol");
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/commentDetail", bundle);
    }

    void openImageList(int position, int imagePosition){
        ArrayList<FeedsBean.FeedsImageBean> imageUrls = comments.get(position).getImage_urls();
        List<FeedsBean.FeedsImageBean> images = comments.get(position).getImages();
        // Uses image_urls when it has entries and falls back to images otherwise; pic_list keeps
        // the source order, and imagePosition picks the picture shown first.
        List<FeedsBean.FeedsImageBean> source = imageUrls != null && imageUrls.size() != 0 ? imageUrls : images;
        ArrayList<String> picList = new ArrayList<>();
        for (FeedsBean.FeedsImageBean bean : source) {
            picList.add(bean.getUrl());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", picList);
        bundle.putInt("pic_current_position", imagePosition);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);
    }

    /**
     * A non-empty page moves the cursor to its last sort value, marks each item as type 3, appends
     * it and sets the same list on the adapter again; a null or empty page tells the refresh
     * layout there is no more data.
     */
    void handleCommentResult(Result<List<CommentBean>> result) {
        if(result!=null && result.getData()!=null && result.getData().size()!=0){
            refreshLayout.setNoMoreData(false);
            List<CommentBean> data = result.getData();
            sortCursor = String.valueOf(data.get(data.size() - 1).getSort());
            for (CommentBean c:data) {
                c.setItemType(3);
            }
            comments.addAll(data);
            adapter.setNewData(comments);

        }else{
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * The target is stored before the login check; then it either starts login with request code
     * 10001, shows a toast when the comment is already liked, or sends matchAction with the
     * comment id, whose result goes to CommentLikeConsumer with the position.
     */
    void likeComment(CommentBean comment, int position) {
        this.pendingComment = comment;
        this.pendingPosition = position;
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.startLoginForResult(getActivity(), 10001);
        }else {
            if (comment.isIs_up()) {
                ToastUtil.showToast(getActivity(), "您已经点过赞了");
            }else {
                disposables.add(LolNetHelper.INSTANCE.matchAction("1", comment.getId(), 0)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new CommentLikeConsumer(this, position), new MatchCommentErrorConsumer(this))
                );
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the login request, whatever its resultCode, restarts paging from "0" and
        // fetches hot and new comments again.
        if(requestCode == 10001) {
            sortCursor = "0";
            loadComments();
        }
    }

    /**
     * A null or empty list shows the empty state and leaves the current list in place; otherwise
     * the list replaces the field and the adapter data, and 800 ms later a GIF controller is bound
     * to the RecyclerView, followed by a one-pixel scroll.
     */
    final void setComments(List<CommentBean> comments) {
        if(comments==null || comments.size()==0){
            statusView.setEmptyAttention(R.drawable.no_comments_ic, "同学请坐，这里还有沙发");
            statusView.displayEmpty();
        }else {
            this.comments = comments;
            adapter.setNewData(this.comments);
            recyclerView.postDelayed(() -> {
                gifScroller = new GifPlayController();
                gifScroller.bindRecyclerView(recyclerView);
                recyclerView.scrollBy(0,1);
            },800);

        }
    }

    /**
     * Zip emits only once both requests have emitted. Under the same 10-item rule, the type 2
     * header goes before the new comments. For example, 3 hot and 12 new give 17 entries: header,
     * 3 hot, header, 12 new. With 3 hot and 5 new, only the 5 new entries remain.
     */
    final void loadComments() {
        io.reactivex.Observable<Result<List<CommentBean>>> ob1 = LolNetHelper.INSTANCE.getHotComment(contentId);
        io.reactivex.Observable<Result<List<CommentBean>>> ob2 = LolNetHelper.INSTANCE.getNewComment(contentId, sortCursor);
        // Hot comments are listed only when the first page of new comments is full
        disposables.add(io.reactivex.Observable.zip(ob1, ob2, (result1, result2) -> {
            List<CommentBean> comments = new ArrayList<>();
            if (result1 != null && result1.getData() != null && result1.getData().size() > 0 && result2 != null && result2.getData() != null && result2.getData().size()>= 10) {
                CommentBean bean = new CommentBean();
                bean.setItemType(1);
                List<CommentBean> data = result1.getData();
                for (CommentBean c:data) {
                    c.setItemType(3);
                }
                comments.add(bean);
                comments.addAll(data);
            }
            if (result2 != null && result2.getData() != null && result2.getData().size() > 0) {
                List<CommentBean> data = result2.getData();
                // The cursor moves here, inside the zip function on the io scheduler, before the
                // list reaches the main thread.
                sortCursor = String.valueOf(data.get(data.size()-1).getSort());
                CommentBean bean = new CommentBean();
                bean.setItemType(2);
                for (CommentBean c:data) {
                    c.setItemType(3);
                }
                if (result2.getData().size() >= 10) {
                    comments.add(bean);
                }
                comments.addAll(data);
            }
            return comments;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CommentListConsumer(this), new CommentErrorConsumer(this)));
    }

    private void readArguments() {
        if (getArguments() != null) {
            contentId = getArguments().getString("content_id");
        }
    }

    /**
     * Asks only for new comments after the current cursor; hot comments are never fetched here.
     */
    final void loadMoreComments() {
        disposables.add(LolNetHelper.INSTANCE.getNewComment(contentId, sortCursor)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommentResultConsumer(this), new CommentLoadErrorConsumer(this)));
    }

    /**
     * Resetting the cursor to "0" makes loadComments fetch the first page again; the status view's
     * retry button also comes here.
     */
    private void reload() {
        statusView.displayLoading();
        sortCursor = "0";
        loadComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so when the view is created again the existing one is returned
        // without reading arguments or loading again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lol_fragment_match_comment, container, false);
            readArguments();
            initViews();
            reload();
        }

        return rootView;
    }

    private void initViews() {
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(commentReceiver, new IntentFilter("match_send_comment_success"));

        // Created here, so the load methods and onDestroy depend on initViews having run.
        disposables = new CompositeDisposable();
        statusView = (LoadStatusView) rootView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(view -> reload());

        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, the next page needs an explicit pull; refresh and load-more
        // callbacks go to CommentRefreshListener.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new CommentRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The adapter starts on this list; handleCommentResult appends to whatever list the field
        // holds, and setComments may replace it.
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(comments, getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setCommentActionListener(new CommentAdapterListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending responses from reaching their consumers after the fragment is
        // destroyed.
        disposables.dispose();
        // 从local manager中移除
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(commentReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the GIF the controller currently tracks; the matching pause happens in onStop
        // rather than onPause.
        if (gifScroller != null) {
            gifScroller.playCurrent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gifScroller != null) {
            gifScroller.pauseCurrent();
        }
    }
}
