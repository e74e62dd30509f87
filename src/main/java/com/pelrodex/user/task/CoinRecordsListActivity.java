/*
 * Shows the signed-in user's header (avatar, nickname, coin balance) above a paged list of coin
 * records. onCreate pulls the user from the router's IUserService, and initView fills the header
 * and asks CoinPresenter for the balance and the first page. The presenter answers through
 * showCurrencyInfo, showCoinRecords or onError. Paging works by cursor: lastId and lastCreateTime
 * hold the last record shown, are sent with each request, and are moved forward by
 * showCoinRecords. isFirstPage decides whether a result replaces the adapter's data or is appended
 * to it.
 */
package com.pelrodex.user.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.mvp.BaseMvpActivity;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;
import com.pelrodex.user.task.adapter.CoinRecordAdapter;
import com.pelrodex.user.task.contract.TaskView;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;
import com.pelrodex.user.task.presenter.CoinPresenter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.smartrefresh.RefreshFooterCons;
import com.pelrodex.view.widget.CircleImageView;

import java.util.List;

public class CoinRecordsListActivity extends BaseMvpActivity<CoinPresenter> implements TaskView {

    @BindView(R2.id.img_avater)
    CircleImageView img_avater;
    @BindView(R2.id.loadStatusView)
    LoadStatusView loadStatusView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.rl_title_view)
    RelativeLayout mTopLayout;
    @BindView(R2.id.iv_bg)
    ImageView mHeaderBgIV;
    @BindView(R2.id.tv_name)
    AppCompatTextView tv_name;
    @BindView(R2.id.tv_coin_count)
    AppCompatTextView tv_coin_count;

    private CoinRecordAdapter adapter;
    /**
     * Measured height of the header background, set after layout by the post call in initView; it
     * stays 0 until then.
     */
    int headerHeight;

    public static Intent newIntent(Context context) {
        return new Intent(context, CoinRecordsListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_task_activity_record_list_new;
    }

    @Override
    protected CoinPresenter createPresenter() {
        return new CoinPresenter();
    }

    private UserBean userBean;

    /**
     * Cursor sent with every record request. "0" for both is what the first request sends, and
     * loadData(true) restores that value.
     */
    private String lastId = "0";
    private String lastCreateTime = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The user is fetched before super.onCreate so it is ready for initView. If the service is
        // absent or getUserInfo throws, userBean stays null and the header is left unfilled.
        Object userService = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        try {
            if (userService != null) {
                userBean = ((IUserService) userService).getUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tv_title.setText("掌豆详情");
        adapter = new CoinRecordAdapter(null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Retry starts over from the first page, so its result replaces whatever the adapter holds
        // instead of being appended.
        loadStatusView.setRetryClickListener(v -> {
            isFirstPage = true;
            loadData(isFirstPage);
        });
        loadStatusView.displayLoading();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);//禁用
        refreshLayout.setRefreshFooter(new RefreshFooterCons(this, "只展示近一个月的明细"));
        refreshLayout.setOnRefreshLoadMoreListener(new CoinRecordsRefreshListener(this));
        // post defers the read until the view has been laid out; reading the measured height
        // directly here would give 0.
        mHeaderBgIV.post(() -> headerHeight = mHeaderBgIV.getMeasuredHeight());
        scrollView.setOnScrollChangeListener(new CoinRecordsScrollListener(this));
        // Without a user, the avatar, name and name color keep whatever the layout defines.
        if (userBean != null) {
            Glide.with(CoinRecordsListActivity.this).load(userBean.getAvatar_small())
                    .apply(RequestOptions.errorOf(R.drawable.task_global_avatar))
                    .into(img_avater);
            tv_name.setText(userBean.getNickname());

            // VIP users get a distinct name color; all other users get white.
            if (userBean.is_vip()) {
                tv_name.setTextColor(Color.parseColor("#F05353"));
            } else {
                tv_name.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // Sends two separate requests, one for the balance and one for the first page of records.
        getPresenter().loadCurrencyInfo();
        loadData(true);

    }

    /**
     * With isFirst true, the cursor goes back to "0" before the request. Otherwise the cursor left
     * by the last page is sent, so a later call should wait until the previous page has arrived,
     * or the same page is requested twice.
     */
    final void loadData(boolean isFirst) {
        if (isFirst) {
            lastId = "0";
            lastCreateTime = "0";
            refreshLayout.setEnableRefresh(true);
        }
        getPresenter().loadCoinRecords(String.valueOf(2), lastId, lastCreateTime);
    }

    @Override
    public void showCurrencyInfo(CurrencyInfoBean currencyInfoBean) {
        // A null result leaves the previous balance text in place.
        if (currencyInfoBean != null) {
            tv_coin_count.setText(currencyInfoBean.getB_coins());
        }
    }

    /**
     * True until the first non-empty page arrives; only the retry listener here sets it back to
     * true.
     */
    boolean isFirstPage = true;

    @Override
    public void showCoinRecords(List<CoinRecordItemBean> coinRecordItemBeans) {
        loadStatusView.removeStateViews();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A non-empty page moves the cursor to its last item. A null or empty page goes to
        // finishLoadMoreWithNoMoreData instead.
        if (coinRecordItemBeans != null && coinRecordItemBeans.size() > 0) {

            // Example: a page ending with id 57 and create_time 1600 sets lastId to "57" and
            // lastCreateTime to "1600" for the next call. The + "" turns whatever the getters
            // return into strings.
            lastId = coinRecordItemBeans.get(coinRecordItemBeans.size() - 1).getId() + "";
            lastCreateTime = coinRecordItemBeans.get(coinRecordItemBeans.size() - 1).getCreate_time() + "";
            if (coinRecordItemBeans.size()==0){
                return;
            }
            // The first page replaces the adapter's data, which starts as null; later pages are
            // added after it.
            if (isFirstPage) {
                isFirstPage = false;
                adapter.setNewData(coinRecordItemBeans);
            } else {
                adapter.addData(coinRecordItemBeans);
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @OnClick(R2.id.iv_back)
    void onBackClick() {
        finish();
    }


    @Override
    public void onError(Throwable e) {
        // Both the refresh and load-more states are finished, and the failure view takes over; its
        // retry listener reloads from the first page.
        super.onError(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadStatusView.showFailed();
    }
}
