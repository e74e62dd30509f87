/*
 * Declares two download error kinds, a network exception and insufficient storage space.
 */
package com.pelrodex.common.download;

public enum DownloadErrorType {
    NET_EXCEPTION,
    SPACE_NOT_ENOUGH
}
