/*
 * Applies a page of collected factions to LSCSCollectionFactionFragment: page 0 replaces the list
 * or shows the empty state, and later pages append and update the load-more state. A null result
 * or null data shows empty on the first page; on later pages it shows a toast and fails both
 * spinners. page is incremented after every non-null response except an empty first page, so it
 * names the next page to ask for.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.LSCSCollectionFactionListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class FactionListConsumer implements Consumer<Result<List<LSCSCollectionFactionListBean>>> {
    final LSCSCollectionFactionFragment fragment;

    FactionListConsumer(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<LSCSCollectionFactionListBean>> data) throws Exception {
        if (data == null || data.getData() == null) {
            if (fragment.page == 0) {
                fragment.statusHelper.showEmpty();
            } else {
                fragment.showToast("加载失败，请重新加载");
                fragment.refreshLayout.finishRefresh(false);
                fragment.refreshLayout.finishLoadMore(false);
            }
        } else {
            fragment.statusHelper.hideLoading();
            if (fragment.page == 0) {
                fragment.items.clear();
                fragment.items.addAll(data.getData());
                if (fragment.items.size() == 0) {
                    fragment.statusHelper.showEmpty();
                    // Returning here skips page++, so the next load still asks for page 0.
                    return;
                } else {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.refreshLayout.finishRefresh(true);
                    // Clears any earlier no-more-data flag so load-more works again after a
                    // refresh.
                    fragment.refreshLayout.setNoMoreData(false);
                }
            } else {
                fragment.items.addAll(data.getData());
                int size = data.getData().size();
                // The insert starts at the old size: with 20 items and a page of 10, items.size()
                // is 30 and the call is notifyItemRangeInserted(20, 10).
                fragment.adapter.notifyItemRangeInserted(fragment.items.size() - size, size);
                // A page shorter than getList_size() finishes with no more data; otherwise
                // finishLoadMore(true) is called.
                if (size < data.getList_size()) {
                    fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    fragment.refreshLayout.finishLoadMore(true);
                }
            }
            fragment.page++;
        }
    }
}
