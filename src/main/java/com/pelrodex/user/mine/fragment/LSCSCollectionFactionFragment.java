/*
 * Shows the user's collected factions as a paged list, wired the same way as the cards list.
 * initData builds the status helper, the refresh and load-more listeners and the adapter, then
 * loads page 0. loadDataOnce fetches the current page in the background and passes the result, on
 * the main thread, to FactionListConsumer or FactionErrorConsumer. Those consumers receive this
 * fragment, so they can reach its package-private page, items, adapter, statusHelper and
 * refreshLayout fields.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.next.base.FastOriginalFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.LSCSCollectionFactionListBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.status.StatusViewHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LSCSCollectionFactionFragment extends FastOriginalFragment {
    StatusViewHelper statusHelper;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    FactionAdapter adapter;
    /**
     * Zero-based page to request next; FactionRetryListener resets it to 0.
     */
    int page = 0;
    /**
     * Given to the adapter at construction, so any change made here needs an adapter notification
     * before it shows.
     */
    List<LSCSCollectionFactionListBean> items = new ArrayList<>();
    private CompositeDisposable disposables;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_list_fragment;
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rvMain);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        disposables = new CompositeDisposable();

        // Needs refreshLayout to be set already by initView.
        statusHelper = new StatusViewHelper(refreshLayout);
        statusHelper.setEmptyContent(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
        statusHelper.setRetryListener(new FactionRetryListener(this));

        refreshLayout.setOnRefreshListener(new FactionRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new FactionLoadMoreListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FactionAdapter(R.layout.lscs_item_mycollection_facetions_list, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FactionItemClickListener(this));

        loadDataOnce();
    }

    class FactionAdapter extends BaseQuickAdapter<LSCSCollectionFactionListBean, BaseViewHolder> {

        public FactionAdapter(int layoutResId, @Nullable List<LSCSCollectionFactionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LSCSCollectionFactionListBean item) {
            ImageView ivMain = helper.getView(R.id.ivMain);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvTime = helper.getView(R.id.tvTime);

            // Loads the role icon through GlideImageLoader, with a small placeholder drawable as
            // the last argument.
            GlideImageLoader.getInstance().load(ivMain, item.getRole_icon(), 0, R.drawable.img_placeholder_small_5dp);
            tvTitle.setText(item.getTitle());
            tvTime.setText(DateUtils.formatRelativeTimeText(item.getFav_time()));
        }
    }

    final void loadDataOnce() {
        // Only the first page shows the full loading state; later pages leave the list on screen
        // while they load.
        if (page == 0) {
            statusHelper.showLoading();
        }
        // Requests 20 items for the current page, both values sent as strings. It subscribes on
        // the IO scheduler and observes on the main thread so the consumers can touch views. The
        // disposable goes into disposables, which is created in initData.
        disposables.add(
                UserNetHelper.INSTANCE.getCollectionFactions("" + page, "20")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FactionListConsumer(this), new FactionErrorConsumer(this))
        );
    }
}
