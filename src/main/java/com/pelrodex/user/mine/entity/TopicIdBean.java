/*
 * Serializable wrapper around one topic_id string, null until filled.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class TopicIdBean implements Serializable {
    private String topic_id;

    public String getTopic_id() {
        return topic_id;
    }
}
