/*
 * Message-only ApplicationException subtype, distinguishable from ParseException by its type
 * alone.
 */
package com.evvenix.lol.exception;

public class NetworkException extends ApplicationException {

    private static final long serialVersionUID = 1L;

    public NetworkException(String message) {
        super(message);
    }

}
