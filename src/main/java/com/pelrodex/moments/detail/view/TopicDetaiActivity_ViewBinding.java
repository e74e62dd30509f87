/*
 * Sets click listeners on the topic detail screen's header and bottom-bar views, and removes them
 * again. The constructor looks up twelve ids under source. For each view found, it keeps the view
 * in a field and sets a listener built from this binding and the target activity; ids that are
 * absent are skipped. unbind clears the target first and then, for each kept view, sets its click
 * listener to null and drops the view. A second unbind therefore finds no target and throws
 * IllegalStateException.
 */
package com.pelrodex.moments.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelrodex.moments.R;

public class TopicDetaiActivity_ViewBinding implements Unbinder {
    /**
     * Activity the listeners act on; it becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private TopicDetaiActivity target;

    /**
     * Each view field holds a found view only so that unbind can clear its listener; it stays null
     * when the id is missing from the layout.
     */
    private View backView;
    private View avatarView;
    private View userNameView;
    private View gameNameView;
    private View attentionView;
    private View justLastView;
    private View ownerCommentView;
    private View allCommentView;
    private View bottomMsgCountView;
    private View bottomUpCountView;
    private View detailMenuView;
    private View detailInputView;

    /**
     * Must run on the UI thread. A view missing from source leaves its field null instead of
     * failing, so partial layouts still bind the views they have.
     */
    @UiThread
    public TopicDetaiActivity_ViewBinding(TopicDetaiActivity target, View source) {
        this.target = target;

        View backView = source.findViewById(R.id.detail_back);
        if (backView != null) {
            this.backView = backView;
            backView.setOnClickListener(new BackClickListener(this, target));
        }
        View avatarView = source.findViewById(R.id.user_avatar);
        if (avatarView != null) {
            this.avatarView = avatarView;
            avatarView.setOnClickListener(new UserCenterClickListener(this, target));
        }
        View userNameView = source.findViewById(R.id.user_name);
        if (userNameView != null) {
            this.userNameView = userNameView;
            userNameView.setOnClickListener(new ProfileClickListener(this, target));
        }
        // TopicBLCTActivity separately finds an R.id.game_name view in its header to set the text;
        // this binding only attaches the click listener.
        View gameNameView = source.findViewById(R.id.game_name);
        if (gameNameView != null) {
            this.gameNameView = gameNameView;
            gameNameView.setOnClickListener(new GameCardClickListener(this, target));
        }
        View attentionView = source.findViewById(R.id.attention_bg);
        if (attentionView != null) {
            this.attentionView = attentionView;
            attentionView.setOnClickListener(new AttentionClickListener(this, target));
        }
        View justLastView = source.findViewById(R.id.just_last);
        if (justLastView != null) {
            this.justLastView = justLastView;
            justLastView.setOnClickListener(new JustLastClickListener(this, target));
        }
        View ownerCommentView = source.findViewById(R.id.owner_comment);
        if (ownerCommentView != null) {
            this.ownerCommentView = ownerCommentView;
            ownerCommentView.setOnClickListener(new OwnerCommentClickListener(this, target));
        }
        View allCommentView = source.findViewById(R.id.all_comment);
        if (allCommentView != null) {
            this.allCommentView = allCommentView;
            allCommentView.setOnClickListener(new AllCommentClickListener(this, target));
        }
        View bottomMsgCountView = source.findViewById(R.id.bttom_msg_count);
        if (bottomMsgCountView != null) {
            this.bottomMsgCountView = bottomMsgCountView;
            bottomMsgCountView.setOnClickListener(new CommentListClickListener(this, target));
        }
        View detailInputView = source.findViewById(R.id.detail_input);
        if (detailInputView != null) {
            this.detailInputView = detailInputView;
            detailInputView.setOnClickListener(new ToInputClickListener(this, target));
        }
        View bottomUpCountView = source.findViewById(R.id.bottom_up_count);
        if (bottomUpCountView != null) {
            this.bottomUpCountView = bottomUpCountView;
            bottomUpCountView.setOnClickListener(new UpActionClickListener(this, target));
        }
        View detailMenuView = source.findViewById(R.id.detail_menu);
        if (detailMenuView != null) {
            this.detailMenuView = detailMenuView;
            detailMenuView.setOnClickListener(new MenuClickListener(this, target));
        }
    }

    /**
     * Marked CallSuper, so any subclass override has to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read and checked before any view is touched, so a second call throws
        // without changing anything.
        TopicDetaiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each block reads the field into a local, removes the click listener (which was built
        // holding the target) and nulls the field.
        View backView = this.backView;
        if (backView != null) {
            backView.setOnClickListener(null);
            this.backView = null;
        }
        View avatarView = this.avatarView;
        if (avatarView != null) {
            avatarView.setOnClickListener(null);
            this.avatarView = null;
        }
        View userNameView = this.userNameView;
        if (userNameView != null) {
            userNameView.setOnClickListener(null);
            this.userNameView = null;
        }
        View gameNameView = this.gameNameView;
        if (gameNameView != null) {
            gameNameView.setOnClickListener(null);
            this.gameNameView = null;
        }
        View attentionView = this.attentionView;
        if (attentionView != null) {
            attentionView.setOnClickListener(null);
            this.attentionView = null;
        }
        View justLastView = this.justLastView;
        if (justLastView != null) {
            justLastView.setOnClickListener(null);
            this.justLastView = null;
        }
        View ownerCommentView = this.ownerCommentView;
        if (ownerCommentView != null) {
            ownerCommentView.setOnClickListener(null);
            this.ownerCommentView = null;
        }
        View allCommentView = this.allCommentView;
        if (allCommentView != null) {
            allCommentView.setOnClickListener(null);
            this.allCommentView = null;
        }
        View bottomMsgCountView = this.bottomMsgCountView;
        if (bottomMsgCountView != null) {
            bottomMsgCountView.setOnClickListener(null);
            this.bottomMsgCountView = null;
        }
        View detailInputView = this.detailInputView;
        if (detailInputView != null) {
            detailInputView.setOnClickListener(null);
            this.detailInputView = null;
        }
        View bottomUpCountView = this.bottomUpCountView;
        if (bottomUpCountView != null) {
            bottomUpCountView.setOnClickListener(null);
            this.bottomUpCountView = null;
        }
        // detail_menu is the last view cleared. After this block every field is null, and a new
        // binding is needed to attach listeners again.
        View detailMenuView = this.detailMenuView;
        if (detailMenuView != null) {
            detailMenuView.setOnClickListener(null);
            this.detailMenuView = null;
        }
    }
}
