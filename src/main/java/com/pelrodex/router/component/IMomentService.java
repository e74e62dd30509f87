/*
 * Contract through which a host obtains the moment Fragment to embed.
 */
package com.pelrodex.router.component;

import android.support.v4.app.Fragment;

/**
 * 广场对外接口
 */

public interface IMomentService {

    Fragment getMomentFragment();
}
