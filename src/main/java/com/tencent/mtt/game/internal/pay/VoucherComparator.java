/*
 * Orders vouchers for display: status 0 comes before any other status, then the earlier expiry
 * bucket comes first, then the lower priority.
 */
package com.tencent.mtt.game.internal.pay;

import java.util.Comparator;

class VoucherComparator implements Comparator<Voucher> {

    private final VouchersManagerView manager;

    VoucherComparator(VouchersManagerView manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Voucher voucher1, Voucher voucher2) {
        return compareVouchers(voucher1, voucher2);
    }

    public int compareVouchers(Voucher voucher1, Voucher voucher2) {
        // Two non-zero statuses are not ordered against each other and fall through to the expiry
        // check.
        if (voucher1.status != 0 || voucher2.status != 0) {
            if (voucher1.status == 0) {
                return -1;
            } else if (voucher2.status == 0) {
                return 1;
            }
        }
        // Expiry is compared in whole 86400-unit buckets, so 90000 and 100000 both fall in bucket
        // 1 and priority decides.
        long v1days = voucher1.expireTime / (24 * 60 * 60);
        long v2days = voucher2.expireTime / (24 * 60 * 60);
        if (v1days < v2days) {
            return -1;
        }
        if (v1days > v2days) {
            return 1;
        }
        if (voucher1.priority > voucher2.priority) {
            return 1;
        }
        if (voucher1.priority < voucher2.priority) {
            return -1;
        }
        return 0;
    }
}
