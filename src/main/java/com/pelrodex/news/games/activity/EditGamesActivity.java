/*
 * Loads game tabs through GameTabPresenter, shows them in a grid where followed tabs can be
 * reordered by dragging, and commits the new order when the page is left. onCreate wires the
 * presenter callback, the grid layout, the ItemTouchHelper and the adapter, then starts loading.
 * The presenter reports results through dataCallback, which fills the adapter from the presenter's
 * focused and unfocused lists. Drag moves change the presenter's focused list itself, so the
 * commit made on exit sends the reordered list. Both the close button and the back key go through
 * canExit, which asks for confirmation while the adapter is in edit mode.
 */
package com.pelrodex.news.games.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.games.callback.GameTabPresenter;
import com.pelrodex.news.games.callback.TabCallback;
import com.pelrodex.news.games.adapter.EditGamesAdapter;
import com.pelrodex.news.games.listener.ItemDragListener;
import com.pelrodex.news.games.listener.OnItemMoveListener;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

/**
 * title: 编辑游戏页面<br>
 * description: 通过拖拽调整游戏的排列顺序<br>
 */
public class EditGamesActivity extends BaseActivity<GameTabPresenter> {
    /** 游戏列表 */
    private RecyclerView gamesRecyclerView;
    /** 加载状态View */
    private LoadStatusView statusView;
    /** 数据的adapter */
    EditGamesAdapter adapter;
    /** 数据加载的回调 */
    private TabCallback dataCallback;
    /** 拖拽监听 */
    private OnItemMoveListener dragListener;
    /** 关闭页面点击事件 */
    private View.OnClickListener closeClickListener;
    /** 退出的Dialog */
    AnzoUiDialog1Fragment exitDialog;

    /**
     * 初始化数据回调和监听
     */
    private void initListeners() {
        dataCallback = new TabCallback() {
            @Override
            public void onTabsLoaded() {
                statusView.removeStateViews();
                // The adapter is given the presenter's own lists, followed first and recommended
                // second, and then fully refreshed because both sections may have changed.
                adapter.setFollowedList(presenter.getFocusedTabs());
                adapter.setRecommendList(presenter.getUnfocusedTabs());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabsEmpty() {
                statusView.showEmpty();
            }

            @Override
            public void onLoadFailed() {
                statusView.showFailedDefault();
            }
        };
        dragListener = new OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // The presenter's list is changed in place, so commitSelection later sees this
                // order. A null or empty list is ignored and the adapter is not notified.
                List<NewsTabBean> list = presenter.getFocusedTabs();
                if (list != null) {
                    if (list.size() == 0) return;

                    // 列表位置需减去adapter中位于前面的条目数
                    list.add(toPosition - adapter.getHeaderCount(),
                            list.remove(fromPosition - adapter.getHeaderCount()));
                    // notifyItemMoved takes adapter positions, not list indices.
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        };
        closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the close view leads to finishing the page.
                if (v.getId() == R.id.edit_game_close) {
                    if (!canExit()) return;
                    ActivityUtil.finishActivity(EditGamesActivity.this);
                }
            }
        };
    }

    /**
     * 加载需要展示的数据,无网络时展示网络错误,否则展示加载动画
     */
    private void loadData() {
        // Without a network, no load is started and the no-network state is shown. The retry click
        // runs this method again.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            statusView.displayNoNet();
            return;
        }
        // The loading view is shown after the request starts. dataCallback later replaces it with
        // content, the empty state or the failure state.
        presenter.loadAllGameTabs();
        statusView.showLoading();
    }

    /**
     * 是否可以退出当前界面，顺便将改变之后的信息上传
     * @return 可以退出的字段
     */
    boolean canExit() {
        // If the tabs were never loaded, exit is allowed with no commit. In edit mode the dialog
        // is shown and false is returned, so the caller does not finish. Otherwise the order is
        // uploaded only when a network is available, and exit is allowed either way.
        if (presenter.getFocusedTabs() != null) {
            if (adapter.isEditMode()) {// 编辑游戏确定退出
                showExitDialog();
                return false;
            } else {
                if (!NetworkUtil2.isNetworkAvailable(this)) {// 无网络时不上传
                    return true;
                }
                presenter.commitSelection();// 上传改变后的位置
            }
        }
        return true;
    }

    /**
     * 展示关闭页面的Dialog
     */
    private void showExitDialog() {
        // The dialog is built once and reused. A second request while it is showing does nothing.
        if (exitDialog == null) {
            exitDialog = new AnzoUiDialog1Fragment();
            exitDialog.setContentMessage("当前设置还未保存，确定要退出吗？");
            exitDialog.setRightButtonMessage("");
            exitDialog.setLeftButtonMessage("");
            exitDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right button finishes the page directly, without going through canExit,
                    // so nothing is committed.
                    exitDialog.dismiss();
                    ActivityUtil.finishActivity(EditGamesActivity.this);
                }
            });
        } else if (exitDialog.isShowing()) return;

        exitDialog.showStyleDialog(this);
    }

    @Override
    public void onBackPressed() {
        // The back key skips the default finish whenever canExit refuses.
        if (!canExit()) return;
        super.onBackPressed();
    }

    @Override
    protected Class<GameTabPresenter> getPresenterClass() {
        return GameTabPresenter.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_edit_games);
        initListeners();

        presenter.setListener(dataCallback);

        gamesRecyclerView = findViewById(R.id.games_recyclerview);
        statusView = findViewById(R.id.full_status_view);
        adapter = new EditGamesAdapter(this);
        // The grid has four spans. Items of view type 1001 take one span, and every other item
        // fills the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 单个游戏占一列，其余条目占满一行
                if (adapter.getItemViewType(position) == 1001){
                    return 1;
                }
                return 4;
            }
        });
        gamesRecyclerView.setLayoutManager(layoutManager);

        // This local variable shadows the field of the same name. this.dragListener is the
        // OnItemMoveListener that moves the list items.
        ItemDragListener dragListener = new ItemDragListener();
        dragListener.setListener(this.dragListener);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(dragListener);
        mItemTouchHelper.attachToRecyclerView(gamesRecyclerView);
        // The adapter receives the views and the touch helper, and the presenter becomes its
        // callback.
        adapter.setViews(gamesRecyclerView, statusView, layoutManager, mItemTouchHelper);
        adapter.setCallback(presenter);
        gamesRecyclerView.setAdapter(adapter);

        findViewById(R.id.edit_game_close).setOnClickListener(closeClickListener);
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base class's own destruction.
        adapter.release();
    }
}
