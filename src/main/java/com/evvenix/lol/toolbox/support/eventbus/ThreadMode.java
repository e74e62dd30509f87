/*
 * Names four thread modes: PostThread, MainThread, BackgroundThread and Async.
 */
package com.evvenix.lol.toolbox.support.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
