/*
 * Receives the presenter's callbacks for one NewsListFragment and turns them into changes on that
 * fragment's refresh layout, load-status view, banner, shortcut entries and adapter. It reads and
 * writes the fragment's package-private fields directly, and in setHasContent and setRefreshing it
 * sets pendingLoad, the flag that loadData checks before it does anything. Tab "0" rebuilds the
 * card adapter and every other tab reloads the list adapter, matching the choice made in
 * onViewCreated.
 */
package com.pelrodex.news.main.fragment;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.feed.callback.NewsHomeView;
import com.pelrodex.news.main.entity.EnterConfigBean;

import java.util.List;

class NewsListDataListener implements NewsHomeView {
    final NewsListFragment fragment;

    NewsListDataListener(NewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public void showLoading() {
        // State views are removed only when updateBanner reports at least one banner image; with
        // no images the current loading or empty view stays.
        if (fragment.updateBanner()) {
            fragment.loadStatusView.removeStateViews();
        }
    }

    @Override
    public void setHasContent(boolean has) {
        // pendingLoad must be set before loadData, because loadData returns at once while it is
        // false.
        if (!has) {
            fragment.pendingLoad = true;
            fragment.loadStatusView.showLoading();
            fragment.loadData();
        } else {
            fragment.loadStatusView.removeStateViews();
            fragment.updateBanner();
            fragment.bindEnterTools();
            if ("0".equals(fragment.tabId)) {
                fragment.cardAdapter.rebuildItems();
            } else {
                fragment.listAdapter.reload();
            }
            // Enter config is requested again after content exists; bindEnterTools was already
            // called above with whatever configs the presenter held.
            fragment.dataManager.loadEnterConfig(fragment.gameAlias, fragment.tabId);
            fragment.pendingLoad = false;
            // Starts a pull-to-refresh animation through the library's autoRefresh with a delay, a
            // duration and a drag rate.
            fragment.refreshLayout.autoRefresh(500, 500, 1.2f);//延时完成下拉刷新
        }
    }

    @Override
    public void showNewsList() {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // Clears any earlier no-more-data state from showError and enables pull-to-refresh, which
        // onViewCreated turned off.
        fragment.refreshLayout.setNoMoreData(false);
        fragment.refreshLayout.setEnableRefresh(true);
        fragment.bindEnterTools();
        fragment.loadStatusView.removeStateViews();
        if ("0".equals(fragment.tabId)) {
            fragment.cardAdapter.rebuildItems();
        } else {
            fragment.listAdapter.reload();
        }
    }

    @Override
    public void setLoadMore(boolean hasMore) {
        fragment.refreshLayout.finishRefresh();
        if (hasMore) {
            // Only the end of the data needs handling; the empty view appears only when there are
            // neither banner images nor enter configs.
            return;
        }
        List<String> imageUrls = fragment.dataManager.getImageUrls();
        List<EnterConfigBean> enterConfigs = fragment.dataManager.getEnterConfigs(fragment.activity, fragment.gameAlias, fragment.tabId);
        if ((imageUrls == null || imageUrls.size() == 0) && (enterConfigs == null || enterConfigs.size() == 0)) {
            fragment.loadStatusView.showEmpty();
        } else {
            fragment.bindEnterTools();
            fragment.loadStatusView.removeStateViews();
        }
    }

    @Override
    public void hideLoading() {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        ToastUtil.showToast(fragment.activity, "加载更多失败了");

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        if (!refreshing) {
            // Re-arms pendingLoad so the retry button's loadData can run again after a failed
            // refresh.
            fragment.pendingLoad = true;
            List<String> imageUrls = fragment.dataManager.getImageUrls();
            List<EnterConfigBean> enterConfigs = fragment.dataManager.getEnterConfigs(fragment.activity, fragment.gameAlias, fragment.tabId);
            // The failed view is shown only when the header has nothing to show either; otherwise
            // the shortcuts stay visible with no state view.
            if ((imageUrls == null || imageUrls.size() == 0) && (enterConfigs == null || enterConfigs.size() == 0)) {
                fragment.loadStatusView.showFailed();
            } else {
                fragment.bindEnterTools();
                fragment.loadStatusView.removeStateViews();
            }
        }
    }

    @Override
    public void showError() {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // Marks no more data, so the refresh layout stops offering load-more until showNewsList
        // clears the mark.
        fragment.refreshLayout.setNoMoreData(true);
    }
}
