/*
 * Shows the account-binding screen for the current user. If UserManager's user has no phone, only
 * the unbound row is visible and it opens FindPasswordActivity; otherwise only the phone row is
 * visible, showing the masked number, and it opens ChangePhoneActivity. From onCreate to onDestroy
 * the activity listens for the local broadcast action "change_phone_success" through a receiver
 * built with this instance.
 */
package com.pelrodex.user.setting.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.ui.FindPasswordActivity;

/**
 * 功能:绑定手机
 **/
public class BindAccountActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;

    private RelativeLayout noBindLayout;
    private RelativeLayout phoneChangeLayout;

    private TextView phoneNumView;

    /**
     * Created with the activity at field initialization, so it exists before onCreate registers
     * it. The same instance must be passed to unregisterReceiver.
     */
    private BroadcastReceiver phoneChangeReceiver = new BindAccountSuccessReceiver(this);

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.rl_phone_change) {
            ActivityUtil.startActivity(this, ChangePhoneActivity.class);
        } else if (v.getId() == R.id.rl_no_bind) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from", 1);
            ActivityUtil.startActivity(this, FindPasswordActivity.class, bundle);
        }
    };

    /**
     * Package-visible entry point to refreshPhoneState for other classes in this package. It adds
     * no logic of its own.
     */
    final void refresh() {
        refreshPhoneState();
    }

    private void refreshPhoneState() {
        // Any exception, such as a NullPointerException when getUser returns null, is printed and
        // leaves both rows at their current visibility.
        try {
            UserBean userBean = UserManager.getInstance().getUser();
            // A null or empty phone counts as unbound. The two rows are always set together, so
            // one is shown and the other is gone.
            if (TextUtils.isEmpty(userBean.getPhone())) {
                noBindLayout.setVisibility(View.VISIBLE);
                phoneChangeLayout.setVisibility(View.GONE);
            } else {
                noBindLayout.setVisibility(View.GONE);
                phoneChangeLayout.setVisibility(View.VISIBLE);
                phoneNumView.setText(StringUtils.maskPhone(userBean.getPhone()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("账号绑定");

        noBindLayout = findViewById(R.id.rl_no_bind);
        noBindLayout.setOnClickListener(clickListener);

        phoneChangeLayout = findViewById(R.id.rl_phone_change);
        phoneChangeLayout.setOnClickListener(clickListener);

        phoneNumView = findViewById(R.id.tv_phone_num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_bind_account);

        // Paired with the unregister call in onDestroy. Without that call, LocalBroadcastManager
        // would keep holding the receiver after this activity is gone.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneChangeReceiver,
                new IntentFilter("change_phone_success"));

        initViews();
        // Must run after initViews, because it writes to noBindLayout, phoneChangeLayout and
        // phoneNumView.
        refreshPhoneState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneChangeReceiver);
    }
}
