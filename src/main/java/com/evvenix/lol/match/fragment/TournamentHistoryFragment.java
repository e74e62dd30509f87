/*
 * Shows a paged list of match history for either a team or an area. The "param_arg3" argument
 * selects TeamHistoryControl or AreaHistoryControl for this. The fragment asks the control to
 * load, and the control answers through mHistoryCallBack. That callback builds the list on the
 * first result, then replaces or appends adapter data and switches load-more on or off. Team
 * history waits for both setFilterParams and onViewCreated, while area history loads as soon as
 * its view exists. Tapping a row opens the match detail screen for the id stored in that row's
 * tag.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.MatchAreaHistoryAdapter;
import com.evvenix.lol.match.control.AreaHistoryControl;
import com.evvenix.lol.match.control.MatchHistoryControl;
import com.evvenix.lol.match.control.MatchTeamControl;
import com.evvenix.lol.match.control.TeamHistoryControl;
import com.evvenix.lol.match.listener.IMatchHistoryCallback;
import com.evvenix.lol.match.model.MatchAreaHistoryModel;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.lib.pullToRefresh.recyclerview.HeaderRecyclerView;

import java.util.List;

public class TournamentHistoryFragment extends MatchCommonFragment {

    private HeaderRecyclerView mHistoryView;

    private FrameLayout mContainer;

    private MatchAreaHistoryAdapter mHistoryAdapter;

    private View.OnClickListener mCallBackListener;

    private IMatchHistoryCallback mHistoryCallBack;

    private View mContentView;

    private MatchTeamControl mTeamControl;

    private MatchHistoryControl mHistoryControl;

    /**
     * Team or area id from "param_arg1"; it is sent with every history request.
     */
    private String mRequestId;

    /**
     * Chooses the control type and whether loading must wait for filter parameters.
     */
    private boolean mIsTeamHistory;

    private boolean mIsFilterEnd;

    private boolean mIsCreated;

    private String mSeasonId;

    private String mTournamentId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRequestId = bundle.getString("param_arg1");
            mIsTeamHistory = bundle.getBoolean("param_arg3", false);
            if (mIsTeamHistory) {
                mHistoryControl = new TeamHistoryControl();
            } else {
                mHistoryControl = new AreaHistoryControl();
            }
            mHistoryControl.setCallBack(mHistoryCallBack);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_area_history, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = (FrameLayout) view.findViewById(R.id.match_area_history_container);
        if (mIsTeamHistory) {
            if (mIsFilterEnd) {
                getHistoryData();
            } else {
                showLoading();
            }
        } else {
            getHistoryData();
        }
        mIsCreated = true;
    }

    @Override
    public FrameLayout getContainer() {
        return mContainer;
    }

    @Override
    public void failedRetry() {
        if (mTeamControl == null) {
            getHistoryData();
        } else {
            mTeamControl.getTeamHeaderData(mRequestId);
            mTeamControl.getTeamInfoFilterData(mRequestId);
            showLoading();
        }
    }

    /**
     * The recycler, adapter and load-more hook are built once. Load-more asks the control for the
     * next page, which comes back through showResult with isLoadMore set to true.
     */
    private void initContentView() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_match_area_history, null);
            mHistoryView = (HeaderRecyclerView) mContentView.findViewById(R.id.match_area_history_recycler);
            mHistoryView.setLayoutManager(new LinearLayoutManager(mActivity));
            mHistoryAdapter = new MatchAreaHistoryAdapter(mActivity);
            mHistoryAdapter.setHistoryItemListener(mCallBackListener);
            mHistoryView.setAdapter(mHistoryAdapter);
            mHistoryView.setLoadMoreListener(new HeaderRecyclerView.LoadMoreListener() {
                @Override
                public void loadMore() {
                    mHistoryControl.getMoreHistory();
                }
            });
        }
        showCompleteView(mContentView);
    }

    /**
     * Season and tournament ids stay null unless setFilterParams ran, which is the normal case for
     * area history.
     */
    private void getHistoryData() {
        if (!NetworkUtil.isConnect()) {
            showFailedView();
            ToastUtil.showToast(mActivity, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }
        if (TextUtils.isEmpty(mRequestId)) {
            showEmptyView();
            return;
        }
        mHistoryControl.getHistory(mRequestId, mSeasonId, mTournamentId);
    }

    /**
     * Stores the ids and, once the view exists, reloads the first page with them.
     */
    public void setFilterParams(String seasonId, String tournamentId) {
        mSeasonId = seasonId;
        mTournamentId = tournamentId;
        mIsFilterEnd = true;
        if (mIsCreated) {
            getHistoryData();
        }
    }

    public void setMatchTeamControl(MatchTeamControl control) {
        mTeamControl = control;
    }

    private void createListener() {
        mCallBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's tag is expected to hold the match id as a String; a null or empty tag
                // opens nothing.
                Object tag = v.getTag();
                if (tag != null) {
                    String matchId = (String) tag;
                    if (!TextUtils.isEmpty(matchId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("match_id", matchId);
                        ActivityUtils.next(mActivity, MatchDetailActivityNew.class, bundle);
                    }
                }
            }
        };
        mHistoryCallBack = new IMatchHistoryCallback() {
            @Override
            public void showResult(List<MatchAreaHistoryModel> list, boolean isLoadMore) {
                // Called on every result, so the content view exists before the adapter is used.
                initContentView();
                if (isLoadMore) {
                    mHistoryView.setLoadingMore(false);
                    mHistoryAdapter.addHistoryData(list);
                    mHistoryAdapter.notifyDataSetChanged();
                } else {
                    // A fresh first page enables load-more again, clearing any earlier no-more
                    // state.
                    mHistoryView.setCanLoad(true);
                    mHistoryAdapter.setHistoryData(list);
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showLoading() {
                if (ShowStatus.SHOW_LOADING != mShowStatus) {
                    // The fragment is named explicitly so the call reaches its own showLoading,
                    // not this callback's method of the same name.
                    TournamentHistoryFragment.this.showLoading();
                }
            }

            @Override
            public void showEmpty() {
                showEmptyView();
            }

            @Override
            public void showFailed(int stu, String errMsg) {
                showFailedView();
            }

            @Override
            public void showNoMoreResult() {
                mHistoryView.showNoMoreView();
                // Stops further load-more requests until a fresh first page re-enables them.
                mHistoryView.setCanLoad(false);
            }

            @Override
            public void showMoreFailed() {
                // Ends the load-more spinner but keeps the loaded rows, then toasts a no-network
                // message or a general failure message.
                mHistoryView.setLoadingMore(false);
                if (!NetworkUtils.isConnect(mActivity)) {
                    ToastUtil.showToast(mActivity, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                } else {
                    ToastUtil.showToast(mActivity, getResources().getString(R.string.loading_failed));
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Destroying the control and clearing the reference keeps later callbacks from reaching a
        // dead fragment.
        if (mHistoryControl != null) {
            mHistoryControl.destroy();
            mHistoryControl = null;
        }
        super.onDestroy();
    }
}
