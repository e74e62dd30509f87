/*
 * Turns the main album response into groups for a two-level list adapter. Each album with a
 * non-empty collection list becomes a Group2 that pairs the album with its collections. The groups
 * are appended to the presenter's items, and the view then gets onDataLoaded.
 */
package com.pelrodex.news.album.presenter;

import com.evvenix.net.Result;
import com.pelrodex.news.album.entity.MainAlbumBean;
import com.pelrodex.view.adapter.SecondaryListAdapter;

import java.util.List;

class MainAlbumConsumer implements io.reactivex.functions.Consumer<Result<List<MainAlbumBean>>> {
    final MainAlbumPresenter presenter;

    MainAlbumConsumer(MainAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<MainAlbumBean>> data) throws Exception {
        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onLoadEmpty();
            }
            return;
        }

        List<MainAlbumBean> list = data.getData();
        if (list == null || list.isEmpty()) {
            if (presenter.view != null) {
                presenter.view.onLoadEmpty();
            }
            return;
        }

        // Null albums and albums without collections are skipped, so three albums where one has an
        // empty collection yield two groups. If all are skipped, onDataLoaded is still called with
        // no items.
        for (MainAlbumBean item : list) {
            if (item == null) {
                continue;
            }
            List subItems = item.getCollections();
            if (subItems == null || subItems.size() == 0) {
                continue;
            }
            SecondaryListAdapter.Group2 group2 = new SecondaryListAdapter.Group2(item, subItems);
            presenter.items.add(group2);
        }
        if (presenter.view == null) {
            return;
        }
        presenter.view.onDataLoaded();
    }
}
