/*
 * Shows a paged list fetched through ZzqNetHelper.getChessChangedList for the chess id and game
 * alias read from the fragment arguments. The listeners are built in onCreate and attached in
 * onViewCreated, which then starts the first load through initPresenter. The first load,
 * pull-to-refresh and load-more all send the same request. They differ only in whether pageToken
 * is reset to an empty string first and in which consumer pair receives the result. Every
 * subscription goes into one CompositeDisposable that onDestroy disposes, which cancels any
 * request still pending.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.ChessChangedAdapter;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChessChangedFragment extends BaseFragment {

    /**
     * Package-private, as are refreshLayout, adapter, pageToken and items, so the other classes of
     * this package can reach them through a fragment reference.
     */
    LoadStatusView loadStatusView;
    SmartRefreshLayout refreshLayout;

    private RecyclerView listView;
    ChessChangedAdapter adapter;

    private View.OnClickListener retryListener;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener;
    private View.OnClickListener adapterClickListener;

    private String chessId;
    private String gameAlias;
    /**
     * The page cursor sent with every list request. initPresenter and refresh set it to an empty
     * string before their request, while loadMore sends whatever value it holds at that moment.
     */
    String pageToken;
    List<ChessChangedBean> items;

    private CompositeDisposable disposables;

    private void createListener() {
        retryListener = new ChessChangedRetryListener(this);
        refreshListener = new ChessChangedRefreshListener(this);
        loadMoreListener = new ChessChangedLoadMoreListener(this);
        adapterClickListener = new ChessChangedTagClickListener(this);
    }

    final void initPresenter() {
        // Without a network only the no-network state is shown and no request is made, so
        // pageToken keeps its previous value.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            loadStatusView.showNoNet();
            return;
        }

        pageToken = "";
        loadStatusView.showLoading();

        // The request runs on the io scheduler, and its result or error is delivered on the main
        // thread, where views may be updated.
        disposables.add(ZzqNetHelper.INSTANCE.getChessChangedList(chessId, pageToken, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChessChangedFirstPageConsumer(this), new ChessChangedFirstPageErrorConsumer(this)));
    }

    final void loadMore() {
        // When offline the load-more indicator is stopped at once, because no request will follow
        // to end it.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            refreshLayout.finishLoadMore();
            return;
        }

        disposables.add(ZzqNetHelper.INSTANCE.getChessChangedList(chessId, pageToken, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChessChangedLoadMoreConsumer(this), new ChessChangedLoadMoreErrorConsumer(this)));
    }

    final void refresh() {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            refreshLayout.finishRefresh();
            return;
        }

        pageToken = "";
        disposables.add(ZzqNetHelper.INSTANCE.getChessChangedList(chessId, pageToken, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChessChangedRefreshConsumer(this), new ChessChangedRefreshErrorConsumer(this)));
    }


    /**
     * Sends a praise request for the given comment id, passing the two fixed string arguments
     * through unchanged. Success goes to ChessChangedBooleanConsumer and errors go to
     * ChessChangedIgnoreErrorConsumer.
     */
    public void praiseComment(String commentId) {
        disposables.add(ZzqNetHelper.INSTANCE.praiseChessComment(commentId, "0", "6", gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChessChangedBooleanConsumer(this), new ChessChangedIgnoreErrorConsumer(this)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createListener();

        disposables = new CompositeDisposable();

        Bundle arguments = getArguments();
        if (arguments != null) {
            chessId = arguments.getString("chess_id");
            gameAlias = arguments.getString("game_alias");
        }

        // Falls back to "dotaac" when the argument is missing or empty, and also when there are no
        // arguments at all.
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "dotaac";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater2 = LayoutInflater.from(activity);
        return inflater2.inflate(
                R.layout.zzq_fragment_chess_changed, null, false
        );
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadStatusView = view.findViewById(R.id.load_status_view);
        refreshLayout = view.findViewById(R.id.chess_refresh_view);
        listView = view.findViewById(R.id.chess_changed_list_view);

        loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无数据");

        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(llManager);

        adapter = new ChessChangedAdapter(activity);
        adapter.setItemClickListener(adapterClickListener);
        listView.setAdapter(adapter);

        loadStatusView.setRetryClickListener(retryListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // The first load starts only after the views and listeners are wired, since initPresenter
        // uses loadStatusView.
        initPresenter();
    }
}
