/*
 * Shows a full-width bottom dialog offering take photo, album or cancel. The constructor wires
 * each entry to a small click listener that holds this dialog. Those listeners read the
 * package-visible listener field at tap time, so setListener may be called any time before a tap.
 */
package com.pelrodex.user.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrodex.user.R;

public class ChoicePhotoDialog extends Dialog {

    private TextView cancelText;
    private TextView takePhotoText;
    private TextView albumText;

    /**
     * May be null; the take-photo and album handlers then only dismiss.
     */
    ChoicePhotoListener listener;

    public ChoicePhotoDialog(@NonNull Context context) {
        this(context, R.style.user_BottomDialogTheme);

    }

    public ChoicePhotoDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.user_dialog_choice_photo);

        // 设置dialog的位置在底部
        this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // 全屏按钮不影响软件盘，布局不上移
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置dialog的宽度为当前手机屏幕的宽度
        Window win = this.getWindow();
        // Gravity set above on the same attributes object is applied here, together with full
        // width and content height, when setAttributes runs.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        takePhotoText = (TextView) findViewById(R.id.tv_take_photo);
        albumText = (TextView) findViewById(R.id.tv_photo_album);

        // Every handler dismisses first; only the album and take-photo handlers call back
        // afterwards.
        cancelText.setOnClickListener(new CancelClickListener(this));
        takePhotoText.setOnClickListener(new TakePhotoClickListener(this));
        albumText.setOnClickListener(new AlbumClickListener(this));
    }

    public void setListener(ChoicePhotoListener listener) {
        this.listener = listener;
    }


    public interface ChoicePhotoListener {
        void onTakePhotoSelected();

        void onAlbumSelected();
    }

}
