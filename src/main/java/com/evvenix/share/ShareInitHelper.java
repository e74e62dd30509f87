/*
 * Enum singleton whose init starts MobSDK with the given context and then reports the
 * privacy-policy grant as accepted.
 */
package com.evvenix.share;

import android.content.Context;

import com.mob.MobSDK;

public enum ShareInitHelper {
    INSTANCE;

    /**
     * 初始化分享SDK
     */
    public void init(Context ctx){
        MobSDK.init(ctx);
        MobSDK.submitPolicyGrantResult(true, null);
    }
}
