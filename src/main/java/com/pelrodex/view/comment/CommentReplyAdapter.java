/*
 * Shows a comment's replies as a RecyclerView list that mixes reply rows with a "more replies"
 * row, picking the row kind from each item's class. Reply rows get formatted text with clickable
 * spans and, unless the parent comment is blacked, a CommentMenu binding. A tap on a reply row
 * reports that reply to replyListener, while a tap on the "more" row calls
 * replyListener.onDismiss. Deleting a reply goes through confirmDeleteReply, which opens a confirm
 * dialog.
 */
package com.pelrodex.view.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrodex.view.R;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentReplyMoreBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.widget.CommentMenu;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; they only need to be distinct and to match between getItemViewType and
     * onCreateViewHolder.
     */
    private static final int ITEM_REPLY_MORE = 720;
    private static final int ITEM_REPLY_COMMENT = 721;

    /**
     * 回复列表
     */
    List<Object> items;

    /**
     * 主评论bean
     */
    private CommentDetailBean commentDetail;

    /**
     * Activity
     */
    FragmentActivity activity;

    String targetId;

    private CommentReplyListener replyListener;

    private CommentMenu replyContentHelper;

    /**
     * The menu callback must exist before it is handed to CommentMenu, which is why
     * initReplyTextListener runs first.
     */
    public CommentReplyAdapter(List<Object> items, FragmentActivity activity, String targetId) {
        this.initReplyTextListener();
        this.items = items;
        this.activity = activity;
        this.targetId = targetId;
        replyContentHelper = new CommentMenu(activity);
        replyContentHelper.setItemClickListener(replyTextListener);
        replyContentHelper.setItemClickListener(replyTextListener);
    }

    /**
     * Created by initReplyTextListener with this adapter, and given to CommentMenu to receive its
     * item clicks.
     */
    private CommentMenu.ItemClickListener replyTextListener;

    private void initReplyTextListener() {
        replyTextListener = new CommentReplyAdapterCallback(this);
    }

    /**
     * The left button is wired to ReplyDeleteClickListener with the position as it stands when the
     * dialog opens.
     */
    final void confirmDeleteReply(int position) {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("确定要删除这条评论吗？");
        dialog.setLeftButtonMessage("确定删除");
        dialog.setRightButtonMessage("取消");
        dialog.setLeftClickListener(new ReplyDeleteClickListener(this, dialog, position));
        dialog.showStyleDialog(activity);
    }

    /**
     * Without a detail bean, onBindViewHolder never binds the reply menu.
     */
    public void setCommentDetail(CommentDetailBean comment) {
        commentDetail = comment;
    }

    public void setReplyListener(CommentReplyListener listener) {
        replyListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Items of any other class get the default type, which onCreateViewHolder treats as a reply
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof CommentReplyMoreBean) {
            return ITEM_REPLY_MORE;
        } if (o instanceof CommentsReplyBean) {
            return ITEM_REPLY_COMMENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof  ReplyMoreMoreViewHolder) {
            ReplyMoreMoreViewHolder moreHolder = (ReplyMoreMoreViewHolder) holder;
            CommentReplyMoreBean item = (CommentReplyMoreBean) items.get(position);

            // The string resource's format placeholder receives the remaining reply count.
            moreHolder.mMoreCount.setText(String.format(
                    activity.getResources().getString(R.string.news_more_reply_str), item.getMoreCount()));
            moreHolder.itemView.setOnClickListener(view -> {
                if (replyListener != null) {
                    replyListener.onDismiss();
                }
            });

            return;
        }

        ReplyCommentViewHolder replyHolder = (ReplyCommentViewHolder) holder;
        CommentsReplyBean commentReply = (CommentsReplyBean) items.get(position);

        // The position is read back from this tag on click, so the click listener always uses the
        // holder's latest bound position.
        replyHolder.contentView.setTag(position);
        // The last argument is true when the reply has no target user name.
        replyHolder.contentView.setText(CommentTextFormatter.getInstance().buildSimpleCommentText(activity, commentReply,
                TextUtils.isEmpty(commentReply.getTo_user_name())));
        // Without this, clickable spans in the formatted text would not receive taps.
        replyHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Replies under a blacked parent or a blacked child thread get no menu binding.
        if (commentDetail != null && !commentDetail.isIs_blacked()
                && !commentDetail.isIs_child_blacked()) {
            String parentCommentId = commentReply.getId();
            String replyUserName = commentReply.getUser_name();
            // The reply's own id is passed as the parent comment id for a follow-up reply.
            replyContentHelper.bindDetailMenu(replyHolder.contentView, commentReply.getContent(), commentReply.getUser_id(),
                    position, parentCommentId, replyUserName);
        }

        replyHolder.contentView.setOnClickListener(view -> {
            // A missing or non-integer tag, or an index past the list's end, throws here. The
            // exception is caught and only logged, so the tap does nothing.
            try {
                if (replyListener != null) {
                    final int position1 = (Integer) view.getTag();
                    CommentsReplyBean replyBean = (CommentsReplyBean) items.get(position1);
                    replyListener.onReplyClick(replyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The "more" row is inflated from the activity, while reply rows use the parent's context.
        if (viewType == ITEM_REPLY_MORE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_replay_more, parent, false);
            return new ReplyMoreMoreViewHolder(view);
        }

        View root = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_comment_reply_view, parent, false);
        return new ReplyCommentViewHolder(root);
    }

    public class ReplyMoreMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_count)
        @Nullable
        TextView mMoreCount;

        /**
         * ButterKnife.bind fills mMoreCount through the generated binding class.
         */
        public ReplyMoreMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ReplyCommentViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public ReplyCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.reply_content);

        }
    }

}
