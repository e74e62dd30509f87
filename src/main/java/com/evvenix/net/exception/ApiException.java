/*
 * Unchecked exception that carries the server message, the numeric code and the ApiError kind.
 * Because it is unchecked, it can leave Retrofit's converter and be classified by the caller.
 */
package com.evvenix.net.exception;

public class ApiException extends RuntimeException {

    private int errorCode;
    private ApiError apiError;

    public ApiException(String detailMessage,int code,ApiError apiError) {
        super(detailMessage);
        this.errorCode=code;
        this.apiError=apiError;
    }

    public ApiError getApiError(){
        return this.apiError;
    }

    public int getErrorCode(){
        return this.errorCode;
    }

}
