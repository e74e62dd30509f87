/* Stand-in for the H5 game SDK's voucher list (not served): holds no vouchers. */
package com.tencent.mtt.game.internal.pay;

import java.util.ArrayList;
import java.util.List;

class VouchersManagerView {
    boolean clickEnabled;
    final List<VoucherItemView> items = new ArrayList<>();
    ResultListener callback;
}
