/*
 * Drives the save-plan name dialog by prefilling the current plan's name and then checking the
 * entry. An empty name is refused with a toast. The current plan's own name opens the overwrite
 * choice instead of saving, and any other name saves a new plan, whose success becomes the return
 * value.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrodex.base.R;
import com.pelrodex.base.util.ToastUtil;

import app.ui.DialogUtils;

class PlanNameInputCallback implements DialogUtils.InputCallback {
    final ActivityZhuangbeiMoni activity;

    PlanNameInputCallback(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override // DialogUtils.InputCallback
    public void onViewCreated(View view) {
        final EditText editText = view.findViewById(R.id.etInput);
        editText.setHint("请输入名称");
        if (activity.currentPlan != null) {
            editText.setText("" + activity.currentPlan.plan_name);
            // Puts the cursor after the prefilled name.
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override // DialogUtils.InputCallback
    public boolean validate(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入方案的名称");
            return false;
        }
        if (activity.currentPlan != null && name.equals(activity.currentPlan.plan_name)) {
            activity.showOverwriteDialog();
            // Returns true once the overwrite dialog is open; the save itself happens from that
            // dialog's two buttons.
            return true;
        }
        return activity.savePlan(name, false);
    }
}
