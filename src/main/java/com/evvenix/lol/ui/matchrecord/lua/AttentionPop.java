/*
 * Builds a small white popup in code: the message on top, then a right-aligned row with cancel and
 * confirm buttons. Cancel dismisses the popup. Confirm only calls the given listener, so the popup
 * stays open unless that listener dismisses it.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Confirm popup for unfollowing a player: the message, a confirm button that runs the listener, and a cancel button. */
public class AttentionPop extends PopupWindow {

    public AttentionPop(Activity activity, String message, View.OnClickListener onConfirm) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. 32 px at density 2, applied on all four sides.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(message);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(onConfirm);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        // Being focusable and outside-touchable with a background drawable set, the popup closes
        // on a tap outside it and receives the back key. The transparent drawable leaves the white
        // root as the only visible background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
