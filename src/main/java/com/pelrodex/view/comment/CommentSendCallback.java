/*
 * Callback contract for a comment input: sending comments and replies as SendCommentInfo, text
 * changes, a send by target type and id, and changes to the image list.
 */
package com.pelrodex.view.comment;

import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import java.util.ArrayList;

public interface CommentSendCallback {
    //发送评论 发送回复评论
    public void onSendComment(SendCommentInfo commentInfo);

    public void onSendReply(SendCommentInfo commentInfo);

    public void onTextChanged(String inputText);

    //发送评论
    public void onSubmitWithTarget(String type, String id, String content);

    public void onInputText(String text);

    public void onImagesChanged(ArrayList<String> imageList, int hasimages);
}
