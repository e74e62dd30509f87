/*
 * ApplicationException subtype that also carries a server error code string, stored once by the
 * constructor and exposed through getErrorCode.
 */
package com.evvenix.lol.exception;

public class ParseException extends ApplicationException {

    /**
     * Never reassigned after construction, and it is null if the caller passes null.
     */
    private String SERVER_ERROR_CODE;

    public ParseException(String errorCode, String message) {
        super(message);
        SERVER_ERROR_CODE = errorCode;
    }

    public String getErrorCode() {
        return SERVER_ERROR_CODE;
    }
}
