/*
 * Shows one category of goods as a pull-to-refresh grid that loads more pages as the user scrolls.
 * onCreate builds the listeners and a DiscoverShopDao that reports to mRequestListener.
 * onViewCreated wires the grid and status layout, then fires the first request. Three request
 * codes pick how a response is handled: NEW drives the loading, empty and network views; REFRESH
 * (pull-down) replaces the list and only stops the spinner on error; MORE appends a page. mLastId
 * is the paging cursor, the sort value of the last loaded item, and is empty when no further page
 * should be fetched.
 */
package com.evvenix.wallet.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evvenix.base.view.FullRelativeLayout;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshGridView;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.wallet.R;
import com.evvenix.wallet.bean.GoodsListBean;
import com.evvenix.wallet.bean.GoodsListDetailBean;
import com.evvenix.wallet.dao.DiscoverShopDao;
import com.evvenix.wallet.ui.activity.GoodsDetailActivity;
import com.evvenix.wallet.ui.adapter.GoodsGridAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsGridFragment extends BaseFragment {

    /**
     * All three codes go through the same DAO call and listener; only the code tells the callbacks
     * which UI state to update.
     */
    private static final int REQUEST_GOODS_LIST_NEW = 100;
    private static final int REQUEST_GOODS_LIST_MORE = 101;
    private static final int REQUEST_GOODS_LIST_REFRESH = 102;

    private String TAG = "GoodsGridFragment";

    /**
     * 宝石云购和金币云购的类型，这里需要声明变量标记是哪一种
     */
    private String mGoodsType;

    private PullToRefreshGridView mGoodsGrid;
    private FullRelativeLayout mFullRelativeLayout;

    private GoodsGridAdapter mGoodsAdapter;

    private DiscoverShopDao mShopDao;
    /**
     * 最后一个条目的sort
     */
    private String mLastId;

    /**
     * Replaced wholesale by NEW or REFRESH and appended to by MORE; the item-click handler indexes
     * into it by grid position.
     */
    private List<GoodsListDetailBean> mGoodsList;

    private IRequestStatusListener mRequestListener;

    private Activity mActivity;

    private OnItemClickListener mItemClickListener;

    private PullToRefreshBase.OnLastItemVisibleListener mLastItemVisibaleListener;

    private PullToRefreshBase.OnRefreshListener2 mRefreshListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Listeners are created before the DAO so mRequestListener is non-null when it is
        // registered.
        createListener();

        mShopDao = new DiscoverShopDao();
        mShopDao.setListener(mRequestListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_grid, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGoodsGrid = (PullToRefreshGridView) view.findViewById(R.id.goods_refresh_grid);
        mGoodsGrid.setLoadMore(true);
        mGoodsGrid.dismissFooterView();

        mFullRelativeLayout = (FullRelativeLayout) view.findViewById(R.id.relative_layout);
        mFullRelativeLayout.setProgressView(R.layout.layout_view_loading);
        View netWorkView = LayoutInflater.from(mActivity).inflate(R.layout.layout_view_no_network, null);
        netWorkView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the no-network view retries the first load with the NEW code, so the
                // loading view is shown again.
                getNewData(REQUEST_GOODS_LIST_NEW);
            }
        });
        mFullRelativeLayout.setNetWorkView(netWorkView);
        mFullRelativeLayout.setEmptyView(R.layout.layout_view_empty);
        mGoodsAdapter = new GoodsGridAdapter(mActivity);
        mGoodsGrid.setAdapter(mGoodsAdapter);
        mGoodsGrid.setOnItemClickListener(mItemClickListener);
        mGoodsGrid.setOnRefreshListener(mRefreshListener);
        mGoodsGrid.setOnLastItemVisibleListener(mLastItemVisibaleListener);

        // The request uses mGoodsType, so setGoodsType has to be called before the view is
        // created.
        getNewData(REQUEST_GOODS_LIST_NEW);
    }

    public void setGoodsType(String goodsType) {
        mGoodsType = goodsType;
    }

    /**
     * 从头获取商品列表
     */
    private void getNewData(int requestCode) {
        // "0" as the cursor asks for the list from the start rather than after a given sort value.
        mShopDao.getGoodsList(requestCode, TAG, mGoodsType, "0", false);
    }

    /**
     * 没有数据的时候记得把mLastId置为空
     */
    private void getMoreData() {
        // Clearing mLastId right after sending the request means repeated last-item-visible events
        // do nothing while the request is pending. The success handler then sets it again from the
        // new last item, or leaves it empty to stop paging.
        if (!TextUtils.isEmpty(mLastId)) {
            mShopDao.getGoodsList(REQUEST_GOODS_LIST_MORE, TAG, mGoodsType, mLastId, false);
            mLastId = "";
        }
    }

    private void createListener() {
        mRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // 重新获取数据
                getNewData(REQUEST_GOODS_LIST_REFRESH);
            }
        };

        mItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                MobclickAgent.onEvent(mActivity, "GoodsGridFragment", "GoodsList");

                GoodsListDetailBean goodsDetail = mGoodsList.get(index);
                if (goodsDetail != null) {
                    Bundle detailBundle = new Bundle();
                    detailBundle.putString("goods_id", goodsDetail.getGoods_id());
                    detailBundle.putString("define_id", goodsDetail.getRaid_define_id());
                    ActivityUtils.next(mActivity, GoodsDetailActivity.class, detailBundle);
                }
            }
        };

        mLastItemVisibaleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // 获取更多数据
                getMoreData();
            }
        };

        mRequestListener = new IRequestStatusListener() {

            @Override
            public void onStart(int requestCode) {
                // Only the first load shows the full loading view; refresh and load-more rely on
                // the grid's own indicators.
                switch (requestCode) {
                case REQUEST_GOODS_LIST_NEW:
                    mFullRelativeLayout.loading();
                    break;
                }
            }

            @Override
            public void onSuccess(int requestCode, BaseBean baseBean) {
                // A response can arrive after the fragment has been detached, when its activity
                // and views should no longer be touched.
                if (isAdded() == false) {
                    return;
                }
                // Called for every success code so a pull-down spinner always stops, even when the
                // response was for another request code.
                mGoodsGrid.onRefreshComplete();
                switch (requestCode) {
                case REQUEST_GOODS_LIST_NEW:
                case REQUEST_GOODS_LIST_REFRESH:
                    if (baseBean == null) {
                        mFullRelativeLayout.empty();
                        break;
                    }
                    GoodsListBean listBean = (GoodsListBean) baseBean;
                    // The adapter is given this new list object, so later MORE pages appended to
                    // mGoodsList extend what the adapter was handed.
                    mGoodsList = listBean.getData();
                    if (mGoodsList == null || mGoodsList.size() == 0) {
                        mFullRelativeLayout.empty();
                    } else {
                        mFullRelativeLayout.normal();
                        mGoodsAdapter.setGoodsList(mGoodsList);
                        mGoodsAdapter.notifyDataSetChanged();

                        int pageSize = listBean.getList_size();
                        int listSize = mGoodsList.size();
                        // A short page means the end was reached. For example, with list_size 20
                        // and 12 items, mLastId becomes empty and paging stops; with 20 items it
                        // becomes the 20th item's sort value.
                        if (listSize < pageSize) {
                            mLastId = "";
                        } else {
                            GoodsListDetailBean detailBean = mGoodsList.get(listSize - 1);
                            if (detailBean != null) {
                                mLastId = detailBean.getSort();
                            }
                        }
                    }
                    break;
                case REQUEST_GOODS_LIST_MORE:
                    if (baseBean == null) {
                        ToastUtil.showToast(mActivity, "没有更多数据");
                        mLastId = "";
                    } else {
                        GoodsListBean moreListBean = (GoodsListBean) baseBean;
                        List<GoodsListDetailBean> moreData = moreListBean.getData();
                        // Any non-empty batch keeps paging from its last item; only an empty or
                        // null batch stops it.
                        if (moreData == null || moreData.size() == 0) {
                            mLastId = "";
                        } else {
                            GoodsListDetailBean moreLastBean = moreData.get(moreData.size() - 1);
                            if (moreLastBean != null) {
                                mLastId = moreLastBean.getSort();
                            }
                            // The cursor is taken from the new batch before it is appended, so it
                            // always points at the last item now in the list.
                            mGoodsList.addAll(moreData);
                            mGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                switch (requestCode) {
                case REQUEST_GOODS_LIST_NEW:
                    // Switches to the no-network view, whose click handler retries the first load.
                    mFullRelativeLayout.network();
                    break;
                case REQUEST_GOODS_LIST_REFRESH:
                    // 只关闭刷新效果
                    mGoodsGrid.onRefreshComplete();
                    break;
                case REQUEST_GOODS_LIST_MORE:
                    // 显示加载失败
                    mGoodsGrid.showNoMoreFooterView("加载失败");
                    break;
                }
            }
        };
    }

}
