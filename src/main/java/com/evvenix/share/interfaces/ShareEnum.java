package com.evvenix.share.interfaces;

/** Platforms and actions of the old share panel. */
public class ShareEnum {
    public enum PlatformType {
        WX_FRIEND, WX_MOMENTS, QQ_FRIEND, Q_ZONE, SINA_WEIBO, COPY_LINK, MORE
    }

    public enum ActionType {
        SHARE
    }
}
