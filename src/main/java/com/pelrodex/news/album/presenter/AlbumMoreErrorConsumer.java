/*
 * Error path of the load-more request: any error becomes onMoreError on the view when one is set,
 * and the stored list and cursor stay unchanged.
 */
package com.pelrodex.news.album.presenter;

class AlbumMoreErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final AlbumPresenter presenter;

    AlbumMoreErrorConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view != null) {
            presenter.view.onMoreError();
        }
    }
}
