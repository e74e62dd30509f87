/*
 * Holds one message of a feedback conversation as a serializable bean: text content, a picture
 * path and attachment id, ids tying it to a feedback thread and a device, a status string, and a
 * time kept as an unparsed string. Three boolean flags mark whether the message is a question,
 * whether it came from the user, and whether it is local. Accessors only read or write fields.
 * Each boolean has two getter names, and isLocal also has two setter names.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

/**
 * 描述:app意见反馈信息列表实体
 *
 */
public class FeedBackChatBean implements Serializable {

    private String attachment_id;
    private String content;
    private boolean is_question;
    private String create_time;
    private String device_id;
    private String feedback_id;
    private String id;
    private String pic_path;
    private String status;
    /**
     * Unlike the other fields, isLocal has no underscore, so its accessors are getIsLocal/isLocal
     * and setIsLocal/setLocal.
     */
    private boolean isLocal;
    private boolean is_user;

    public String getAttachment_id() {
        return attachment_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getId() {
        return id;
    }

    /**
     * getIsLocal and isLocal return the same field, as do getIs_question/isIs_question and
     * getIs_user/isIs_user; both names always report the same value.
     */
    public boolean getIsLocal() {
        return isLocal;
    }

    public boolean getIs_question() {
        return is_question;
    }

    public boolean getIs_user() {
        return is_user;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_question() {
        return is_question;
    }

    public boolean isIs_user() {
        return is_user;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setAttachment_id(final String attachment_id) {
        this.attachment_id = attachment_id;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreate_time(final String create_time) {
        this.create_time = create_time;
    }

    public void setDevice_id(final String device_id) {
        this.device_id = device_id;
    }

    public void setFeedback_id(final String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIsLocal(final boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setIs_question(final boolean is_question) {
        this.is_question = is_question;
    }

    public void setIs_user(final boolean is_user) {
        this.is_user = is_user;
    }

    /**
     * setLocal writes the same field as setIsLocal, so whichever of the two is called last decides
     * the value.
     */
    public void setLocal(final boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setPic_path(final String pic_path) {
        this.pic_path = pic_path;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

}
