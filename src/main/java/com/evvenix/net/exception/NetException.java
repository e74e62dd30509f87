/*
 * Unchecked exception with no message, code or other state.
 */
package com.evvenix.net.exception;

public class NetException extends RuntimeException {

    public NetException() {
    }

}
