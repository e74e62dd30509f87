/*
 * Handles a follow-up page. A null result, null data or an empty list reports onMoreEmpty and
 * leaves the stored items untouched. Otherwise the cursor moves to the new last item's id, and the
 * items are appended to the presenter's list before onListLoaded.
 */
package com.pelrodex.news.album.presenter;

import com.evvenix.net.Result;
import com.pelrodex.news.album.entity.AlbumListBean;

import java.util.List;

class AlbumMoreConsumer implements io.reactivex.functions.Consumer<Result<List<AlbumListBean>>> {
    final AlbumPresenter presenter;

    AlbumMoreConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<List<AlbumListBean>> data) throws Exception {

        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onMoreEmpty();
            }
            return;
        }

        List<AlbumListBean> list = data.getData();
        if (list == null || list.isEmpty()) {
            if (presenter.view != null) {
                presenter.view.onMoreEmpty();
            }
            return;
        }

        // A page ending with id 87 sets lastId to 87, which the next loadMore passes to
        // getAlbumList.
        AlbumListBean last = list.get(list.size() - 1);
        if (last != null) {
            presenter.lastId = last.getId();
        }
        // The page is appended to the list that AlbumListConsumer filled, not substituted for it,
        // so the view sees all pages so far.
        presenter.albumList.addAll(list);

        if (presenter.view == null) {
            return;
        }
        presenter.view.onListLoaded();
    }
}
