package com.evvenix.share.interfaces;

/** Told which platform the user picked in the old share panel. */
public interface PlatformCallBack {
    void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType);
}
