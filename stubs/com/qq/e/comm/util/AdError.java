/* Stand-in for the Tencent GDT ad SDK (not served): an error code and message. */
package com.qq.e.comm.util;

public class AdError {
    /** The no-fill answer every load of this stand-in ends in. */
    public static final AdError NO_AD = new AdError(5004, "no ad");

    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
