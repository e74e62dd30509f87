/*
 * A serializable message bean with getters only. It has no setters and no constructor arguments,
 * so its values arrive through reflection-based parsing or deserialization. Every nested class is
 * Serializable too, so the whole tree can be put in an Intent or Bundle.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class LittleBabyMsgBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String text;
    /**
     * The getter keeps the snake_case field name, as getCreate_time does.
     */
    private String create_time;
    /**
     * LinkBean is used both here, for the message itself, and inside each DataBean.
     */
    private LinkBean link;
    /**
     * This list is null when the parsed data had no entries for it. Callers need to check before
     * iterating.
     */
    private List<DataBean> data;
    private MsgContentBean msg_content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public LinkBean getLink() {
        return link;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MsgContentBean getMsg_content() {
        return msg_content;
    }

    /**
     * The five link fields are all plain strings. No field here is parsed any further.
     */
    public static class LinkBean implements Serializable {
        private String type;
        private String text;
        private String data;
        private String uri;
        private String clipboard;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getData() {
            return data;
        }

        public String getUri() {
            return uri;
        }

        public String getClipboard() {
            return clipboard;
        }
    }

    public static class DataBean implements Serializable {
        private String title;
        private String image;
        private LinkBean link;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public LinkBean getLink() {
            return link;
        }
    }

    /**
     * This class holds only a time value.
     */
    public static class MsgContentBean implements Serializable {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
