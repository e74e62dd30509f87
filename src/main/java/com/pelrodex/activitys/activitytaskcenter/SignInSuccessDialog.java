/*
 * Dialog shown after a successful sign-in; it fills its title, bonus and weekly count from the day
 * config and index, and closes on a tap on its root layout.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelrodex.user.R;

public class SignInSuccessDialog extends Dialog {
    /**
     * 签到成功弹框
     */
    public SignInSuccessDialog(@NonNull Context context, BeanQiandao.ConfigBean configBean, int index) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_task);
        TextView tvTitle = this.findViewById(R.id.tvTitle);
        TextView tvNum = this.findViewById(R.id.tvNum);
        TextView tvQiandaoDesc = this.findViewById(R.id.tvQiandaoDesc);
        // Type 0 gets the normal sign-in title; any other type gets the make-up sign-in title.
        tvTitle.setText(configBean.getType() == 0?"签到成功":"补签成功");
        int bonus = configBean.getBonus();
        String bonusStr = "";
        // A bonus of 0 leaves the number blank; a bonus of 5 shows as x5.
        if (bonus != 0) {
            bonusStr = "x" + bonus;
        }
        tvNum.setText(bonusStr);
        // index is shown as given, so the caller passes the day count already counted from one.
        String desc = "本周已签到" + index + "天啦，加油~";
        tvQiandaoDesc.setText(desc);
        this.findViewById(R.id.llRoot).setOnClickListener(new DismissSignInDialogListener(this));
    }
}
