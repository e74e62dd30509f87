/*
 * Loads one comment and its replies for the comment detail screen, and publishes every result and
 * state through public LiveData fields that the screen observes. getSingleComment fetches the
 * comment and, on success, chains getReplyList for the first reply page. loadMoreReply then
 * continues from mLastId, which getReplyList, loadMoreReply and refreshReplyList each set from the
 * last reply of a non-empty page. In every fetch, isMyComment chooses between NewsNetModel's "my"
 * endpoints and the general ones. Requests run on the io scheduler, and all except upAction
 * deliver on the main thread; every subscription is added to getDisposable().
 */
package com.pelrodex.news.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.log.LogUtil2;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.router.entity.BooleanMsgBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * Each load path has its own status LiveData, so the first load, the reply list, load-more and
 * pull-to-refresh report LOADING, COMPLETE, NO_DATA, NO_NET or API_ERROR independently.
 */
public class CommentDetailViewModel extends BaseViewModel implements Serializable {

    /**
     * 请求评论详情结果
     */
    public MutableLiveData<CommentDetailBean> mCommentLiveData = new MutableLiveData<>();

    /**
     * 请求精彩回复列表结果
     */
    public MutableLiveData<List<CommentsReplyBean>> mReplyLiveData = new MutableLiveData<>();
    /**
     * 加载更多精彩回复结果
     */
    public MutableLiveData<List<CommentsReplyBean>> mReplyMoreLiveData = new MutableLiveData<>();

    /**
     * 评论详情页面状态
     */
    public MutableLiveData<PageStatus> statusLiveData = new MutableLiveData<>();

    /**
     * 评论详情页面状态   精彩回复 的状态
     */
    public MutableLiveData<PageStatus> mReplyStatusLiveData = new MutableLiveData<>();

    /**
     * 下拉刷新 回复列表 的状态
     */
    public MutableLiveData<PageStatus> mRefreshStatusLiveData = new MutableLiveData<>();

    /**
     * 评论详情页面状态   加载更多
     */
    public MutableLiveData<PageStatus> mReplyMoreStatusLiveData = new MutableLiveData<>();
    /**
     * 是否点赞 回调
     */
    public MutableLiveData<Boolean> mIsUpLiveData = new MutableLiveData<>();
    /**
     * 点赞的实时数量适配
     */
    public MutableLiveData<Integer> mCommentUpCountLiveData = new MutableLiveData<>();
    /**
     * 评论的实时数量适配
     */
    public MutableLiveData<Integer> mCommentCountLiveData = new MutableLiveData<>();
    /**
     * 错误状态的回调
     */
    public MutableLiveData<Integer> mErrorCodeData = new MutableLiveData<>();
    /**
     * 评论详情请求成功后, 通知检查 item 的状态
     */
    public MutableLiveData<Boolean> isCheckCommentItemStatus = new MutableLiveData<>();
    /**
     * 回复status
     */
    public MutableLiveData<BooleanMsgBean> mReplyStatus = new MutableLiveData<>();
    /**
     * 单条评论的完整信息
     */
    public CommentDetailBean commentDetailBean;

    /**
     * 上一页最后一条的id,第一次请求和刷新请求时传“0”
     */
    private String mLastId;

    /**
     * Stores the last reply's id as the cursor for the next page; for replies with ids a, b, c,
     * mLastId becomes "c". Callers pass only non-empty lists, since an empty list would make
     * get(-1) throw.
     */
    private void updateLastId(List<CommentsReplyBean> result) {
        mLastId = result.get(result.size() - 1).getId();
    }

