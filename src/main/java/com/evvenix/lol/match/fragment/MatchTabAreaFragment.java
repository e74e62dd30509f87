/*
 * Paged list of tournaments for one region, loaded from LOLServiceModel.getMatchAreaListData with
 * a cursor and a region id. Each response is one MatchAreaListModel section holding tournaments;
 * it is appended only when it has tournaments, and its season becomes the cursor for the next
 * page. setRegionId cancels requests in flight, resets the cursor and the list, and reloads.
 * Retrying also sends a local "retry_area_list" broadcast. As in the match list, a ViewAnimator
 * shows the list (0), loading (1), retry (2) or empty (3) view.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchAreaActivity;
import com.evvenix.lol.match.adapter.MatchTabAreaAdapter;
import com.evvenix.lol.match.model.MatchAreaListModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.lib.pinnedheaderlistview.OverScrollListView;
import com.evvenix.support.lib.pinnedheaderlistview.PinnedHeaderListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabAreaFragment extends BaseFragment {

    private PinnedHeaderListView mListView;
    private MatchTabAreaAdapter mMatchListViewAdapter;
    private List<MatchAreaListModel> mScheduleList;
    // 用来展示 View 视图的动画
    private ViewAnimator mViewAnimator;

    /**
     * Cursor for paging. Despite its name it holds the season of the last section, and an empty
     * value means the first page.
     */
    private String last_time = "";

    /**
     * Region sent with every request; the default is empty and setRegionId replaces it.
     */
    private String region_id = "";

    private CompositeDisposable disposable;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retry reloads the list and also broadcasts "retry_area_list" through getFilterData.
            if (view.getId() == R.id.global_retry_loading) {
                getListData();
                getFilterData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and first loaded only once; later calls reuse mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_tab_area, container, false);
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
        View emptyView = EmptyViewUtils.getEmptyView(getActivity(), ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data,
                "暂未统计到数据，请稍后再试");
        retryLoadingView.setOnClickListener(onClickListener);

        // The order of addition gives loading 1, retry 2 and empty 3 as animator indices.
        mViewAnimator.addView(emptyLoadingView);
        mViewAnimator.addView(retryLoadingView);
        mViewAnimator.addView(emptyView);

        mListView.setPullToRefreshHeaderView(headerView);
        mListView.setPullToLoadMoreFooterView(footerView);
        mListView.enableLoadMore(true);

        mScheduleList = new ArrayList<>();
        mMatchListViewAdapter = new MatchTabAreaAdapter(mScheduleList, getActivity());
        mListView.setAdapter(mMatchListViewAdapter);
        // 设置其 RefreshListener
        mListView.setOnRefreshListener(new OverScrollListView.OnRefreshListener() {

            @Override
            public void onRefresh(Object refreshView) {
                // With an empty cursor, getListSuccess replaces the sections instead of appending.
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
                getListData();
            }
        });

        // 设置其 OnItemClickListener
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // MatchAreaActivity receives the tournament id as "param_arg1" and its name as
                // "param_arg2".
                bundle.putString("param_arg1", mScheduleList.get(section).getTournaments().get(position).getId());
                bundle.putString("param_arg2", mScheduleList.get(section).getTournaments().get(position).getTournament_name());
                ActivityUtils.next(getActivity(), MatchAreaActivity.class, bundle);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });
    }

    /**
     * Must be called after onCreateView, because disposable, mScheduleList and the adapter are
     * created in initView.
     */
    public void setRegionId(String regionId) {
        this.region_id = regionId;
        // clear, unlike dispose, cancels the old region's requests but leaves the composite usable
        // for the new request added below.
        disposable.clear();
        last_time = "";
        // Emptying the list first makes getListData show the loading view.
        mScheduleList.clear();
        mMatchListViewAdapter.notifyDataSetChanged();
        getListData();
    }

    private void initData() {
        getListData();
    }

    private void getListData() {
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(1);
        }

        disposable.add(LOLServiceModel.INSTANCE.getMatchAreaListData(last_time, region_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Result<MatchAreaListModel>>() {

                    @Override
                    public void accept(Result<MatchAreaListModel> result) throws Exception {
                        mListView.finishRefreshing();
                        mListView.finishLoadingMore();
                        // The single page is wrapped in a list, and a page with no tournaments
                        // becomes an empty list.
                        MatchAreaListModel data = result.getData();
                        List<MatchAreaListModel> list = new ArrayList<>();
                        if (data != null && data.getTournaments() != null && data.getTournaments().size() > 0) {
                            list.add(data);
                        }

                        getListSuccess(list);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        mListView.finishRefreshing();
                        mListView.finishLoadingMore();
                        if (mScheduleList.isEmpty()) {
                            mViewAnimator.setDisplayedChild(2);
                        }
                    }
                }));
    }

    private void getListSuccess(List<MatchAreaListModel> schedules) {
        if (TextUtils.isEmpty(last_time)) {
            mScheduleList.clear();
            mListView.enableLoadMore(true);
        }
        // The size check comes first, so get(0) is reached only when the list has an element; an
        // empty or tournament-less page ends paging.
        if (schedules.size() == 0 ||
                (schedules.get(0).getTournaments() == null || schedules.get(0).getTournaments().size() == 0)) {
            mListView.enableLoadMore(false);
        }
        // Appending an empty list changes nothing, so the sections already loaded stay as they
        // are.
        mScheduleList.addAll(schedules);
        mMatchListViewAdapter.notifyDataSetChanged();
        // Example: pages with seasons "S1" then "S2" leave the cursor at "S2". If the list is
        // still empty, the cursor is not changed.
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(3);
        } else {
            // 记录最后一条的 season，作为下一页的请求参数
            last_time = mScheduleList.get(mScheduleList.size() - 1).getSeason();
            mViewAnimator.setDisplayedChild(0);
        }

    }

    private void getFilterData() {
        // getActivity is null when the fragment is detached; the broadcast is then skipped.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("retry_area_list"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks no longer reach the destroyed views.
        disposable.dispose();
    }

}
