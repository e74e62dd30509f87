/*
 * Serializable carrier for an unread message count; the initializer of 0 is always replaced, since
 * the only constructor takes the count.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * message bean
 */

public class MessageBean implements Serializable {
    private int unReadMsgCount = 0;

    public MessageBean(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

}
