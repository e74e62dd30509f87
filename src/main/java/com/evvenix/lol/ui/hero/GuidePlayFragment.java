/*
 * Shows a pull-to-refresh list of topic entries for the role whose roleid is read from the hosting
 * HeroTabHostActivityLol, fetched through TopicDao and drawn by GuidPlayListAdapter. The first
 * page goes out as request id 100 and each further page as id 101, and onStart, onSuccess and
 * onError each branch on that id. mLastId carries the my_sort of the last item received and is
 * sent as lastSort for the next page. The base list's loadNewMsg and loadOldMsg, and the retry
 * callbacks, all start one of these two requests. A tap on a row marks that topic in the adapter
 * and opens a page chosen by the topic's type.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.lol.R;
import com.evvenix.lol.ui.adapter.GuidPlayListAdapter;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.HashMap;
import java.util.List;

public class GuidePlayFragment extends AbstractListFragment implements IRequestStatusListener,
        IPullToRefreshRetryListener {

    public static final String TYPE_TOPIC = "1";
    public static final String TYPE_NEWS = "2";

    private GuidPlayListAdapter mAdapter;
    private String tag = "VideoListFragment";

    private TopicDao mTopicDao;

    private List<TopicBean> mDataList;

    /**
     * Paging cursor: "0" asks for the first page, and it is later replaced by the my_sort of the
     * last item loaded.
     */
    private String mLastId = "0";

    private HeroTabHostActivityLol mActivity;

    private TopicListBean mPlayListBean;

    private String roleid;

    @Override
    public ListBean<TopicBean, TopicListBean> getList() {
        // Holds the first-page response only; pages loaded later are appended to mDataList, not to
        // this bean.
        return mPlayListBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopicDao = new TopicDao();
        // The DAO reports back through this fragment's onStart, onSuccess and onError, keyed by
        // the request id passed to getGameTopicList.
        mTopicDao.setListener(this);

        // The host must be HeroTabHostActivityLol, or this cast throws; roleid is read once here
        // and used in every request.
        mActivity = (HeroTabHostActivityLol)getActivity();
        roleid = mActivity.roleid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built and the first page requested only while no first page has arrived
        // yet.
        if (mPlayListBean == null) {
            buildListAdapter();
            loadNewMsg();
        }

    }

    /**
     * 加载攻略数据
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("params[lastSort]", "0");
        params.put("params[type]", "10");
        params.put("params[id]", roleid);
        mTopicDao.getGameTopicList(params, 100, false);
    }

    private void loadMoreData() {
        HashMap<String, String> params = new HashMap<String, String>();

        // Unlike loadData, this sends the stored cursor, so it only makes sense after a first page
        // has set mLastId.
        params.put("params[lastSort]", mLastId);
        params.put("params[type]", "10");
        params.put("params[id]", roleid);
        mTopicDao.getGameTopicList(params, 101, false);
    }


    @Override
    protected void buildListAdapter() {
        mAdapter = new GuidPlayListAdapter(mActivity);
        mPullRefreshListView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle(View rootView) {
        super.initTitle(rootView);
    }

    @Override
    protected void loadNewMsg() {
        loadData();
    }

    @Override
    protected void loadOldMsg() {
        loadMoreData();
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        TopicHelper helper = AppEngine.getInstance().getTopicHelper();
        Bundle b = new Bundle();
        // The position is checked against the list so a tap on a row with no matching item does
        // nothing.
        if (mDataList != null && position < mDataList.size() && mDataList.get(position) != null) {
            b.putString("topic_id", mDataList.get(position).getId());
            b.putString("game_alias", mDataList.get(position).getGame_alias());

            // The adapter records the opened topic id, and the redraw lets the row show that
            // state.
            mAdapter.addTopicStatus(mDataList.get(position).getId());
            mAdapter.notifyDataSetChanged();
            // Type "1" opens helper page 0 and type "2" opens page 3; any other type only marks
            // the row.
            if (TYPE_TOPIC.equals(mDataList.get(position).getType())) {
                helper.gotoPage(mActivity, 0, b);
            } else if (TYPE_NEWS.equals(mDataList.get(position).getType())) {
                helper.gotoPage(mActivity, 3, b);
            }

        }
    }

    @Override
    public void onSuccess(int requestId, BaseBean response) {
        mPullRefreshListView.onRefreshComplete();
        switch (requestId) {
            case 100:
                if (response == null) {
                    // A null first page is shown as a failure, with this fragment as the retry
                    // listener.
                    mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                    break;
                }
                mPlayListBean = (TopicListBean) response;
                mDataList = mPlayListBean.getData();
                // An empty first page shows an empty view whose image follows the night theme.
                if (mDataList == null || mDataList.size() == 0) {
                    if (ThemeUtil.isNight()) {
                        getListView().setEmptyView(
                                EmptyViewUtils.getEmptyView(getActivity(), R.drawable.no_data_night,
                                        "\u6ca1\u6709\u76f8\u5173\u653b\u7565\u4fe1\u606f"));
                    } else {
                        getListView().setEmptyView(
                                EmptyViewUtils.getEmptyView(getActivity(), R.drawable.no_data,
                                        "\u6ca1\u6709\u76f8\u5173\u653b\u7565\u4fe1\u606f"));
                    }
                    break;
                }
                mLastId = mDataList.get(mDataList.size() - 1).getMy_sort();
                mAdapter.setDataList(mDataList);
                mAdapter.notifyDataSetChanged();
                int listSize = mPlayListBean.getList_size();
                // A page shorter than list_size is taken as the last page.
                if (mDataList.size() < listSize) {
                    mPullRefreshListView.showNoMoreFooterView();
                } else {
                    mPullRefreshListView.showLoadFailFooterView();
                }
                break;
            case 101:
                if (response == null) {
                    mPullRefreshListView.showNoMoreFooterView();
                    break;
                }
                TopicListBean beans = (TopicListBean) response;
                List<TopicBean> data = beans.getData();
                if (data == null || data.size() == 0) {
                    mPullRefreshListView.showNoMoreFooterView();
                    break;
                }
                // The cursor moves to the last item of this page, so the next request continues
                // from here.
                mLastId = data.get(data.size() - 1).getMy_sort();

                if (mDataList != null) {
                    // New items are appended to the list from the first page, and the adapter is
                    // handed that same list.
                    mDataList.addAll(data);

                    mAdapter.setDataList(mDataList);
                    mAdapter.notifyDataSetChanged();
                }
                int listSize2 = beans.getList_size();
                if (data.size() < listSize2) {
                    mPullRefreshListView.showNoMoreFooterView();
                } else {
                    mPullRefreshListView.showLoadFailFooterView();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onStart(int requestId) {
        switch (requestId) {
            case 100:
                // Shows the full loading view for a first-page load, while a next-page load only
                // shows the footer.
                mPullRefreshListView.onStart(mLoadingView, "0");
                break;
            case 101:
                mPullRefreshListView.showFooterView();
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(VolleyError error, int requestId) {
        switch (requestId) {
            case 100:
                // A failed first page offers retry from "0", which comes back through
                // onRequestRetry.
                mPullRefreshListView.onFailure(mRetryView, this, "0");
                break;
            case 101:
                mPullRefreshListView.showNoMoreFooterView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestRetry() {
        loadNewMsg();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadMoreData();

    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Redraws the rows so they pick up the new theme.
        mAdapter.notifyDataSetChanged();
    }

}
