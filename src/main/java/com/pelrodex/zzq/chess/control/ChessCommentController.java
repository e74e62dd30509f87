/*
 * Loads, pages, posts and likes the comments for one chess item. The fetched lists and the paging
 * cursor live in package fields, which the separate consumer classes write back into. reload fires
 * the plain comment and hot comment requests separately; each consumer records a status and calls
 * dispatchResult, which reports once both have finished. refresh instead zips the same two
 * requests through CommentCombiner, so a single callback reports both. Each subscription is added
 * to the inherited disposables, and results are delivered on the Android main thread.
 */
package com.pelrodex.zzq.chess.control;

import android.text.TextUtils;

import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.helper.DisposablePresenter;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChessCommentController extends DisposablePresenter {

    private String chessId;
    private String gameType;
    /**
     * Set by HotCommentSuccessConsumer or CommentCombiner, and set to null whenever totalSize is
     * under 10.
     */
    List<CommentDetailBean> hotComments;
    ChessListView listener;
    List<CommentDetailBean> comments;
    /**
     * Total size sent with the hot comment result; it is compared against 10 to decide whether hot
     * comments are kept.
     */
    int totalSize;
    /**
     * Paging cursor passed to getChessComment. An empty string asks for the first page; otherwise
     * it holds the id of the last comment already held.
     */
    String lastCommentId;
    /**
     * 0 means the request has not finished, and the consumers set 10001 or 10002. reload resets
     * them to 0 before each new pair of requests.
     */
    int commentStatus;
    int hotCommentStatus;
    /**
     * Filled only by SendCommentErrorConsumer, and only for an ApiException; any other failure
     * leaves the previous values.
     */
    String errorMessage;
    int errorCode;

    /**
     * Called by each of the four reload consumers. The first one to finish has no effect here,
     * because the other status is still 0.
     */
    final void dispatchResult() {
        // wait until both the comment and the hot comment request have finished
        if (this.commentStatus != 0 && this.hotCommentStatus != 0) {
            // hot comments are dropped while the total size is below 10
            if (this.totalSize < 10) {
                this.hotComments = null;
            }

            // Nothing is shown when there are no hot comments and the comment request failed. For
            // example, totalSize 4 nulls the hot list, so a comment error only hides loading.
            if ((this.hotComments == null || this.hotComments.isEmpty()) && this.commentStatus == 10002) {
                if (this.listener != null) {
                    this.listener.hideLoading();
                }

            } else {
                // When both lists have entries, the plain comments are checked last and set the
                // cursor, so lastCommentId becomes the id of the last plain comment.
                boolean hasData = false;
                CommentDetailBean lastComment = null;
                if (this.hotComments != null && !this.hotComments.isEmpty()) {
                    hasData = true;
                    lastComment = this.hotComments.get(this.hotComments.size() - 1);
                }

                if (this.comments != null && !this.comments.isEmpty()) {
                    hasData = true;
                    lastComment = this.comments.get(this.comments.size() - 1);
                }

                if (lastComment != null) {
                    this.lastCommentId = lastComment.getId();
                }

                this.listener.onFilterLoaded(hasData);
            }
        }
    }

    private void loadHotComments() {
        // The second argument is always empty here, while the comment request carries
        // lastCommentId.
        Flowable request = ZzqNetHelper.INSTANCE.getChessHotComment(this.chessId, "", this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        this.disposables.add(request.subscribe(new HotCommentSuccessConsumer(this), new HotCommentErrorConsumer(this)));
    }

    private void loadComments() {
        // Cleared before the request so that reload always fetches the first page.
        this.lastCommentId = "";
        Flowable request = ZzqNetHelper.INSTANCE.getChessComment(this.chessId, this.lastCommentId, this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        this.disposables.add(request.subscribe(new CommentListSuccessConsumer(this), new CommentListErrorConsumer(this)));
    }

    public void setListener(ChessListView listener) {
        this.listener = listener;
    }

    public void praiseComment(String commentId) {
        // Sends fixed "0" and "1" arguments; the response and any error are passed to consumers
        // that do nothing with them.
        Flowable request = ZzqNetHelper.INSTANCE.praiseChessComment(commentId, "0", "1", this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        this.disposables.add(request.subscribe(new PraiseCommentSuccessConsumer(this), new PraiseCommentErrorConsumer(this)));
    }

    public void reload() {
        // Both statuses are cleared before the requests start; otherwise dispatchResult could act
        // on a status left over from the previous round.
        this.commentStatus = 0;
        this.hotCommentStatus = 0;
        this.loadComments();
        this.loadHotComments();
    }

    public void sendComment(String content) {
        // Without a chess id no request is made, and the listener gets onDataUpdated(false) at
        // once.
        if (TextUtils.isEmpty(this.chessId)) {
            if (this.listener != null) {
                this.listener.onDataUpdated(false);
            }

        } else {
            Flowable request = ZzqNetHelper.INSTANCE.sendChessComment(this.chessId, content, this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            this.disposables.add(request.subscribe(new SendCommentSuccessConsumer(this), new SendCommentErrorConsumer(this)));
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setGameType(String gameType) {
        // A null or empty game type falls back to "dotaac"; every request passes gameType.
        if (TextUtils.isEmpty(gameType)) {
            this.gameType = "dotaac";
        } else {
            this.gameType = gameType;
        }

    }

    public List<CommentDetailBean> getHotComments() {
        return this.hotComments;
    }

    public void loadMore() {
        // A null cursor is sent as empty, which asks for the first page again.
        if (this.lastCommentId == null) {
            this.lastCommentId = "";
        }

        Flowable request = ZzqNetHelper.INSTANCE.getChessComment(this.chessId, this.lastCommentId, this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        this.disposables.add(request.subscribe(new LoadMoreCommentSuccessConsumer(this), new LoadMoreCommentErrorConsumer(this)));
    }

    public List<CommentDetailBean> getComments() {
        return this.comments;
    }

    public void refresh() {
        // Cleared so the zipped comment request starts at the first page;
        // CombinedCommentSuccessConsumer moves the cursor forward afterwards.
        this.lastCommentId = "";
        Flowable commentRequest = ZzqNetHelper.INSTANCE.getChessComment(this.chessId, this.lastCommentId, this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Flowable hotRequest = ZzqNetHelper.INSTANCE.getChessHotComment(this.chessId, "", this.gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // zip pairs one result from each request and hands both to CommentCombiner, whose Boolean
        // reaches CombinedCommentSuccessConsumer; an error in either request goes to
        // CombinedCommentErrorConsumer.
        Flowable combined = Flowable.zip(commentRequest, hotRequest, new CommentCombiner(this));
        this.disposables.add(combined.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CombinedCommentSuccessConsumer(this), new CombinedCommentErrorConsumer(this)));
    }
}
