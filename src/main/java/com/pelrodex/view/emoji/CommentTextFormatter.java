/*
 * Builds the styled text of a comment or reply. buildReplySpannable lays out the author name, the
 * reply label and the target name, puts click spans over the names and appends the content. The
 * comment builders then pass the result to EmojiManager.formatExpressions so bracket codes become
 * images. buildHtmlText skips the names and only strips line-break tags before the same
 * formatting.
 */
package com.pelrodex.view.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelrodex.view.comment.entity.CommentsReplyBean;

public class CommentTextFormatter {
    private static CommentTextFormatter instance;
    private static String replyLabel = "回复";



    /**
     * hideReply drops the author name and prefixes the target with "@"; hideReply1 drops the label
     * and the target. The span offsets further down are computed from the same lengths as the
     * appended text, so changing what is appended means changing those offsets too.
     */
    private SpannableStringBuilder buildReplySpannable(Context context, CommentsReplyBean commentsReplyBean, boolean hideReply, boolean hideReply1) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String toUserName = commentsReplyBean.getTo_user_name();
        String userName = commentsReplyBean.getUser_name();

        if(commentsReplyBean == null) return ssb;
        if(!TextUtils.isEmpty(userName) && !hideReply) {
            ssb.append(userName);
        }

        if(!TextUtils.isEmpty(toUserName) && !hideReply1) {
            ssb.append(replyLabel);

            if (hideReply) {
                toUserName = "@" + toUserName;
            }

            ssb.append(toUserName).append(":");
        } else if(!TextUtils.isEmpty(userName) && !hideReply) {
            ssb.append(":");
        }

        UserNameClickSpan userNameClickSpan = new UserNameClickSpan(this,commentsReplyBean,context);
        ToUserNameClickSpan toUserNameClickSpan = new ToUserNameClickSpan(this,commentsReplyBean,context);
        if(!TextUtils.isEmpty(userName) && !hideReply) {
            ssb.setSpan(userNameClickSpan, 0, userName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if(!TextUtils.isEmpty(commentsReplyBean.getTo_user_name()) && !hideReply1) {
            // Without hideReply, author "ab" and target "cd" give "ab回复cd:" with spans 0..2 and
            // 4..6. With hideReply the text is "回复@cd:" and the span 2..5 covers "@cd", because
            // toUserName already holds the "@".
            ssb.setSpan(toUserNameClickSpan, hideReply ? replyLabel.length() : (TextUtils.isEmpty(userName) ? 0 : userName.length()) + replyLabel.length(), hideReply ? replyLabel.length() + toUserName.length() : (TextUtils.isEmpty(userName) ? 0 : userName.length()) + replyLabel.length() + toUserName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Content comes after the spans are set; both spans end before the trailing ":", so the
        // appended text stays outside them.
        if (!TextUtils.isEmpty(commentsReplyBean.getContent())) {
            ssb.append(commentsReplyBean.getContent());
        }

        return ssb;
    }

    /**
     * Lazily creates the shared formatter, which keeps no per-call state.
     */
    public static CommentTextFormatter getInstance(){
        if (instance == null) {
            synchronized (CommentTextFormatter.class) {
                if (instance == null) {
                    instance = new CommentTextFormatter();
                }
            }
        }

        return instance;
    }



    /**
     * Always hides the author name; hideRelyRef also hides the reply target. Returns null for a
     * null bean.
     */
    public SpannableStringBuilder buildCommentText(Context context, CommentsReplyBean commentsReplyBean, boolean hideRelyRef) {
        if(commentsReplyBean == null) return null;
        SpannableStringBuilder ssb = buildReplySpannable(context, commentsReplyBean, true, hideRelyRef);
        EmojiManager.getInstance().formatExpressions(context,ssb);
        return ssb;
    }


    /**
     * Removes every "<br />" and then runs formatExpressions, which also rewrites <img> tags.
     * Returns null for null or empty input.
     */
    public SpannableStringBuilder buildHtmlText(Context context, String htnlText) {
        if (TextUtils.isEmpty(htnlText)) {
            return null;
        }
        htnlText = htnlText.replace("<br />", "");
        SpannableStringBuilder ssb = new SpannableStringBuilder(htnlText);
        EmojiManager.getInstance().formatExpressions(context,ssb);
        return ssb;
    }

    /**
     * Shows both names, e.g. "ab回复cd:" with a target or "ab:" without one, followed by the
     * content.
     */
    public SpannableStringBuilder buildSimpleCommentText(Context context, CommentsReplyBean commentsReplyBean, boolean recommentReply){
        if(commentsReplyBean == null) return null;
        SpannableStringBuilder ssb = buildReplySpannable(context, commentsReplyBean, false, false);
        EmojiManager.getInstance().formatExpressions(context,ssb);
        return ssb;
    }
}
