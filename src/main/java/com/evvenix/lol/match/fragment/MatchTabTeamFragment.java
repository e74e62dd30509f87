/*
 * Loads a team statistics table for the chosen season, region and split and shows it as two
 * vertically linked lists, one driven by TeamNameAdapter and one by TeamDataAdapter, both reading
 * the same MatchTeamListModel. Each successful load rebuilds a row of clickable column headers
 * from the model's keys. Clicking a header sorts the shared team list in place and hands it back
 * to both adapters. Touch listeners on each list forward its scroll deltas to the other so rows
 * stay aligned, and any change of the ObservableScrollView detaches those forwarders. Requests are
 * collected in one CompositeDisposable that is disposed when the fragment is destroyed.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.activity.MatchTeamActivity;
import com.evvenix.lol.match.adapter.TeamDataAdapter;
import com.evvenix.lol.match.adapter.TeamNameAdapter;
import com.evvenix.lol.match.model.MatchTeamListModel;
import com.evvenix.lol.match.model.MatchTeamProperty;
import com.evvenix.lol.match.model.SortTagModel;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.lol.widget.CommonLoadingDialog;
import com.evvenix.lol.widget.scrollview.MyOnScrollListener;
import com.evvenix.lol.widget.scrollview.ObservableScrollView;
import com.evvenix.lol.widget.scrollview.ScrollViewListener;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchTabTeamFragment extends BaseFragment {

    private LoadStatusView statusView;
    private LinearLayout llOrderContent;
    private ObservableScrollView observableScrollView;
    /**
     * Attached to recyclerViewTeam only while a touch gesture there is being mirrored; it copies
     * every dx/dy it receives onto recyclerViewData, and rightScrollListener does the same in the
     * opposite direction.
     */
    private MyOnScrollListener leftScrollListener;
    private MyOnScrollListener rightScrollListener;
    private RecyclerView recyclerViewTeam;
    private RecyclerView recyclerViewData;
    private TeamNameAdapter teamNameAdapter;
    private TeamDataAdapter teamDataAdapter;

    /**
     * Shared by both adapters and both row-click handlers; replaced by each successful load and
     * sorted in place by header clicks.
     */
    private MatchTeamListModel teamListModel;

    /**
     * Header text views in the same order as the model keys, so the position stored in a header's
     * SortTagModel indexes straight into this list.
     */
    private List<TextView> sortTextViewLists;

    private CommonLoadingDialog commonLoadingDialog;

    /**
     * Filter values sent with every team-list request, including retries; empty until
     * filterPlayerList sets them.
     */
    private String season_id = "";
    private String region_id = "";
    private String split_id = "";

    /**
     * Key of the column that last sorted the list, or empty right after a load; a second click on
     * the same key flips direction instead of starting a fresh sort.
     */
    private String sortTag = "";

    /**
     * areaSortIsAdd true means the region sort is ascending; otherDesc true means the current
     * numeric column is sorted high to low.
     */
    private boolean areaSortIsAdd = false;
    private boolean otherDesc = false;

    private CompositeDisposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mView, so views, adapters and the first request are set up
        // only once per fragment instance even if onCreateView runs again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.match_fragment_tab_team, container, false);
            initView();
            initData();
        }


        return mView;
    }

    private void initView() {
        disposable = new CompositeDisposable();
        sortTextViewLists = new ArrayList<>();
        statusView = (LoadStatusView) mView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the request and also sends a local "retry_team_list" broadcast to
                // receivers in the same process; the broadcast is skipped when the fragment has no
                // activity.
                getTeamList();
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("retry_team_list"));
                }
            }
        });
        llOrderContent = (LinearLayout) mView.findViewById(R.id.llOrderContent);

        recyclerViewTeam = (RecyclerView) mView.findViewById(R.id.recyclerViewTeam);
        teamListModel = new MatchTeamListModel();
        teamNameAdapter = new TeamNameAdapter(getActivity(), teamListModel);

        recyclerViewTeam.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTeam.setAdapter(teamNameAdapter);

        teamNameAdapter.setCallBackListener(new TeamNameAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position is looked up in teamListModel, the same list the adapter draws
                // from, so the clicked row maps to the right team after any re-sort.
                bundle.putString("param_arg1", teamListModel.getList().get(position).getId());
                bundle.putString("param_arg2", teamListModel.getList().get(position).getName());
                bundle.putBoolean("param_arg3", true);
                ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
            }
        });

        recyclerViewData = (RecyclerView) mView.findViewById(R.id.recyclerViewData);
        teamDataAdapter = new TeamDataAdapter(getActivity(), teamListModel);

        recyclerViewData.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewData.setAdapter(teamDataAdapter);

        teamDataAdapter.setCallBackListener(new TeamDataAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("param_arg1", teamListModel.getList().get(position).getId());
                bundle.putString("param_arg2", teamListModel.getList().get(position).getName());
                bundle.putBoolean("param_arg3", true);
                ActivityUtils.next(getActivity(), MatchTeamActivity.class, bundle);
            }
        });

        observableScrollView = (ObservableScrollView) mView.findViewById(R.id.observableScrollView);


        leftScrollListener = new MyOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerViewData.scrollBy(dx, dy);
            }
        };
        rightScrollListener = new MyOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerViewTeam.scrollBy(dx, dy);
            }
        };
        // Any change of the ObservableScrollView drops both forwarders, so the lists stop
        // mirroring each other until the next touch-down re-attaches one.
        observableScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                recyclerViewTeam.removeOnScrollListener(leftScrollListener);
                recyclerViewData.removeOnScrollListener(rightScrollListener);
            }
        });

        uniteTwoRecyclerView(recyclerViewTeam, recyclerViewData);
    }


    // 让两个recyclerView同步滚动
    private void uniteTwoRecyclerView(final RecyclerView recyclerView, final RecyclerView recyclerView1) {
        // onInterceptTouchEvent always returns false, so RecyclerView never routes later events to
        // onTouchEvent itself; it is called here by hand, and only while this list is idle.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean isIdle = rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                if (isIdle) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // On touch-down, halt the other list if it is still moving, record the scroll
                // offset and attach the forwarder; removing before adding keeps exactly one copy
                // registered, since a second copy would forward each delta twice.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (recyclerView1.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(recyclerView1);
                    }
                    lastY = rv.getScrollY();
                    rv.removeOnScrollListener(leftScrollListener);
                    rv.addOnScrollListener(leftScrollListener);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // On touch-up the forwarder is detached only when the offset equals the one
                    // recorded at touch-down; otherwise it stays attached so the remaining motion
                    // keeps being mirrored.
                    if (rv.getScrollY() == lastY) {
                        rv.removeOnScrollListener(leftScrollListener);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Mirror of the listener above with the roles swapped: touches on recyclerView1 stop
        // recyclerView and attach rightScrollListener.
        recyclerView1.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean isIdle = rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                if (isIdle) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        forceStopRecyclerViewScroll(recyclerView);
                    }
                    lastY = rv.getScrollY();
                    rv.removeOnScrollListener(rightScrollListener);
                    rv.addOnScrollListener(rightScrollListener);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (rv.getScrollY() == lastY) {
                        rv.removeOnScrollListener(rightScrollListener);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    // mock触摸事件强制停止recyclerView的弹性滑动
    private void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        // Sends a synthetic down, up and cancel at (0, 0) stamped with the current uptime; the
        // down makes RecyclerView stop its running scroll, and the up and cancel close that
        // synthetic gesture.
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        recyclerView.dispatchTouchEvent(downEvent);
        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
        recyclerView.dispatchTouchEvent(upEvent);
        MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        recyclerView.dispatchTouchEvent(cancelEvent);
    }

    private void initData() {
        getTeamList();
    }

    /**
     * Entry point for new filter values; stores them for this and every later request and reloads
     * at once.
     */
    public void filterPlayerList(String season_id, String region_id, String split_id) {
        this.season_id = season_id;
        this.region_id = region_id;
        this.split_id = split_id;
        getTeamList();
    }

    private void getTeamList() {
        // The loading state stays up until the result arrives; the request runs on the io
        // scheduler and its result is handled on the main thread, where the views are touched.
        statusView.showLoading();
        disposable.add(LOLServiceModel.INSTANCE.getTeamList(season_id, region_id, split_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<MatchTeamListModel>>() {
            @Override
            public void accept(Result<MatchTeamListModel> teamListBean) throws Exception {
                // The response replaces the shared model; a null body, a null list or zero teams
                // shows the empty state and leaves the headers and adapters untouched.
                teamListModel = teamListBean.getData();
                if (teamListModel == null || teamListModel.getList() == null || teamListModel.getList().size() == 0) {
                    statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
                    statusView.showEmpty();
                } else {
                    statusView.loadComplete();
                    getTeamListSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                statusView.showFailed();
            }
        }));
    }

    private void getTeamListSuccess() {
        // Headers and sort state are reset because the new data may carry different keys and
        // arrives unsorted by any header.
        sortTextViewLists.clear();
        llOrderContent.removeAllViews();
        sortTag = "";
        areaSortIsAdd = false;
        otherDesc = false;

        List<MatchTeamListModel.Key> keys = teamListModel.getKeys();

        for (int index = 0; index < keys.size(); index++) {
            View view = View.inflate(getActivity(), R.layout.match_item_team_name_text_filter, null);
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);

            // Names longer than four characters get a wider header: 15dp plus 12dp per character,
            // e.g. a six-character name gets 15 + 6 × 12 = 87dp, converted to pixels; shorter
            // names keep the layout's own width.
            if (keys.get(index).getName().length() > 4) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                int dp12 = UiUtils.dip2px(getActivity(), 12);
                int newWidth = UiUtils.dip2px(getActivity(), 15);
                newWidth += keys.get(index).getName().length() * dp12;

                layoutParams.width = newWidth;
                rlContent.setLayoutParams(layoutParams);
            }


            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(keys.get(index).getName());

            view.setOnClickListener(sortOnClickListener);
            // The tag pairs the column key with its index, which equals the index of tvName in
            // sortTextViewLists since both come from this loop.
            view.setTag(new SortTagModel(keys.get(index).getKey(), index));

            sortTextViewLists.add(tvName);
            llOrderContent.addView(view);

        }

        teamNameAdapter.setLists(teamListModel);
        teamDataAdapter.setLists(teamListModel);
    }


    private View.OnClickListener sortOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SortTagModel sortTagModel = (SortTagModel) v.getTag();
            String tag = sortTagModel.getTag();
            int position = sortTagModel.getPosition();
            // region_alias is sorted as text by its first character; every other key is treated as
            // a numeric column.
            switch (tag) {
                case "region_alias":
                    sortArea(position);
                    break;
                default:
                    sortOther(tag, position);
                    break;
            }
        }
    };

    private void sortArea(int position) {
        // The dialog is created lazily on first use and reused; it is shown before the sort and
        // dismissed after it within this same call.
        if (commonLoadingDialog == null) {
            commonLoadingDialog = new CommonLoadingDialog(getActivity());
        }
        commonLoadingDialog.show();

        // Repeat click on region: flip direction and update only this header's arrow, since the
        // others were already reset when region sorting began.
        if (sortTag.equals("region_alias")) {
            areaSortIsAdd = !areaSortIsAdd;

            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            Collections.sort(teamList, new PositionComparator(areaSortIsAdd));

            teamListModel.setList(teamList);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);

            sortTextViewLists.get(position).setSelected(true);
            sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(areaSortIsAdd ? R.drawable.blue_arrow_up : R.drawable.blue_arrow_down), null);
        } else {
            // First click on region: sort ascending, mark this header with the up arrow and reset
            // every other header to unselected with the default arrow.
            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            Collections.sort(teamList, new PositionComparator(true));

            teamListModel.setList(teamList);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);

            areaSortIsAdd = true;

            for (int index = 0; index < sortTextViewLists.size(); index++) {
                if (index == position) {
                    sortTextViewLists.get(position).setSelected(true);
                    sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.blue_arrow_up), null);
                } else {
                    sortTextViewLists.get(index).setSelected(false);
                    sortTextViewLists.get(index).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sj_screen_down_ic), null);
                }
            }
        }
        sortTag = "region_alias";
        commonLoadingDialog.dismiss();
    }

    private void sortOther(String tag, int position) {
        if (commonLoadingDialog == null) {
            commonLoadingDialog = new CommonLoadingDialog(getActivity());
        }
        commonLoadingDialog.show();

        // Worked cycle for a numeric column: the first click sorts with isAdd false, so high to
        // low with the down arrow, and sets otherDesc true; the next click flips otherDesc to
        // false and passes !otherDesc, true, so low to high with the up arrow; a third click
        // returns to high to low.
        if (sortTag.equals(tag)) {
            otherDesc = !otherDesc;

            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            Collections.sort(teamList, new OtherComparator(!otherDesc, tag));

            teamListModel.setList(teamList);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);

            sortTextViewLists.get(position).setSelected(true);
            sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(otherDesc ? R.drawable.blue_arrow_down : R.drawable.blue_arrow_up), null);
            sortTag = tag;
        } else {
            List<MatchTeamListModel.Team> teamList = teamListModel.getList();
            Collections.sort(teamList, new OtherComparator(false, tag));

            teamListModel.setList(teamList);
            teamNameAdapter.setLists(teamListModel);
            teamDataAdapter.setLists(teamListModel);

            for (int index = 0; index < sortTextViewLists.size(); index++) {
                if (index == position) {
                    sortTextViewLists.get(position).setSelected(true);
                    sortTextViewLists.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.blue_arrow_down), null);
                } else {
                    sortTextViewLists.get(index).setSelected(false);
                    sortTextViewLists.get(index).setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.sj_screen_down_ic), null);
                }
            }
            sortTag = tag;
            otherDesc = true;
        }

        commonLoadingDialog.dismiss();
    }

    /**
     * Orders teams by only the first character of region_alias, read by reflection from the public
     * field of the properties object; teams sharing that character compare equal and, since
     * Collections.sort is stable, keep their current relative order, e.g. "LPL" and "LCK" both
     * give "L".
     */
    private class PositionComparator implements Comparator<MatchTeamListModel.Team> {

        private boolean isAdd;

        public PositionComparator(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public int compare(MatchTeamListModel.Team team1, MatchTeamListModel.Team team2) {
            // "a" is kept for a side whose read or substring fails, e.g. an empty region makes
            // substring(0, 1) throw.
            String position1 = "a";
            String position2 = "a";

            try {
                // A null region becomes the text "null" and so sorts under "n".
                String region1 = "" + MatchTeamProperty.class.getField("region_alias").get(team1.getProperties());
                String region2 = "" + MatchTeamProperty.class.getField("region_alias").get(team2.getProperties());
                position1 = region1.substring(0, 1);
                position2 = region2.substring(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isAdd true gives ascending order; false swaps the operands for descending.
            return isAdd ? position1.compareTo(position2) : position2.compareTo(position1);
        }
    }

    /**
     * Sorts by the property whose field name is tag, read by reflection and parsed as a float;
     * isAdd true gives low to high.
     */
    private class OtherComparator implements Comparator<MatchTeamListModel.Team> {

        private boolean isAdd;
        private String tag;


        public OtherComparator(boolean isAdd, String tag) {
            this.isAdd = isAdd;
            this.tag = tag;
        }

        @Override
        public int compare(MatchTeamListModel.Team team1, MatchTeamListModel.Team team2) {

            float other1 = valueOf(team1);
            float other2 = valueOf(team2);
            return isAdd ? Float.compare(other1, other2) : Float.compare(other2, other1);
        }

        private float valueOf(MatchTeamListModel.Team team) {
            try {
                // A null field becomes the string "null", Float.valueOf throws, and the catch
                // sorts that value as zero.
                String s = "" + MatchTeamProperty.class.getField(tag).get(team.getProperties());
                // An empty string counts as 0, so "" gives 0f while "52.5" gives 52.5f.
                return s.isEmpty() ? 0f : Float.valueOf(s);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops any pending request from delivering to its callbacks after the
        // fragment is destroyed.
        disposable.dispose();
    }
}
