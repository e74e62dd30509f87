/*
 * Sends comments and replies with or without images, deletes or reports comments, and votes a
 * comment up, posting send outcomes to two LiveData fields on the main thread. sendComment is the
 * entry point: it marks the send as LOADING and routes to the text-only or image path depending on
 * whether the image list is empty. Each send path blocks a PostLimiter slot before its request (2
 * for replies and 1 otherwise on the text paths, 1 on the image path), then records the post on
 * success or clears the block on any failure. Network work is subscribed on the io scheduler, and
 * every subscription is added to getDisposable().
 */
package com.pelrodex.news.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.detail.entity.SendCommentResult;
import com.pelrodex.news.detail.entity.UploadPicResultBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentViewModel extends BaseViewModel implements Serializable {

    /**
     * Carries the send lifecycle: LOADING when sendComment starts, then COMPLETE, NO_NET or
     * API_ERROR. A failure with an ApiException does not touch it, so an observer of only this
     * field keeps seeing LOADING after such an error.
     */
    public MutableLiveData<PageStatus> sendStatusLiveData = new MutableLiveData<>();
    /**
     * Receives the ApiException from a failed send, the one error type routed here instead of to
     * sendStatusLiveData.
     */
    public MutableLiveData<ApiException> sendErrorLiveData = new MutableLiveData<>();
    /**
     * Package-private, so classes in this package can read or set it directly as well as through
     * setDeleteCommentEvent and getDeleteEvent.
     */
    DeleteCommentEvent mDeleteEvent;

    /**
     * 举报、删除评论
     */
    public void deleteComment(String deleteID, String report_reason) {
        // The request runs on io, and its success and failure go to DeleteCommentConsumer and
        // DeleteCommentErrorConsumer on the main thread, each given this view model.
        getDisposable().add(NewsNetModel.INSTANCE.deleteComment(deleteID,report_reason).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new DeleteCommentConsumer(this),
                        new DeleteCommentErrorConsumer(this)
                )
        );
    }

    /**
     * 点赞
     */
    public void commentUpAction(String id, String signature) {
        // Both callbacks ignore their argument, and without observeOn they run on the io thread,
        // so nothing here touches LiveData or reports the outcome.
        getDisposable().add(NewsNetModel.INSTANCE.doUpDownAction(id, "1", "0", signature).subscribeOn(Schedulers.io()).subscribe(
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

    public DeleteCommentEvent getDeleteEvent() {
        return mDeleteEvent;
    }

    /**
     * 发评论
     */
    public void sendComment(SendCommentInfo sendCommentInfo) {
        // A null request is dropped before any status is posted, so observers never see LOADING
        // for it.
        if (sendCommentInfo == null) return;

        // LiveData.setValue requires the main thread, so sendComment must be called from it.
        sendStatusLiveData.setValue(PageStatus.LOADING);

        // getImageList() must not be null. An empty list takes the text-only path, which also
        // keeps the image path's buffer counts at one or more.
        if (sendCommentInfo.getImageList().isEmpty()) {
            this.sendCommentNopic(sendCommentInfo);
        } else {
            this.sendCommentWithPic(sendCommentInfo);
        }
    }

    /**
     * The slot chosen here by isReply is the same one cleared on every failure branch below and
     * passed to recordPost on success, so all three choices must stay in step.
     */
    public void sendCommentNopic(SendCommentInfo sendCommentInfo) {
        if (sendCommentInfo.isReply()) {
            PostLimiter.getInstance().setBlocked(2, true);
        } else {
            PostLimiter.getInstance().setBlocked(1, true);
        }
        // Wrapping the info in Observable.just lets the parameter map and the sendComment call run
        // on the io scheduler set by subscribeOn. game_alias comes from
        // AppStateUtil.getSignature(), not from the info.
        getDisposable().add(Observable.just(sendCommentInfo)
                .flatMap((Function<SendCommentInfo, ObservableSource<Result<SendCommentResult>>>) t -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("params[content]", t.getContent());
                    params.put("params[parent_id]", t.getParentId());
                    params.put("params[to_post_id]", t.getToPostId());
                    params.put("params[to_user_id]", t.getToUserId());
                    params.put("params[topic_id]", t.getTopicId());
                    params.put("params[game_alias]", AppStateUtil.getSignature());
                    return NewsNetModel.INSTANCE.sendComment(params);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {

                            // Success needs a non-null result, non-null data and isIs_success()
                            // returning true. Any other reply counts as an API error and releases
                            // the limiter slot.
                            if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                sendStatusLiveData.setValue(PageStatus.COMPLETE);

                                // Dispatched on the main thread after COMPLETE is posted and
                                // before the post is recorded.
                                EventDispatcher.getInstance().notifyEvent(1001);
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().recordPost(2);
                                } else {
                                    PostLimiter.getInstance().recordPost(1);
                                }
                            } else {
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().setBlocked(2, false);
                                } else {
                                    PostLimiter.getInstance().setBlocked(1, false);
                                }
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        },
                        error -> {

                            if (sendCommentInfo.isReply()) {
                                PostLimiter.getInstance().setBlocked(2, false);
                            } else {
                                PostLimiter.getInstance().setBlocked(1, false);
                            }
                            // NetException maps to NO_NET, and ApiException goes to
                            // sendErrorLiveData without a status change. Any other throwable
                            // becomes API_ERROR.
                            if (error instanceof NetException) {
                                sendStatusLiveData.setValue(PageStatus.NO_NET);
                            } else if (error instanceof ApiException) {
                                sendErrorLiveData.setValue((ApiException) error);
                            } else {
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        }
                )
        );
    }


    /**
     * Follows the same flow as sendCommentNopic, but posts to sendCommentMsgBoard and sends the
     * topic id under params[dynamic_id] instead of params[topic_id]. Unlike the sendComment route,
     * it does not post LOADING.
     */
    public void sendCommentNopicMsgBoard(SendCommentInfo sendCommentInfo) {
        if (sendCommentInfo.isReply()) {
            PostLimiter.getInstance().setBlocked(2, true);
        } else {
            PostLimiter.getInstance().setBlocked(1, true);
        }
        getDisposable().add(Observable.just(sendCommentInfo)
                .flatMap((Function<SendCommentInfo, ObservableSource<Result<SendCommentResult>>>) t -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("params[content]", t.getContent());
                    params.put("params[parent_id]", t.getParentId());
                    params.put("params[to_post_id]", t.getToPostId());
                    params.put("params[to_user_id]", t.getToUserId());
                    params.put("params[dynamic_id]", t.getTopicId());
                    params.put("params[game_alias]", AppStateUtil.getSignature());
                    return NewsNetModel.INSTANCE.sendCommentMsgBoard(params);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {

                            if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                sendStatusLiveData.setValue(PageStatus.COMPLETE);

                                EventDispatcher.getInstance().notifyEvent(1001);
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().recordPost(2);
                                } else {
                                    PostLimiter.getInstance().recordPost(1);
                                }
                            } else {
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().setBlocked(2, false);
                                } else {
                                    PostLimiter.getInstance().setBlocked(1, false);
                                }
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        },
                        error -> {
                            if (sendCommentInfo.isReply()) {
                                PostLimiter.getInstance().setBlocked(2, false);
                            } else {
                                PostLimiter.getInstance().setBlocked(1, false);
                            }
                            if (error instanceof NetException) {
                                sendStatusLiveData.setValue(PageStatus.NO_NET);
                            } else if (error instanceof ApiException) {
                                sendErrorLiveData.setValue((ApiException) error);
                            } else {
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        }
                )
        );
    }


    /**
     * Uploads every image one after another in list order, then sends the comment with the
     * collected attachment ids. It needs a non-empty list because buffer rejects a count of zero,
     * and it blocks limiter slot 1 whatever isReply says.
     */
    public void sendCommentWithPic(SendCommentInfo sendCommentInfo) {
        // Captured by the upload step, which passes the list size, each item's indexOf position
        // and the info's getGameAlias() to upLoadFile.
        List<ImageItem> imageList = sendCommentInfo.getImageList();
        PostLimiter.getInstance().setBlocked(1, true);
        // Each image is mapped to an upload Observable that is not yet subscribed, and buffer
        // gathers them into one list. concat then subscribes them in sequence, and each reply is
        // reduced to its attachment id. A second buffer waits for every id before buildImageParams
        // and the send. Example with three images: ids a, b and c become params[image_ids][0]=a,
        // [1]=b and [2]=c. A failed upload, or a reply with null getData(), errors the whole
        // chain, so no comment is sent and slot 1 is released.
        getDisposable().add(Observable.just(imageList)
                .flatMap((Function<List<ImageItem>, ObservableSource<ImageItem>>) Observable::fromIterable)
                .map(item -> NewsNetModel.INSTANCE.upLoadFile(item, imageList.size(), imageList.indexOf(item), sendCommentInfo.getGameAlias()))
                .buffer(sendCommentInfo.getImageList().size())
                //合并各图片的上传请求
                .flatMap((Function<List<Observable<Result<UploadPicResultBean>>>, ObservableSource<Result<UploadPicResultBean>>>) Observable::concat)
                .map(uploadPicResultBeanResult -> uploadPicResultBeanResult.getData().getAttachment_id())
                .buffer(sendCommentInfo.getImageList().size())
                .map(strings -> buildImageParams(strings))
                .flatMap((Function<Map<String, String>, ObservableSource<Result<SendCommentResult>>>) params -> {
                    // The map comes from buildImageParams, so the text fields sit beside the
                    // image_ids entries. game_alias again comes from AppStateUtil.getSignature().
                    params.put("params[content]", sendCommentInfo.getContent());
                    params.put("params[parent_id]", sendCommentInfo.getParentId());
                    params.put("params[to_post_id]", sendCommentInfo.getToPostId());
                    params.put("params[to_user_id]", sendCommentInfo.getToUserId());
                    params.put("params[topic_id]", sendCommentInfo.getTopicId());
                    params.put("params[game_alias]", AppStateUtil.getSignature());
                    return NewsNetModel.INSTANCE.sendComment(params);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result != null && result.getData() != null && result.getData().isIs_success()) {
                                sendStatusLiveData.setValue(PageStatus.COMPLETE);

                                EventDispatcher.getInstance().notifyEvent(1001);
                                PostLimiter.getInstance().recordPost(1);
                            } else {
                                PostLimiter.getInstance().setBlocked(1, false);
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        },
                        error -> {
                            PostLimiter.getInstance().setBlocked(1, false);
                            if (error instanceof NetException) {
                                sendStatusLiveData.setValue(PageStatus.NO_NET);
                            } else if (error instanceof ApiException) {
                                sendErrorLiveData.setValue((ApiException) error);
                            } else {
                                sendStatusLiveData.setValue(PageStatus.API_ERROR);
                            }
                        }
                )
        );
    }

    public void setDeleteCommentEvent(DeleteCommentEvent event) {
        this.mDeleteEvent = event;
    }

    /**
     * Keys each attachment id by its position: for ids [x, y] the map holds params[image_ids][0]=x
     * and params[image_ids][1]=y. An empty list gives an empty map.
     */
    private Map<String, String> buildImageParams(List<String> uuidList) {
        Map<String, String> imageParams = new HashMap<>();

        for (int i = 0; i < uuidList.size(); ++i) {
            String uuid = uuidList.get(i);

            String keyName = "params";
            String innerKeyName = "image_ids";
            String key = String.format("%s[%s][%s]", keyName, innerKeyName, String.valueOf(i));
            imageParams.put(key, uuid);
        }
        return imageParams;
    }

}
