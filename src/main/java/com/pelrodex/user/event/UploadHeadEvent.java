package com.pelrodex.user.event;

/**
 * Posted after a new avatar was uploaded, with its URL.
 */
public class UploadHeadEvent {
    private String mImgUrl;

    public UploadHeadEvent(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }
}
