/*
 * Checked exception base that carries only a message; NetworkException and ParseException both
 * extend it.
 */
package com.evvenix.lol.exception;

public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }

}
