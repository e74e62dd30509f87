package com.pelrodex.user.event;

/**
 * Posted after the user's profile (signature, nickname, sex) was saved; receivers re-read the
 * stored user.
 */
public class UpdateSignatureBean {
    private boolean mSuccess;

    public UpdateSignatureBean(boolean success) {
        mSuccess = success;
    }
}
