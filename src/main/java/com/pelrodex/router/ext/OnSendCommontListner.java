/*
 * Single-method callback with no arguments or result, fired to send a comment.
 */
package com.pelrodex.router.ext;

public interface OnSendCommontListner {
    void sendCommont();
}
