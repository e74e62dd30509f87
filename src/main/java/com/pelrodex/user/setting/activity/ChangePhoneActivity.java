/*
 * Shows the user's current phone number in masked form, with a button that opens
 * ChangePhoneDetailActivity to enter a new one. A ChangePhoneFinishReceiver listens for the local
 * "change_phone_success" broadcast from its registration in initViews until onDestroy unregisters
 * it.
 */
package com.pelrodex.user.setting.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;

/**
 * 功能:修改手机
 **/
public class ChangePhoneActivity extends BaseActivity {

    private ImageView backButton;

    private TextView phoneNumView;
    private TextView changePhoneButton;

    private BroadcastReceiver phoneChangeReceiver = new ChangePhoneFinishReceiver(this);

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.tv_change_phone) {
            ActivityUtil.startActivity(this, ChangePhoneDetailActivity.class);
        }
    };

    private void updatePhoneText() {
        // If getUser returns null or masking throws, the exception is printed and the number view
        // keeps whatever text it had before.
        try {
            UserBean bean = UserManager.getInstance().getUser();
            phoneNumView.setText(StringUtils.maskPhone(bean.getPhone()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        phoneNumView = findViewById(R.id.tv_phone_num);
        changePhoneButton = findViewById(R.id.tv_change_phone);
        changePhoneButton.setOnClickListener(clickListener);

        // ChangePhoneDetailActivity sends this action after a successful change, so this screen
        // receives it while the detail screen is on top of it.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneChangeReceiver, new IntentFilter("change_phone_success"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_change_phone);

        initViews();
        // Runs after initViews because it writes to phoneNumView.
        updatePhoneText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneChangeReceiver);
    }
}
