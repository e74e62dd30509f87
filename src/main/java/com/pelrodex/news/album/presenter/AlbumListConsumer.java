/*
 * Handles the first page of an album list. It replaces the presenter's list with the received
 * items, records the last item's id as the paging cursor for loadMore, and tells the view whether
 * the page was empty or loaded.
 */
package com.pelrodex.news.album.presenter;

import com.evvenix.net.Result;
import com.pelrodex.news.album.entity.AlbumListBean;

import java.util.ArrayList;
import java.util.List;

class AlbumListConsumer implements io.reactivex.functions.Consumer<Result<List<AlbumListBean>>> {
    final AlbumPresenter presenter;

    AlbumListConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<AlbumListBean>> data) throws Exception {

        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onListEmpty();
            }
            return;
        }

        if (data.getData() == null) {
            if (presenter.view != null) {
                presenter.view.onListEmpty();
            }
            return;
        }

        // The list is created lazily and cleared rather than replaced, so a list object already
        // handed out by getAlbumList shows the new contents.
        if (presenter.albumList == null) {
            presenter.albumList = new ArrayList<>();
        }
        presenter.albumList.clear();
        presenter.albumList.addAll(data.getData());

        // An empty data list reports onListEmpty after the stored list has already been cleared,
        // so the view then sees no items.
        if (presenter.albumList == null || presenter.albumList.isEmpty()) {
            if (presenter.view != null) {
                presenter.view.onListEmpty();
            }
            return;
        }

        // The last item's id is the cursor for the next page
        AlbumListBean last = presenter.albumList.get(presenter.albumList.size() - 1);
        // A null last item leaves lastId unchanged, which after loadAlbumList is the empty string.
        if (last != null) {
            presenter.lastId = last.getId();
        }

        if (presenter.view == null) {
            return;
        }

        presenter.view.onListLoaded();
    }
}
