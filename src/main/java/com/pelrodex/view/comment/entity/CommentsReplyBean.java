/*
 * Serializable data holder for a single reply under a comment: who wrote it, whom it answers, its
 * text, times, counters and display flags. It has only getters and setters, and
 * ReplyDeleteClickListener reads its id as the reply id of a delete event.
 */
package com.pelrodex.view.comment.entity;

import java.io.Serializable;

/**
 * 评论列表
 */

public class CommentsReplyBean implements Serializable {

    /**
     * id becomes DeleteCommentEvent.replyId; the parent comment's id in that event comes from the
     * adapter, not from parent_id.
     */
    private String id;
    private String topic_id;
    /**
     * parent_id, to_user_id and to_user_name are set independently; nothing here checks that the
     * named user matches the id.
     */
    private String parent_id;
    private String to_user_id;
    private String to_user_name;
    private String content;
    private String status;
    private String create_time;
    private String update_time;
    private String publish_time;
    private String user_id;
    /**
     * Unlike in CommentDetailBean, amazing has a setter here.
     */
    private String amazing;
    private String user_name;
    private String avatar_url;
    /**
     * A Boolean wrapper that is null until set; unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean is_vip;
    private String certification_title;
    /**
     * image_count is an int that defaults to 0; this class has no image list to check it against.
     */
    private int image_count;
    private boolean is_up;
    private boolean is_blacked;
    private String userLogoFrameId;
    private String card_name;
    private String card_label;
    /**
     * good_count is a String here, unlike the int good_count of CommentDetailBean, so code that
     * shares a counter between the two must convert it.
     */
    private String good_count;

    /**
     * Starts true, like CommentDetailBean.is_blur_show; is_up and is_blacked start false.
     */
    private boolean is_blur_show = true;

    public String getAmazing() {
        return amazing;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Returns the raw String, so parse it before any arithmetic: "12" + 1 concatenates to "121".
     */
    public String getGood_count() {
        return good_count;
    }

    public String getId() {
        return id;
    }

    public int getImage_count() {
        return image_count;
    }

    public Boolean getIs_vip() {
        return is_vip;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isIs_blacked() {
        return is_blacked;
    }

    public boolean isIs_blur_show() {
        return is_blur_show;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public void setAmazing(String amazing) {
        this.amazing = amazing;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setIs_blacked(boolean is_blacked) {
        this.is_blacked = is_blacked;
    }

    public void setIs_blur_show(boolean is_blur_show) {
        this.is_blur_show = is_blur_show;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
