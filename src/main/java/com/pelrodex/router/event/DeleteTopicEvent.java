/*
 * Event object carrying only the id of a topic to delete.
 */
package com.pelrodex.router.event;

public class DeleteTopicEvent {

    private String mTopicId;

    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String id) {
        this.mTopicId = id;
    }
}
