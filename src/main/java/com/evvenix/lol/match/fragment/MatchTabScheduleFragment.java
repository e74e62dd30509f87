/*
 * Shows a match schedule as a sectioned list of date groups, paged in both directions from a time
 * anchor, with three cascading drop-down filters for region, tournament and team. onCreateView
 * wires the views and then starts two requests: one for filter options, which builds the option
 * lists, and one for the schedule, whose reply getListSuccess prepends or appends to
 * mScheduleList, the list the adapter reads directly. Pull-to-refresh, load-more, retry and every
 * filter pick go through getListData and share last_time, lastTimeline and the selected ids. An
 * empty last_time marks a fresh load that replaces the whole list, and both requests live in one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.evvenix.lol.match.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchDetailActivityNew;
import com.evvenix.lol.match.adapter.MatchListAdapter;
import com.evvenix.lol.match.helper.MatchAsyncTask;
import com.evvenix.lol.match.model.FilterListModel;
import com.evvenix.lol.match.model.FilterModel;
import com.evvenix.lol.match.model.MatchListModelNew;
import com.evvenix.lol.match.view.FilterMatchPop;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.lib.pinnedheaderlistview.OverScrollListView;
import com.evvenix.support.lib.pinnedheaderlistview.PinnedHeaderListView;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchTabScheduleFragment extends BaseFragment {

    public static final String TAG = "MatchListActivity";
    //筛选类型：赛区
    public static final String FILTER_ZONE_TYPE = "0";
    //筛选类型：赛事
    public static final String FILTER_MATCH_TYPE = "1";
    //筛选类型：战队
    public static final String FILTER_TEAM_TYPE = "2";
    // 向前获取赛程数据
    public static final String TIMELINE_BEFORE = "before";
    // 向后获取赛程数据
    public static final String TIMELINE_AFTER = "after";

    private RelativeLayout rlZone;
    private TextView tvZone;
    private RelativeLayout rlMatch;
    private TextView tvMatch;
    private RelativeLayout rlTeam;
    private TextView tvTeam;

    // 整体赛程数据列表
    private ArrayList<MatchListModelNew.MatchListDateModel> mScheduleList = new ArrayList<>();
    private PinnedHeaderListView mListView;
    private ViewAnimator mViewAnimator;
    private View mLoadingView;
    private View mRetryView;
    private View header;
    private View footer;
    private ImageView fmi_todayBtn;
    /**
     * Holds only the most recent scroll task; each idle scroll replaces it, and onDestroy cancels
     * it only if it is still running.
     */
    private MatchAsyncTask task;
    /**
     * Created in onCreateView before any request starts, because both getFilterData and
     * getListData add their subscriptions to it.
     */
    private CompositeDisposable disposable;


    /**
     * Time anchor sent with every schedule request. Empty means a fresh load: getListSuccess then
     * clears mScheduleList, re-enables load-more and may jump to today's group. Otherwise it holds
     * a match begin_time taken from one edge of the loaded list.
     */
    private String last_time = "";
    // Direction of the latest list request, reused by retry.
    private String lastTimeline = TIMELINE_BEFORE;
    /**
     * Scratch values that showFilterPop hands to the popup; they mirror one of the selected ids
     * and option lists below.
     */
    private String selectId = "";
    /**
     * Filter ids sent with each schedule request; an empty string means no filter at that level,
     * the same id the 所有 entries carry.
     */
    private String selectRegionId = "";
    private String selectTournamentId = "";
    private String selectTeamId = "";
    /**
     * Row the team popup last picked; reset to 0 whenever region or tournament changes, and passed
     * to the popup for every filter type.
     */
    private int selectTeamPosition = 0;
    private List<FilterListModel> selectLists;
    /**
     * Raw regions from the filter request, each with its tournaments and their teams; stays null
     * until that request succeeds.
     */
    private List<FilterModel.RegionsModel> allRegionsLists;
    /**
     * Options for the region popup; empty until filter data arrives, which showFilterPop treats as
     * not ready.
     */
    private List<FilterListModel> regionsLists;
    /**
     * Tournament options across all regions, offered while no region is selected; tournamentLists
     * holds only the selected region's tournaments.
     */
    private List<FilterListModel> allTournamentLists;
    private List<FilterListModel> tournamentLists;
    /**
     * Teams across all regions, deduplicated by team_id, offered when neither region nor
     * tournament is selected; teamLists holds the narrowed set.
     */
    private List<FilterListModel> allTeamLists;
    private List<FilterListModel> teamLists;
    private MatchListAdapter mMatchListViewAdapter;
    private FilterMatchPop filterPop;
    /**
     * One listener serves the three filter bars, the retry view and the today button, branching on
     * the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_zone) {
                showFilterPop(tvZone, FILTER_ZONE_TYPE);
            } else if (v.getId() == R.id.rl_match) {
                showFilterPop(tvMatch, FILTER_MATCH_TYPE);
            } else if (v.getId() == R.id.rl_team) {
                showFilterPop(tvTeam, FILTER_TEAM_TYPE);
            } else if (v.getId() == R.id.global_retry_loading) {
                // Retry reuses the current last_time, direction and filter ids.
                getListData(lastTimeline);
            } else if (v.getId() == R.id.fmi_todayBtn) {
                // Passes flag true so that, when no date group is marked today, the list still
                // jumps to the row after the last counted group.
                locateCurrentDay(mScheduleList, true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.match_fragment_tab_schedule, container, false);
        disposable = new CompositeDisposable();
        // Order matters: filter views first, then list and animator views, and only then initData,
        // whose getListData touches mViewAnimator and mListView.
        initFilterView();
        initView();
        initData();
        return mView;
    }

    private void initFilterView() {

        rlZone = (RelativeLayout) mView.findViewById(R.id.rl_zone);
        tvZone = (TextView) mView.findViewById(R.id.tv_zone);
        rlMatch = (RelativeLayout) mView.findViewById(R.id.rl_match);
        tvMatch = (TextView) mView.findViewById(R.id.tv_match);
        rlTeam = (RelativeLayout) mView.findViewById(R.id.rl_team);
        tvTeam = (TextView) mView.findViewById(R.id.tv_team);

        rlZone.setOnClickListener(onClickListener);
        rlMatch.setOnClickListener(onClickListener);
        rlTeam.setOnClickListener(onClickListener);

        // These lists are refilled in place later and never replaced, so they must exist before
        // filter data or a popup callback uses them.
        allTournamentLists = new ArrayList<>();
        allTeamLists = new ArrayList<>();
        regionsLists = new ArrayList<>();
        tournamentLists = new ArrayList<>();
        teamLists = new ArrayList<>();
    }

    private void initView() {
        // Header and footer serve as the list's pull-to-refresh and load-more indicators.
        header = getActivity().getLayoutInflater().inflate(
                R.layout.match_schedule_list_header, null);
        footer = getActivity().getLayoutInflater().inflate(
                R.layout.match_schedule_list_footer, null);
        mLoadingView = getActivity().getLayoutInflater().inflate(
                R.layout.global_empty_loading, null);
        mRetryView = getActivity().getLayoutInflater().inflate(
                R.layout.global_retry_loading, null);

        mViewAnimator = (ViewAnimator) mView.findViewById(R.id.animator_container);
        // Appended after whatever the layout already holds. The code shows the list as child 0,
        // loading as 1, retry as 2 and empty as 3, so this add order must stay.
        mViewAnimator.addView(mLoadingView);
        mViewAnimator.addView(mRetryView);
        mViewAnimator.addView(EmptyViewUtils.getEmptyView(getActivity(),
                ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data,
                "暂未统计到数据，请稍后再试")
        );
        mRetryView.setOnClickListener(onClickListener);

        fmi_todayBtn = (ImageView) mView.findViewById(R.id.fmi_todayBtn);
        fmi_todayBtn.setOnClickListener(onClickListener);

        mListView = (PinnedHeaderListView) mView.findViewById(R.id.pinned_listview);
        mListView.setPullToRefreshHeaderView(header);
        mListView.setPullToLoadMoreFooterView(footer);

        // The adapter reads mScheduleList itself, so every change to that list is followed by
        // notifyDataSetChanged.
        mMatchListViewAdapter = new MatchListAdapter(mScheduleList, getActivity());
        mListView.setAdapter(mMatchListViewAdapter);

        mListView.setOnRefreshListener(new OverScrollListView.OnRefreshListener() {
            @Override
            public void onRefresh(Object type) {
                // Anchors the request for the earlier page at the first match of the first loaded
                // group.
                last_time = mScheduleList.get(0).getMatches().get(0).getBegin_time();
                getListData(TIMELINE_BEFORE);
            }

            @Override
            public void onRefreshAnimationEnd() {
            }
        });

        mListView.setOnLoadMoreListener(new OverScrollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last group can be the empty today group that getListSuccess inserts; the
                // anchor then comes from the last match of the group before it. Example: a group A
                // with 3 matches followed by an empty today group gives A's third begin_time.
                if (mScheduleList.get(mScheduleList.size() - 1).getMatches().size() == 0) {
                    last_time = mScheduleList.get(mScheduleList.size() - 2).getMatches().get(mScheduleList.get(mScheduleList.size() - 2).getMatches().size() - 1).getBegin_time();
                } else {
                    last_time = mScheduleList.get(mScheduleList.size() - 1).getMatches().get(mScheduleList.get(mScheduleList.size() - 1).getMatches().size() - 1).getBegin_time();
                }
                getListData(TIMELINE_AFTER);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each time scrolling stops, a new task gets the today button, the full list and
                // the visible row range; the reference is kept so that onDestroy can cancel it.
                if (scrollState == SCROLL_STATE_IDLE) {
                    task = new MatchAsyncTask(fmi_todayBtn, mScheduleList, mListView.getFirstVisiblePosition(), mListView.getLastVisiblePosition());
                    task.execute(1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView
                .setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

                    @Override
                    public void onSectionClick(AdapterView<?> adapterView, View view,
                                               int secPosition, long id) {
                    }

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int secPosition, int position, long id) {
                        // secPosition indexes the date group and position the match inside it; a
                        // match without an id opens nothing.
                        String match_id = mScheduleList.get(secPosition).getMatches().get(position).getMatch_id();
                        if (!TextUtils.isEmpty(match_id)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("match_id", match_id);
                            ActivityUtils.next(getActivity(), MatchDetailActivityNew.class, bundle);
                        }
                    }
                });

    }

    private void initData() {
        // Both requests start at once and finish independently; the schedule does not wait for the
        // filter options.
        getFilterData();
        getListData(TIMELINE_BEFORE);
    }

    private void getFilterData() {
        disposable.add(LOLServiceModel.INSTANCE.getFilterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<FilterModel>>() {
                    @Override
                    public void accept(Result<FilterModel> filterModelResult) throws Exception {
                        // Builds three option lists, each headed by an empty-id entry meaning no
                        // filter. Tournaments are listed in region order without deduplication.
                        // Teams are deduplicated by team_id across all tournaments, so a team that
                        // plays in several tournaments appears once.
                        allRegionsLists = filterModelResult.getData().getRegions();
                        regionsLists.clear();
                        regionsLists.add(new FilterListModel("", "所有赛区"));
                        for (int i = 0; i < allRegionsLists.size(); i++) {
                            regionsLists.add(new FilterListModel(allRegionsLists.get(i).getId(), allRegionsLists.get(i).getName()));
                        }
                        allTournamentLists.clear();
                        allTournamentLists.add(new FilterListModel("", "所有赛事"));
                        for (int i = 0; i < allRegionsLists.size(); i++) {
                            List<FilterModel.TournamentModel> tournaments = allRegionsLists.get(i).getTournaments();
                            int size = allRegionsLists.get(i).getTournaments().size();
                            for (int j = 0; j < size; j++) {
                                allTournamentLists.add(new FilterListModel(tournaments.get(j).getId(), tournaments.get(j).getName()));
                            }
                        }

                        allTeamLists.clear();
                        allTeamLists.add(new FilterListModel("", "所有战队"));
                        Map<String, Integer> positionMap = new HashMap<>();
                        for (int i = 0; i < allRegionsLists.size(); i++) {
                            List<FilterModel.TournamentModel> tournaments = allRegionsLists.get(i).getTournaments();
                            int size = allRegionsLists.get(i).getTournaments().size();
                            for (int j = 0; j < size; j++) {
                                List<FilterModel.TeamModel> team = tournaments.get(j).getTeam();
                                for (int k = 0; k < team.size(); k++) {
                                    String team_id = team.get(k).getTeam_id();
                                    // positionMap serves only as a seen-set; the stored value is
                                    // never read.
                                    if (positionMap.get(team_id) == null) {
                                        positionMap.put(team_id, 1);
                                        allTeamLists.add(new FilterListModel(team_id, team.get(k).getName()));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored and the option lists stay as they were; while
                    // regionsLists is empty, showFilterPop only shows a toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    private void getListData(String timeline) {
        // Remembered so the retry view can repeat the request in the same direction.
        lastTimeline = timeline;
        // The loading view replaces the content only when nothing is loaded yet; during paging the
        // list stays visible.
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(1);
        }
        // last_time and the three filter ids are read at call time, so callers set them before
        // calling.
        disposable.add(LOLServiceModel.INSTANCE.getMatchScheduleList(last_time, selectRegionId, selectTournamentId, selectTeamId, timeline)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchListModelNew>>() {
                    @Override
                    public void accept(Result<MatchListModelNew> scheduleList) throws Exception {
                        getListSuccess(scheduleList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stops both indicators and shows the retry view, which calls getListData
                        // again with lastTimeline.
                        mListView.finishRefreshing();
                        mListView.finishLoadingMore();
                        mListView.resetLoadMoreFooterView();
                        mViewAnimator.setDisplayedChild(2);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before onCreateView has run; otherwise redraws the rows when the fragment is shown
        // again.
        if (mMatchListViewAdapter != null) {
            mMatchListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops pending replies, so their callbacks no longer touch this fragment's
        // views.
        disposable.dispose();
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    private void getListSuccess(Result<MatchListModelNew> scheduleList) {
        // Indicators stop first, so a null or empty reply still ends the pull gesture.
        mListView.finishRefreshing();
        mListView.finishLoadingMore();
        // A null list changes nothing already loaded; the empty view appears only when there is
        // nothing to show.
        if (scheduleList.getData().getList() == null) {
            if (mScheduleList.isEmpty()) {
                mViewAnimator.setDisplayedChild(3);
            }
            return;
        }
        // A fresh load replaces the whole list and allows paging again.
        if (("").equals(last_time)) {
            mScheduleList.clear();
            mListView.enableLoadMore(true);
        }
        // The reply's own timeline, not the requested one, decides whether groups are prepended or
        // appended.
        if (TIMELINE_BEFORE.equals(scheduleList.getData().getTimeline())) {
            mScheduleList.addAll(0, scheduleList.getData().getList());
            try {
                // Runs only on a fresh load that returned data. If no group is marked today, an
                // empty today group is placed by server time.
                if (scheduleList.getData().getList().size() > 0 && ("").equals(last_time)) {
                    boolean istoday = true;
                    for (int j = 0; j < mScheduleList.size(); j++) {
                        if (mScheduleList.get(j).isIs_today()) {
                            istoday = false;
                        }
                    }
                    // 没有当天的数据时，按服务器时间插入一个空的当天分组
                    if (istoday) {
                        // tt starts at the end, so a server time after every group appends the
                        // group. Each adjacent pair is compared by the begin_time of its first
                        // match, and a server time strictly between them moves tt to the later
                        // group's index. Example: first begin times 100, 200 and 300 with server
                        // time 250 give tt = 2; 350 gives tt = 3.
                        int tt = mScheduleList.size();
                        String t = scheduleList.getData().getServer_time();
                        for (int i = 0; i < mScheduleList.size(); i++) {
                            if (i < mScheduleList.size() - 1) {
                                String a = mScheduleList.get(i).getMatches().get(0).getBegin_time();
                                String b = mScheduleList.get(i + 1).getMatches().get(0).getBegin_time();
                                long tl = Long.parseLong(t);
                                long al = Long.parseLong(a);
                                long bl = Long.parseLong(b);
                                if (tl > al && tl < bl) {
                                    tt = i + 1;
                                }
                            }
                        }
                        // Built through an instance of the outer model because MatchListDateModel
                        // is an inner class; only its today flag and an empty match list are set.
                        MatchListModelNew.MatchListDateModel today = new MatchListModelNew().new MatchListDateModel();
                        ArrayList<MatchListModelNew.MatchListDateModel.MatchDetailModel> sTracks = new ArrayList<>();
                        today.setIs_today(true);
                        today.setMatches(sTracks);
                        mScheduleList.add(tt, today);
                    }
                }
            } catch (Exception e) {
                // A non-numeric time or a group without matches ends up here; the today group is
                // then not inserted, and the prepended data stays.
                e.printStackTrace();
            }
            mMatchListViewAdapter.notifyDataSetChanged();
            // Each group takes one header row plus one row per match, so the sum over the
            // prepended groups skips past the new rows. Example: groups with 3 and 1 matches give
            // 4 + 2 = 6.
            int position = 0;
            for (MatchListModelNew.MatchListDateModel date : scheduleList.getData().getList()) {
                position += date.getMatches().size() + 1;
            }
            mListView.setSelection(position);
            // On a fresh load, the selection above is replaced by a jump to today's group, but
            // only if the reply marks one.
            if (("").equals(last_time)) {
                locateCurrentDay(scheduleList.getData().getList(), false);
            }
        } else {
            mScheduleList.addAll(scheduleList.getData().getList());
            mMatchListViewAdapter.notifyDataSetChanged();
            // An empty later page means the end has been reached, so load-more stays off until a
            // fresh load or a non-empty page.
            if (scheduleList.getData().getList().isEmpty()) {
                mListView.enableLoadMore(false);
            } else {
                mListView.enableLoadMore(true);
            }
        }
        // Shows the list (child 0) or the empty view (child 3) after every successful reply that
        // carries a list.
        if (mScheduleList.isEmpty()) {
            mViewAnimator.setDisplayedChild(3);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    // 定位到当前时间
    private void locateCurrentDay(List<MatchListModelNew.MatchListDateModel> scheduleList, boolean flag) {
        // The target is the date_str of the first group flagged today in the given list, which is
        // either just the reply or the whole loaded list.
        if (scheduleList != null) {
            String day = null;
            for (MatchListModelNew.MatchListDateModel removed : scheduleList) {
                if (removed.isIs_today()) {
                    day = removed.getDate_str();
                    break;
                }
            }
            // With flag true, a missing today still produces a jump: an empty day matches only a
            // group whose date_str is empty, and otherwise the loop runs out and selects the row
            // after the last group. With flag false and no today group, nothing is selected.
            if (day == null && flag) {
                day = "";
            }
            // The today button is hidden on every call with a non-null list, whether or not a jump
            // follows.
            fmi_todayBtn.setVisibility(View.GONE);
            int length = mScheduleList.size();
            if (length > 0 && day != null) {
                // sum counts the rows before group i, one header plus its matches per group, and
                // the selection is sum + 1. Example: groups with 2 and 0 matches, today second,
                // give sum 3 at i = 1 and select row 4.
                int sum = 0;
                for (int i = 0; i < length; i++) {
                    if (day.equals(mScheduleList.get(i).getDate_str())) {
                        mListView.setSelection(sum + 1);
                        return;
                    }
                    sum += mScheduleList.get(i).getMatches().size() + 1;
                }
                mListView.setSelection(sum + 1);
            }
        }
    }

    private void showFilterPop(final TextView textView, final String type) {
        // The filter data has not arrived yet, or its request failed.
        if (regionsLists == null || regionsLists.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无数据");
            return;
        }
        // Up arrow while the popup is open; the dismiss listener resets all three bars to down
        // arrows.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sc_up_ic), null);
        // The popup and its callbacks are created once and reused for all three filter types.
        if (filterPop == null) {
            filterPop = new FilterMatchPop(getActivity());
            filterPop.setCallBackListener(new FilterMatchPop.OnCallBackListener() {
                @Override
                public void onItemClick(String type, String id, String text, int position) {
                    // Seen-set of team ids, so each team is listed once even if it plays in
                    // several tournaments.
                    Map<String, Integer> teamPosition = new HashMap<>();
                    // Choosing a region rebuilds the tournament and team options from that region
                    // and clears the two lower filters. Choosing 所有赛区 (empty id) matches no
                    // region, so tournamentLists keeps its old content and teamLists holds only
                    // its 所有 entry. showFilterPop then offers allTournamentLists and allTeamLists
                    // instead.
                    if (type.equals(FILTER_ZONE_TYPE)) {
                        tvZone.setText(text);
                        selectRegionId = id;
                        teamLists.clear();
                        teamLists.add(new FilterListModel("", "所有战队"));
                        for (int i = 0; i < allRegionsLists.size(); i++) {
                            if (allRegionsLists.get(i).getId().equals(selectRegionId)) {
                                List<FilterModel.TournamentModel> tournaments = allRegionsLists.get(i).getTournaments();
                                tournamentLists.clear();
                                tournamentLists.add(new FilterListModel("", "所有赛事"));
                                for (int k = 0; k < tournaments.size(); k++) {
                                    tournamentLists.add(new FilterListModel(tournaments.get(k).getId(), tournaments.get(k).getName()));

                                    List<FilterModel.TeamModel> team = tournaments.get(k).getTeam();
                                    for (int j = 0; j < team.size(); j++) {
                                        if (teamPosition.get(team.get(j).getTeam_id()) == null) {
                                            teamPosition.put(team.get(j).getTeam_id(), 1);
                                            teamLists.add(new FilterListModel(team.get(j).getTeam_id(), team.get(j).getName()));
                                        }
                                    }
                                }
                            }
                        }
                        selectTournamentId = "";
                        selectTeamId = "";
                        selectTeamPosition = 0;
                        tvMatch.setText("所有赛事");
                        tvTeam.setText("所有战队");
                    } else if (type.equals(FILTER_MATCH_TYPE)) {
                        // Narrows the team options to the selected region, or to all regions if
                        // none is selected. Within that set, every tournament counts when the
                        // empty-id entry was picked, and otherwise only the matching one. The team
                        // filter is then cleared.
                        tvMatch.setText(text);
                        selectTournamentId = id;
                        teamLists.clear();
                        teamLists.add(new FilterListModel("", "所有战队"));
                        if (TextUtils.isEmpty(selectRegionId)) {
                            for (int i = 0; i < allRegionsLists.size(); i++) {
                                List<FilterModel.TournamentModel> tournaments = allRegionsLists.get(i).getTournaments();
                                for (int k = 0; k < tournaments.size(); k++) {
                                    if (TextUtils.isEmpty(selectTournamentId)) {
                                        List<FilterModel.TeamModel> team = tournaments.get(k).getTeam();
                                        for (int j = 0; j < team.size(); j++) {
                                            if (teamPosition.get(team.get(j).getTeam_id()) == null) {
                                                teamPosition.put(team.get(j).getTeam_id(), 1);
                                                teamLists.add(new FilterListModel(team.get(j).getTeam_id(), team.get(j).getName()));
                                            }
                                        }
                                    } else if (tournaments.get(k).getId().equals(selectTournamentId)) {
                                        List<FilterModel.TeamModel> team = tournaments.get(k).getTeam();
                                        for (int j = 0; j < team.size(); j++) {
                                            if (teamPosition.get(team.get(j).getTeam_id()) == null) {
                                                teamPosition.put(team.get(j).getTeam_id(), 1);
                                                teamLists.add(new FilterListModel(team.get(j).getTeam_id(), team.get(j).getName()));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < allRegionsLists.size(); i++) {
                                if (allRegionsLists.get(i).getId().equals(selectRegionId)) {
                                    List<FilterModel.TournamentModel> tournaments = allRegionsLists.get(i).getTournaments();
                                    for (int k = 0; k < tournaments.size(); k++) {
                                        if (TextUtils.isEmpty(selectTournamentId)) {
                                            List<FilterModel.TeamModel> team = tournaments.get(k).getTeam();
                                            for (int j = 0; j < team.size(); j++) {
                                                if (teamPosition.get(team.get(j).getTeam_id()) == null) {
                                                    teamPosition.put(team.get(j).getTeam_id(), 1);
                                                    teamLists.add(new FilterListModel(team.get(j).getTeam_id(), team.get(j).getName()));
                                                }
                                            }
                                        } else if (tournaments.get(k).getId().equals(selectTournamentId)) {
                                            List<FilterModel.TeamModel> team = tournaments.get(k).getTeam();
                                            for (int j = 0; j < team.size(); j++) {
                                                if (teamPosition.get(team.get(j).getTeam_id()) == null) {
                                                    teamPosition.put(team.get(j).getTeam_id(), 1);
                                                    teamLists.add(new FilterListModel(team.get(j).getTeam_id(), team.get(j).getName()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        selectTeamId = "";
                        selectTeamPosition = 0;
                        tvTeam.setText("所有战队");
                    } else if (type.equals(FILTER_TEAM_TYPE)) {
                        // A team pick changes only the team filter; the option lists stay as they
                        // are.
                        tvTeam.setText(text);
                        selectTeamId = id;
                        selectTeamPosition = position;
                    }
                    // Any pick clears the anchor, so getListSuccess treats the reply as a fresh
                    // load and replaces the list.
                    last_time = "";
                    getListData(TIMELINE_BEFORE);
                }
            });
            filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvZone.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sc_down_ic), null);
                    tvMatch.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sc_down_ic), null);
                    tvTeam.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sc_down_ic), null);
                }
            });
        }
        // Gives the popup the current id and the option list that fits the selections above this
        // level; the full lists are used while no narrowing filter is set.
        if (type.equals(FILTER_ZONE_TYPE)) {
            selectId = selectRegionId;
            selectLists = regionsLists;
        } else if (type.equals(FILTER_MATCH_TYPE)) {
            selectId = selectTournamentId;
            if (TextUtils.isEmpty(selectRegionId)) {
                selectLists = allTournamentLists;
            } else {
                selectLists = tournamentLists;
            }

        } else if (type.equals(FILTER_TEAM_TYPE)) {
            selectId = selectTeamId;
            if (TextUtils.isEmpty(selectRegionId) && TextUtils.isEmpty(selectTournamentId)) {
                selectLists = allTeamLists;
            } else {
                selectLists = teamLists;
            }
        }
        filterPop.setTypeAndSelectId(type, selectId, selectLists, selectTeamPosition);
        // All three drop-downs open below the region bar.
        filterPop.showAsDropDown(rlZone);
    }
}
