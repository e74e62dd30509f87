/*
 * Applies one page of collection cards to LSCSCollectionCardsFragment. Page 0 replaces the list
 * and later pages append to it. The fragment's page counter advances only at the end, after the
 * data is applied.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.LSCSCollectionCardsListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CardsLoadConsumer implements Consumer<Result<List<LSCSCollectionCardsListBean>>> {
    final LSCSCollectionCardsFragment fragment;

    CardsLoadConsumer(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<LSCSCollectionCardsListBean>> result) throws Exception {
        // A missing result or body is handled like a non-network error, with no distinction of
        // cause.
        if (result == null || result.getData() == null) {
            if (fragment.page == 0) {
                fragment.statusHelper.showDefaultRetry();
            } else {
                fragment.showToast("加载失败，请重新加载");
                fragment.refreshLayout.finishRefresh(false);
                fragment.refreshLayout.finishLoadMore(false);
            }
            return;
        }
        fragment.statusHelper.hideLoading();
        if (fragment.page == 0) {
            fragment.items.clear();
            fragment.items.addAll(result.getData());
            if (fragment.items.size() == 0) {
                fragment.statusHelper.showEmpty();
                // Returning here skips page++, so page stays 0 and the next load is again a
                // first-page load.
                return;
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshLayout.finishRefresh(true);
                fragment.refreshLayout.setNoMoreData(false);
            }
        } else {
            fragment.items.addAll(result.getData());
            // oldSize holds the size of the batch just appended. With 20 items already shown and
            // 20 received, the inserted range starts at 40 - 20 = 20 and has a count of 20.
            final int oldSize = result.getData().size();
            fragment.adapter.notifyItemRangeInserted(fragment.items.size() - oldSize, oldSize);
            // A batch shorter than getList_size() ends paging, and the load-more footer then
            // reports that there is no more data.
            if (oldSize < result.getList_size()) {
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                fragment.refreshLayout.finishLoadMore(true);
            }
        }
        fragment.page++;
    }
}
