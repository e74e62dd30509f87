/*
 * Dialog announcing a task reward, showing the amount passed in and closing on a tap on its root
 * layout.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelrodex.user.R;

public class RewardDialog extends Dialog {
    public RewardDialog(@NonNull Context context, int reward) {
        super(context);
        // A transparent window background leaves only the layout's own drawing visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_task_getzhangdou);
        ((TextView) this.findViewById(R.id.tvGet)).setText("恭喜你，获得" + reward + "个掌豆");
        // Closing is wired to the root layout rather than to a button.
        this.findViewById(R.id.llRoot).setOnClickListener(new DismissRewardDialogListener(this));
    }
}
