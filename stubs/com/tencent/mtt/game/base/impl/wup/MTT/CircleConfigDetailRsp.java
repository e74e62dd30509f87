/* Stand-in for the H5 game SDK's WUP structure CircleConfigDetailRsp (not served): the fields the requests and answers use. */
package com.tencent.mtt.game.base.impl.wup.MTT;

import com.tencent.mtt.game.base.data.CircleConfigInfo;

public class CircleConfigDetailRsp {
    public CircleConfigInfo config;
}
