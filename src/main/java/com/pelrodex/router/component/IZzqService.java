/*
 * Returns a Class rather than an instance, leaving creation and launch to the caller.
 */
package com.pelrodex.router.component;

public interface IZzqService {
    /**
     * 无投注房间的聊天 activity
     */
    Class getChessCommentsClass();
}
