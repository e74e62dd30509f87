/*
 * Error path of the first-page list request: any error becomes onLoadError on the view when one is
 * set; stored items are not touched.
 */
package com.pelrodex.news.album.presenter;

class AlbumListErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final AlbumPresenter presenter;

    AlbumListErrorConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view != null) {
            presenter.view.onLoadError();
        }
    }
}
