/* Stand-in for the H5 game SDK's recharge order (not served). */
package com.tencent.mtt.game.internal.pay;

class RechargeInfo {
}
