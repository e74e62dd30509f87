/*
 * Lists topic columns page by page and opens TopicDetailActivity for a tapped topic. initTopicList
 * requests the current pageNum; page 1 or the first load replaces the model and adapter, and later
 * pages append. The last-item listener advances pageNum only while mIsLoadMore is set and no
 * request is in flight, and mIsLoading spans each request from onStart to onSuccess or onFailure.
 * An empty or unparseable page clears mIsLoadMore to stop paging. The adapter receives
 * eventHandler, and an EVENTCLICK message carrying a Bundle opens NewsDetailActivity and marks
 * that article read.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.data.NewsReadTracker;
import com.evvenix.lol.model.TopicListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.TopicListAdapter;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class TopicActivity  extends BaseActivity implements RetryListener{

    private TopicListModel mTopicListModel;
    private TopicListAdapter mMoreTopicListAdapter;
    /**
     * True from a request's onStart until its onSuccess or onFailure; it blocks overlapping page
     * loads.
     */
    private boolean mIsLoading;
    /**
     * The what value that eventHandler acts on; messages with any other value are ignored.
     */
    private final int EVENTCLICK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_topic);
        initView();
        initTopicList();
        MobclickAgent.onEvent(this, TopicActivity.class.getSimpleName(), "精彩专栏");
	}

    /**
     * Created during construction of the activity, so it handles messages on that thread's looper.
     * For EVENTCLICK, msg.obj must be a Bundle.
     */
    private Handler eventHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case EVENTCLICK:
                    Bundle bl = (Bundle) msg.obj;
                    String id = bl.getString("info_id");
                    ActivityNavigator.startForResult(TopicActivity.this, NewsDetailActivity.class, bl,
                            -1);
                    // Marks the article read only when the bundle has a non-empty info_id; the
                    // navigation above happens either way.
                    if (id!=null&&!"".equals(id)){
                    	NewsReadTracker.markRead(id, "0");
                    }
                    break;
            }
        }
    };

    private void initView() {
        ((TextView) findViewById(R.id.banner_title)).setText("精彩专栏");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ((ListView) mPullToRefreshListView.getRefreshableView()).setSelected(false);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(TopicActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resets to page 1 and turns paging back on, so the response replaces the list
                // instead of appending.
                pageNum = 1;
                mIsLoadMore = true;
                initTopicList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

            }
        });
        mPullToRefreshListView.setBackgroundColor(getResources().getColor(R.color.bg_black_3c4049));
        mPullToRefreshListView.initLoading(this);
        // Shows the loading view while the list has no items.
        mPullToRefreshListView.setEmptyView(mLoadingView);
        mPullToRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {
                        // Skips when paging ended after an empty page or a request is still
                        // running, so one scroll to the bottom cannot request the same page twice.
                        if (!mIsLoadMore || mIsLoading) {
                            return;
                        }
                        // For example, with page 2 shown, reaching the end requests page 3.
                        pageNum++;
                        initTopicList();
                    }
                });

        // DISABLED turns off the pull gestures, so pages after the first load only through the
        // last-item listener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracting 1 skips the list's header row, so position 1 maps to the first
                // topic.
                TopicListModel.TopicModel model = mTopicListModel.getData().get(
                        position - 1);
                if(model != null){
                    bundle.putString("topic_id",model.getId());
                    bundle.putString("topic_name",model.getName());
                    bundle.putString("topic_desc",model.getDesc());
                    bundle.putString("topic_pic",model.getPic_url());
                    ActivityNavigator.start(TopicActivity.this, TopicDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Requests topic page pageNum; the handler callbacks below apply the result to the list and
     * the paging flags.
     */
    public void initTopicList(){
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        // Passed as the last argument of ApiClient.get for every request, the first page included.
        final int delay = 900;
        ApiClient.get(this, ApiClient.URL_TOPIC_LIST, params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String response) {
                        mIsLoading = false;
                        TopicListModel topicModel = ApiClient.parse(response,
                                TopicListModel.class);
                        if (topicModel != null && !topicModel.getData().isEmpty()) {
                            // Page 1, or no earlier data, replaces the model and builds a new
                            // adapter; later pages append to the adapter's model list.
                            if (mTopicListModel == null || pageNum == 1) {
                                mTopicListModel = topicModel;
                                mMoreTopicListAdapter = new TopicListAdapter(
                                        TopicActivity.this, mTopicListModel,eventHandler);
                                mPullToRefreshListView
                                        .setAdapter(mMoreTopicListAdapter);

                            } else {
                                mMoreTopicListAdapter.getModel().getData()
                                        .addAll(topicModel.getData());
                                mMoreTopicListAdapter.notifyDataSetChanged();
                            }
                            mPullToRefreshListView.onRefreshComplete();
                        } else {
                            // An empty or unparseable response counts as the end: the footer shows
                            // no more data, and clearing mIsLoadMore stops the last-item listener.
                            ToastUtil.showToast("没有更多内容了");
                            mPullToRefreshListView.setNoMoreData();
                            mIsLoadMore = false;
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        mIsLoading = false;
                        // The retry view gets the failed page number, then pageNum steps back so
                        // the next attempt asks for that page again. For example, a failed page 3
                        // leaves pageNum at 2, and the next scroll to the end requests 3; pageNum
                        // never drops below 1.
                        mPullToRefreshListView.showRetry(mRetryView, TopicActivity.this,pageNum);
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mIsLoading = true;
                        mPullToRefreshListView.showLoading(mLoadingView,pageNum);
                    }
                }, delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with PageTracker.start in onResume, so each visible period of the screen is
        // recorded.
        PageTracker.end(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.start(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestRetry() {
    }

    @Override
    public void onRequestLoadMoreRetry() {

    }
}
