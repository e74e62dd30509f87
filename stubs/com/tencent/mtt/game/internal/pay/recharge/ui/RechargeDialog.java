/* Stand-in for the H5 game SDK's recharge panel (not served): a plain layer; recharge is not offered, so it shows no options. */
package com.tencent.mtt.game.internal.pay.recharge.ui;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.List;

public class RechargeDialog extends FrameLayout {
    private final Activity activity;

    public RechargeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() { return activity; }
    public void setListener(RechargeDialogListener listener) {}
    public void setOptions(List<RechargeOptions.RechargeOptionItem> options) {}
    public void selectOption(int index, String amount) {}
    public void setNickName(String nickName) {}
    public void setTitle(String title) {}
    public void setNote(String note) {}

    public interface RechargeDialogListener {
        void onConfirmed(RechargeDialog dialog);
        void onOptionSelected(RechargeDialog dialog, int index);
        void onDialogCancelled(RechargeDialog dialog);
    }
}
