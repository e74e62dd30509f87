/* Stand-in for the calsator ad SDK's request-error mapper (not in the tree): wraps a request error code and message as an ErrorCode. */
package com.calsator.libs.utils;

import com.calsator.libs.config.ErrorCode;

public class ErrorCodeMapper {
    public static ErrorCode toErrorCode(int code, String msg) {
        return new ErrorCode(code, msg == null ? ErrorCode.NO_DATA.getMessage() : msg);
    }

    public static ErrorCode fromError(int code, String msg) {
        return toErrorCode(code, msg);
    }
}
