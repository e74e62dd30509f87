/*
 * Signals a network failure, carrying only a detail message up to ApplicationException.
 */
package com.evvenix.lol.core.exception;

public class NetworkException extends ApplicationException {

    private static final long serialVersionUID = 1L;

    public NetworkException(String detailMessage) {
		super(detailMessage);
	}
}
