/*
 * Shows the match schedule as days with their matches in a pinned-header list, paged in both
 * directions and narrowed by zone, match and team filters. onCreateView wires the filter tabs and
 * the list, then requests the filter data and the first "before" page. Each schedule page is
 * requested by loadSchedule with the shared pageCursor, filter ids and direction.
 * handleMatchResult merges the page into matchDays, the list the adapter reads. The filter tabs
 * open one reused FilterMatchPop, whose choices depend on the ids already picked, and onDestroy
 * disposes all subscriptions and cancels a running TodayVisibilityTask.
 */
package com.pelrodex.lol.match.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.adpter.MatchCalendarAdapter;
import com.pelrodex.lol.match.entity.FilterListModel;
import com.pelrodex.lol.match.entity.FilterModel;
import com.pelrodex.lol.match.entity.MatchListModelNew;
import com.pelrodex.lol.match.help.TodayVisibilityTask;
import com.pelrodex.lol.match.view.FilterMatchPop;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchTabScheduleFragment extends BaseFragment {

    private View mView;

    LoadStatusView statusView;

    PinnedHeaderListView listView;
    RefreshLayout refreshLayout;

    private MatchCalendarAdapter adapter;

    /**
     * Backing list of the adapter; each change to it is followed by notifyDataSetChanged.
     */
    ArrayList<MatchListModelNew.MatchListDateModel> matchDays = new ArrayList<>();

    /**
     * An empty cursor marks a first page: handleMatchResult then clears matchDays and runs its
     * today handling.
     */
    String pageCursor = "";
    // Direction of the latest schedule request, reused by retry.
    String lastTimeLine = "before";

    ImageView todayButton;

    TodayVisibilityTask loadTask;

    private RelativeLayout zoneLayout;
    TextView zoneText;

    private RelativeLayout matchLayout;
    TextView matchText;

    private RelativeLayout teamLayout;
    TextView teamText;

    private FilterMatchPop filterPop;
    private List<FilterListModel> currentFilterList;
    private String currentFilterId = "";

    /**
     * allMatchList and allTeamList are offered while no narrowing id is set; zoneMatchList and
     * filteredTeamList are offered once zoneId, or for teams matchId, is set.
     */
    List<FilterListModel> allMatchList;
    List<FilterListModel> allTeamList;
    List<FilterListModel> allZoneList;
    List<FilterListModel> zoneMatchList;
    List<FilterListModel> filteredTeamList;

    List<FilterModel.RegionsModel> regionsList;

    String zoneId = "";
    String matchId = "";
    String teamId = "";

    /**
     * Passed unchanged to the popup together with each list.
     */
    int selectedFilterIndex = 0;

    private CompositeDisposable disposables;

    private View.OnClickListener filterClickListener = new ScheduleClickListener(this);

    /**
     * kind "0" opens zones, "1" matches and "2" teams; any other kind reuses the previous id and
     * list. Nothing opens while the zone list is empty, which includes the time before filter data
     * arrives, because initFilterViews starts it empty.
     */
    void showFilterPop(TextView textView, String kind) {

        if (allZoneList == null || allZoneList.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无数据");
        } else {

            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(R.drawable.lol_sc_up_ic), null);
            // The popup and its two listeners are created on first use and reused afterwards.
            if (filterPop == null) {
                filterPop = new FilterMatchPop(getActivity());
                filterPop.setOnFilterSelectedListener(new MatchTabFilterListener(this));
                filterPop.setOnDismissListener(new ScheduleFilterDismissListener(this));
            }
            if (kind.equals("0")) {
                currentFilterId = zoneId;
                currentFilterList = allZoneList;
            } else if (kind.equals("1")) {
                currentFilterId = matchId;
                if (TextUtils.isEmpty(zoneId)) {
                    currentFilterList = allMatchList;
                } else {
                    currentFilterList = zoneMatchList;
                }
            } else if (kind.equals("2")) {
                currentFilterId = teamId;
                if (TextUtils.isEmpty(zoneId) && TextUtils.isEmpty(matchId)) {
                    currentFilterList = allTeamList;
                } else {
                    currentFilterList = filteredTeamList;
                }
            }

            filterPop.updateFilters(kind, currentFilterId, currentFilterList, selectedFilterIndex);

            // Every kind anchors the popup under the zone tab.
            filterPop.showAsDropDown(zoneLayout);
        }
    }

    /**
     * A page with a null list shows the empty view only when nothing is listed yet, and otherwise
     * changes nothing. "before" pages are prepended and pages in any other direction are appended.
     */
    final void handleMatchResult(Result<MatchListModelNew> result) {
        if (result.getData().getList() == null) {
            if (matchDays.isEmpty()) {
                statusView.displayEmpty();
                return;
            }
            return;
        }

        if ("".equals(pageCursor)) {
            matchDays.clear();
        }

        if ("before".equals(result.getData().getTimeline())) {
            matchDays.addAll(0, result.getData().getList());

            // On a first "before" page that has no day flagged today, an empty day flagged today
            // is inserted. Any exception here, such as a day without matches or a time that cannot
            // be parsed, skips only the insertion.
            try {
                if (result.getData().getList().size() > 0 && "".equals(pageCursor)) {
                    boolean needToday = true;
                    for (int a = 0; a < matchDays.size(); a++) {
                        if (matchDays.get(a).isIs_today()) {
                            needToday = false;
                        }
                    }
                    if (needToday) {
                        // index starts at the end, and each adjacent pair whose first begin times
                        // strictly enclose the server time moves it between them. Example: first
                        // matches at 100, 200 and 300 with server time 250 give index 2; server
                        // time 50 or 350 fits no pair and the day is appended.
                        int index = matchDays.size();
                        String todayTime = result.getData().getServer_time();

                        for (int a = 0; a < matchDays.size(); a++) {
                            if (a < matchDays.size() - 1) {
                                String matchTime = matchDays.get(a)
                                        .getMatches().get(0).getBegin_time();
                                String nextMatchTime = matchDays.get(a + 1)
                                        .getMatches().get(0).getBegin_time();
                                if (Long.parseLong(todayTime) > Long.parseLong(matchTime) &&
                                        Long.parseLong(todayTime) < Long.parseLong(nextMatchTime)) {
                                    index = a + 1;
                                }
                            }
                        }
                        MatchListModelNew newModel = new MatchListModelNew();
                        MatchListModelNew.MatchListDateModel date = newModel.new MatchListDateModel();
                        ArrayList<MatchListModelNew.MatchListDateModel.MatchDetailModel> matches =
                                new ArrayList<MatchListModelNew.MatchListDateModel.MatchDetailModel>();
                        date.setIs_today(true);
                        date.setMatches(matches);
                        matchDays.add(index, date);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
            // Counts one header row plus the match rows for each prepended day, moving the
            // selection past them; days of 3 and 2 matches give 4 + 3 = 7.
            int selection = 0;
            for (MatchListModelNew.MatchListDateModel modelDate : result.getData().getList()) {
                selection += modelDate.getMatches().size() + 1;
            }

            listView.setSelection(selection);

            // Only a first page scrolls to today, which replaces the selection just made.
            if ("".equals(pageCursor)) {
                scrollToToday(result.getData().getList(), false);
            }
        } else {
            matchDays.addAll(result.getData().getList());
            adapter.notifyDataSetChanged();
            if (result.getData().getList().isEmpty()) {
                // An empty page in this direction turns off pull-to-refresh, and a non-empty one
                // turns it back on.
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.setEnableRefresh(true);
            }
        }

        if (matchDays.isEmpty()) {
            statusView.displayEmpty();
        }
    }

    /**
     * Hides the today button, then selects a row. If list has no day flagged today, todayDate is
     * null or "", and both reach the first branch, which counts rows up to the first flagged day
     * in matchDays, possibly the inserted one; if none is flagged, the position equals the total
     * row count.
     */
    void scrollToToday(List<MatchListModelNew.MatchListDateModel> list, boolean next) {

        if (list == null) {
            return;
        }

        String todayDate = null;

        for (MatchListModelNew.MatchListDateModel model : list) {
            if (model.isIs_today()) {
                todayDate = model.getDate_str();
                break;
            }
        }

        if (todayDate == null) {
            if (next) {
                todayDate = "";
            }
        }

        todayButton.setVisibility(View.GONE);
        int size = matchDays.size();
        if (size > 0) {

            if (TextUtils.isEmpty(todayDate)) {
                int position = 0;            // 记录当前节点位置
                for (int a = 0; a < matchDays.size(); a++) {
                    if (!matchDays.get(a).isIs_today()) {     //查找比赛中今天的点
                        position = position + matchDays.get(a).getMatches().size() + 1; // 比赛数量加日期头
                    } else {
                        break;
                    }
                }
                listView.setSelection(position);
            } else {
                int position = 0;            // 记录当前节点位置
                for (int a = 0; a < size; a++) {
                    if (todayDate.equals(matchDays.get(a).getDate_str())) { //查找比赛中今天的点
                        break;
                    } else {
                        position = position + matchDays.get(a).getMatches().size() + 1; // 比赛数量加日期头
                    }
                }
                // The +1 moves past the target day's header onto its first row. Example: days of 2
                // and 3 matches before it give 3 + 4 = 7, so row 8 is selected.
                listView.setSelection(position + 1);
            }
        }
    }

    /**
     * Stores the direction for retry and shows the loading view only while the list is empty, so
     * paging keeps rows on screen; pageCursor is read here but not changed.
     */
    final void loadSchedule(String timeLine) {
        lastTimeLine = timeLine;
        if (matchDays.isEmpty()) {
            statusView.displayLoading();
        }
        disposables.add(LolNetHelper.INSTANCE.getMatchScheduleList(pageCursor, zoneId, matchId, teamId, timeLine).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScheduleResultConsumer(this), new ScheduleErrorConsumer(this)));
    }

    /**
     * Filter data and its errors go to their own consumers, separate from those of the schedule.
     */
    private void initPresenter() {
        disposables.add(LolNetHelper.INSTANCE.getFilterData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTabFilterDataConsumer(this), new ScheduleErrorIgnoreConsumer(this)));
    }

    /**
     * The two requests are subscribed independently, so either may finish first.
     */
    private void loadInitialData() {
        initPresenter();
        loadSchedule("before");
    }

    private void initFilterViews() {
        zoneLayout = (RelativeLayout) mView.findViewById(R.id.rl_zone);
        zoneText = (TextView) mView.findViewById(R.id.tv_zone);
        matchLayout = (RelativeLayout) mView.findViewById(R.id.rl_match);
        matchText = (TextView) mView.findViewById(R.id.tv_match);
        teamLayout = (RelativeLayout) mView.findViewById(R.id.rl_team);
        teamText = (TextView) mView.findViewById(R.id.tv_team);

        // One listener serves all three filter tabs and also the today button.
        zoneLayout.setOnClickListener(filterClickListener);
        matchLayout.setOnClickListener(filterClickListener);
        teamLayout.setOnClickListener(filterClickListener);

        allMatchList = new ArrayList<>();
        allTeamList = new ArrayList<>();
        allZoneList = new ArrayList<>();
        zoneMatchList = new ArrayList<>();
        filteredTeamList = new ArrayList<>();
    }

    private void initListViews() {
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);

        // Retry reloads only the schedule, not the filter data, with the current cursor and
        // direction.
        statusView.setRetryClickListener(view -> {
            statusView.displayLoading();
            loadSchedule(lastTimeLine);
        });

        refreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);

        // Load-more stays on but is not triggered automatically by the refresh layout.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new MatchTabScheduleRefreshListener(this));

        todayButton = (ImageView) mView.findViewById(R.id.fmi_todayBtn);
        todayButton.setOnClickListener(filterClickListener);

        listView = (PinnedHeaderListView) mView.findViewById(R.id.pinned_listview);

        adapter = new MatchCalendarAdapter(matchDays, getActivity());
        listView.setAdapter(adapter);

        // listView has its own refresh and load-more listeners besides those of refreshLayout.
        listView.setOnRefreshListener(new ScheduleOverScrollTopListener(this));

        listView.setOnLoadMoreListener(new ScheduleLoadMoreListener(this));

        listView.setOnScrollListener(new ScheduleScrollListener(this));

        listView.setOnItemClickListener(new ScheduleItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated anew on each call; matchDays survives in its field and is handed to
        // the new adapter, while disposables is created fresh.
        this.mView = inflater.inflate(R.layout.lol_match_fragment_tab_schedule, container, false);

        disposables = new CompositeDisposable();

        initFilterViews();
        initListViews();
        loadInitialData();
        return this.mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView has run.
        if (disposables != null) {
            disposables.dispose();
        }
        // Only a task in the RUNNING state is cancelled, with interruption allowed.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter exists only after onCreateView; on resume its rows are redrawn from matchDays.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
