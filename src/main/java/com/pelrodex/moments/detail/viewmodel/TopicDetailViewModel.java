/*
 * Loads a topic's details and its paged comments, and runs the like, collect, follow and delete
 * actions, with each outcome on its own LiveData. Comment paging is stateful: loadComments stores
 * the filter map in params and resets the cursor mLastId. getCommentsMoreList reuses both and
 * moves mLastId to the sort value of the last item of each non-empty page. Likes go through
 * sendUpStateDelay, which debounces taps with a timer and compares against mTopicOldUpState, so
 * only a change of state reaches the server. The timer consumers in this package share that field
 * and mUpActionDisable.
 */
package com.pelrodex.moments.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.Logger;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.moments.main.entity.ResultSuccessBean;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TopicDetailViewModel extends BaseViewModel implements Serializable {
    public MutableLiveData<TopicDetailInfoBean> mDetailInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommentDetailBean>> mListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommentDetailBean>> mMoreListLiveData = new MutableLiveData<>();
    /**
     * Status of getCommentsMoreList only; the first page reports on mCommentStatusLiveData
     * instead.
     */
    public MutableLiveData<PageStatus> mMoreStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<PageStatus> mCommentStatusLiveData = new MutableLiveData<>();

    /**
     * Status of getDetailInfo, the only method that posts to it.
     */
    public MutableLiveData<PageStatus> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> allCommentStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> newestCommentStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> ownerCommentStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> attentionStatus = new MutableLiveData<>();
    public MutableLiveData<Integer> commentUpCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> commentCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> newestAndOldestStatus = new MutableLiveData<>();
    /**
     * Status for both addToFva and deleteFva; mCollectLiveData holds the collected flag itself.
     */
    public MutableLiveData<PageStatus> mColletStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mCollectLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> mDeleteTopicData = new MutableLiveData<>();
    /**
     * Error code of an ApiException from getDetailInfo, posted before statusLiveData moves to
     * API_ERROR.
     */
    public MutableLiveData<Integer> mErrorCodeData = new MutableLiveData<>();

    /**
     * Paging cursor: "0" for a first page, then the sort value of the last loaded comment.
     */
    private String mLastId;
    /**
     * Filter map of the last loadComments call, reused by getCommentsMoreList; it stays null until
     * one of the three list loaders has run.
     */
    private Map<String, String> params;
    /**
     * Read through isSelf; it stays false until a detail load succeeds.
     */
    private boolean mIsSelf;

    /**
     * Package-private so the delay consumers can call it. Both callbacks leave the view-model
     * state unchanged.
     */
    final void cancelUpAction(String topicId, String gameAlias) {
        getDisposable().add(MomentsNetModel.INSTANCE.cancelUpAction(topicId, "0", "0", gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelUpActionSuccessConsumer(this),
                        new CancelUpActionErrorConsumer(this)));
    }

    /**
     * Starts a fresh first page. The cursor goes back to "0" and the map is stored before the
     * request, so later pages use the same type and game alias. The three public loaders differ
     * only in the type: "desc", "asc" or "owner".
     */
    private void loadComments(String id, String type, String gameAlias) {
        mLastId = "0";
        HashMap<String, String> map = new HashMap<>();
        map.put("params[type]", type);
        map.put("params[sort]", "0");
        map.put("params[includeLast]", "0");
        map.put("params[dynamicId]", id);
        map.put("params[tagsFilter]", "0");
        map.put("params[game_alias]", gameAlias);
        setParams(map);
        getDisposable().add(MomentsNetModel.INSTANCE.getDetailComment(map, mLastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        // An empty or missing page posts NO_DATA and still passes the payload to
                        // mListLiveData. A non-empty page moves the cursor first, then publishes
                        // the list, then posts COMPLETE.
                        if (result == null || result.getData() == null ||
                                ((List) result.getData()).isEmpty()) {
                            mCommentStatusLiveData.setValue(PageStatus.NO_DATA);
                            mListLiveData.setValue((List<CommentDetailBean>) result.getData());
                        } else {
                            updateLastId((List<CommentDetailBean>) result.getData());
                            mListLiveData.setValue((List<CommentDetailBean>) result.getData());
                            mCommentStatusLiveData.setValue(PageStatus.COMPLETE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof NetException) {
                            mCommentStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mCommentStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * Precondition: bean is not empty, which both callers check first. For example, if the last
     * comment of a page has sort "120", the next getCommentsMoreList passes "120" as the cursor.
     */
    private void updateLastId(List<CommentDetailBean> bean) {
        this.mLastId = bean.get(bean.size() - 1).getSort();
    }

    private void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Fire-and-forget like, package-private for the delay consumers. There is no observeOn because
     * both callbacks are empty, and the empty error callback keeps a failure from reaching
     * RxJava's global error handler.
     */
    final void addUpAction(String topicId, String gameAlias) {
        getDisposable().add(MomentsNetModel.INSTANCE.addUpAction(topicId, "0", "0", gameAlias)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> {
                }));
    }

    /**
     * mCollectLiveData turns true only after the server reports is_success; a false flag leaves it
     * unchanged and posts API_ERROR.
     */
    public void addToFva(String topicId, String gameAlias) {
        getDisposable().add(MomentsNetModel.INSTANCE.collectTopic(topicId, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<ResultSuccessBean>>() {
                    @Override
                    public void accept(Result<ResultSuccessBean> result) {
                        if (result.getData().isIs_success()) {
                            mCollectLiveData.setValue(true);
                            mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                        } else {
                            mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof NetException) {
                            mColletStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * Publishes the new follow state before the request. The callbacks are empty, so
     * attentionStatus stays true whatever the server answers.
     */
    public void addUserAttention(String userId, String gameAlias) {
        attentionStatus.setValue(true);
        getDisposable().add(MomentsNetModel.INSTANCE.toUserAttention(userId, gameAlias)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result<ResultSuccessBean>>() {
                    @Override
                    public void accept(Result<ResultSuccessBean> result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * attentionStatus becomes false at once and is never changed by the response.
     */
    public void cancelUserAttention(String userId, String gameAlias) {
        attentionStatus.setValue(false);
        getDisposable().add(MomentsNetModel.INSTANCE.cancelUserAttention(userId, gameAlias)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result<ResultSuccessBean>>() {
                    @Override
                    public void accept(Result<ResultSuccessBean> result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Clears mCollectLiveData before the request and again on success. A failure posts only a
     * status, so the flag stays false either way.
     */
    public void deleteFva(String topicId, String gameAlias) {
        mCollectLiveData.setValue(false);
        getDisposable().add(MomentsNetModel.INSTANCE.unCollectTopic(topicId, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<ResultSuccessBean>>() {
                    @Override
                    public void accept(Result<ResultSuccessBean> result) {
                        if (result == null || result.getData() == null
                                || !result.getData().isIs_success()) {
                            mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                        } else {
                            mCollectLiveData.setValue(false);
                            mColletStatusLiveData.setValue(PageStatus.COMPLETE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof NetException) {
                            mColletStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mColletStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * The outcome arrives as one Boolean on mDeleteTopicData through the two delete-topic
     * consumers.
     */
    public void deleteTopic(String topicId, String gameAlias) {
        getDisposable().add(MomentsNetModel.INSTANCE.deleteTopic(topicId, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteTopicSuccessConsumer(this),
                        new DeleteTopicErrorConsumer(this)));
    }

    public void getAllCommentsList(String id, String gameAlias) {
        loadComments(id, "desc", gameAlias);
    }

    /**
     * Depends on an earlier loadComments call for params and mLastId. An empty or missing page
     * posts NO_DATA without touching mMoreListLiveData or the cursor, so calling again passes the
     * same cursor.
     */
    public void getCommentsMoreList() {
        getDisposable().add(MomentsNetModel.INSTANCE.getDetailComment(params, mLastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<CommentDetailBean>>>() {
                    @Override
                    public void accept(Result<List<CommentDetailBean>> result) {
                        if (result == null || result.getData() == null ||
                                result.getData().isEmpty()) {
                            mMoreStatusLiveData.setValue(PageStatus.NO_DATA);
                        } else {
                            updateLastId(result.getData());
                            mMoreListLiveData.setValue(result.getData());
                            mMoreStatusLiveData.setValue(PageStatus.COMPLETE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof NetException) {
                            mMoreStatusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            mMoreStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * Posts LOADING first. Results are delivered on the main thread because every callback calls
     * setValue.
     */
    public void getDetailInfo(String id, String gameAlias) {
        statusLiveData.setValue(PageStatus.LOADING);
        getDisposable().add(MomentsNetModel.INSTANCE.getDetailInfo(id, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<TopicDetailInfoBean>>() {
                    @Override
                    public void accept(Result<TopicDetailInfoBean> result) {
                        if (result == null || result.getData() == null) {
                            statusLiveData.setValue(PageStatus.NO_DATA);
                        } else {
                            // String.valueOf turns the author id into text, so only an identical
                            // session user id string sets mIsSelf. It is set before the
                            // notifications so observers can read it.
                            mIsSelf = String.valueOf(result.getData().getUser_id()).equals(UserSession.getInstance().getUserId());
                            mDetailInfoLiveData.setValue(result.getData());
                            statusLiveData.setValue(PageStatus.COMPLETE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof NetException) {
                            statusLiveData.setValue(PageStatus.NO_NET);
                        } else {
                            // The code is posted before API_ERROR, so an observer reacting to the
                            // status can already read mErrorCodeData; a NetException sets no code.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                int code = apiException.getErrorCode();
                                mErrorCodeData.setValue(code);
                            }
                            statusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    public void getNewestCommentList(String id, String gameAlias) {
        loadComments(id, "asc", gameAlias);
    }

    public void getOwnerCommentList(String id, String gameAlias) {
        loadComments(id, "owner", gameAlias);
    }

    public boolean isSelf() {
        return mIsSelf;
    }

    /**
     * Last like state sent to the server, or seeded by setTopicOldUpState. It is package-private
     * because the delay consumers compare against it and update it.
     */
    int mTopicOldUpState;

    /**
     * sendUpStateDelay disposes this before scheduling another timer, so only the latest tap
     * within the delay fires.
     */
    Disposable mUpActionDisable; // 点赞延时

    /**
     * Does nothing for a logged-out user. Any pending timer is cancelled first. A delay of zero or
     * less applies the state at once, while a positive delay, in seconds, hands the same check to
     * the delay consumers. Example: with old state 0, a like (1) then an unlike (0) within the
     * delay disposes the first timer. The second timer then fires with 0, which equals the old
     * state, so nothing is sent.
     */
    public void sendUpStateDelay(String topicId, String gameAlias, int upState, int delay) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (mUpActionDisable != null && !mUpActionDisable.isDisposed()) {
            mUpActionDisable.dispose();
        }
        if (delay <= 0) {
            Logger.log("TopicDetailViewModel", "delay sendUpState delay : " + delay + "  state : " + upState + "  oldState : " + mTopicOldUpState);
            // An unchanged state sends nothing. State 1 adds a like and any other value cancels
            // it, and the sent state becomes the new baseline.
            if (upState == mTopicOldUpState) {
                return;
            }
            if (upState == 0x1) {
                addUpAction(topicId, gameAlias);
            } else {
                cancelUpAction(topicId, gameAlias);
            }
            mTopicOldUpState = upState;
        } else {
            // The subscription is kept so that a later call can cancel it before it fires.
            mUpActionDisable = Observable.timer(delay, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpStateDelaySuccessConsumer(this, delay, upState, topicId, gameAlias),
                            new UpStateDelayErrorConsumer(this, delay, upState, topicId, gameAlias));
        }
    }

    /**
     * Seeds the baseline that sendUpStateDelay and the timer consumers compare against.
     */
    public void setTopicOldUpState(int oldState) {
        mTopicOldUpState = oldState;
    }
}
