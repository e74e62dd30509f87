/*
 * Shows the comments for one piece of content, loaded as two requests: hot comments (request id
 * 100) and newest comments (id 101). The combined list goes to the adapter only after both have
 * finished. Each list built by updateList starts with a header bean typed 750 or 751, and later
 * pages of newest comments are appended directly, keyed by the id of the last loaded comment.
 * Tapping or long-pressing a comment with status "1" makes it the current comment, and the
 * long-press popup offers copy and report on it. Tapping a like button sends request 106, whose
 * success flips the like state and count in place. Arguments must be set before onCreateView,
 * because initExtr reads them there.
 */
package com.evvenix.lol.match.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.lol.R;
import com.evvenix.lol.match.adapter.MatchCommentsAdapter;
import com.evvenix.lol.match.listener.MatchSendCommentInterfece;
import com.evvenix.module.sns.news.NewsCommentsActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.ReporterActivity;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.recyclerview.HeaderRecyclerView;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseFragment;
import com.evvenix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchCommentFragment extends BaseFragment implements ITopicDetailItemClickListener, IRequestStatusListener {

    /**
     * Argument key for the content id read in initExtr; the game alias uses the literal key
     * "game_alias".
     */
    public static final String CONTENT_ID = "content_id";

    private HeaderRecyclerView commitListView;

    private ArrayList<CommentBean> hotComment;
    private ArrayList<CommentBean> newComment;

    /**
     * Paging cursor for newest comments: "0" means the first page, and onSuccess and onError use
     * that value to tell the initial load from a load-more page.
     */
    private String mLastId = "0";

    private MatchCommentsAdapter mCommentsListAdapter;
    private TopicDao mTopicDao;
    private String mContentId;
    private String mGameAlias;
    private PopupWindow mPopupWindowMatch;
    /**
     * Comment selected by the last tap or long press; the popup's copy and report actions act on
     * it and then clear it.
     */
    private CommentBean mCurrComment;
    private int mUpPos;
    private LoadStatusView statusView;

    /**
     * Each flag is set when its initial request ends, whether it succeeds or fails; loadComplete
     * merges only once both are true and then resets them.
     */
    private boolean hotfinish, newFinish;
    private MatchSendCommentInterfece commentInterfece;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_comment, container, false);
        // The list view and statusView must exist before the requests below, because
        // getHotCommentList calls statusView.showLoading().
        initCommentsListView(view);
        initPopupWindow();

        initExtr();
        // Hot comments are requested first because getHotCommentList creates mTopicDao, which
        // getNewCommentList uses without a null check.
        getHotCommentList();
        getNewCommentList();
        return view;
    }

    private void initExtr() {
        Bundle args = getArguments();
        if (args != null) {
            mContentId = args.getString(CONTENT_ID);
            mGameAlias = args.getString("game_alias");
            // An empty or missing alias falls back to GlobalDefine.APP_NAME.
            if (TextUtils.isEmpty(mGameAlias)) {
                mGameAlias = GlobalDefine.APP_NAME;
            }
        }
    }

    public void initCommentsListView(View view) {
        if (view != null) {
            commitListView = (HeaderRecyclerView) view.findViewById(R.id.recycler_view);
            commitListView.setLoadMoreListener(new HeaderRecyclerView.LoadMoreListener() {
                @Override
                public void loadMore() {
                    // Paging starts only after a first page has loaded; because updateList never
                    // returns a header alone, the last element is a real comment. For example, if
                    // its id is 5230, the next request sends lastId "5230".
                    if (newComment != null && !newComment.isEmpty()) {
                        mLastId = String.valueOf(newComment.get(newComment.size() - 1).getId());
                        getNewCommentList();
                    }
                }
            });
            statusView = (LoadStatusView) view.findViewById(R.id.status_view);
            initListAdapter();
        }
    }


    private void initPopupWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_news_item, null);
        mPopupWindowMatch = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowMatch.setFocusable(true);
        // A non-null background together with setFocusable(true) lets touches outside the popup
        // and the back key dismiss it.
        mPopupWindowMatch.setBackgroundDrawable(new BitmapDrawable());
        TextView reply = (TextView) contentView.findViewById(R.id.reply);
        reply.setOnClickListener(mPopupWindowClickListener);
        // Only copy and report are offered; the reply item is hidden.
        reply.setVisibility(View.GONE);
        contentView.findViewById(R.id.copy).setOnClickListener(mPopupWindowClickListener);
        contentView.findViewById(R.id.report).setOnClickListener(mPopupWindowClickListener);

    }

    private View.OnClickListener mPopupWindowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed first, whichever item was tapped.
            if (mPopupWindowMatch != null && mPopupWindowMatch.isShowing()) {
                mPopupWindowMatch.dismiss();
            }
            NetworkUtils.checkNetWork(getActivity());
            // No action without a selected comment.
            if (mCurrComment == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.copy:
                    String content = mCurrComment.getContent();
                    CommonUtils.copyString(getActivity(), content);
                    ToastUtil.showToast(getActivity(), getString(R.string.copy_ok));
                    mCurrComment = null;
                    break;
                case R.id.report:
                    reportComment(mCurrComment);
                    mCurrComment = null;
                    break;
                default:
                    break;
            }

        }
    };

    private void getHotCommentList() {
        // The DAO is created once, and this fragment is registered as its listener, so every
        // result arrives in onSuccess or onError with the request id.
        if (mTopicDao == null) {
            mTopicDao = new TopicDao();
            mTopicDao.setListener(this);
        }
        statusView.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", mContentId);
        params.put("params[game_alias]", mGameAlias);

        mTopicDao.fetchNewsHotComments(params, 100, false, true);
    }

    private void getNewCommentList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The newest-comments endpoint takes the content id as topicId, unlike the hot request's
        // id key.
        params.put("params[topicId]", mContentId);
        params.put("params[lastId]", mLastId);
        params.put("params[game_alias]", mGameAlias);

        mTopicDao.fetchNewsComments(params, 101, false, true);
    }


    protected void initListAdapter() {
        LayoutInflater.from(getContext()).inflate(R.layout.footer_news_comments, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCommentsActivity.class);
                intent.putExtra("NewsId", mContentId);
                ActivityUtils.next(getActivity(), intent);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        commitListView.setLayoutManager(mLayoutManager);
        // The adapter reports item events back to this fragment through
        // ITopicDetailItemClickListener.
        mCommentsListAdapter = new MatchCommentsAdapter(getActivity(), this);
        commitListView.setAdapter(mCommentsListAdapter);
    }

    /**
     * Returns an empty list for null or empty data; otherwise a header bean of the given type
     * followed by the comments. For example, 3 hot comments give 4 items, the first typed 750.
     */
    private ArrayList<CommentBean> updateList(BaseBean baseData, int type) {
        TopicCommentsBean tempData = (TopicCommentsBean) baseData;
        ArrayList<CommentBean> list = new ArrayList<>();
        if (tempData == null || tempData.getData() == null || tempData.getData().isEmpty()) {
            return list;
        }
        CommentBean bean = new CommentBean();
        bean.setType(type);
        list.add(bean);
        list.addAll(tempData.getData());
        return list;
    }

    public void scrollToTop() {
        // Scrolls only when the adapter has at least one item.
        if (commitListView != null && mCommentsListAdapter.getItemCount() > 0)
            commitListView.scrollToPosition(0);
    }

    private void loadComplete() {
        // Hot comments come before newest ones in the merged list. A list whose request failed
        // stays null, or keeps its previous value, and is skipped.
        if (hotfinish && newFinish) {
            hotfinish = false;
            newFinish = false;
            ArrayList<CommentBean> list = new ArrayList<CommentBean>();
            if (hotComment != null) {
                list.addAll(hotComment);
            }
            if (newComment != null) {
                list.addAll(newComment);
            }
            // If both lists are empty, the empty state is shown instead of the adapter.
            if (list.isEmpty()) {
                statusView.setEmptyAttention(R.drawable.no_data, "还没有人评论，来一发吧");
                statusView.showEmpty();
            } else {
                mCommentsListAdapter.setDataList(list);
                statusView.loadComplete();
            }
        }
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onSuccess(int requestId, BaseBean baseData) {
        int num = 0;
        switch (requestId) {
            case 101:
                try {
                    // First page: store it with its header and join the hot list in loadComplete.
                    if (mLastId.equals("0")) {
                        newFinish = true;
                        newComment = updateList(baseData, 751);
                        loadComplete();
                        return;
                    }
                    // Later page: stop the loading footer, and on an empty page show the no-more
                    // view and disable further paging.
                    commitListView.setLoadingMore(false);
                    TopicCommentsBean tempData = (TopicCommentsBean) baseData;
                    if (tempData == null || tempData.getData() == null || tempData.getData().isEmpty()) {
                        commitListView.showNoMoreView();
                        commitListView.setCanLoad(false);
                    } else {
                        // Appending to newComment as well moves the cursor forward for the next
                        // loadMore.
                        newComment.addAll(tempData.getData());
                        mCommentsListAdapter.addDataList(tempData.getData());
                    }
                } catch (Exception e) {
                    // loadComplete runs even after an exception, but it only renders once both
                    // flags are set.
                    loadComplete();
                    e.printStackTrace();
                }
                break;
            case 100:
                try {
                    hotfinish = true;
                    hotComment = updateList(baseData, 750);
                    loadComplete();
                } catch (Exception e) {
                    loadComplete();
                    e.printStackTrace();
                }
                break;
            case 106:
                try {
                    // The params carry the adapter position passed to upComment. If reading the
                    // count or is_up fails, isClick is "" and nothing changes; otherwise the state
                    // toggles. For example, count "12" with is_up "0" becomes "13" and "1".
                    if (baseData.getParams() != null) {
                        int position = (Integer) baseData.getParams();
                        String isClick;
                        try {
                            num = Integer.parseInt(mCommentsListAdapter.getItem(position).getGood_count());
                            isClick = mCommentsListAdapter.getItem(position).getIs_up();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isClick = "";
                        }
                        if ("0".equals(isClick)) {
                            mCommentsListAdapter.getItem(position).setGood_count(String.valueOf(num + 1));
                            mCommentsListAdapter.getItem(position).setIs_up("1");
                        } else if ("1".equals(isClick)) {
                            mCommentsListAdapter.getItem(position).setGood_count(String.valueOf(num - 1));
                            mCommentsListAdapter.getItem(position).setIs_up("0");
                        }
                        mCommentsListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    loadComplete();
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onError(VolleyError errorMsg, int requestId) {
        switch (requestId) {
            case 100:
                hotfinish = true;
                loadComplete();
                break;
            case 101:
                // A failed later page only stops the loading footer. A failed first page counts as
                // finished, so the hot list can still be shown, or the empty state.
                if (!mLastId.equals("0")) {
                    commitListView.setLoadingMore(false);
                    break;
                }
                newFinish = true;
                loadComplete();
                break;
        }
    }

    @Override
    public void onUserAvatarClick(CommentBean bean) {
        Bundle data = new Bundle();
        data.putString("user_id", bean.getUser_id());
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 1, data);
    }

    @Override
    public void onCommentItemClick(int position) {

    }

    @Override
    public void onCommentCountClick(int position) {

    }

    @Override
    public void onSecondCommentItemClick(int position, int subPosition) {

    }

    @Override
    public void onSecondCommentLongClick(int position, int subPosition, CommentBean subCommentBean, View view) {
    }

    @Override
    public void onCommentDelClick(int position) {
    }

    @Override
    public void onCommentUpClick(int position) {
        mUpPos = position;
        // Liking needs a logged-in user with a bound phone. A user who is not logged in is sent to
        // an external page for a result with request code 811.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getUserPhone())) {
                ToastUtil.showToast(getContext(), "先绑定手机号才可以点赞哦~ 请在个人中心右上角“设置”中绑定你的手机号");
            } else {
                upTopicItem(mUpPos, mCommentsListAdapter.getItem(position).getIs_up());
            }
        } else {
            AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(getActivity(), 0, null, 811);
        }
    }

    /**
     * The position travels with the request as its params, so the success handler for 106 can find
     * the same adapter item.
     */
    private void upTopicItem(int position, String isClick) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[target_type]", "1");
        params.put("params[target_id]", mCommentsListAdapter.getItem(position).getId());
        params.put("params[action]", "0");
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.upComment(params, 106, position, isClick);
    }

    public void setCommentInterfece(MatchSendCommentInterfece commentInterfece) {
        this.commentInterfece = commentInterfece;
    }

    @Override
    public void onCommentItemClick(int position, CommentBean bean, View v) {
        // Only comments with status "1" react. The bean goes to the send-comment callback, if one
        // is set, and becomes the popup target.
        if (bean.getStatus().equals("1")) {
            if (commentInterfece != null) {
                commentInterfece.doSendComment(bean);
            }
            mCurrComment = bean;
        }

    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean bean, View v) {
        if (bean.getStatus().equals("1")) {
            mCurrComment = bean;
            // The content view measures 0 before its first showing, so a 145 x 65 dp fallback is
            // used whenever the height is not positive.
            int w = mPopupWindowMatch.getContentView().getWidth();
            int h = mPopupWindowMatch.getContentView().getHeight();

            if (h <= 0) {
                w = UiUtils.dip2px(getActivity(), 145);
                h = UiUtils.dip2px(getActivity(), 65);
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Centres the popup horizontally and puts its bottom at the row's vertical middle,
            // never higher than y = h. For example, a row at top 300 with height 100 and h = 130
            // gives max(130, 300 - 130 + 50) = 220.
            int y = Math.max(h, location[1] - h + v.getHeight() / 2);
            mPopupWindowMatch.showAtLocation(v, Gravity.NO_GRAVITY, (UiUtils.getScreenWidth(getActivity()) - w) / 2, y);
        }


    }

    private void reportComment(CommentBean bean) {
        // Does nothing without a connection; otherwise it passes the comment's id, title, content,
        // author and image count to ReporterActivity as a type "1" report.
        if (!NetworkUtils.isConnect(getActivity())) {
            return;
        }
        Intent itt = new Intent();
        itt.setClass(getActivity(), ReporterActivity.class);
        String id = bean.getId();
        String title = bean.getTitle();
        String content = bean.getContent();
        String user_name = bean.getUser_name();
        itt.putExtra("type", "1");
        itt.putExtra("targetId", id);
        itt.putExtra("report_title", title);
        itt.putExtra("report_content", content);
        itt.putExtra("report_name", user_name);
        itt.putExtra("imagesize", bean.getImage_count());
        ActivityUtils.next(getActivity(), itt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-open popup when the fragment is destroyed, so its window does not outlive
        // the fragment.
        if (mPopupWindowMatch != null && mPopupWindowMatch.isShowing()) {
            mPopupWindowMatch.dismiss();
        }
    }

}
