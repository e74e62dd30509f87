/* Stand-in for the H5 game SDK's pay voucher (not served). */
package com.tencent.mtt.game.internal.pay;

class Voucher {
    String id;
    int status;
    int priority;
    long expireTime;
}
