/*
 * Handles the album header response on the main thread. A null result or one without data reports
 * onLoadError; otherwise the header is stored on the presenter and onHeaderLoaded is called. Each
 * view call is skipped when no view is set.
 */
package com.pelrodex.news.album.presenter;

import com.evvenix.net.Result;
import com.pelrodex.news.album.entity.AlbumHeaderBean;

class AlbumHeaderConsumer implements io.reactivex.functions.Consumer<Result<AlbumHeaderBean>> {
    final AlbumPresenter presenter;

    AlbumHeaderConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<AlbumHeaderBean> data) throws Exception {

        if (data == null) {
            if (presenter.view != null) {
                presenter.view.onLoadError();
            }
            return;
        }

        // The header is stored before the null check, so a response without data also clears any
        // header kept from an earlier load.
        presenter.header = data.getData();

        if (presenter.header == null) {
            if (presenter.view != null) {
                presenter.view.onLoadError();
            }
            return;
        }

        if (presenter.view == null) {
            return;
        }

        presenter.view.onHeaderLoaded();
    }
}
