/* Stand-in for the H5 game SDK's circle configuration (not served). */
package com.tencent.mtt.game.base.data;

public class CircleConfigInfo {
    public String extInfo;
}
