/*
 * First step of account cancellation: shows the agreement with the cancel button disabled and the
 * agreement choice unselected at start. The back button, the agreement choice and the cancel
 * button all share one LogOffAgreementClickListener. logOffButton and showReminderDialog are
 * package-visible.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;

public class LogOffAgreementActivity extends BaseActivity {

    TextView logOffButton;
    private AnzoUiDialog7Fragment dialog;

    private View.OnClickListener clickListener;

    private void initClickListener() {
        clickListener = new LogOffAgreementClickListener(this);
    }

    /**
     * The reminder dialog is built once. A later call while it is already showing returns early,
     * so it is never stacked twice.
     */
    final void showReminderDialog() {
        if (dialog == null) {
            dialog = new AnzoUiDialog7Fragment();
            dialog.setTitleMessage("提醒");
            dialog.setContentMessage2("必须通过实名制的（即完成手机绑定）账号才能申请注销，您可以通过设置-账号绑定进行操作");
            dialog.setCloseButtonText("知道了");
        } else if (dialog.isShowing()) {
            return;
        }
        dialog.showStyleDialog(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_log_off_agreement);
        // This must run before the views are wired, or they would receive a null listener.
        initClickListener();
        ((TextView) findViewById(R.id.tv_title)).setText("注销协议");
        logOffButton = findViewById(R.id.log_off);
        logOffButton.setEnabled(false);
        View agreementButton = findViewById(R.id.agreement_choice);
        agreementButton.setSelected(false);

        agreementButton.setOnClickListener(clickListener);
        logOffButton.setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
    }
}
