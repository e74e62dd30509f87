/*
 * Shows a full-width bottom confirmation dialog with cancel and clear-messages entries. Cancel
 * only dismisses. Clear dismisses and, when a DeleteMsgListener has been set, records an analytics
 * event and calls onClearConfirmed.
 */
package com.pelrodex.user.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.Analytics;

import com.pelrodex.user.R;

public class DeleteMsgDialog extends Dialog {

    private TextView cancelText;
    private TextView clearMsgText;

    /**
     * Read when clear is tapped, so it can be set after construction; if it is null, clear acts as
     * a plain dismiss.
     */
    private DeleteMsgListener listener;

    public DeleteMsgDialog(Context context) {
        this(context, R.style.user_BottomDialogTheme);
    }

    public DeleteMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.user_dialog_delete_msg);

        // 设置dialog的位置在底部
        this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // 全屏按钮不影响软件盘，布局不上移
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置dialog的宽度为当前手机屏幕的宽度
        Window win = this.getWindow();
        // Applies the gravity set above along with full screen width and a height that wraps the
        // content.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        clearMsgText = (TextView) findViewById(R.id.tv_clear_msg);

        cancelText.setOnClickListener(view -> dismiss());
        clearMsgText.setOnClickListener(view -> {
            this.dismiss();
            if (null != listener) {
                // Logged only together with the callback, so clear taps with no listener set
                // record no event; context is the one passed to the constructor.
                Analytics.onEvent(context, "m_w_my_news_remind_clean");
                listener.onClearConfirmed();
            }
        });
    }

    public void setListener(DeleteMsgListener listener) {
        this.listener = listener;
    }

    public interface DeleteMsgListener {
        void onClearConfirmed();
    }
}
