/*
 * Shows the user's own dynamic posts in a pull-to-refresh list that pages by cursor. lastTopicId
 * holds the id of the last loaded post, and loadData sends "0" on refresh or that id to fetch the
 * next page. handleListResult merges each response, resets or advances the cursor, and sets the
 * empty and no-more-data states. Taps from the adapter open the topic detail or a user page, and a
 * DeleteTopicEvent removes the matching post. onDestroy cancels pending requests, releases the
 * PlayerManager instance and unregisters from EventBus.
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.evvenix.player.video.PlayerManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.DynamicListBean;
import com.pelrodex.view.dynamic.entity.TagBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态
 **/
public class MyDynamicActivity extends BaseActivity {

    /**
     * RxJava 管理者
     */
    private CompositeDisposable compositeDisposable;
    private ImageView backButton;
    private TextView titleView;
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    List<DynamicBean> dynamicList;
    DynamicAdapter adapter;
    /**
     * Set to the tapped row when a like is attempted while logged out, just before the login
     * screen is started with request code 10001. -1 means no row has been stored.
     */
    private int pendingLikePosition = -1;
    String userId = AppStateUtil.getUserId();
    /**
     * Paging cursor: "0" asks for the first page, and any other value is the id of the last post
     * already shown.
     */
    private String lastTopicId = "0";

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_func) {
        }
    };

    /**
     * When logged in, a post already marked is_up is refused with a toast, and otherwise a like
     * request is sent whose result goes to MyDynamicLikeConsumer along with the row position. When
     * logged out, the row is stored and login is started.
     */
    void likeTopic(int position) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (dynamicList.get(position).isIs_up()) {
                ToastUtil.showToast("您已经点过赞了");
                return;
            }
            compositeDisposable.add(UserNetHelper.INSTANCE
                    .topicZan("0", dynamicList.get(position).getId(), "0", dynamicList.get(position).getGame_alias())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyDynamicLikeConsumer(this, position), new MyDynamicApiErrorConsumer(this)));
        } else {
            pendingLikePosition = position;
            RouterUtil.startLoginForResult(MyDynamicActivity.this, 10001);
        }
    }

    /**
     * The post's resource list must be non-null and picPosition must be a valid index into it, or
     * the loop or picList.get throws. The start and current positions are both saved as
     * picPosition under image_transition_sp before the preview opens from the tapped view.
     */
    final void openImagePreview(int position, int picPosition, View view) {
        List<DynamicBean.ResourceBean> resourceList = dynamicList.get(position).getResource_list();
        ArrayList<String> picList = new ArrayList<>();
        for (DynamicBean.ResourceBean resourceBean : resourceList) {
            picList.add(resourceBean.getImage_url());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", picList);
        bundle.putBoolean("is_image_transition", true);
        bundle.putInt("pic_current_position", picPosition);
        PrefsUtils.putPreference("image_transition_sp", "start_position", picPosition);
        PrefsUtils.putPreference("image_transition_sp", "current_position", picPosition);
        RouterUtil.openImagePreview(this, view, bundle, picList.get(picPosition));
    }

    /**
     * isScrollComment is sent as show_keyboard. The adapter listener passes true only for the
     * tv_top_del_tip view. The detail page is started with request code 10002.
     */
    void openTopicDetail(int position, boolean isScrollComment) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", dynamicList.get(position).getId());
        bundle.putString("game_alias", dynamicList.get(position).getGame_alias());
        bundle.putBoolean("show_keyboard", isScrollComment);
        RouterUtil.navigateForResult(MyDynamicActivity.this, RouterConfig.routerHostMoments, "/topicDetail", bundle, 10002);
    }

    /**
     * result.getData() must be non-null, and total_size must parse as an integer or parseInt
     * throws. A refresh replaces the adapter data, while a load-more only announces the new range.
     * For example, 10 rows plus 5 new ones notifies an insert of 5 at index 10.
     */
    void handleListResult(Result<DynamicListBean> result, boolean isRefresh) {
        List<DynamicBean> mData = result.getData().getList();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (isRefresh) {
            lastTopicId = "0";
            dynamicList.clear();
        }
        dynamicList.addAll(mData);
        if (isRefresh) {
            adapter.setNewData(dynamicList);
        } else {
            adapter.notifyItemRangeInserted(dynamicList.size() - mData.size(), mData.size());
        }

        if (dynamicList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            // The cursor moves to the id of the last post now held. An empty list after a refresh
            // leaves it at "0".
            lastTopicId = dynamicList.get(dynamicList.size() - 1).getId();
            if (dynamicList.size() >= Integer.parseInt(result.getData().getTotal_size())) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    void openTagCircle(TagBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("labelId", bean.getId());
        bundle.putString("game_alias", bean.getGame_alias());
        bundle.putBoolean("isFromTag", true);
        RouterUtil.navigate(this, RouterConfig.routerHostMoments, "/circleMainList", bundle);
    }

    /**
     * The cursor follows lastTopicId as described on the field. The second argument is always an
     * empty string.
     */
    final void loadData(boolean isRefresh) {
        compositeDisposable.add(UserNetHelper.INSTANCE
                .getMyDynamicList(isRefresh ? "0" : lastTopicId, "", userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDynamicLoadConsumer(this, isRefresh), new MyDynamicLoadErrorConsumer(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshData() {
        statusView.displayLoading();
        loadData(true);
    }

    /**
     * Must run before refreshData, because it creates compositeDisposable, statusView and the
     * adapter over dynamicList.
     */
    private void setupViews() {
        compositeDisposable = new CompositeDisposable();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的动态");

        statusView = findViewById(R.id.statusView);

        statusView.setRetryClickListener(v -> refreshData());
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // More pages load only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MyDynamicRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        dynamicList = new ArrayList<>();
        adapter = new DynamicAdapter(R.layout.dynamic_item_list, dynamicList, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The body and the tv_top_del_tip view both open the topic, and only
                    // tv_top_del_tip asks for the keyboard. The avatar and nickname both open the
                    // author's page.
                    int i = view.getId();
                    if (i == R.id.rl_root_view) {
                        openTopicDetail(position, false);
                    } else if (i == R.id.tv_top_del_tip) {
                        openTopicDetail(position, true);
                    } else if (i == R.id.iv_headpic) {
                        UserCenterActivity.start(MyDynamicActivity.this, dynamicList.get(position).getUser_id());
                    } else if (i == R.id.tv_nickname) {
                        UserCenterActivity.start(MyDynamicActivity.this, dynamicList.get(position).getUser_id());
                    }
            }
        });
        adapter.setFromMine(true);
        adapter.setShowVFlag(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new MyDynamicClickListener(this));
        recyclerView.addOnScrollListener(new MyDynamicScrollListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews runs before refreshData because the first load uses the views and
        // compositeDisposable it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_dyamic);
        setupViews();
        refreshData();
        EventBus.getDefault().register(this);
        SharedElementUtils.setupSharedElementTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        // The video player is released on destroy, after pending requests are cancelled.
        PlayerManager.getInstance().release();
        EventBus.getDefault().unregister(MyDynamicActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread. Removes the first post whose own id equals the event's topic
     * id, skipping null entries, and switches to the empty view when the last post is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent event) {
        if (dynamicList == null || dynamicList.size() == 0) {
            return;
        }
        if (event == null) {
            return;
        }
        String topicId = event.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        for (int i = 0; i < dynamicList.size(); i++) {
            DynamicBean bean = dynamicList.get(i);
            if (bean == null) {
                continue;
            }
            if (topicId.equals(bean.getId())) {
                dynamicList.remove(i);
                adapter.notifyDataSetChanged();
                if (dynamicList.size() == 0) {
                    statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
                    statusView.displayEmpty();
                }
                break;
            }
        }
    }
}
