/*
 * Failure kinds: wrong signature (code 1020), expired signature (code 1021), other, and no
 * network.
 */
package com.evvenix.net.exception;

public enum ApiError {
    SIG_CHECK_WRONG,SIG_CHECK_EXPIRED,ERROR_OTHER,NO_NETWORK_ERROR
}
