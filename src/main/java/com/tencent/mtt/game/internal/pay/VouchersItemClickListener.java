/*
 * Handles a tap in the voucher list: selecting an item clears every other chosen item, and the
 * resulting voucher id is handed to an ItemClickRunnable after a short delay.
 */
package com.tencent.mtt.game.internal.pay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Vouchers选择器点击事件
 */
class VouchersItemClickListener implements AdapterView.OnItemClickListener {

    private final VouchersManagerView manager;

    VouchersItemClickListener(VouchersManagerView manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Log.d("VouchersManagerView", "onItemClick:" + position);
        // Taps are ignored while clicks are disabled; the flag is cleared below before the delayed
        // runnable is posted.
        if (!manager.clickEnabled) {
            return;
        }
        if (manager.items == null || manager.items.size() <= 0) {
            return;
        }
        if (position >= manager.items.size()) {
            return;
        }
        String voucherId = "";
        if (position < manager.items.size()) {
            try {
                // Tapping an unchosen item selects it and takes its voucher id. Tapping the chosen
                // item deselects it and leaves the id empty, so the runnable receives an empty id.
                if (!manager.items.get(position).isChosen()) {
                    voucherId = manager.items.get(position).voucher.id;
                    manager.items.get(position).setSelected(true);
                    for (int i = 0; i < manager.items.size(); i++) {
                        VoucherItemView item = manager.items.get(i);
                        if (item != null && i != position && item.isChosen()) {
                            item.setSelected(false);
                        }
                    }
                } else {
                    manager.items.get(position).setSelected(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Without a callback, no runnable is posted and clicks stay enabled. With one, further
        // taps are blocked and the id is delivered 200 ms later on the main thread.
        if (manager.callback != null) {
            manager.clickEnabled = false;
            final String finalVoucherId = voucherId;
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ItemClickRunnable(this, finalVoucherId), 200);
        }
    }
}
