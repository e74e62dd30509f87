/*
 * Declares three constants for a load-more result: no data, success and failure.
 */
package com.evvenix.net.exception;

public enum LoadMoreStatus {
    NO_DATA,
    LOAD_SUCCESS,
    LOAD_FAIL;
}
