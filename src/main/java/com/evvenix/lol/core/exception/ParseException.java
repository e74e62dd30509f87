/*
 * Checked exception that carries a server error code string, returned by getErrorCode, alongside
 * the usual message.
 */
package com.evvenix.lol.core.exception;

public class ParseException extends ApplicationException {

    private String SERVER_ERROR_CODE = null;

    public ParseException(String ServerErrorMsg, String errormessage) {
        super(errormessage);
        SERVER_ERROR_CODE = ServerErrorMsg;

    }

    public String getErrorCode() {
        return SERVER_ERROR_CODE;
    }

}
