/*
 * Loads a news item's detail and a combined comment-and-recommendation list, tracks the item's
 * up/down vote and favorite state, and publishes outcomes through LiveData set on the main thread.
 * sendActionStateDelay either runs updateVoteState at once or starts a timer that hands the values
 * to UpActionDelayConsumer. updateVoteState compares the requested flags with mUpLiveData and
 * mDownLiveData and picks one send or cancel request. downAction can instead reset both flags from
 * error codes through applyVoteState. Requests run on the io scheduler and, apart from the delay
 * timer, are added to getDisposable().
 */
package com.pelrodex.news.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.Logger;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.news.detail.entity.CommentLoadMoreBean;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.detail.entity.HotCommentTitleBean;
import com.pelrodex.news.detail.entity.HotRecommendTitleBean;
import com.pelrodex.news.detail.entity.NewsDetailBean;
import com.pelrodex.news.net.NewsNetModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NewsDetailViewModel extends BaseViewModel implements Serializable {

    public MutableLiveData<Integer> mCurrentPageLiveData = new MutableLiveData<>();
    public MutableLiveData<NewsDetailBean> newsDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<PageStatus> mPageLiveData = new MutableLiveData<>();
    /**
     * Status of the latest favorite add or delete; mCollectLiveData holds the favorite flag
     * itself.
     */
    public MutableLiveData<PageStatus> mColletStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Object>> mCommentAndRecommendLiveData = new MutableLiveData<>();
    /**
     * mUpLiveData and mDownLiveData are the current vote flags that updateVoteState reads, with a
     * null value treated as off.
     */
    public MutableLiveData<Boolean> mUpLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mDownLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mCollectLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mComentCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mComentUpCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mComentDownCountLiveData = new MutableLiveData<>();
    /**
     * Receives the error code from a failed downAction just before applyVoteState runs.
     */
    public MutableLiveData<Integer> mErrorCodeData = new MutableLiveData<>();

    /**
     * Pending delayed vote from sendActionStateDelay, kept in its own field so the next call can
     * dispose it before scheduling another.
     */
    Disposable mUpActionDisable;

    /**
     * Only codes 750 and 751 change state: 750 sets up true and down false, and 751 does the
     * reverse, on both the LiveData pair and the current NewsDetailBean. The bean is changed in
     * place without re-posting newsDetailLiveData, so its observers are not notified. Any other
     * code leaves everything as it is.
     */
    private void applyVoteState(int errorCode) {
        if (errorCode == 750) {
            NewsDetailBean bean = newsDetailLiveData.getValue();
            if (bean != null) {
                bean.setIs_up(true);
                bean.setIs_down(false);
            }
            mUpLiveData.setValue(true);
            mDownLiveData.setValue(false);
        } else if (errorCode == 751) {
            NewsDetailBean bean = newsDetailLiveData.getValue();
            if (bean != null) {
                bean.setIs_up(false);
                bean.setIs_down(true);
            }
            mUpLiveData.setValue(false);
            mDownLiveData.setValue(true);
        }
    }

    /**
     * Sets down to true before the request and ignores the outcome, so a failure leaves the flag
     * set. downAction sends the same request but handles ApiException codes.
     */
    private void sendDownAction(final String id, String tid) {
        mDownLiveData.setValue(true);
        getDisposable().add(
                NewsNetModel.INSTANCE.doUpDownAction(id, "0", "1", tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                        new Consumer<Result<FavoriteResultBean>>() {
                            @Override
                            public void accept(Result<FavoriteResultBean> favoriteResultBeanResult) throws Exception {
                                return;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                return;
                            }
                        })
        );
    }

    /**
     * Compares the requested 0/1 flags with the current LiveData values and issues at most one
     * request. A requested value other than 0 or 1 never equals a current flag and counts as off.
     * When only one flag differs, a 1 sends that action after setting its flag, and a 0 clears the
     * flag and cancels with cancel "0". Example: with up 0 and down 0, a request of up 1 and down
     * 0 calls sendUpAction, which sets mUpLiveData to true.
     */
    final void updateVoteState(String id, String tid, int up, int down) {
        int isDown = mDownLiveData.getValue() != null && mDownLiveData.getValue() ? 1 : 0;
        int isUp = mUpLiveData.getValue() != null && mUpLiveData.getValue() ? 1 : 0;
        boolean down_n = down == 1;
        boolean up_n = up == 1;

        if (up == isUp) {
            if (down == isDown) {
                return;
            }

            //当前提交的状态为状态值时，提交接口
            if (down_n) {
                sendDownAction(id, tid);
            }
            //当前提交的状态为非状态值时，更新状态
            else {
                mDownLiveData.setValue(false);
                cancelDownAction(id, tid, false);
            }
        } else {
            if (down == isDown) {
                if (up_n) {
                    sendUpAction(id, tid);
                } else {
                    mUpLiveData.setValue(false);
                    cancelUpAction(id, tid, false);
                }
            } else {
                // Both flags changed: the side turning off is cancelled with cancel "1", and
                // neither LiveData is set here. Example: with up 1 and down 0, a request of up 0
                // and down 1 calls cancelUpAction(id, tid, true).
                if (up_n) {
                    cancelDownAction(id, tid, true);
                } else {
                    cancelUpAction(id, tid, true);
                }
            }

        }
    }

    /**
     * Sends the same request as cancelUpAction except for the second flag ("1" here, "0" there).
     * isCancel becomes the string "1" or "0". The result goes to FavoriteRemoveResultConsumer and
     * FavoriteRemoveErrorConsumer, each given this view model.
     */
    private void cancelDownAction(final String id, String tid, boolean isCancel) {
        String cancel = isCancel ? "1" : "0";
        getDisposable().add(
                NewsNetModel.INSTANCE.cancelUpDownAction(id, "0", "1", cancel, tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FavoriteRemoveResultConsumer(this),
                                new FavoriteRemoveErrorConsumer(this))
        );
    }

    /**
     * Sets up to true before the request. The outcome is ignored, so the flag stays set if the
     * request fails.
     */
    private void sendUpAction(final String id, String tid) {
        mUpLiveData.setValue(true);
        getDisposable().add(NewsNetModel.INSTANCE.doUpDownAction(id, "0", "0", tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Result<FavoriteResultBean>>() {
                            @Override
                            public void accept(Result<FavoriteResultBean> favoriteResultBeanResult) throws Exception {
                                return;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                return;
                            }
                        })
        );
    }

    /**
     * Results go to FavoriteAddResultConsumer and FavoriteAddErrorConsumer, each given this view
     * model.
     */
    private void cancelUpAction(final String id, String tid, boolean isCancel) {
        String cancel = isCancel ? "1" : "0";
        getDisposable().add(
                NewsNetModel.INSTANCE.cancelUpDownAction(id, "0", "0", cancel, tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new FavoriteAddResultConsumer(this),
                                new FavoriteAddErrorConsumer(this)
                        )
        );
    }

    /**
     * 添加收藏
     */
    public void addToFva(final String id, String tid) {
        // mCollectLiveData becomes true only after a successful reply. An ApiException with code
        // 601 is handled exactly like success, while other failures post only a status.
        getDisposable().add(NewsNetModel.INSTANCE.addToFav(id, tid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                mCollectLiveData.setValue(true);
                                mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                            } else {
                                mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        },
                        error -> {
                            if (error instanceof NetException) {
                                mColletStatusLiveData.setValue(PageStatus.NO_NET);
                            } else if (error instanceof ApiException && ((ApiException) error).getErrorCode() == 601) {
                                mCollectLiveData.setValue(true);
                                mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                            } else {
                                mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        }
                )
        );
    }

    /**
     * 添加收藏
     */
    public void addToFva(String newsId, String gameAlias, String voteId) {
        // Same flow as the two-argument overload, minus the 601 case, so every ApiException ends
        // as API_ERROR.
        getDisposable().add(NewsNetModel.INSTANCE.addToFav(newsId, gameAlias, voteId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                mCollectLiveData.setValue(true);
                                mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                            } else {
                                mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        },
                        error -> {
                            if (error instanceof NetException) {
                                mColletStatusLiveData.setValue(PageStatus.NO_NET);
                            } else {
                                mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        }
                )
        );
    }

    /**
     * 点赞
     */
    public void commentUpAction(final String id, String tid) {
        // The outcome is discarded, and without observeOn the callbacks run on io. Its flags
        // differ from the ones sendUpAction passes.
        getDisposable().add(NewsNetModel.INSTANCE.doUpDownAction(id, "1", "0", tid).subscribeOn(Schedulers.io()).subscribe(
                new Consumer<Result<FavoriteResultBean>>() {
                    @Override
                    public void accept(Result<FavoriteResultBean> favoriteResultBeanResult) throws Exception {
                        return;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        return;
                    }
                })
        );
    }

    /**
     * 删除收藏
     */
    public void deleteFva(final String id, String tid) {
        // The flag is cleared before the request and again on success. A failure posts only a
        // status, so the flag stays false.
        mCollectLiveData.setValue(false);
        getDisposable().add(
                NewsNetModel.INSTANCE.deleteFav(id, tid).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                        mCollectLiveData.setValue(false);
                                        mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                                    } else {
                                        mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                                    }
                                },
                                error -> {
                                    if (error instanceof NetException) {
                                        mColletStatusLiveData.setValue(PageStatus.NO_NET);
                                    } else {
                                        mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                                    }
                                }
                        )
        );
    }

    /**
     * 删除收藏
     */
    public void deleteFva(String newsId, String gameAlias, String voteId) {
        // Same early clear and failure handling as the two-argument deleteFva.
        mCollectLiveData.setValue(false);
        getDisposable().add(
                NewsNetModel.INSTANCE.deleteFav(newsId, gameAlias, voteId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                        mCollectLiveData.setValue(false);
                                        mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                                    } else {
                                        mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                                    }
                                },
                                error -> {
                                    if (error instanceof NetException) {
                                        mColletStatusLiveData.setValue(PageStatus.NO_NET);
                                    } else {
                                        mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                                    }
                                }
                        )
        );
    }

    /**
     * 点踩
     */
    public void downAction(final String id, String tid) {
        // Sets down before the request. On an ApiException the code goes to mErrorCodeData and
        // then to applyVoteState, which may overwrite both flags. Other errors and every success
        // change nothing.
        mDownLiveData.setValue(true);
        getDisposable().add(
                NewsNetModel.INSTANCE.doUpDownAction(id, "0", "1", tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Result<FavoriteResultBean>>() {
                                    @Override
                                    public void accept(Result<FavoriteResultBean> favoriteResultBeanResult) throws Exception {
                                        return;
                                    }
                                },
                                error -> {
                                    if (error instanceof ApiException) {
                                        int errorCode = ((ApiException) error).getErrorCode();
                                        mErrorCodeData.setValue(errorCode);
                                        applyVoteState(errorCode);
                                    }
                                }
                        )
        );
    }

    /** 获取新闻详情 */
    public void fetchInfo(String id, String signature) {
        // LOADING is posted first, so this must run on the main thread. newsDetailLiveData is
        // replaced only on success; NetException gives NO_NET and any other failure API_ERROR.
        mPageLiveData.setValue(PageStatus.LOADING);
        getDisposable().add(NewsNetModel.INSTANCE.getNewsDetail(id, signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Result<NewsDetailBean>>() {
                    @Override
                    public void accept(Result<NewsDetailBean> newsDetailBeanResult) throws Exception {
                        // A null result or null data leaves the detail unchanged and shows no data.
                        if (newsDetailBeanResult != null && newsDetailBeanResult.getData() != null) {
                            newsDetailLiveData.setValue(newsDetailBeanResult.getData());
                            mPageLiveData.setValue(PageStatus.COMPLETE);
                        } else {
                            mPageLiveData.setValue(PageStatus.NO_DATA);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetException) {
                            mPageLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mPageLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                })
        );
    }

    /**
     * 获取评论与推荐
     */
    public void getRecommendInfo(String id, String signature) {
        // zip pairs the first reply of each request, so nothing is posted until both arrive, and a
        // failure of either posts nothing. Example: 5 comments and 2 recommendations give [comment
        // title, 5 comments, load-more, recommend title, 2 recommendations], 10 items. 4 comments
        // and no recommendations give 5 items with no load-more. Both empty give an empty list.
        getDisposable().add(
                Observable.zip(NewsNetModel.INSTANCE.getNewsRecommend(id, signature),
                        NewsNetModel.INSTANCE.getNewsComment(id, signature),
                        (result, commentResult) -> {
                            List<Object> data = new ArrayList<>();
                            if (commentResult != null && commentResult.getData() != null && !commentResult.getData().isEmpty()) {
                                data.add(new HotCommentTitleBean());
                                data.addAll(commentResult.getData());
                                if (commentResult.getData().size() >= 5) {
                                    data.add(new CommentLoadMoreBean());
                                }
                            }
                            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                                data.add(new HotRecommendTitleBean());
                                data.addAll(result.getData());
                            }
                            return data;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                dataBeans -> {
                                    mCommentAndRecommendLiveData.setValue(dataBeans);
                                },
                                throwable -> Logger.log("")
                        )
        );
    }

    /**
     * 立即发送投票结果
     */
    public void upLoadVote(String gameAlias, String newsId, String voteId, String paramId) {
        // The net call receives (newsId, voteId, gameAlias, paramId), not this method's parameter
        // order. On success, event 1003 carries voteId under param_id and paramId under
        // vote_option_id. Failures post nothing.
        getDisposable().add(NewsNetModel.INSTANCE.upLoadVote(newsId, voteId, gameAlias, paramId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    if (result != null && result.getData() != null && result.getData().isIs_success()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("param_id", voteId);
                        map.put("vote_option_id", paramId);
                        EventDispatcher.getInstance().notifyEventWithData(1003, map);
                    }
                },
                throwable -> {
                    if (throwable instanceof NetException) {
                    }
                }
        ));
    }

    /**
     * Does nothing unless the user is logged in. Any pending timer is disposed first, so only the
     * latest call's timer survives: two calls with delay 2 made a second apart leave just the
     * second timer. A delay of zero or less runs updateVoteState at once. Otherwise, after delay
     * seconds the values go to UpActionDelayConsumer, and a timer error goes to
     * NewsDetailErrorConsumer.
     */
    public void sendActionStateDelay(String gameAlias, String newsId, int up, int down, int delay) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (mUpActionDisable != null && !mUpActionDisable.isDisposed()) {
            mUpActionDisable.dispose();
        }
        if (delay <= 0) {
            // gameAlias fills updateVoteState's id parameter and newsId its tid parameter.
            updateVoteState(gameAlias, newsId, up, down);
        } else {
            mUpActionDisable = Observable.timer(delay, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new UpActionDelayConsumer(this, gameAlias, newsId, up, down),
                    new NewsDetailErrorConsumer(this)
            );
        }
    }
}
