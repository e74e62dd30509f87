package com.pelrodex.router.component;

import android.support.v4.app.Fragment;

/**
 * 投注组件对外接口
 */

public interface IBLCTService {

    /**
     * 获得投注底部的fragment
     * @return fragment
     */
    Fragment getGameCardFragment();
}
