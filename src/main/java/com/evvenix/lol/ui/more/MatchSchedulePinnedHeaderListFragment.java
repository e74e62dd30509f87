/*
 * Shows a sectioned match schedule list with pull-to-refresh and load-more, filled from the server
 * either by category or, in favourite mode, by the current user. onCreateView reads the arguments,
 * builds the pinned-header list and wires its refresh, load-more and click listeners.
 * onActivityCreated adds the loading, retry and empty views to the animator and starts the first
 * full load, so it needs the view that onCreateView inflated. A full load replaces mScheduleList,
 * a refresh puts sections in front of it, and a load-more appends sections to it. The adapter
 * holds that same list, so each change is followed by notifyDataSetChanged.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import com.evvenix.app.AppContext;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MatchScheduleListModel;
import com.evvenix.lol.model.MatchScheduleListModel.MatchScheduleListItemModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.matchScheduleListview.OverScrollListView;
import com.evvenix.lol.support.lib.matchScheduleListview.PinnedHeaderListView;
import com.evvenix.lol.support.lib.matchScheduleListview.SectionedListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 比赛日程
 */
public class MatchSchedulePinnedHeaderListFragment
        extends BaseFragment {

    private static final String TAG = MatchSchedulePinnedHeaderListFragment.class.getSimpleName();

    private View footer;
    private View header;
    private PinnedHeaderListView mListView;
    private ViewAnimator mViewAnimator;
    private SectionedListAdapter sectionedAdapter;
    /**
     * Each item is one section holding its matches; after the first load the adapter is built on
     * this instance, so adding to or clearing it changes what the list shows once the adapter is
     * notified.
     */
    private ArrayList<MatchScheduleListItemModel> mScheduleList = new ArrayList<>();
    /**
     * Category id sent as "cid"; it falls back to "0" when the argument is absent, and updateList
     * compares new ids against it.
     */
    private String mCataId = "0";
    private View parent;
    /**
     * When true, requests go to the favourite URL with the user id, load-more stays off and the
     * data is reloaded on every resume.
     */
    private boolean isFav = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFav = bundle.getBoolean("fav", false);
            mCataId = bundle.getString("matchcataid");
            // getString returns null for a missing key even when a bundle exists, so the default
            // has to be restored here.
            if (mCataId == null) {
                mCataId = "0";
            }
        }

        parent = inflater.inflate(R.layout.fragment_match_shedule_pinned_header_list, container, false);
        mListView = (PinnedHeaderListView) parent.findViewById(R.id.pinned_listview);

        // Inflated with a null root because the list view, not a parent layout, takes ownership of
        // these views.
        header = inflater.inflate(R.layout.match_schedule_list_header, null);
        footer = inflater.inflate(R.layout.match_schedule_list_footer, null);

        mListView.setPullToRefreshHeaderView(header);
        // Favourite mode never gets a footer view, so it has no load-more row at all.
        if (isFav) {
            mListView.setLoadMoreEnabled(false);
        } else {
            mListView.setPullToLoadMoreFooterView(footer);
        }
        mListView.setOnRefreshListener(new OverScrollListView.OnRefreshListener() {
            @Override
            public void onRefresh(Object headerObject) {
                // The first match of the first section marks the top of what is loaded; its
                // timestamp is sent as max_t and the result is inserted at the front.
                getMatchScheduleById(mCataId, mScheduleList.get(0).getMatch().get(0).getTimestamp(), "max_t");
            }

            @Override
            public void onRefreshAnimationEnd() {

            }
        });
        mListView.setOnLoadMoreListener(new OverScrollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last match of the last section marks the bottom of what is loaded; its
                // timestamp is sent as min_t. The try guards the size lookup, and the condition
                // below checks each level again before the timestamp is read.
                int index = mScheduleList.size() - 1;
                int matchindex = 0;
                try {
                    matchindex = mScheduleList.get(index).getMatch().size() - 1;
                } catch (Exception e) {
                    Log.e("TAG", "MatchSchedulePinnedHeaderListFragment:setOnLoadMoreListener() " + e.getMessage());
                }
                if (null != mScheduleList
                        && index < mScheduleList.size()
                        && null != mScheduleList.get(index)
                        && null != mScheduleList.get(index).getMatch()
                        && matchindex < mScheduleList.get(index).getMatch().size()
                        && null != mScheduleList.get(index).getMatch().get(matchindex)) {
                    getMatchScheduleById(mCataId, mScheduleList.get(index).getMatch().get(matchindex).getTimestamp(), "min_t");
                }
            }
        });
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnSectionItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // section and position come from the list view as indices inside a section, so
                // each level is bounds-checked and null-checked before the match id is read; only
                // a non-empty id opens the detail screen.
                if (null != mScheduleList
                        && section < mScheduleList.size()
                        && null != mScheduleList.get(section)
                        && null != mScheduleList.get(section).getMatch()
                        && position < mScheduleList.get(section).getMatch().size()
                        && null != mScheduleList.get(section).getMatch().get(position)
                        && null != mScheduleList.get(section).getMatch().get(position).getMatch_id()) {
                    String match_id = mScheduleList.get(section).getMatch().get(position).getMatch_id();
                    if (!TextUtils.isEmpty(match_id)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("match_id", match_id);
                        ActivityNavigator.startActivity(getActivity(), MatchScheduleDetailActivity.class,bundle);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
        return parent;
    }

    /**
     * Returns the flat list position of the first section flagged as current. Each earlier section
     * takes one header row plus one row per match, and one more is added to that total. Example:
     * two earlier sections with 3 and 2 matches give j = 4 + 3 = 7, so the result is 8.
     */
    private int getCurrentPositon() {
        int currentPositon = 0;
        boolean isCurrentcion = false;
        int i = 0;
        int j = 0;
        if (mScheduleList != null && mScheduleList.size() > 0) {
            for (MatchScheduleListItemModel mess : mScheduleList) {
                if (mess.isIs_current()) {
                    isCurrentcion = true;
                    break;
                } else {
                    i++;
                    j = j + mess.getMatch().size() + 1;
                }
            }
        }
        // Returns 0 when no section is current or when the current section is the first one, which
        // leaves j at 0.
        if (!isCurrentcion || j == 0 || i == mScheduleList.size()) {
            currentPositon = 0;
        } else {
            currentPositon = j;
            currentPositon++;
        }
        return currentPositon;
    }

    /**
     * Counts the rows a response adds: one header per section plus its matches, e.g. sections with
     * 2 and 4 matches give 8.
     */
    private int getCount(MatchScheduleListModel matchScheduleListModel) {
        int count = 0;
        for (MatchScheduleListItemModel mess : matchScheduleListModel.getData()) {
            count = count + 1 + mess.getMatch().size();
        }
        return count;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handlers below show 1 while loading, 2 for retry and 3 for empty, so these views
        // must be added in this order after the child at index 0.
        mViewAnimator = (ViewAnimator) parent.findViewById(R.id.animator_container);
        mViewAnimator.addView(mLoadingView);
        mViewAnimator.addView(mRetryView);
        mViewAnimator.addView(getEmptyView(R.drawable.news_search_empty_icon, "还没有相关赛事哦！"));
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMatchScheduelData();
            }
        });
        initMatchScheduelData();
    }

    /**
     * Full load that replaces the whole list. Favourite mode sends the user id and passes 0 as the
     * last argument of ApiClient.request; otherwise it sends the category id and passes 300.
     */
    private void initMatchScheduelData() {
        RequestParams requestparams = new RequestParams();
        String url = ApiClient.MATCH_SCHEDULE_URL;
        int timedelay = 300;
        if (isFav) {
            url = ApiClient.FAV_MATCH_SCHEDULE_URL;
            requestparams.put("userid", AppContext.getInstance().getUser().getUserId());
            timedelay = 0;
        } else {
            requestparams.put("cid", mCataId);
        }
        ApiClient.request(getActivity(), url, requestparams, new JsonResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                mViewAnimator.setDisplayedChild(2);
            }

            @Override
            public void onStart() {
                mViewAnimator.setDisplayedChild(1);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                MatchScheduleListModel listModel = ApiClient.parseJson(arg2, MatchScheduleListModel.class);
                // Non-empty data replaces the list; an empty list shows the empty view; a null or
                // unparsed result shows the retry view.
                if (listModel != null && listModel.getData() != null && !listModel.getData().isEmpty()) {
                    mScheduleList.clear();
                    // The adapter is created only once; later loads clear its data and hand it
                    // mScheduleList again instead of building a new adapter.
                    if (sectionedAdapter != null) {
                        sectionedAdapter.getData().clear();
                        mScheduleList.addAll(listModel.getData());
                        sectionedAdapter.setData(mScheduleList);
                        sectionedAdapter.notifyDataSetChanged();
                    } else {
                        mScheduleList.addAll(listModel.getData());
                        sectionedAdapter = new SectionedListAdapter(getActivity(), mScheduleList);
                        mListView.setAdapter(sectionedAdapter);
                    }
                    // If the last row is already on screen, the whole list fits and load-more is
                    // turned off; otherwise it is turned back on, except in favourite mode.
                    if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                        mListView.setLoadMoreEnabled(false);
                    } else if (!isFav) {
                        mListView.setLoadMoreEnabled(true);
                    }
                    // Scrolls to the section flagged as current, or to the top when none is.
                    mListView.setSelection(getCurrentPositon());

                    mViewAnimator.setDisplayedChild(0);
                } else if (listModel != null && listModel.getData() != null && listModel.getData().size() == 0) {
                    mViewAnimator.setDisplayedChild(3);
                } else {
                    mViewAnimator.setDisplayedChild(2);
                }
            }
        },timedelay);
    }

    /**
     * Loads one more page around a known timestamp. type decides whether the timestamp is sent as
     * max_t or min_t, and the success handler treats the two cases differently. Despite its name,
     * matchId carries the category id; cid is always sent, and favourite mode adds the user id.
     */
    private void getMatchScheduleById(String matchId, String timestamp, final String type) {
        RequestParams requestparams = new RequestParams();
        String url = ApiClient.MATCH_SCHEDULE_URL;
        requestparams.put("cid", matchId);
        if (isFav) {
            url = ApiClient.FAV_MATCH_SCHEDULE_URL;
            requestparams.put("userid", AppContext.getInstance().getUser().getUserId());
        }
        if (type.equals("max_t")) {
            requestparams.put("max_t", timestamp);
        } else if (type.equals("min_t")) {
            requestparams.put("min_t", timestamp);
        }
        ApiClient.request(getActivity(), url, requestparams, new JsonResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // The caller may be either a refresh or a load-more, so both indicators are
                // stopped.
                mListView.completeRefresh();
                mListView.completeLoadMore();
                ToastUtil.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                MatchScheduleListModel listModel = ApiClient.parseJson(arg2, MatchScheduleListModel.class);
                if (listModel != null && listModel.getData() != null && !listModel.getData().isEmpty()) {
                    if (type.equals("max_t")) {
                        // In favourite mode the refresh result replaces the list instead of being
                        // put in front of it.
                        if (isFav) {
                            mScheduleList.clear();
                        }
                        mScheduleList.addAll(0, listModel.getData());
                        sectionedAdapter.notifyDataSetChanged();
                        if (!isFav) {
                            // Selecting the number of added rows keeps the rows seen before the
                            // refresh in place instead of jumping to the new top.
                            int count = getCount(listModel);
                            mListView.setSelection(count);
                        }
                        mListView.completeRefresh();
                        mListView.notifyRefreshSuccess();
                    } else if (type.equals("min_t")) {
                        mScheduleList.addAll(listModel.getData());
                        sectionedAdapter.notifyDataSetChanged();
                        mListView.completeLoadMore();
                        // Same end-of-list check as in the full load, run after the new rows are
                        // added.
                        if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                            mListView.setLoadMoreEnabled(false);
                        } else if (!isFav) {
                            mListView.setLoadMoreEnabled(true);
                        }
                    }
                } else {
                    mListView.completeRefresh();
                    mListView.completeLoadMore();
                    // Nothing came back: load-more is turned off after an empty load-more or in
                    // favourite mode; a refresh that returns nothing leaves it as it was.
                    if (type.equals("min_t") || isFav) {
                        mListView.setLoadMoreEnabled(false);
                    }
                    // The message is shown only for a valid empty list, not when parsing failed.
                    if (listModel != null && listModel.getData() != null && listModel.getData().isEmpty()) {
                        ToastUtil.showToast("没有更多内容了");
                    }
                }
            }
        },300);
    }

    /**
     * Reloads only when the category really changes, and first resets load-more because the old
     * category may have turned it off. It uses mListView, so it needs the view to exist.
     */
    public void updateList(String id) {
        if (!mCataId.equals(id)) {
            this.mCataId = id;
            if (isFav) {
                mListView.setLoadMoreEnabled(false);
            } else {
                mListView.setLoadMoreEnabled(true);
            }
            initMatchScheduelData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the shared list; favourite mode then also fetches the full list again on
        // every resume.
        if (sectionedAdapter != null) {
            sectionedAdapter.notifyDataSetChanged();
        }
        if (isFav) {
            initMatchScheduelData();
        }
    }
}
