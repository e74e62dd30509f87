/*
 * Loads a paged list of either comments or mentions for the signed-in user and shows it in a
 * pull-to-refresh list. Each request carries the user id, token, item type and page number. The
 * sendToMe flag, read from the arguments in onCreate, picks the endpoint, the JSON model, the
 * adapter and which row actions do anything. onCreateView builds the list and loads page 1.
 * Pulling down reloads page 1, and reaching the last row asks for the next page. dataList is the
 * one list that the adapter reads and that the network callbacks and click handlers change. In
 * mention mode, rows can also follow or unfollow their author.
 */
package com.evvenix.lol.ui.user.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evvenix.account.AccountManager;
import com.evvenix.lol.R;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.MentionModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.adapter.CommentAdapter;
import com.evvenix.lol.ui.adapter.MentionAdapter;
import com.evvenix.lol.ui.community.FindGameFriendDetailActivity;
import com.evvenix.lol.ui.community.UserShowDetailActivity;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.heroplay.HeroPlayDetailActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.news.CommentActivity;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Also acts as the RetryListener handed to the list's retry view, so a tap on retry comes back
 * through onRequestRetry.
 */
public class CommentListFragment extends BaseFragment implements RetryListener {

    private PullToRefreshListView refreshListView;
    private BaseAdapter adapter;

    /**
     * Holds MentionModel.MentionMasterModel rows when sendToMe is true and
     * CommentListModel.CommentModel rows otherwise. The click handlers cast items on that basis.
     * The adapter is given this same instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList dataList = new ArrayList();
    /**
     * Decides which endpoint loadPage calls, which model it parses and which adapter initView
     * creates. The user click and follow actions only work while this is true.
     */
    private boolean sendToMe;
    private String itemType;
    /**
     * Replaced on every follow or unfollow request in onStart and dismissed in that request's
     * onFinish.
     */
    private LoadingDialog loadingDialog;

    /**
     * The host activity must implement this to receive the row chosen through the adapter's action
     * button.
     */
    public interface ItemListener {
        void onItemAction(MentionModel.MentionMasterModel mentionMasterModel);
    }

