/*
 * Error path of the header request: any thrown error, whatever its type, becomes an onLoadError
 * call, or nothing when the presenter has no view.
 */
package com.pelrodex.news.album.presenter;

class AlbumHeaderErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final AlbumPresenter presenter;

    AlbumHeaderErrorConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null) {
            return;
        }

        presenter.view.onLoadError();
    }
}
