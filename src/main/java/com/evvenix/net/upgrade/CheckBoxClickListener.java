/*
 * Toggles the upgrade manager's silent flag each time the ignore checkbox image is tapped, and
 * swaps the image's background to match the new value.
 */
package com.evvenix.net.upgrade;

import android.view.View;
import android.widget.ImageView;

import com.evvenix.net.R;

/**
 * 复选框状态更改事件
 */
class CheckBoxClickListener implements View.OnClickListener {

    final UpgradeManager manager;

    CheckBoxClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        ImageView view = manager.ignoreImage;
        // The background is chosen from the old value: true shows the unchecked box and becomes
        // false, false shows the checked box and becomes true.
        if (manager.isSilent) {
            view.setBackgroundResource(R.drawable.selection_box);
        } else {
            view.setBackgroundResource(R.drawable.selected);
        }
        manager.isSilent = !manager.isSilent;
    }
}
