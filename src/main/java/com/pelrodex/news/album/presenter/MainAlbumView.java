/*
 * Callbacks that MainAlbumPresenter's consumers send for success, an empty result, and request
 * errors.
 */
package com.pelrodex.news.album.presenter;

public interface MainAlbumView {
    void onDataLoaded();

    void onLoadEmpty();

    void onLoadError();
}
