/* Stand-in for the H5 game SDK's voucher list row (not served). */
package com.tencent.mtt.game.internal.pay;

class VoucherItemView {
    Voucher voucher;
    private boolean chosen;

    boolean isChosen() { return chosen; }
    void setSelected(boolean selected) { chosen = selected; }
}
