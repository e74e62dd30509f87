/* Stand-in for the calsator ad SDK's error codes (not in the tree): a code and a message; the constants the SDK code names. */
package com.calsator.libs.config;

public class ErrorCode {
    public static final ErrorCode NO_DATA = new ErrorCode(40001, "no ad");
    public static final ErrorCode NO_ADVERT_RESOURCE = new ErrorCode(40002, "ad has no material");
    public static final ErrorCode IMAGE_ERROR = new ErrorCode(40003, "ad image failed to load");
    public static final ErrorCode PACKAGE_NAME_ERROR = new ErrorCode(40004, "package name not configured");
    public static final ErrorCode NO_ADVERT_CODE_EMPTY = new ErrorCode(40005, "ad id empty");
    public static final ErrorCode NO_ADVERT_CODE_ERROR = new ErrorCode(40006, "ad id not configured");

    private final int code;
    private final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
