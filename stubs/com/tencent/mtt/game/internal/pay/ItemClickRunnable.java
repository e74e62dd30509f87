/* Stand-in for the H5 game SDK's voucher choice step (not served): vouchers are never listed, so nothing is chosen. */
package com.tencent.mtt.game.internal.pay;

class ItemClickRunnable implements Runnable {
    ItemClickRunnable(VouchersItemClickListener listener, String voucherId) {
    }

    @Override
    public void run() {
    }
}
