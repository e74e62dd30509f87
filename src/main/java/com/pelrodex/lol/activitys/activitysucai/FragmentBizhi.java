/*
 * Fragment that shows images in a three-column grid and loads them one page at a time.
 * onCreateView builds the views once and starts the first load. loadBizhi asks HomeNetHelper on an
 * IO thread for the items after the last loaded id, and BizhiLoadConsumer or BizhiErrorConsumer
 * handle the result on the main thread. Retry clicks and load-more events both call loadBizhi
 * again. Tapping a thumbnail opens ImageDetailActivity with the full paths of all loaded items.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.philer.adapter.AdapterBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.home.R;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;

public class FragmentBizhi extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    BizhiAdapter adapter;
    LoadStatusView loadStatusView;
    SmartRefreshLayout refreshLayout;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so when the pager rebuilds the page the
        // adapter and its loaded items are reused and no second first-page load starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bizhi, container, false);
            recyclerView = rootView.findViewById(R.id.rvContent);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter = new BizhiAdapter(getActivity()));
            loadStatusView = rootView.findViewById(R.id.viewLoad);
            loadStatusView.setRetryClickListener(new BizhiRetryListener(this));
            refreshLayout = rootView.findViewById(R.id.smartRefresh);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnLoadMoreListener(new BizhiRefreshListener(this));
            loadBizhi();
        }

        return rootView;
    }

    final void loadBizhi() {
        // The id of the last loaded item works as a cursor, and "0" is sent when nothing is loaded
        // yet. Example: with three items whose last id is "57", the request is getBizhi("57").
        String lastId = "0";
        // Only the first page shows the full-screen loading view; later pages rely on the refresh
        // layout's own indicator.
        if (adapter.items.size() == 0) {
            loadStatusView.showLoading();
        }
        if (adapter.getItems2().size() > 0) {
            ArrayList<BeanBizhi> items = adapter.getItems2();
            lastId = items.get(items.size() - 1).getId();
        }
        disposables.add(HomeNetHelper.INSTANCE
                .getBizhi(lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BizhiLoadConsumer(this), new BizhiErrorConsumer(this))
        );
    }

    class BizhiAdapter extends AdapterBase<BeanBizhi> {
        public BizhiAdapter(Activity activity) {
            super(activity, R.layout.adapter_itembizhi);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanBizhi item, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            com.bumptech.glide.Glide.with(activity).load(item.getResource_thumb()).into(ivIcon);
        }

        @Override
        protected void onItemClick(BeanBizhi item, View view) {
            super.onItemClick(item, view);
            // The detail screen gets each loaded item's full path, not its thumbnail, plus the
            // tapped index. Example: tapping the fourth of ten items passes index 3; an item that
            // is not found gives -1, which is clamped to 0.
            ArrayList<String> pres = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                pres.add(items.get(i).getResource_path());
            }
            int current = items.indexOf(item);
            current = Math.max(current, 0);
            ImageDetailActivity.startWithPicList(FragmentBizhi.this.getActivity(), pres, current);
        }
    }
}
