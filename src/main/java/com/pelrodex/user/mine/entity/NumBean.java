/*
 * Serializable holder of three counts, each stored as a string, so callers must parse them before
 * any arithmetic; unset counts read as null.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class NumBean implements Serializable {
    private String dynamic_count;
    private String topic_count;
    private String message_board_count;

    public String getDynamic_count() {
        return dynamic_count;
    }

    public String getTopic_count() {
        return topic_count;
    }

    public String getMessage_board_count() {
        return message_board_count;
    }
}
