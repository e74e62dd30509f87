/*
 * Immutable event whose single flag is fixed at construction.
 */
package com.pelrodex.base.entity;

/**
 * 推送到达时发出的事件：有新消息需要刷新。
 */
public class UpdateMessageBean {

    private final boolean update;

    public UpdateMessageBean(boolean update) {
        this.update = update;
    }
}
