/*
 * Loads an album's header and its paged item list for a detail screen and keeps the results for
 * the view to read. Each request runs on the RxJava io scheduler, delivers on the Android main
 * thread, and is added to the inherited disposables. The consumer classes write header, albumList
 * and lastId back into this presenter and then call AlbumView. loadHeader must run before
 * loadMore, because it stores the album id and source type that loadMore reuses.
 */
package com.pelrodex.news.album.presenter;

import com.pelrodex.news.album.entity.AlbumHeaderBean;
import com.pelrodex.news.album.entity.AlbumListBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.news.presenter.BaseDisposablePresenter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPresenter extends BaseDisposablePresenter {

    /**
     * Package-visible so the consumers can reach it. While it is null, results are still stored
     * but no view callback runs.
     */
    AlbumView view;
    private String albumId;
    private String sourceType;
    AlbumHeaderBean header;

    List<AlbumListBean> albumList;
    /**
     * Paging cursor: the empty string for the first page, then the id of the last item received.
     */
    String lastId;

    public void setView(AlbumView view) {
        this.view = view;
    }

    public void loadHeader(String id, String type) {
        this.albumId = id;
        this.sourceType = type;

        disposables.add(NewsNetModel.INSTANCE.getAlbumDetailHeader(id, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumHeaderConsumer(this), new AlbumHeaderErrorConsumer(this)));
    }

    /**
     * Creates the list on first access so callers never get null; the consumers then clear and
     * append to this same object.
     */
    public List<AlbumListBean> getAlbumList() {
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        return albumList;
    }

    public void loadAlbumList(String id, String type) {
        // Resets the cursor so the request asks for the first page; AlbumListConsumer then
        // replaces the items instead of appending.
        lastId = "";
        disposables.add(NewsNetModel.INSTANCE.getAlbumList(id, lastId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumListConsumer(this), new AlbumListErrorConsumer(this)));
    }

    public AlbumHeaderBean getHeader() {
        return header;
    }

    /**
     * Uses albumId and sourceType saved by loadHeader, not the arguments given to loadAlbumList.
     */
    public void loadMore() {
        disposables.add(NewsNetModel.INSTANCE.getAlbumList(albumId, lastId, sourceType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumMoreConsumer(this), new AlbumMoreErrorConsumer(this)));
    }

    /**
     * Callbacks the consumers call on the main thread. onMoreError and onMoreEmpty come only from
     * loadMore responses; onListLoaded comes from both first-page and later-page loads.
     */
    public interface AlbumView {

        void onListEmpty();

        void onHeaderLoaded();

        void onListLoaded();

        void onMoreError();

        void onLoadError();

        void onMoreEmpty();
    }


}
