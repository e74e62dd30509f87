/*
 * Contract through which a host obtains the news Fragment to embed.
 */
package com.pelrodex.router.component;

import android.support.v4.app.Fragment;

/**
 * 资讯对外接口
 */

public interface INewsService {

    Fragment getNewsFragment();
}
