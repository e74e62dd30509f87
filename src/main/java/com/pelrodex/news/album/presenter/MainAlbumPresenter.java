/*
 * Loads the top-level album groups for a given type and keeps them in items, which
 * MainAlbumConsumer fills and getItems returns by reference. The request runs on the io scheduler,
 * its result arrives on the main thread, and the subscription is kept in the inherited
 * disposables.
 */
package com.pelrodex.news.album.presenter;

import com.pelrodex.news.album.entity.MainAlbumBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.news.presenter.BaseDisposablePresenter;
import com.pelrodex.view.adapter.SecondaryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainAlbumPresenter extends BaseDisposablePresenter {

    MainAlbumView view;
    /**
     * Created once and never reassigned, so the list returned by getItems stays the same object
     * across reloads.
     */
    List<SecondaryListAdapter.Group2<MainAlbumBean, MainAlbumBean.AlbumCollectionBean>> items = new ArrayList<>();

    public void setView(MainAlbumView view) {
        this.view = view;
    }

    public void loadAlbums(String type) {
        // Cleared before the request so a reload does not keep groups from the last response,
        // since the consumer only appends.
        items.clear();
        disposables.add(NewsNetModel.INSTANCE.getMainAlbums(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MainAlbumConsumer(this), new MainAlbumErrorConsumer(this)));
    }

    public List<SecondaryListAdapter.Group2<MainAlbumBean, MainAlbumBean.AlbumCollectionBean>> getItems() {
        return items;
    }
}
