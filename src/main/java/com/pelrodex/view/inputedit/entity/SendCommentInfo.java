/*
 * Holds what is needed to send a comment or reply: topic, receiving user and post, parent comment,
 * text and images. The id, name and content getters turn null or empty into "", the image list is
 * created on first read, and isReply is derived from the parent id. Being Serializable, it passes
 * through Java serialization only when its ImageItem entries can as well.
 */
package com.pelrodex.view.inputedit.entity;

import android.text.TextUtils;

import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendCommentInfo implements Serializable {

    //<editor-fold desc = "Properties">

    private String topicId; //话题id String
    private String gameAlias; //游戏id
    private String hintText;//提示文字
    private String toUserId; //接收评论人用户id String
    private String toUserName; //接收评论人昵称 String
    private String toPostId; //接收评论人评论id String
    private String parentId; //父评论id  String
    private String content;
    private List<ImageItem> imageList;

    //</editor-fold>

    //<editor-fold desc = "Public methods">

    public String getContent() {
        // TextUtils.isEmpty treats null and "" alike, so callers get "" instead of null; the other
        // id and name getters follow the same pattern.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    /**
     * Unlike the id getters, this returns the stored value as is, null included; getHintText does
     * the same.
     */
    public String getGameAlias() {
        return gameAlias;
    }

    public String getHintText() {
        return hintText;
    }

    public List<ImageItem> getImageList() {
        // Created lazily and stored, so items a caller adds to the returned list stay in this
        // object.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    public String getParentId() {
        if (TextUtils.isEmpty(parentId)) {
            return "";
        }
        return parentId;
    }

    public String getToPostId() {
        if (TextUtils.isEmpty(toPostId)) {
            return "";
        }
        return toPostId;
    }

    public String getToUserId() {
        if (TextUtils.isEmpty(toUserId)) {
            return "";
        }
        return toUserId;
    }

    public String getToUserName() {
        if (TextUtils.isEmpty(toUserName)) {
            return "";
        }
        return toUserName;
    }

    public String getTopicId() {
        if (TextUtils.isEmpty(topicId)) {
            return "";
        }
        return topicId;
    }

    public boolean isReply() {
        // Reply status depends only on parentId: for example "12" gives true, while null or ""
        // gives false.
        return !TextUtils.isEmpty(parentId);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGameAlias(String gameAlias) {
        this.gameAlias = gameAlias;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setImageList(List<ImageItem> imageList) {
        // Keeps the caller's list itself; a null list is replaced by a new empty one on the next
        // getImageList.
        this.imageList = imageList;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setToPostId(String toPostId) {
        this.toPostId = toPostId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    //</editor-fold>
}