    private ItemListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws ClassCastException if the host activity does not implement
        // ItemListener, so only such activities can host this fragment.
        listener = (ItemListener) activity;
    }

    /**
     * Swaps the mode and item filter, then starts again from an empty list and page 1. The adapter
     * chosen in initView is kept as it is.
     */
    public void reload(boolean sendToMe, String itemType) {
        this.sendToMe = sendToMe;
        this.itemType = itemType;
        if (!isDetached()) {
            // Clearing before the request means rows from the old filter never show while page 1
            // of the new one is loading.
            dataList.clear();
            adapter.notifyDataSetChanged();
            // Resets the pull mode so pull-down refresh works again after an earlier load.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            loadPage(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before the fragment is created, because the bundle is used
        // without a null check. "isSendToMe" defaults to false, and "KEY_TYPE" may come back null,
        // which then goes to the server as the itemtype.
        Bundle bundle = getArguments();
        sendToMe = bundle.getBoolean("isSendToMe", false);
        itemType = bundle.getString("KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_pull_refresh_listview, null);
        // initView has to run before loadPage, because the request callbacks use refreshListView
        // and adapter.
        initView(view);
        loadPage(1);
        return view;
    }

    private void initView(View view) {
        // adapterListener is a field initializer, so it is already set when the adapter receives
        // it here. Both adapters share the MentionAdapter.ItemActionListener type.
        if (sendToMe) {
            adapter = new MentionAdapter(getActivity(), dataList, itemType, adapterListener);
        } else {
            adapter = new CommentAdapter(getActivity(), dataList, itemType, adapterListener);
        }
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshListView.setAdapter(adapter);
        // Only pull-down is handled. Pull-up is left empty because more pages load through the
        // last-item-visible listener instead.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the current date and time as the refresh header's last-updated label
                // before reloading page 1.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.initLoadMoreView(getActivity());
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNum changes only after a page loads successfully, so a failed page is asked
                // for again rather than skipped. For example, after page 2 loads, reaching the end
                // asks for page 3.
                loadPage(pageNum + 1);
            }
        });
    }

    /**
     * Fetches one page and merges it into dataList. Page 1 replaces the list, and later pages are
     * appended. pageNum is updated only on success.
     */
    private void loadPage(final int page) {
        // without network, fall back to cached responses
        int cacheTime = 0;
        // The cache time is 0 while a network is available. Otherwise it is the nonzero value
        // below, which is passed to ApiClient.request as its last argument.
        if (!NetworkUtil.isNetworkAvailable()) {
            cacheTime = 2592000;
        }
        RequestParams params = new RequestParams();
        params.put("userid", AccountManager.getInstance().getUserInfo().getUserId());
        params.put("token", AccountManager.getInstance().getUserInfo().getToken());
        params.put("itemtype", itemType);
        params.put("page", page);
        String url = ApiClient.URL_MY_COMMENT_LIST;
        if (sendToMe) {
            url = ApiClient.URL_MENTION_LIST;
        }
        ApiClient.request(getActivity(), url, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Passes the last loaded page number to the list's loading view; this is before
                // pageNum changes for the page being requested.
                refreshListView.showLoadingView(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                List list;
                // A null model or null data is treated like a network failure, and the retry view
                // is shown for this page. Any rows already in dataList stay as they are.
                if (sendToMe) {
                    MentionModel model = (MentionModel) parseJsonObject(content, MentionModel.class);
                    if (model == null || model.getData() == null) {
                        refreshListView.showRetryView(mRetryView, CommentListFragment.this, page);
                        return;
                    }
                    list = model.getData();
                } else {
                    CommentListModel model = (CommentListModel) parseJsonObject(content, CommentListModel.class);
                    if (model == null || model.getData() == null) {
                        refreshListView.showRetryView(mRetryView, CommentListFragment.this, page);
                        return;
                    }
                    list = model.getData();
                }
                // Clearing only once the response has arrived keeps the old rows on screen during
                // a pull-down refresh.
                if (page == 1) {
                    dataList.clear();
                }
                // An empty page after the first one shows the "no more content" toast. An empty
                // first page falls through to the empty view instead.
                if (list.isEmpty() && page > 1) {
                    ToastUtil.showToast("没有更多内容了");
                }
                // A page with fewer than 15 items is taken as the last one. For example, 15 items
                // leave paging on, while 9 items, or 0 items on page 3, call setNoMoreData.
                if (list.size() < 15) {
                    refreshListView.setNoMoreData();
                }
                dataList.addAll(list);
                // The empty view is set only when nothing has loaded across all pages, and it
                // shows a prompt to go and comment.
                if (dataList.isEmpty()) {
                    refreshListView.setEmptyView(getEmptyView(R.drawable.empty_icon_4, "还没有评论，你可以去评论下哦~"));
                }
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                pageNum = page;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                refreshListView.showRetryView(mRetryView, CommentListFragment.this, page);
            }
        }, cacheTime);
    }

    /**
     * One listener serves both adapters. Each handler first checks that position is inside
     * dataList and that the item there is not null, and returns quietly if not.
     */
    private MentionAdapter.ItemActionListener adapterListener = new MentionAdapter.ItemActionListener() {
        @Override
        public void onActionClick(int position) {
            if (dataList == null || dataList.size() <= position || dataList.get(position) == null) {
                return;
            }
            // Assumes a mention row and hands it to the host activity through ItemListener.
            MentionModel.MentionMasterModel dm = (MentionModel.MentionMasterModel)dataList.get(position);
            listener.onItemAction(dm);
        }

        @Override
        public void onContentClick(int position) {
            if (dataList == null || dataList.size() <= position || dataList.get(position) == null) {
                return;
            }
            // Start as empty strings so the routing below sees a defined value even if a branch
            // leaves one unset.
            String ContentId = "";
            String matchId = "";
            String title = "";
            String type = "";
            String url = "";
            if (sendToMe) {
                MentionModel.MentionMasterModel model = (MentionModel.MentionMasterModel)dataList.get(position);
                ContentId = model.getItem_id();
                matchId = model.getMatch_id();
                title = model.getTitle();
                type = model.getItem_type();
                url = model.getLive_url();
            } else {
                CommentListModel.CommentModel model = (CommentListModel.CommentModel)dataList.get(position);
                ContentId = model.getItem_id();
                matchId = model.getMatch_id();
                title = model.getTitle();
                type = model.getItem_type();
                url = model.getLive_url();
            }
            // Routes by item type to the matching detail screen. "match" uses matchId rather than
            // the item id, and any other type does nothing.
            if ("item".equals(type)) {
                Bundle data = new Bundle();
                data.putString("info_id", ContentId);
                data.putString("cattype", "fav");
                // live_url is added only when it is not empty, so the news screen can tell whether
                // the key is present.
                if (!TextUtils.isEmpty(url)) {
                    data.putString("live_url", url);
                }
                data.putString("SNS_INTENT_TITLE", title);
                ActivityNavigator.startActivity(getActivity(),
                        NewsDetailActivity.class, data);
            } else if ("companion".equals(type)) {
                Bundle data = new Bundle();
                data.putString("id", ContentId);
                ActivityNavigator.startActivity(getActivity(),
                        FindGameFriendDetailActivity.class, data);
            } else if ("user_show".equals(type)) {
                Bundle data = new Bundle();
                data.putString("id", ContentId);
                ActivityNavigator.startActivity(getActivity(),
                        UserShowDetailActivity.class, data);
            } else if ("user_play".equals(type)) {
                Bundle data = new Bundle();
                data.putString("id", ContentId);
                data.putString("from", "mycomment");
                data.putString("title", title);
                data.putString("heroName", title);
                ActivityNavigator.startActivity(getActivity(),
                        HeroPlayDetailActivity.class, data);
            } else if ("match".equals(type)) {
                Bundle data = new Bundle();
                data.putString("match_id", matchId);
                data.putString("title", title);
                ActivityNavigator.startActivity(getActivity(),
                        MatchScheduleDetailActivity.class, data);
            }
        }

        @Override
        public void onUserClick(int position) {
            // Opens the author's profile only in mention mode. In comment mode a user click does
            // nothing.
            if (sendToMe && dataList != null && dataList.size() > position && dataList.get(position) != null) {
                MentionModel.MentionMasterModel model = (MentionModel.MentionMasterModel) dataList.get(position);
                Intent intent = new Intent(getActivity(),
                        PersonalHomePageActivity.class);
                intent.putExtra("userid", model.getUser_id());
                getActivity().startActivity(intent);// 跳转到玩家详情页
            }
        }

        @Override
        public void onCommentClick(int position) {
            if (dataList == null || dataList.size() <= position || dataList.get(position) == null) {
                return;
            }
            //0.moudle_id,1.moudle_type,2.title,3 .comment_id
            String moudleID = "";
            String moudleType = "";
            String title = "";
            String commentID = "";
            String matchId = "";
            String live_url = "";
            ArrayList<String> teams = null;
            if (sendToMe) {
                MentionModel.MentionMasterModel model = (MentionModel.MentionMasterModel)dataList.get(position);

                moudleID = model.getItem_id();
                matchId = model.getMatch_id();
                title = model.getTitle();
                moudleType = model.getItem_type();
                live_url = model.getLive_url();
                commentID = model.getId();
                teams = model.getTeams();
            }else {
                CommentListModel.CommentModel model = (CommentListModel.CommentModel)dataList.get(position);

                moudleID = model.getItem_id();
                commentID = model.getId();
                title = model.getTitle();
                moudleType = model.getItem_type();
                matchId = model.getMatch_id();
                live_url = model.getLive_url();
                teams = model.getTeams();
            }
            // "item" and "user_play" both open CommentActivity, with ITEMID, itemtype, the comment
            // id and "from". "companion" and "user_show" open their detail screens instead.
            if ("item".equals(moudleType)) {
                Bundle data = new Bundle();
                data.putString("ITEMID", moudleID);
                data.putString("itemtype", moudleType);
                data.putString("comment_id", commentID);
                data.putString("from", "mycomment");
                ActivityNavigator.startActivity(getActivity(),
                        CommentActivity.class, data);
            } else if ("companion".equals(moudleType)) {
                Bundle data = new Bundle();
                data.putString("id", moudleID);
                ActivityNavigator.startActivity(getActivity(),
                        FindGameFriendDetailActivity.class, data);
            } else if ("user_show".equals(moudleType)) {
                Bundle data = new Bundle();
                data.putString("id", moudleID);
                data.putString("form", "mycomment");
                data.putString("comment_id", commentID);
                ActivityNavigator.startActivity(getActivity(),
                        UserShowDetailActivity.class, data);
            } else if ("user_play".equals(moudleType)) {
                Bundle data = new Bundle();
                data.putString("ITEMID", moudleID);
                data.putString("itemtype", moudleType);
                data.putString("from", "mycomment");
                data.putString("comment_id", commentID);
                data.putString("title", title);
                ActivityNavigator.startActivity(getActivity(),
                        CommentActivity.class, data);
            } else if ("match".equals(moudleType)) {
                // A match thread needs both team names. With a null list or fewer than two
                // entries, a server-busy toast is shown and nothing opens. Otherwise the first
                // entry is sent as redteam and the second as blueteam.
                if (teams == null) {
                    ToastUtil.showToast("服务器繁忙，暂时无法查看");
                    return;
                }
                if (teams.size() < 2) {
                    ToastUtil.showToast("服务器繁忙，暂时无法查看");
                } else {
                    Bundle data = new Bundle();
                    data.putString("ITEMID", moudleID);
                    data.putString("match_id", matchId);
                    data.putString("itemtype", moudleType);
                    data.putString("redteam", teams.get(0));
                    data.putString("blueteam", teams.get(1));
                    data.putString("title", title);
                    ActivityNavigator.startActivity(getActivity(), CommentActivity.class,
                            data);
                }
            }
        }

        @Override
        public void onAttentionChanged(int position, boolean isAttention) {
            // Following only applies in mention mode. isAttention picks between the add and cancel
            // requests for the row's author.
            if (sendToMe && dataList != null && dataList.size() > position && dataList.get(position) != null) {
                MentionModel.MentionMasterModel model = (MentionModel.MentionMasterModel) dataList.get(position);
                if (isAttention) {
                    addAttention(model);
                } else {
                    cancelAttention(model);
                }
            }
        }
    };

    /**
     * Asks the server to unfollow the row's author. On code "200" it resets the follow state shown
     * in the list.
     */
    private void cancelAttention(final MentionModel.MentionMasterModel model) {
        RequestParams params = new RequestParams();
        params.put("userid", AccountManager.getInstance().getUserInfo().getUserId());
        params.put("token", AccountManager.getInstance().getUserInfo().getToken());
        params.put("touserid", model.getUser_id());
        ApiClient.request(getActivity(), ApiClient.URL_CANCEL_ATTENTION, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A new dialog per request. onFinish dismisses whichever dialog this field
                        // holds at that moment.
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        DataModel dataModel = (DataModel) parseJsonObject(content,
                                DataModel.class);
                        // A response that cannot be parsed, or has no code, is dropped with no
                        // toast and no state change.
                        if (dataModel == null || dataModel.getCode() == null) {
                            return;
                        }
                        if (dataModel.getCode().equals("200")) {
                            ToastUtil.showToast("取消关注成功");
                            if (dataList != null && dataList.size() > 0) {
                                // The same author can appear in several mention rows, so every row
                                // with a matching user id is set to 0, not just the one clicked.
                                for (int i = 0; i < dataList.size(); i++) {
                                    MentionModel.MentionMasterModel item = (MentionModel.MentionMasterModel) dataList.get(i);
                                    if (model.getUser_id().equals(item.getUser_id())) {
                                        ((MentionModel.MentionMasterModel) dataList.get(i)).setAttention_state(0);
                                    }
                                }
                            }
                            // Also sets the passed model directly, which covers a model that is
                            // not, or is no longer, in dataList.
                            model.setAttention_state(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast("取消关注失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, String responseBody,
                                          Throwable error) {
                        ToastUtil.showToast("取消关注失败");
                    }

                });
    }

    /**
     * Mirror of cancelAttention for following. Success sets the state to 1 on every row by the
     * same author.
     */
    private void addAttention(final MentionModel.MentionMasterModel model) {
        RequestParams params = new RequestParams();
        params.put("userid", AccountManager.getInstance().getUserInfo().getUserId());
        params.put("token", AccountManager.getInstance().getUserInfo().getToken());
        params.put("touserid", model.getUser_id());
        ApiClient.request(getActivity(), ApiClient.URL_ADD_ATTENTION, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        DataModel dataModel = (DataModel) parseJsonObject(content,
                                DataModel.class);
                        if (dataModel == null || dataModel.getCode() == null) {
                            return;
                        }
                        // Reads the code once; the null check above guarantees it is not null
                        // here.
                        String code = dataModel.getCode();
                        if (code.equals("200")) {
                            ToastUtil.showToast("关注用户成功");
                            if (dataList != null && dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    MentionModel.MentionMasterModel item = (MentionModel.MentionMasterModel) dataList.get(i);
                                    if (model.getUser_id().equals(item.getUser_id())) {
                                        ((MentionModel.MentionMasterModel) dataList.get(i)).setAttention_state(1);
                                    }
                                }
                            }
                            model.setAttention_state(1);
                            adapter.notifyDataSetChanged();
                        } else if (code.equals("700")) {
                            ToastUtil.showToast("已关注该用户");
                            model.setAttention_state(1);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast("关注用户失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, String responseBody,
                                          Throwable error) {
                        ToastUtil.showToast("关注用户失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel pending requests started with the host activity as context,
        // passing true, so list loads and follow calls are called off when the fragment goes away.
        ApiClient.cancelRequests(getActivity(), true);
    }

    @Override
    public void onRequestRetry() {
        loadPage(1);
    }

    @Override
    public void onRequestLoadMoreRetry() {

    }
}
