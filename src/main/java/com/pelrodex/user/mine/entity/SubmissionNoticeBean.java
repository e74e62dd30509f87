/*
 * Serializable notice record with text fields, a target content and URI, and a list of events,
 * each having a type, a value and a color string. Fields have only getters, so they are filled by
 * reflection or deserialization and are null otherwise.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class SubmissionNoticeBean implements Serializable {
    private String id;
    private String game_alias;
    private String content;
    private String create_time;
    private String target_content;
    private String target_uri;
    /**
     * Returned as the same list, not a copy; null when no events were supplied, so callers check
     * it before looping.
     */
    private List<EventBean> event;

    public String getId() {
        return id;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTarget_content() {
        return target_content;
    }

    public String getTarget_uri() {
        return target_uri;
    }

    public List<EventBean> getEvent() {
        return event;
    }

    public static class EventBean implements Serializable {
        private String type;
        private String value;
        private String color;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }
    }
}
