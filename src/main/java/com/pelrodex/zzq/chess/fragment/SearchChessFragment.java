/*
 * Searches one game's chess entries by name and shows them in a grid. The game alias comes from
 * the arguments and decides the list adapter and column count. performSearch stores the keyword,
 * cancels the previous request and checks network and keyword. It then fetches the list and hands
 * results and errors to consumer objects that get that search's own CompositeDisposable. The
 * status view's retry button reruns the last keyword.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.BaseChessListAdapter;
import com.pelrodex.zzq.chess.adapter.KingChessListAdapter;
import com.pelrodex.zzq.chess.adapter.LolChessListAdapter;
import com.pelrodex.zzq.chess.adapter.MobileListAdapter;
import com.pelrodex.zzq.chess.adapter.PCListAdapter;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChessFragment extends BaseFragment {

    /**
     * Last requested keyword, stored even when the search stops early, so retry can reuse it.
     */
    String keyword;
    private String gameAlias;

    BaseChessListAdapter listAdapter;
    LoadStatusView loadStatusView;
    List<ChessDetailBean> chessList;
    /**
     * Holds only the newest search's subscription and is replaced by each search that reaches the
     * request.
     */
    private CompositeDisposable searchDisposables;

    /**
     * Disposing the previous set first stops an older, slower response from arriving after a newer
     * search. This uses loadStatusView, so it must run after onViewCreated. No network shows the
     * no-network state even for an empty keyword, since that check comes first.
     */
    final void performSearch(String keyword) {
        this.keyword = keyword;
        if (searchDisposables != null) {
            searchDisposables.dispose();
        }

        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            loadStatusView.showNoNet();
            return;
        }

        if( TextUtils.isEmpty(keyword) ) {
            loadStatusView.showEmpty();
            return;
        }

        loadStatusView.showLoading();

        // A fresh set for each search, also given to both consumers, so disposing it touches only
        // this request.
        final CompositeDisposable disposables = new CompositeDisposable();
        searchDisposables = disposables;
        Map<String, String> params = new HashMap<>();
        params.put("params[name]", keyword);
        params.put("params[game_alias]", gameAlias);

        disposables.add(ZzqNetHelper.INSTANCE.getChessList(params, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchChessDetailConsumer(this, disposables),
                        new SearchChessErrorConsumer(this, disposables)));
    }

    public void search(String keyword) {
        performSearch(keyword);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameAlias = bundle.getString("game_alias");
        }
        // A missing or empty alias falls back to dotaac.
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "dotaac";
        }

        // Any alias not matched here, yxzj included, gets KingChessListAdapter.
        if ("autochess".equals(gameAlias)) {
            listAdapter = new MobileListAdapter(activity);
        } else if ("dotaac".equals(gameAlias)) {
            listAdapter = new PCListAdapter(activity);
        } else if ("lolchess".equals(gameAlias)) {
            listAdapter = new LolChessListAdapter(activity);
        } else {
            listAdapter = new KingChessListAdapter(activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.zzq_fragment_search, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.chess_search_list_view);
        loadStatusView = view.findViewById(R.id.load_status_view);
        loadStatusView.setEmptyAttention(R.drawable.no_data, "没有搜索到相关内容哦");
        // Retry reruns performSearch with the stored keyword.
        loadStatusView.setRetryClickListener(new SearchRetryClickListener(this));

        // lolchess and yxzj use 2 columns; every other alias uses 3.
        recyclerView.setLayoutManager(
                new GridLayoutManager(activity,
                        TextUtils.equals(gameAlias, "lolchess")
                                || TextUtils.equals(gameAlias, "yxzj")
                                ? 2 : 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(15, true));
        // The adapter was chosen in onCreate, which runs before this.
        recyclerView.setAdapter(listAdapter);
    }
}
