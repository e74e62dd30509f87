/*
 * Non-cancelable, untitled dialog that shows a registered account's small avatar and nickname,
 * with cancel and login buttons whose click handling the caller supplies.
 */
package com.pelrodex.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.user.R;
import com.pelrodex.user.login.entity.UserRegisteredBean;

public class RegisteredDialog extends Dialog {

    private Context context;

    public RegisteredDialog(Context context) {
        super(context);
        this.context = context;
        // With cancelable false, back presses and outside touches do not close it, so dismissal
        // depends on the two listeners passed to showRegistered.
        setCancelable(false);
        // requestWindowFeature has to run before any content is set, which is why it is called
        // here and setContentView only in showRegistered.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showRegistered(UserRegisteredBean pBean,View.OnClickListener onLoginListener,View.OnClickListener pCancelListener) {
        // A null bean returns without showing anything. Each call inflates a fresh layout and
        // replaces the content, so the dialog can be shown again with another bean.
        if (pBean == null) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.user_dialog_registered, null);
        ImageView avatar = (ImageView) contentView.findViewById(R.id.avatar);
        TextView username = (TextView) contentView.findViewById(R.id.username);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView login = (TextView) contentView.findViewById(R.id.login);

        Glide.with(context).load(pBean.getAvatar_small()).into(avatar);
        username.setText(pBean.getNickname());
        cancel.setOnClickListener(pCancelListener);
        login.setOnClickListener(onLoginListener);
        setContentView(contentView);
        show();
    }
}
