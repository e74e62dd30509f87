/*
 * Serializable message record whose fields are all strings read through getters; unread is the
 * only field a caller can change after loading.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class MyMessageBean implements Serializable {
    private String type;
    private String title;
    private String content;
    private String create_time;
    /**
     * Held as a string, not a boolean or number, so callers compare its text rather than test a
     * flag.
     */
    private String unread;
    private String max_id;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getMax_id() {
        return max_id;
    }
}
