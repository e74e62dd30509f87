/* Stand-in for the H5 game SDK's account id answer (not served). */
package com.tencent.mtt.game.base.data;

public class QbIdResponse {
    public String qbId;
}
