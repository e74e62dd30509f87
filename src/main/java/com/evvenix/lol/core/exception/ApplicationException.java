/*
 * Base checked exception that carries only a message string.
 */
package com.evvenix.lol.core.exception;

public class ApplicationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApplicationException(String string) {
        super(string);
    }
}
