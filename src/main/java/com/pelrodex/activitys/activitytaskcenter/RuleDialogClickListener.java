/*
 * Click handler that builds a fresh rules dialog on each tap, with a fixed title and fixed rule
 * text, and shows it over the task center.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;

class RuleDialogClickListener implements View.OnClickListener {
    final ActivityTaskCenter center;

    RuleDialogClickListener(ActivityTaskCenter taskCenter) {
        center = taskCenter;
    }

    @Override
    public void onClick(View view) {
        AnzoUiDialog7Fragment dialog = DialogFactory.createDialog7();
        dialog.setTitleMessage("说明");
        // The rules exist only in this string, so any change to the sign-in rules or their cost
        // needs this text updated.
        dialog.setContentMessage2("1.签到以每个自然周为一个周期，每周一0点重置签到的天数及签到奖励 \n2.签到不会中断，未签到的天数后可在当天签到后进行补签 \n3.每次补签到消耗5掌豆");
        dialog.showStyleDialog(center);
    }
}
