/*
 * Shows the user's collected card lists in a paged RecyclerView inside a SmartRefreshLayout.
 * initView finds the views. initData wires the status helper, the refresh and load-more listeners
 * and the adapter, then calls loadDataOnce for the first page. loadDataOnce requests the current
 * page on the IO scheduler and hands the result, on the main thread, to CardsLoadConsumer or
 * CardsErrorConsumer. Those consumers read and change the package-private page, items, adapter,
 * statusHelper and refreshLayout fields directly.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.next.base.FastOriginalFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.LSCSCollectionCardsListBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.status.StatusViewHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LSCSCollectionCardsFragment extends FastOriginalFragment {
    /**
     * Zero-based index of the next page to request. Only CardsLoadConsumer advances it, after a
     * successful load that is not an empty first page.
     */
    int page = 0;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    CardsAdapter adapter;
    /**
     * Handed to the adapter at construction. CardsLoadConsumer edits this list and then notifies
     * the adapter instead of passing it new data.
     */
    List<LSCSCollectionCardsListBean> items = new ArrayList<>();
    StatusViewHelper statusHelper;
    private CompositeDisposable disposables;

    class CardsAdapter extends BaseQuickAdapter<LSCSCollectionCardsListBean, BaseViewHolder> {

        public CardsAdapter(int layoutResId, @Nullable List<LSCSCollectionCardsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LSCSCollectionCardsListBean item) {
            ImageView ivMain = helper.getView(R.id.ivMain);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvModel = helper.getView(R.id.tvModel);
            TextView tvCardLevel1 = helper.getView(R.id.tvCardLevel1);
            TextView tvCardLevel2 = helper.getView(R.id.tvCardLevel2);
            TextView tvCardLevel3 = helper.getView(R.id.tvCardLevel3);
            TextView tvCardLevel4 = helper.getView(R.id.tvCardLevel4);
            TextView tvCardLevel5 = helper.getView(R.id.tvCardLevel5);
            TextView tvTime = helper.getView(R.id.tvTime);
            TextView tvCost = helper.getView(R.id.tvCost);

            ImageLoader.load(item.getRole_icon(), ivMain);
            tvTitle.setText(item.getTitle());
            // A cards model of "2" selects the first label; any other value, null included,
            // selects the second.
            tvModel.setText("2".equals(item.getCards_model()) ? "标准" : "狂野");
            // Concatenating with "" passes a String, so TextView.setText never treats the number
            // as a string resource id.
            tvCardLevel1.setText("" + item.getCard_level_1_num());
            tvCardLevel2.setText("" + item.getCard_level_2_num());
            tvCardLevel3.setText("" + item.getCard_level_3_num());
            tvCardLevel4.setText("" + item.getCard_level_4_num());
            tvCardLevel5.setText("" + item.getCard_level_5_num());
            tvTime.setText(DateUtils.formatRelativeTimeText(item.getFav_time()));
            tvCost.setText("" + item.getTotal_cost());
        }
    }

    final void loadDataOnce() {
        // Only a first-page load covers the list with the loading state; later pages keep the list
        // visible while they load.
        if (page == 0) {
            statusHelper.showLoading();
        }
        // The page number and a page size of 20 are sent as strings. The disposable joins
        // disposables, which initData has to create before this first call.
        disposables.add(
                UserNetHelper.INSTANCE.getCollectionCards("" + page, "20")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CardsLoadConsumer(this), new CardsErrorConsumer(this))
        );
    }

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

        // The helper wraps refreshLayout, so initView must already have set that field.
        statusHelper = new StatusViewHelper(refreshLayout);
        statusHelper.setEmptyContent(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
        statusHelper.setRetryListener(new CardsRetryClickListener(this));

        refreshLayout.setOnRefreshListener(new CardsRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CardsLoadMoreListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardsAdapter(R.layout.lscs_item_mycollection_cards_list, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CardsItemClickListener(this));

        // This first load runs with page still at 0.
        loadDataOnce();
    }
}
