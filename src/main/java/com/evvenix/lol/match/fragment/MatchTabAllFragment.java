/*
 * Paged list of matches grouped in sections, loaded from LOLServiceModel.getMatchAllData with
 * last_time as a cursor. An empty cursor asks for the first page: pull-to-refresh clears it,
 * load-more keeps it, and each successful page moves it to the begin time of the last match shown.
 * Before results reach the main thread, a map step on the IO scheduler resolves the champion ids
 * of each match's first two teams into picture URLs. A ViewAnimator switches between the list
 * (child 0) and the loading, retry and empty views added in initView, which getListData and
 * getListSuccess select as children 1, 2 and 3.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.MatchTabAllAdapter;
import com.evvenix.lol.match.model.MatchAllListModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.lib.pinnedheaderlistview.OverScrollListView;
import com.evvenix.support.lib.pinnedheaderlistview.PinnedHeaderListView;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The list, cursor and adapter state is shared by the refresh, load-more and retry paths, which
 * all end in getListData.
 */
public class MatchTabAllFragment extends BaseFragment {

    // 对应 match_fragment_tab_all.xml
    private PinnedHeaderListView mListView;
    /**
     * The adapter reads mScheduleList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MatchTabAllAdapter mMatchListViewAdapter;
    // 用来包含数据对象 MatchAllListModel 并展示赛事列表
    private List<MatchAllListModel> mScheduleList;
    // 用来展示 View 视图的动画
    private ViewAnimator mViewAnimator;
    /**
     * Cursor for paging. An empty value makes getListSuccess replace the list instead of appending
     * to it.
     */
    private String last_time = "";
    /**
     * Holds the request subscriptions. It is created in initView and disposed in onDestroy.
     */
    private CompositeDisposable disposable;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the retry view registers this listener; a tap simply repeats the request with
            // the current cursor.
            if (view.getId() == R.id.global_retry_loading) {
                getListData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the first load started only once; later onCreateView calls
        // return the same mView without loading again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_tab_all, container, false);

            initView();

            initData();
        }
        return mView;
    }

    private void initView() {
        disposable = new CompositeDisposable();
        mViewAnimator = (ViewAnimator) mView.findViewById(R.id.animatorContainer);

        mListView = (PinnedHeaderListView) mView.findViewById(R.id.pinnedListView);
        // 添加 header TextView 的 Header 与 Footer 的 empty_loading 与 retry_loading
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.match_schedule_list_header, null);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.match_schedule_list_footer, null);

        View emptyLoadingView = getActivity().getLayoutInflater().inflate(R.layout.global_empty_loading, null);
        View retryLoadingView = getActivity().getLayoutInflater().inflate(R.layout.global_retry_loading, null);
        // The empty-state image follows the night theme; this view becomes animator child 3.
        View emptyView = EmptyViewUtils.getEmptyView(getActivity(), ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data, "暂未统计到数据，请稍后再试");
        retryLoadingView.setOnClickListener(onClickListener);
        // The order of addition fixes the indices used later: loading 1, retry 2, empty 3.
        mViewAnimator.addView(emptyLoadingView);
        mViewAnimator.addView(retryLoadingView);
        mViewAnimator.addView(emptyView);

        mListView.setPullToRefreshHeaderView(headerView);
        mListView.setPullToLoadMoreFooterView(footerView);
        // Load-more starts enabled and is switched off once a page comes back empty.
        mListView.enableLoadMore(true);

        mScheduleList = new ArrayList<>();
        mMatchListViewAdapter = new MatchTabAllAdapter(mScheduleList, getActivity());
        mListView.setAdapter(mMatchListViewAdapter);
        // 设置其 RefreshListener
        mListView.setOnRefreshListener(new OverScrollListView.OnRefreshListener() {

            @Override
            public void onRefresh(Object refreshView) {
                // Clearing the cursor makes the next success clear the old sections and enable
                // load-more again.
                last_time = "";
                getListData();
            }

            @Override
            public void onRefreshAnimationEnd() {

            }
        });

        mListView.setOnLoadMoreListener(new OverScrollListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Keeps last_time, so the request continues after the last match already shown.
                getListData();
            }
        });
        // 设置其 OnItemClickListener
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The section index picks the group and position picks the match inside it; a
                // match with an empty id opens nothing.
                String matchId = mScheduleList.get(section).getMatches().get(position).getMatch_id();
                if (!TextUtils.isEmpty(matchId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("match_id", matchId);
                    ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });


    }

    private void initData() {
        getListData();
    }

    private void getListData() {
        // The loading view is shown only when nothing is displayed, so while paging the existing
        // list stays visible.
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(1);
        }
        disposable.add(LOLServiceModel.INSTANCE.getMatchAllData(last_time)
                .map(new Function<Result<List<MatchAllListModel>>, List<MatchAllListModel>>() {

                    @Override
                    public List<MatchAllListModel> apply(Result<List<MatchAllListModel>> result) throws Exception {
                        // Runs on the IO scheduler, because subscribeOn applies to the whole
                        // chain, so the hero lookups stay off the main thread.
                        List<MatchAllListModel> data = result.getData();
                        for (int i = 0; i < data.size(); i++) {
                            List<MatchAllListModel.Match> matches = data.get(i).getMatches();
                            for (int j = 0; j < matches.size(); j++) {
                                // Only matches with at least two teams get URLs, and only the
                                // first two teams are used.
                                if (matches.get(j).getTeams() != null && matches.get(j).getTeams().size() > 1) {
                                    List<String> championIds1 = matches.get(j).getTeams().get(0).getChampion_ids();
                                    List<String> championIds2 = matches.get(j).getTeams().get(1).getChampion_ids();

                                    List<String> urls1 = new ArrayList<>();
                                    List<String> urls2 = new ArrayList<>();
                                    // At most five URLs per team. Example: a team with 3 champion
                                    // ids gets 3 URLs, one with 7 gets 5. An id with no hero
                                    // detail adds "" so positions stay aligned with the ids.
                                    for (int k = 0; k < 5; k++) {
                                        if (championIds1 != null && championIds1.size() > k) {
                                            HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(championIds1.get(k));
                                            String url = heroDetail != null ? heroDetail.getPic_url() : "";
                                            urls1.add(url);
                                        }
                                        if (championIds2 != null && championIds2.size() > k) {
                                            HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(championIds2.get(k));
                                            String url = heroDetail != null ? heroDetail.getPic_url() : "";
                                            urls2.add(url);
                                        }

                                    }
                                    matches.get(j).getTeams().get(0).setUrls(urls1);
                                    matches.get(j).getTeams().get(1).setUrls(urls2);
                                }
                            }
                        }

                        return data;
                    }
                }).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<List<MatchAllListModel>>() {

                            @Override
                            public void accept(List<MatchAllListModel> result) throws Exception {
                                // Both indicators are stopped whichever gesture started the
                                // request.
                                mListView.finishRefreshing();
                                mListView.finishLoadingMore();
                                getListSuccess(result);
                            }
                        }, new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) throws Exception {
                                mListView.finishRefreshing();
                                mListView.finishLoadingMore();
                                // On failure the retry view replaces the list only when there is
                                // nothing to show; otherwise the loaded sections stay and the
                                // cursor is unchanged.
                                if (mScheduleList.isEmpty()) {
                                    mViewAnimator.setDisplayedChild(2);
                                }
                            }
                        }));
    }

    private void getListSuccess(List<MatchAllListModel> schedules) {
        // First page (empty cursor): drop the old sections and enable load-more again.
        if (TextUtils.isEmpty(last_time)) {
            mScheduleList.clear();
            mListView.enableLoadMore(true);
        }
        if (schedules != null && schedules.size() > 0) {
            // Example: pages ending in sections A (m1, m2) and B (m3) leave last_time equal to
            // m3's begin time for the next request.
            mScheduleList.addAll(schedules);
            // 记录最后一条的 begin_time
            last_time = mScheduleList.get(mScheduleList.size() - 1).getMatches()
                    .get(mScheduleList.get(mScheduleList.size() - 1).getMatches().size() - 1).getBegin_time();
            mMatchListViewAdapter.notifyDataSetChanged();
        } else {
            // A null or empty page means there is nothing more; load-more is switched off and the
            // cursor stays as it was.
            mListView.enableLoadMore(false);
        }
        // Child 3 is the empty view and child 0 the list.
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(3);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks no longer touch the views once
        // the fragment is destroyed.
        disposable.dispose();
    }


}
