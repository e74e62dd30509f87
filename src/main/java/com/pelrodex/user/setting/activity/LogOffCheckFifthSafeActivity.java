/*
 * Shows the account-safety checks for cancellation from an AccountSafeBean passed in the intent
 * extra "accountSafe". The phone-change, password-change and forbid flags each pick a cross or
 * hook icon. The submit button appears only when the bean is present, and its label depends on
 * whether every flag is false. Clicks go to LogOffCheckFifthSafeClickListener, and allChecksPassed
 * is package-visible. onCreate reads the extra, then creates the views, then fills them, and
 * updateView needs both.
 */
package com.pelrodex.user.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.AccountSafeBean;
import com.pelrodex.view.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

public class LogOffCheckFifthSafeActivity extends BaseActivity {

    /**
     * True only when none of the three flags is set; it stays false when no bean arrived.
     */
    boolean allChecksPassed;
    private AccountSafeBean accountSafe;


    private ImageView changePhoneIcon;
    private ImageView buyIcon;
    private ImageView costIcon;
    private TextView submitButton;

    private CompositeDisposable disposables;

    private LoadingDialog loadingDialog;

    /**
     * Created during field initialization, so it already exists when initViews attaches it.
     */
    private View.OnClickListener clickListener = new LogOffCheckFifthSafeClickListener(this);


    private void loadAccountSafe() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves accountSafe null, and the submit button then stays hidden.
            accountSafe = (AccountSafeBean) (getIntent().getSerializableExtra("accountSafe"));
        }
    }

    private void updateView() {
        if (accountSafe != null) {
            submitButton.setVisibility(View.VISIBLE);
            // A true flag shows the close icon and a false flag shows the hook icon; for example,
            // has_change_phone true gives the close icon.
            changePhoneIcon.setImageResource(accountSafe.isHas_change_phone()
                    ? R.drawable.user_logout_close_ic
                    : R.drawable.user_logout_hook_ic);
            buyIcon.setImageResource(accountSafe.isHas_change_pwd()
                    ? R.drawable.user_logout_close_ic
                    : R.drawable.user_logout_hook_ic);
            costIcon.setImageResource(accountSafe.isIs_forbid()
                    ? R.drawable.user_logout_close_ic
                    : R.drawable.user_logout_hook_ic);
            // For example, flags false, false, true give false and the "完成" label, while all false
            // give true and "下一步".
            allChecksPassed = accountSafe.isHas_change_phone() == false
                    && accountSafe.isHas_change_pwd() == false
                    && accountSafe.isIs_forbid() == false;
            submitButton.setText(allChecksPassed
                    ? "下一步"
                    : "完成");
        }
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        ImageView closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(clickListener);
        changePhoneIcon = findViewById(R.id.img_change_phone);
        buyIcon = findViewById(R.id.img_buy);
        costIcon = findViewById(R.id.img_cost);
        submitButton = findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(clickListener);
        // Hidden until updateView finds a bean.
        submitButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_check_unregist_enable);
        loadAccountSafe();
        initViews();
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
