/*
 * Declares three log categories, SNS_WEBVIEW, VIDEO_PLAY and NET_REQUEST, with no fields or
 * behaviour.
 */
package com.pelrodex.crash;

/**
 * 自定义log类型
 */
public enum LogType {
    SNS_WEBVIEW,
    VIDEO_PLAY,
    NET_REQUEST
}