    /**
     * 加载单条评论
     *
     * @param groupId 主评论的Id
     */
    public void getSingleComment(String groupId, boolean isMyComment, String uuid) {
        // LOADING is set before the request is built. setValue must run on the main thread, so
        // this method is expected to be called from it.
        statusLiveData.setValue(PageStatus.LOADING);
        Observable<Result<CommentDetailBean>> commentList;
        if (isMyComment) {
            commentList = NewsNetModel.INSTANCE.getMySingleCommentDetail(groupId, uuid);
        } else {
            commentList = NewsNetModel.INSTANCE.getSingleCommentDetail(groupId, uuid);
        }
        // observeOn(mainThread) lets both callbacks use setValue; the request itself runs on the
        // io scheduler.
        getDisposable().add(commentList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<CommentDetailBean>>() {
                    @Override
                    public void accept(Result<CommentDetailBean> result) throws Exception {
                        // A null result or null data counts as no comment and gives NO_DATA. In
                        // that case no reply list is requested.
                        if (result != null && result.getData() != null) {
                            // The bean is cached in commentDetailBean before observers are
                            // notified, so an observer reading that field already sees it.
                            commentDetailBean = result.getData();
                            mCommentLiveData.setValue(result.getData());
                            statusLiveData.setValue(PageStatus.COMPLETE);
                            // The reply list is requested only after the comment succeeds, with
                            // the same groupId, isMyComment and uuid; if the comment fails, the
                            // replies never load.
                            isCheckCommentItemStatus.setValue(true);
                            getReplyList(groupId, isMyComment, uuid);
                        } else {
                            statusLiveData.setValue(PageStatus.NO_DATA);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NetException maps to NO_NET and every other error maps to API_ERROR.
                        if (throwable instanceof NetException) {
                            //网络连接错误
                            statusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            // For an ApiException, the server error code is published before the
                            // API_ERROR status, so an observer of statusLiveData can already read
                            // mErrorCodeData.
                            if (throwable instanceof ApiException){
                                int errorCode = ((ApiException)throwable).getErrorCode();
                                mErrorCodeData.setValue(errorCode);
                            }
                            statusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * 检查回复的状态
     *
     * @param commentId  评论id
     * @param commentUid 评论用户uid
     */
    public void checkReplyStatus(final String business,
                                 final String sub_business,
                                 final String commentId,
                                 final String commentUid) {
        // The server's reply status is published as it arrives, including null data. This request
        // sets no status LiveData.
        getDisposable().add(NewsNetModel.INSTANCE.checkReplyStatus(business, sub_business, commentId, commentUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Result<BooleanMsgBean>>() {
                            @Override
                            public void accept(Result<BooleanMsgBean> result) throws Exception {
                                mReplyStatus.setValue(result.getData());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are only logged, so mReplyStatus keeps its previous value
                                // and its observers get no callback.
                                LogUtil2.logError("", "");
                            }
                        }
                )
        );
    }

    /**
     * 获取精彩回复
     *
     * @param commentId 基本评论的主id
     */
    public void getReplyList(String commentId, boolean isMyComment, String uuid) {
        // The first page always passes "0" as the cursor, as the mLastId rule requires.
        mReplyStatusLiveData.setValue(PageStatus.LOADING);
        Observable<Result<List<CommentsReplyBean>>> reply;
        if (isMyComment) {
            reply = NewsNetModel.INSTANCE.getMySingleCommentReplyList(commentId, "0", uuid);
        } else {
            reply = NewsNetModel.INSTANCE.getSingleCommentReplyList(commentId, "0", uuid);
        }
        getDisposable().add(reply
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<CommentsReplyBean>>>() {
                    @Override
                    public void accept(Result<List<CommentsReplyBean>> result) throws Exception {
                        if (result != null) {
                            // A null result or a null or empty list gives NO_DATA and leaves
                            // mLastId unchanged.
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                mReplyLiveData.setValue(result.getData());
                                mReplyStatusLiveData.setValue(PageStatus.COMPLETE);
                                // The cursor is advanced after the page and COMPLETE are
                                // published.
                                updateLastId(result.getData());
                            } else {
                                mReplyStatusLiveData.setValue(PageStatus.NO_DATA);
                            }
                        } else {
                            mReplyStatusLiveData.setValue(PageStatus.NO_DATA);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetException) {
                            //网络连接错误
                            mReplyStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mReplyStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * 加载更多回复
     *
     * @param commentId   主评论的id
     */
    public void loadMoreReply(String commentId, boolean isMyComment, String uuid) {
        // mLastId is null until a non-empty first page has arrived, so this is meant to follow a
        // successful getReplyList or refreshReplyList.
        mReplyMoreStatusLiveData.setValue(PageStatus.LOADING);
        Observable<Result<List<CommentsReplyBean>>> reply;
        if (isMyComment) {
            reply = NewsNetModel.INSTANCE.getMySingleCommentReplyList(commentId, mLastId, uuid);
        } else {
            reply = NewsNetModel.INSTANCE.getSingleCommentReplyList(commentId, mLastId, uuid);
        }
        getDisposable().add(reply
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<CommentsReplyBean>>>() {
                    @Override
                    public void accept(Result<List<CommentsReplyBean>> result) throws Exception {
                        // An empty page gives NO_DATA, which marks the end of the list.
                        // mReplyMoreLiveData is not set, so the pages already shown stay as they
                        // are.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            mReplyMoreLiveData.setValue(result.getData());
                            // For a page whose last reply has id "57", the next loadMoreReply asks
                            // for replies after "57".
                            updateLastId(result.getData());
                            mReplyMoreStatusLiveData.setValue(PageStatus.COMPLETE);
                        } else {
                            mReplyMoreStatusLiveData.setValue(PageStatus.NO_DATA);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetException) {
                            //网络连接错误
                            mReplyMoreStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mReplyMoreStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * 下拉刷新列表
     */
    public void refreshReplyList(String commentId, boolean isMyComment, String uuid) {
        // Unlike getReplyList, no LOADING state is set; only mRefreshStatusLiveData reports the
        // outcome.
        Observable<Result<List<CommentsReplyBean>>> reply;
        if (isMyComment) {
            reply = NewsNetModel.INSTANCE.getMySingleCommentReplyList(commentId, "0", uuid);
        } else {
            reply = NewsNetModel.INSTANCE.getSingleCommentReplyList(commentId, "0", uuid);
        }
        getDisposable().add(reply
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<CommentsReplyBean>>>() {
                    @Override
                    public void accept(Result<List<CommentsReplyBean>> result) throws Exception {
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            // On success, the fresh first page replaces the list in mReplyLiveData
                            // and the cursor restarts from its last reply.
                            mReplyLiveData.setValue(result.getData());
                            mRefreshStatusLiveData.setValue(PageStatus.COMPLETE);
                            updateLastId(result.getData());
                        } else {
                            // Even with no replies, the null or empty data is still published to
                            // mReplyLiveData, replacing the list on screen; mLastId keeps its old
                            // value.
                            mReplyLiveData.setValue(result.getData());
                            mRefreshStatusLiveData.setValue(PageStatus.NO_DATA);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetException) {
                            //网络连接错误
                            mRefreshStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mRefreshStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * 点赞评论以及回复
     */
    public void upAction(String bizType, String uuid) {
        // mIsUpLiveData is set to true before the request is sent. The response and any error are
        // ignored, so this value is never reverted.
        mIsUpLiveData.setValue(true);
        // There is no observeOn here, so these callbacks run on the io thread. Any LiveData update
        // added to them would need postValue or a switch to the main thread.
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
