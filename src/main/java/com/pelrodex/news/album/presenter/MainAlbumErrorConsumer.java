/*
 * Error path of the main album request: prints the stack trace, then reports onLoadError when a
 * view is set, leaving items as loadAlbums cleared them.
 */
package com.pelrodex.news.album.presenter;

class MainAlbumErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final MainAlbumPresenter presenter;

    MainAlbumErrorConsumer(MainAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        e.printStackTrace();
        if (presenter.view != null) {
            presenter.view.onLoadError();
        }
    }
}
