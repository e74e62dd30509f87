/*
 * Loads the paged comment list of a business for the comment list screen and publishes lists and
 * states through public LiveData fields. getCommentList fetches the first page with cursor "0". If
 * setShowHotComment(true) was called before it and that page has at least 10 comments, it also
 * runs loadHotComments, whose results go to HotCommentsConsumer and CommentListErrorConsumer.
 * getMoreCommentList continues from mLastId, the sort value of the last comment of the latest
 * non-empty page. refreshCommentList reloads from "0" into mListLiveData. Requests run on the io
 * scheduler, and all except upAction deliver on the main thread.
 */
package com.pelrodex.news.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class CommentListViewModel extends BaseViewModel implements Serializable {

    /**
     * 请求评论列表结果
     */
    public MutableLiveData<List<CommentDetailBean>> mListLiveData = new MutableLiveData<>();


    /**
     * 加载更多评论
     */
    public MutableLiveData<List<CommentDetailBean>> mMoreListLiveData = new MutableLiveData<>();
    /**
     * 热评
     */
    public MutableLiveData<List<CommentDetailBean>> mHotListLiveData = new MutableLiveData<>();
    /**
     * 加载更多评论 的状态
     */
    public MutableLiveData<PageStatus> mMoreStatusLiveData = new MutableLiveData<>();

    /**
     * 评论列表页面状态
     */
    public MutableLiveData<PageStatus> statusLiveData = new MutableLiveData<>();

    /**
     * 下拉刷新 评论列表 的状态
     */
    public MutableLiveData<PageStatus> refreshStatusLiveData = new MutableLiveData<>();

    /**
     * 删除评论
     */
    public MutableLiveData<Boolean> mDeleteCommentData = new MutableLiveData<>();

    /**
     * 上一页最后一条的sort,第一次请求和刷新请求时传“0”
     */
    private String mLastId;

    /**
     * Defaults to false. It is read only when getCommentList's first page succeeds, so it must be
     * set before that call.
     */
    private boolean mShowHot;


    /**
     * The cursor is the last comment's sort value, not its id. If a page ends with sort "120", the
     * next page is requested after "120".
     */
    private void updateLastId(List<CommentDetailBean> result) {
        mLastId = result.get(result.size() - 1).getSort();
    }

    /**
     * 加载热门评论
     */
    private void loadHotComments(String business, String uuid) {
        // This view model is passed to both consumers, which handle the hot-comment result and its
        // errors.
        getDisposable().add(
                NewsNetModel.INSTANCE.getNewsComment(business, uuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new HotCommentsConsumer(this),
                                new CommentListErrorConsumer(this))
        );
    }

    /**
     * 加载普通评论
     */
    public void getCommentList(String business, String uuid) {
        statusLiveData.setValue(PageStatus.LOADING);
        getDisposable().add(
                NewsNetModel.INSTANCE.getCommentList(business, "0", uuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result<List<CommentDetailBean>>>() {
                               @Override
                               public void accept(Result<List<CommentDetailBean>> result) throws Exception {
                                   if (result != null) {
                                       List<CommentDetailBean> data = result.getData();
                                       // updateLastId runs before the list is published. An
                                       // observer that asks for more comments as soon as it is
                                       // notified already gets the new cursor.
                                       if (data != null && !data.isEmpty()) {
                                           updateLastId(data);
                                           mListLiveData.setValue(data);
                                           statusLiveData.setValue(PageStatus.COMPLETE);
                                           // A first page of 9 comments skips the hot list, and
                                           // one of 10 loads it. Hot comments are requested only
                                           // from here, not on refresh or load-more.
                                           if (mShowHot && data.size() >= 10) {
                                               //展示热点留言,并且留言数量至少10条才加载热评
                                               loadHotComments(business, uuid);
                                           }
                                           // The return skips the NO_DATA fallback below, which is
                                           // reached for a null result, null data or an empty
                                           // list.
                                           return;
                                       }
                                   }
                                   statusLiveData.setValue(PageStatus.NO_DATA);
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A NetException maps to NO_NET and every other error maps to
                                   // API_ERROR.
                                   if (throwable instanceof NetException) {
                                       //网络连接错误
                                       statusLiveData.setValue(PageStatus.NO_NET);
                                   } else {
                                       statusLiveData.setValue(PageStatus.API_ERROR);
                                   }
                               }
                           }
                        )
        );
    }

    /**
     * 加载更多评论
     */
    public void getMoreCommentList(String url, String uuid) {
        mMoreStatusLiveData.setValue(PageStatus.LOADING);
        // url goes in the same argument slot that getCommentList fills with business; mLastId is
        // null until a non-empty first page has arrived.
        getDisposable().add(NewsNetModel.INSTANCE.getCommentList(url, mLastId, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<CommentDetailBean>>>() {
                    @Override
                    public void accept(Result<List<CommentDetailBean>> result) throws Exception {
                        // An empty page gives NO_DATA and leaves mMoreListLiveData and the cursor
                        // unchanged.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            mMoreListLiveData.setValue(result.getData());
                            updateLastId(result.getData());
                            mMoreStatusLiveData.setValue(PageStatus.COMPLETE);
                        } else {
                            mMoreStatusLiveData.setValue(PageStatus.NO_DATA);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetException) {
                            //网络连接错误
                            mMoreStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mMoreStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * 下拉刷新评论列表
     */
    public void refreshCommentList(String url, String uuid) {
        // No LOADING state is set and hot comments are not reloaded. Only refreshStatusLiveData
        // reports the outcome.
        getDisposable().add(
                NewsNetModel.INSTANCE.getCommentList(url, "0", uuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Result<List<CommentDetailBean>>>() {
                                    @Override
                                    public void accept(Result<List<CommentDetailBean>> result) throws Exception {
                                        if (result != null
                                                && result.getData() != null
                                                && !result.getData().isEmpty()
                                                ) {
                                            // Success resets the cursor from the fresh first page
                                            // and replaces the list in mListLiveData.
                                            updateLastId(result.getData());
                                            mListLiveData.setValue(result.getData());
                                            refreshStatusLiveData.setValue(PageStatus.COMPLETE);
                                        } else {
                                            // Unlike CommentDetailViewModel.refreshReplyList, an
                                            // empty refresh leaves mListLiveData as it was.
                                            refreshStatusLiveData.setValue(PageStatus.NO_DATA);
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (throwable instanceof NetException) {
                                            //网络连接错误
                                            refreshStatusLiveData.setValue(PageStatus.NO_NET);
                                        } else {
                                            refreshStatusLiveData.setValue(PageStatus.API_ERROR);
                                        }
                                    }
                                }

                        )
        );
    }

    /**
     * 设置是否展示热门评论,在获取评论之前调用
     *
     * @param showHot true 展示  false 不展示 默认不展示
     */
    public void setShowHotComment(boolean showHot) {
        mShowHot = showHot;
    }

    /**
     * 点赞评论以及回复
     */
    public void upAction(String bizType, String uuid) {
        // No LiveData is touched and there is no observeOn. The response and any error are
        // ignored, so the screen gets no result from this call.
        getDisposable().add(NewsNetModel.INSTANCE.doUpDownAction(bizType, "1", "0", uuid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result<FavoriteResultBean>>() {
                    @Override
                    public void accept(Result<FavoriteResultBean> result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

}
