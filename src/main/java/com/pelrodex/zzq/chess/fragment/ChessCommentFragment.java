/*
 * Shows the comments for one chess item, with pull-to-refresh, load-more, praising and posting.
 * onCreate builds every listener and hands the item id and game alias from the arguments to the
 * ChessCommentController; onViewCreated binds the views, attaches those listeners, registers
 * dataCallback with the controller and starts the first load. The controller answers through the
 * ChessListView callbacks, which read hot and latest comments back from the presenter and push
 * them into the adapter. initListeners must run before onViewCreated, because onViewCreated
 * attaches the listener fields it fills.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.ChessCommentAdapter;
import com.pelrodex.zzq.chess.control.ChessCommentController;
import com.pelrodex.zzq.chess.control.ChessListView;

public class ChessCommentFragment extends BaseFragment<ChessCommentController> {

    private LoadStatusView loadStatusView;
    RecyclerView commentRecyclerView;
    private SmartRefreshLayout refreshLayout;
    EditText commentEdit;
    TextView sendButton;

    private ChessCommentAdapter adapter;

    // Created but never attached to an input view
    private TextView.OnEditorActionListener editorActionListener;
    private TextWatcher textWatcher;

    private ChessListView dataCallback;
    private View.OnClickListener sendClickListener;
    private View.OnClickListener retryClickListener;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener loadMoreListener;
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener refreshListener;
    private View.OnClickListener itemClickListener;
    private View.OnTouchListener touchListener;

    /**
     * Full first-page load behind the status view: with no network it shows the no-network state
     * and skips the controller; otherwise the spinner stays until onFilterLoaded or hideLoading
     * replaces it.
     */
    private void loadComments() {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            loadStatusView.displayNoNet();
            return;
        }
        loadStatusView.showLoading();
        presenter.reload();
    }

    /**
     * Posts the edit box text after a chain of checks, each of which returns early, so the
     * controller only sees non-blank text from a logged-in user.
     */
    final void sendComment() {
        // A null or empty Editable stops here, before toString is called.
        if (TextUtils.isEmpty(commentEdit.getText())) return;
        final String content = commentEdit.getText().toString().trim();
        // Text of only spaces, such as "   ", trims to "" and is cleared from the box instead of
        // being sent.
        if (TextUtils.isEmpty(content)) {
            commentEdit.setText("");
            return;
        }
        // Without a network the method returns with no message and the text stays in the box.
        if (!NetworkUtil2.isNetworkAvailable(activity)) return;
        // A user who is not logged in is sent to the login screen, and the comment is not posted.
        if(!UserManager.getInstance().isLoggedIn()){
            RouterUtil.openLogin(activity);
            return;
        }
        // The user service is looked up by the interface's simple name; if it is not registered,
        // nothing is sent.
        Object obj = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        if (obj != null) {
            try {
                ((IUserService) obj).checkEvaluation(getActivity(),
                        getChildFragmentManager(), new OnSendCommontListner() {
                            @Override
                            public void sendCommont() {
                                // Sends the trimmed text captured at call time, so later edits to
                                // the box do not change what is posted.
                                presenter.sendComment(content);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the listener and callback objects kept in fields, so that onViewCreated can attach
     * them.
     */
    private void initListeners() {
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtil.hideKeyboard(commentEdit);
                    sendComment();
                    return true;
                }
                return false;
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    sendButton.setEnabled(false);
                    return;
                }
                // Keeps the send button in step with sendComment's rule: text that trims to
                // nothing leaves the button disabled.
                String str = editable.toString().trim();
                if (str.length() == 0) {
                    sendButton.setEnabled(false);
                    return;
                }
                sendButton.setEnabled(true);

            }
        };

        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id check lets this listener ignore clicks coming from any view other than
                // the send button.
                if (view.getId() == R.id.chess_comment_send) {
                    KeyboardUtil.hideKeyboard(commentEdit);
                    sendComment();
                }
            }
        };
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadComments();
            }
        };

        // Despite its name, this is the pull-to-refresh handler; with no network the refresh
        // animation is finished at once so it does not hang.
        loadMoreListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout j) {
                if (!NetworkUtil2.isNetworkAvailable(activity)) {
                    refreshLayout.finishRefresh();
                    return;
                }
                presenter.refresh();
            }
        };

        // Despite its name, this is the load-more handler; with no network the footer is finished
        // right away.
        refreshListener = new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout j) {
                if (!NetworkUtil2.isNetworkAvailable(activity)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.loadMore();
            }
        };

        // Receives the controller's results; the adapter always reads lists from the presenter
        // rather than from the callback arguments.
        dataCallback = new ChessListView() {
            @Override
            public void hideLoading() {
                loadStatusView.showEmpty();
            }

            @Override
            public void onFilterLoaded(boolean result) {
                if (result) {
                    loadStatusView.removeStateViews();
                    adapter.setHotComments(presenter.getHotComments());
                    adapter.setLatestComments(presenter.getComments());
                    adapter.notifyDataSetChanged();
                } else {
                    loadStatusView.showFailedDefault();
                }
            }

            @Override
            public void onDataUpdated(boolean result) {
                if (result) {
                    commentEdit.setText("");
                    ToastUtil.showToast(activity, "发表成功");

                } else {
                    String text;
                    if (presenter.getErrorCode() == 10001) {
                        text = presenter.getErrorMessage();
                    } else if (presenter.getErrorCode() != 730) {
                        text = "发表失败";
                    } else {
                        text = presenter.getErrorMessage();
                    }
                    ToastUtil.showToast(activity, text);
                }
            }

            @Override
            public void onListLoaded(boolean result) {
                // Refresh result: setting no-more-data to true and then false leaves load-more
                // enabled again after every refresh, even one that fails.
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(true);
                refreshLayout.setNoMoreData(false);
                if (result) {
                    adapter.setLatestComments(presenter.getComments());
                    adapter.setHotComments(presenter.getHotComments());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showLoading() {
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(activity, "加载更多失败，请稍后重试");
            }

            @Override
            public void onFilterUpdated(boolean result) {
                refreshLayout.finishLoadMore();
                if (result) {
                    adapter.setLatestComments(presenter.getComments());
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment id is read from a secondary view tag; missing or empty ids send no
                // praise request.
                Object obj = view.getTag(R.id.tag_second);
                if (obj == null) return;
                String id = (String) obj;
                if (TextUtils.isEmpty(id)) return;
                presenter.praiseComment(id);
            }
        };

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtil.hideKeyboard(commentRecyclerView);
                return false;
            }
        };

    }

    @Override
    protected Class getPresenterClass() {
        return ChessCommentController.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are built here, before onViewCreated attaches them.
        initListeners();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Item id and game alias must be set before the first load in onViewCreated, which
            // calls presenter.reload.
            presenter.setChessId(bundle.getString("item_id"));
            presenter.setGameType(bundle.getString("game_alias"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the container argument is not used.
        View view = LayoutInflater.from(activity).inflate(R.layout.zzq_fragment_chess_comment, null, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadStatusView = view.findViewById(R.id.load_status_view);
        commentRecyclerView = view.findViewById(R.id.chess_comment_list_view);
        refreshLayout = view.findViewById(R.id.chess_refresh_view);
        commentEdit = view.findViewById(R.id.chess_send_comment_edit);
        sendButton = view.findViewById(R.id.chess_comment_send);

        loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无数据");

        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChessCommentAdapter(activity);
        adapter.setClickListener(itemClickListener);
        commentRecyclerView.setAdapter(adapter);

        commentEdit.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(sendClickListener);
        loadStatusView.setRetryClickListener(retryClickListener);

        refreshLayout.setOnRefreshListener(loadMoreListener);
        refreshLayout.setOnLoadMoreListener(refreshListener);
        commentRecyclerView.setOnTouchListener(touchListener);
        // The callback is registered before loadComments, so the first result has a listener to
        // reach.
        presenter.setListener(dataCallback);
        loadComments();
    }
}
