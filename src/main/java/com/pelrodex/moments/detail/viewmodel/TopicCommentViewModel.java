/*
 * Sends, deletes and likes comments on a topic and reports each outcome through LiveData fields.
 * sendComment is the entry point for posting: it posts LOADING and routes to a text-only or an
 * image path. Both paths build the same params[...] form map for MomentsNetModel.sendComment and
 * end in COMPLETE, NO_NET, API_ERROR or an ApiException on sendErrorLiveData. Both also bracket
 * the request with PostLimiter, blocking a slot before sending and clearing it on failure. Every
 * subscription is added to the BaseViewModel disposable container.
 */
package com.pelrodex.moments.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.news.detail.entity.SendCommentResult;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCommentViewModel extends BaseViewModel implements Serializable {
    /**
     * An ApiException is reported only through sendErrorLiveData, with no further status posted
     * here.
     */
    public MutableLiveData<PageStatus> sendStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<ApiException> sendErrorLiveData = new MutableLiveData<>();

    /**
     * Result of deleteComment: true only when the server reports is_success; every other outcome
     * posts false.
     */
    public MutableLiveData<Boolean> mDeleteCommentData = new MutableLiveData<>();

    private DeleteCommentEvent mDeleteEvent; // 删除事件

    /**
     * Keys each id by its list position, so the list order is kept in the keys; for example, ids
     * [a, b] give params[image_ids][0]=a and params[image_ids][1]=b.
     */
    private Map<String, String> buildImageParams(List<String> urls) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            params.put("params[image_ids][" + i + "]", url);
        }
        return params;
    }

    /**
     * Fire-and-forget like on a comment. There is no observeOn because both callbacks are empty,
     * and the empty error callback keeps a failure from reaching RxJava's global error handler.
     */
    public void commentUpAction(String topicId, String gameAlias) {
        Disposable disposable = MomentsNetModel.INSTANCE.addUpAction(topicId, "1", "0", gameAlias).subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> {
                });
        getDisposable().add(disposable);
    }

    /**
     * Results are delivered on the main thread because both consumers call LiveData.setValue,
     * which must run there.
     */
    public void deleteComment(String commentId, String gameAlias) {
        Disposable disposable = MomentsNetModel.INSTANCE.deleteComment(commentId, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCommentSuccessConsumer(this),
                        new DeleteCommentErrorConsumer(this));
        getDisposable().add(disposable);
    }

    public DeleteCommentEvent getDeleteEvent() {
        return mDeleteEvent;
    }

    /**
     * A null info returns with no status change. Otherwise LOADING is posted first, and an empty
     * image list selects the text-only path, so sendCommentWithPic always gets at least one image.
     */
    public void sendComment(SendCommentInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        sendStatusLiveData.setValue(PageStatus.LOADING);
        if (commentInfo.getImageList().isEmpty()) {
            sendCommentNopic(commentInfo);
        } else {
            sendCommentWithPic(commentInfo);
        }
    }

    /**
     * Blocks slot 2 for a reply and slot 1 otherwise before the request starts. Every failure path
     * clears that same slot, while success leaves it set and calls recordPost for it.
     */
    public void sendCommentNopic(final SendCommentInfo commentInfo) {
        if (commentInfo.isReply()) {
            PostLimiter.getInstance().setBlocked(2, true);
        } else {
            PostLimiter.getInstance().setBlocked(1, true);
        }
        // Flowable.just with flatMap defers building the map and calling sendComment until
        // subscription, so both run on the io scheduler.
        getDisposable().add(Flowable.just(commentInfo)
                .flatMap(commentInfo1 -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("params[content]", commentInfo1.getContent());
                    map.put("params[parent_id]", commentInfo1.getParentId());
                    map.put("params[to_post_id]", commentInfo1.getToPostId());
                    map.put("params[to_user_id]", commentInfo1.getToUserId());
                    map.put("params[dynamic_id]", commentInfo1.getTopicId());
                    map.put("params[game_alias]", commentInfo1.getGameAlias());
                    return MomentsNetModel.INSTANCE.sendComment(map);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        // A null result, a null payload or is_success false all count as an API
                        // error. The payload is cast to SendCommentResult, so sendComment must
                        // emit that type.
                        if (result == null || result.getData() == null ||
                                !((SendCommentResult) result.getData()).isIs_success()) {
                            PostLimiter.getInstance().setBlocked(commentInfo.isReply() ? 2 : 1, false);
                            sendStatusLiveData.setValue(PageStatus.API_ERROR);
                        } else {
                            sendStatusLiveData.setValue(PageStatus.COMPLETE);
                            EventDispatcher.getInstance().notifyEvent(1001);
                            if (commentInfo.isReply()) {
                                PostLimiter.getInstance().recordPost(2);
                            } else {
                                PostLimiter.getInstance().recordPost(1);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (commentInfo.isReply()) {
                            PostLimiter.getInstance().setBlocked(2, false);
                        } else {
                            PostLimiter.getInstance().setBlocked(1, false);
                        }
                        // NetException maps to NO_NET, an ApiException is forwarded whole on
                        // sendErrorLiveData, and anything else becomes API_ERROR.
                        if (throwable instanceof NetException) {
                            sendStatusLiveData.setValue(PageStatus.NO_NET);
                        } else if (throwable instanceof ApiException) {
                            sendErrorLiveData.setValue((ApiException) throwable);
                        } else {
                            sendStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                }));
    }

    /**
     * fromArray emits the whole list as one item and fromIterable splits it, and each image is
     * mapped to its upload Publisher. buffer(n) gathers all n publishers, and concat subscribes
     * them one after another, so uploads run in sequence and attachment ids come out in image
     * order. The second buffer(n) collects those ids into one list for buildImageParams: three
     * images give image_ids keys 0 to 2. The list must not be empty, as sendComment ensures,
     * because buffer rejects a count of zero.
     */
    public void sendCommentWithPic(final SendCommentInfo commentInfo) {
        final List<ImageItem> images = commentInfo.getImageList();
        // Slot 1 is blocked on every path here, reply or not, and cleared again on any failure.
        PostLimiter.getInstance().setBlocked(1, true);
        // Upload every image, collect the attachment ids, then send the comment with them
        Disposable disposable = Flowable.fromArray(commentInfo.getImageList())
                .flatMap(Flowable::fromIterable).map(imageItem -> MomentsNetModel.INSTANCE.upLoadPicFile(imageItem, "10", images.size(),
                        images.indexOf(imageItem), commentInfo.getGameAlias()))
                .buffer(commentInfo.getImageList().size())
                .flatMap(Flowable::concat)
                .map(uploadPicResult -> uploadPicResult.getData().getAttachment_id())
                .buffer(commentInfo.getImageList().size())
                .map(this::buildImageParams)
                .flatMap(map -> {
                    // The map from buildImageParams is reused, so the text fields are sent in the
                    // same request as the image_ids entries.
                    map.put("params[content]", commentInfo.getContent());
                    map.put("params[parent_id]", commentInfo.getParentId());
                    map.put("params[to_post_id]", commentInfo.getToPostId());
                    map.put("params[to_user_id]", commentInfo.getToUserId());
                    map.put("params[dynamic_id]", commentInfo.getTopicId());
                    map.put("params[game_alias]", commentInfo.getGameAlias());
                    return MomentsNetModel.INSTANCE.sendComment(map);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        // Uses the same success test and cast as the text-only path. Success
                        // records a post in slot 1 without clearing the block.
                        if (result == null || result.getData() == null ||
                                !((SendCommentResult) result.getData()).isIs_success()) {
                            PostLimiter.getInstance().setBlocked(1, false);
                            sendStatusLiveData.setValue(PageStatus.API_ERROR);
                        } else {
                            sendStatusLiveData.setValue(PageStatus.COMPLETE);
                            EventDispatcher.getInstance().notifyEvent(1001);
                            PostLimiter.getInstance().recordPost(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure ends here, including one partway through the sequential
                        // uploads, and it clears slot 1.
                        PostLimiter.getInstance().setBlocked(1, false);
                        if (throwable instanceof NetException) {
                            sendStatusLiveData.setValue(PageStatus.NO_NET);
                        } else if (throwable instanceof ApiException) {
                            sendErrorLiveData.setValue((ApiException) throwable);
                        } else {
                            sendStatusLiveData.setValue(PageStatus.API_ERROR);
                        }
                    }
                });
        getDisposable().add(disposable);
    }

    public void setDeleteCommentEvent(DeleteCommentEvent event) {
        this.mDeleteEvent = event;
    }
}
